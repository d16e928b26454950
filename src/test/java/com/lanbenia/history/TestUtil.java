/*
 * Gives the tests three ways to wait: idle runs what is queued on the main looper now, waitFor
 * repeats that until a condition holds, and await waits for a LiveData to get a value.
 */
package com.lanbenia.history;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

/** Shared by the tests: Robolectric's main looper is paused, and Room posts LiveData values from its IO threads. */
public final class TestUtil {
    private TestUtil() {
    }

    public static void idle() {
        // Runs every task already due on the paused main looper, then returns; tasks that other
        // threads post later need another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) return;
            // The short sleep gives background threads time to post before the next idle.
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        // A LiveData whose value stays null ends in waitFor's AssertionError.
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }
}
