/*
 * Robolectric test that ClosePopup, once shown over an activity's window, closes when its
 * close_button is clicked.
 */
package app.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;

import app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClosePopupTest {
    @Test public void closeButtonDismisses() {
        // setup drives the activity through create, start and resume so its decor view can anchor
        // a popup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClosePopup popup = new ClosePopup(activity);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.close_button).performClick();
        assertFalse(popup.isShowing());
    }
}
