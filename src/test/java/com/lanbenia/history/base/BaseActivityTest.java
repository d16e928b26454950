/*
 * Checks in Robolectric that BaseActivity runs its onRelease hook once when a finishing activity
 * stops, and not again when it is destroyed.
 */
package com.lanbenia.history.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Counts onRelease calls so the test can see both how many ran and when.
     */
    public static class Counting extends BaseActivity {
        public int releases;

        @Override
        public void onRelease() {
            releases++;
        }
    }

    @Test public void releaseRunsOnReleaseOnceWhenFinishingStopsThenDestroys() {
        ActivityController<Counting> controller = Robolectric.buildActivity(Counting.class).setup();
        // finish() comes before stop, so the activity is already finishing when stop runs; the
        // release must happen there, and destroy afterwards must leave the count at 1.
        controller.get().finish();
        controller.pause().stop();
        assertEquals(1, controller.get().releases);
        controller.destroy();
        assertEquals(1, controller.get().releases);
    }
}
