// Stand-in for the WeChat pay callback activity (no pay service here): every callback is answered
// as unpaid (RESULT_CANCELED, with a log line) and the activity finishes at once.
package com.draveto.module.smartapp.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class QXWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Pay", "no pay service: unpaid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
