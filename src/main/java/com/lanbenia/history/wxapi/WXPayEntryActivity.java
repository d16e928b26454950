/*
 * Payment callback activity with no code of its own; QXWXPayEntryActivity supplies everything.
 */
package com.lanbenia.history.wxapi;

import com.draveto.module.smartapp.app.QXWXPayEntryActivity;

public class WXPayEntryActivity extends QXWXPayEntryActivity {

}
