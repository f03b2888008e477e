/*
 * Feeds synthetic touch sequences to a 300×300 gesture lock and records each (success, password)
 * callback as text in results. setUp lays the view out and idles the main looper, so the cells
 * have their bounds before the first touch arrives. The first test checks a match against a stored
 * encrypted pattern, the lock-out that lasts until the delayed reset, and that a repeated cell is
 * dropped. The second starts from an empty gesture and shows that a lift with no cell touched
 * reports nothing.
 */
package com.draneza.ecommunity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.draneza.ecommunity.util.crypto.Encryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 300×300 px view: cells are 100 px, cell i centred at (50 + 100·(i%3), 50 + 100·(i/3)). */
@RunWith(RobolectricTestRunner.class)
public class GestureLockViewTest {

	private GestureLockView view;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new GestureLockView(activity);
		activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
		// Runs the pending layout pass so the cells get their positions before any touch.
		shadowOf(Looper.getMainLooper()).idle();
		view.setOnGestureListener((success, password) -> results.add(success + ":" + password));
	}

	private void draw(int... cells) {
		long t = SystemClock.uptimeMillis();
		int action = MotionEvent.ACTION_DOWN;
		for (int cell : cells) {
			// Cell 4 maps to (150, 150) and cell 2 to (250, 50); the first touch is DOWN and every
			// later one is MOVE.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50 + 100 * (cell % 3), 50 + 100 * (cell / 3), 0));
			action = MotionEvent.ACTION_MOVE;
		}
		// Lifts at (250, 250), the centre of cell 8, yet draw(0, 1, 2, 4) still reports 0124, so
		// the UP ends the gesture without adding a cell.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 250, 0));
	}

	@Test
	public void matchingAndMismatchingPatterns() {
		// The stored pattern is the Encryptor output for "0124", the same digits that draw(0, 1,
		// 2, 4) produces.
		view.setPassword(new Encryptor().encrypt("0124".getBytes()));
		draw(0, 1, 2, 4);
		assertEquals("true:0124", results.get(0));
		// Until the reset runs, the view takes no new gesture.
		assertFalse(view.canDraw);
		draw(8);
		assertEquals(1, results.size());

		// One second on the main looper lets the delayed reset run, which clears the path and the
		// selected cells.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.canDraw);
		assertTrue(view.path.isEmpty());
		assertFalse(view.cells[0].isSelected());

		// A cell passed twice counts once; a different order does not match.
		draw(0, 1, 1, 4, 2);
		// 0, 1, 1, 4, 2 gives 0142: the second 1 is skipped, and the order differs from 0124, so
		// success is false.
		assertEquals("false:0142", results.get(1));
	}

	@Test
	public void setGestureStartsFromEmptyAndLiftWithoutCellsReportsNothing() {
		view.setGesture("");
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(results.isEmpty());
		draw(6, 7, 8, 5);
		assertEquals("false:6785", results.get(0));
	}
}
