/*
 * Polls up to 200 times, 25 ms apart (about 5 s), running the main looper's posted tasks after
 * each sleep. On timeout it just returns, so callers must assert afterwards.
 */
package com.brirotra.koreandictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets work on real background threads (AsyncTask, Filter) finish and post back to the UI. */
class Background {
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
