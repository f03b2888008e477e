/*
 * Polls a condition on the real clock for up to 10 seconds, idling Robolectric's main looper
 * between tries so that posted callbacks run. A NullPointerException from the condition counts as
 * not yet, and the last one is attached to the timeout failure.
 */
package com.draneza.ecommunity.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a network callback has landed. */
public final class Wait {
	private Wait() {
	}

	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		NullPointerException last = null;
		while (true) {
			try {
				if (done.getAsBoolean())
					break;
			} catch (NullPointerException e) {
				last = e; // a view that the callback inflates is not there yet
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the callback", last);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs the work posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
