/*
 * Activity base that runs the onRelease hook only once, in onStop when the activity is finishing
 * or in onDestroy, whichever comes first. The released flag turns the second call into a no-op.
 */
package com.lanbenia.history.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.draveto.module.smartapp.app.QXActivity;

public class BaseActivity extends QXActivity {

    public boolean released;

    public final void release() {
        if (released) {
            return;
        }
        released = true;
        onRelease();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Releasing at stop when finishing frees resources before onDestroy arrives.
        if (isFinishing()) {
            release();
        }
        super.onStop();
    }

    public void onRelease() {
    }
}
