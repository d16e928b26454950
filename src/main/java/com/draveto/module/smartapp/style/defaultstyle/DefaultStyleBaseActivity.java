package com.draveto.module.smartapp.style.defaultstyle;

import com.draveto.module.smartapp.base.RateUsHelper;
import com.draveto.module.smartapp.style.dialog.RateUsDialog;

import com.draveto.module.smartapp.base.BaseActivity;

public class DefaultStyleBaseActivity extends BaseActivity {

    // Shows the rate-us dialog when the helper decides it is due; returns whether it was shown.
    public boolean tryShowRateUsDialog(String key) {
        // Eligibility is decided entirely by RateUsHelper, given this activity and key.
        if (RateUsHelper.shouldShowRateUs(this, key)) {
            // The "rateUsDialog" tag lets findFragmentByTag locate this dialog later.
            new RateUsDialog().show(getSupportFragmentManager(), "rateUsDialog");
            return true;
        }
        return false;
    }
}
