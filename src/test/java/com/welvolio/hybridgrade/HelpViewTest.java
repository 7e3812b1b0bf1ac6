/*
 * Tests the help screen, a HorizontalScrollView holding seven pages each one display wide. swipe
 * feeds the scroll view a synthetic down, ten moves and an up, and the time span decides whether
 * it counts as a fast fling or a slow drag; page() turns the scroll offset into a page index.
 * Flings turn one page and stop at both ends, drags turn a page only past 60% of the width, and
 * both the back image and the back key return to the title screen.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpViewTest {

	private HelpView activity;
	private HorizontalScrollView pages;
	/**
	 * The display width, which is both the page width and the scroll distance of one page.
	 */
	private int width;

	@Before
	public void setUp() {
		Host.prepare();
		activity = Robolectric.buildActivity(HelpView.class).setup().get();
		pages = activity.findViewById(R.id.hsv_main);
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/** A horizontal gesture from x to x + dx over the given milliseconds, in ten steps. */
	private void swipe(int x, int dx, long millis) {
		// A fixed down time; only the gaps between events matter for the speed.
		long down = 1000;
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
		for (int step = 1; step <= 10; step++) {
			// Steps are spread evenly: with millis 30 and dx 100, the moves come 3 ms apart at x +
			// 10, x + 20 and so on up to x + 100.
			pages.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 10, MotionEvent.ACTION_MOVE,
					x + dx * step / 10f, 100, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, 100, 0));
		// Runs the scroll and snap that the up queues on the main looper before the page is read.
		Host.idle();
	}

	private int page() {
		// Integer division, so an offset of 2 * width gives page 2 and any offset short of a full
		// page rounds down.
		return pages.getScrollX() / width;
	}

	@Test
	public void pagesStandSideBySideOneScreenWideEach() {
		LinearLayout row = activity.findViewById(R.id.ll_main);
		// Seven pages, each sized in code to the display width.
		assertEquals(7, row.getChildCount());
		for (int i = 0; i < row.getChildCount(); i++) {
			assertEquals(width, row.getChildAt(i).getLayoutParams().width);
		}
	}

	@Test
	public void flingTurnsOnePageAndStopsAtTheEnds() {
		// A fling of a tenth of the width: too short to drag a page, so only its speed can turn
		// one. On the first page a fling to the right has nowhere to go.
		swipe(width / 2, width / 10, 30);
		assertEquals(0, page());
		for (int i = 1; i <= 8; i++) {
			swipe(width / 2, -width / 10, 30);
			// Eight left flings on seven pages: the index climbs one per fling and stays at 6, the
			// last page.
			assertEquals(Math.min(i, 6), page());
		}
		swipe(width / 2, width / 10, 30);
		// A right fling from the last page goes back exactly one page.
		assertEquals(5, page());
	}

	@Test
	public void dragTurnsAPageOnlyPastSixtyPercentOfTheWidth() {
		// Twenty seconds makes the gesture a slow drag with no fling speed; half the width is
		// below the 60% mark, so the page snaps back to 0.
		swipe(width - 5, -width / 2, 20000);
		assertEquals(0, page());
		// Seventy percent is past the mark and turns one page; starting at width - 5 keeps the
		// whole drag on screen.
		swipe(width - 5, -(int) (width * 0.7), 20000);
		assertEquals(1, page());
		swipe(5, (int) (width * 0.7), 20000);
		assertEquals(0, page());
	}

	@Test
	public void aPlainTapAfterADragPastSixtyPercentTurnsNoPage() {
		swipe(width - 5, -(int) (width * 0.7), 20000);
		assertEquals(1, page());
		// A tap at (1,1) with no movement must not be read as a new page turn after the drag.
		Host.tap(pages);
		assertEquals(1, page());
	}

	@Test
	public void backImageAndBackKeyOpenSubtitle() {
		Host.tap(activity.findViewById(R.id.imageView4));
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
		assertTrue(activity.isFinishing());

		HelpView other = Robolectric.buildActivity(HelpView.class).setup().get();
		// onKeyDown returns true, so the back key is consumed and does not also run the default
		// back handling.
		assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent intent = Host.next(other);
		assertEquals(subtitle.class.getName(), Host.component(intent));
		// The intent carries exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}
}
