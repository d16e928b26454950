/*
 * Checks the rate-us dialog of QXActivity and the pay entry activity. tryShowRateUsDialog returns
 * whether it showed the dialog for a given key. shown then fetches the DialogFragment tagged
 * rateUsDialog and asserts its AlertDialog is up.
 */
package com.draveto.module.smartapp;

import static com.lanbenia.history.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.draveto.module.smartapp.app.QXActivity;
import com.lanbenia.history.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateUsAndPayTest {
    private static AlertDialog shown(QXActivity activity) {
        // A DialogFragment is shown through a queued fragment transaction, so nothing can be found
        // until the main looper runs.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rateUsDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test public void rateUsOncePerKeyLaterClosesRateOpensStore() {
        QXActivity activity = Robolectric.buildActivity(QXActivity.class).setup().get();
        assertTrue(activity.tryShowRateUsDialog("k1"));
        AlertDialog dialog = shown(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // A key that has shown the dialog once is refused afterwards, even after a plain close.
        assertFalse(activity.tryShowRateUsDialog("k1"));

        // A new key shows the dialog again.
        assertTrue(activity.tryShowRateUsDialog("k2"));
        shown(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The positive button opens a view intent on the store listing for the app's package.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lanbenia.history", intent.getDataString());
    }

    @Test public void payEntryAnswersUnpaidAndFinishes() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The pay entry finishes during setup and reports a cancelled result, so no payment counts
        // as made.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
