/*
 * Entry activity with no code of its own; QXIndexActivity supplies everything.
 */
package com.lanbenia.history;

import com.draveto.module.smartapp.app.QXIndexActivity;

public class IndexActivity extends QXIndexActivity {

}
