/*
 * Empty activity type that the app's screens extend, adding nothing to DefaultStyleBaseActivity.
 */
package com.draveto.module.smartapp.app;

import com.draveto.module.smartapp.style.defaultstyle.DefaultStyleBaseActivity;

public class QXActivity extends DefaultStyleBaseActivity {
}
