/*
 * Drives SlidingSwitcherView and ScrollTextView inside a Robolectric activity and checks their
 * pages, dots, scroll position and selection after simulated touches and elapsed time. Each widget
 * fills the screen at 320 by 200 before any check. Slider tests read state through selectedDot and
 * move pages with swipe. Ticker tests let the widget's own auto-scroll thread start a scroll in
 * real time, then advance the paused clock to finish it.
 */
package com.brivoto.utils;

import static appstart.AppStart.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ui.brivoto.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** SlidingSwitcherView and ScrollTextView, placed in a screen as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own set-up activity.
	 */
	private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
	private final Activity screen = host.get();

	private void place(View view) {
		screen.setContentView(view, new FrameLayout.LayoutParams(320, 200));
		// Idling runs the layout pass and anything posted during it, so sizes such as 320 are
		// measured before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A slider with its pages (first child) and its dots (second child). */
	private SlidingSwitcherView slider(int pages, boolean autoPlay) {
		SlidingSwitcherView slider = new SlidingSwitcherView(screen,
				Robolectric.buildAttributeSet().addAttribute(R.attr.auto_play, String.valueOf(autoPlay)).build());
		LinearLayout pageContainer = new LinearLayout(screen);
		for (int i = 0; i < pages; i++) {
			// The 10-pixel page width does not last: the first test expects the first page to be
			// 320 wide, the slider's width.
			pageContainer.addView(new ImageView(screen), new LinearLayout.LayoutParams(10, 200));
		}
		slider.addView(pageContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200));
		slider.addView(new LinearLayout(screen), new ViewGroup.LayoutParams(320, 20));
		place(slider);
		return slider;
	}

	/**
	 * Returns the index of the dot whose background came from dot_selected, or -1 if none does.
	 * Each dot is the first child of one item in the slider's second child.
	 */
	private static int selectedDot(SlidingSwitcherView slider) {
		ViewGroup dots = (ViewGroup) slider.getChildAt(1);
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			View dot = ((ViewGroup) dots.getChildAt(i)).getChildAt(0);
			if (shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.dot_selected) {
				selected = i;
			}
		}
		return selected;
	}

	/** Drags the page left by dx over ms: a short slow drag snaps back, a long or fast one moves a page. */
	private static void swipe(SlidingSwitcherView slider, int dx, int ms) {
		View page = slider.firstPage;
		// Down at x 300, a move to 300 - dx at ms / 2, and up there at ms. For example,
		// swipe(slider, 200, 100) ends at x 100 after 100 ms.
		slider.onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
		slider.onTouch(page, MotionEvent.obtain(0, ms / 2, MotionEvent.ACTION_MOVE, 300 - dx, 10, 0));
		slider.onTouch(page, MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 300 - dx, 10, 0));
	}

	@Test
	public void slidingSwitcherSwipesAPage() throws Exception {
		SlidingSwitcherView slider = slider(3, false);
		assertEquals(320, slider.firstPage.getWidth());
		assertEquals(3, ((ViewGroup) slider.getChildAt(1)).getChildCount());
		assertEquals(0, selectedDot(slider));
		// 100 px over 2 s is short and slow, so the margin returns to 0 and dot 0 stays selected.
		swipe(slider, 100, 2000);
		await(() -> slider.pageLayoutParams.leftMargin == 0);
		assertEquals(0, selectedDot(slider));
		// 200 px over 100 ms moves one page: the margin reaches -320, one slider width.
		swipe(slider, 200, 100);
		await(() -> slider.pageLayoutParams.leftMargin == -320);
		assertEquals(1, selectedDot(slider));
	}

	@Test
	public void slidingSwitcherAutoPlaysAndWraps() throws Exception {
		SlidingSwitcherView slider = slider(2, true);
		// With two pages, auto-play reaches the second page (margin -320) and then wraps back to
		// margin 0.
		await(() -> slider.pageLayoutParams.leftMargin == -320);
		assertEquals(1, selectedDot(slider));
		await(() -> slider.pageLayoutParams.leftMargin == 0);
		assertEquals(0, selectedDot(slider));
		host.pause().stop().destroy();
		Thread.sleep(3500);
		assertEquals(0, slider.currentPage); // auto-play ended with the screen
	}

	/** Waits for the auto-scroll thread to start a scroll, then lets the scroll's time pass. */
	private static void scrolled(ScrollTextView ticker, int seconds) throws InterruptedException {
		// Polls every 20 ms, up to seconds * 50 times (5 s for 5), while the scroller is still
		// finished. The loop ends without failing if no scroll starts in time.
		for (int i = 0; i < seconds * 50 && ticker.scroller.isFinished(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(50);
		scrollTime();
	}

	/** The scroller reads the paused clock, which its own messages never move on. */
	private static void scrollTime() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scrollTextViewScrollsToTheLastItem() throws Exception {
		ScrollTextView ticker = new ScrollTextView(screen, null);
		place(ticker);
		ticker.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[] {"第一条", "第二条"}));
		shadowOf(Looper.getMainLooper()).idle();
		// Items are laid out at the ticker's full width, so a scrollX of 320 shows item 1.
		assertEquals(320, ticker.getChildAt(1).getWidth());
		assertTrue(ticker.getChildAt(0).isSelected());
		scrolled(ticker, 5);
		assertEquals(320, ticker.getScrollX());
		assertEquals(1, ticker.currentItem);
		assertTrue(ticker.getChildAt(1).isSelected());
		// After a second wait scrollX is still 320, so the ticker stays on the last of the two
		// items.
		scrolled(ticker, 5);
		assertEquals(320, ticker.getScrollX());

		// After a new one-item adapter and one clock advance, the scroll is back at 0 and item 0
		// is current and selected.
		ticker.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[] {"新的一条"}));
		scrollTime();
		assertEquals(0, ticker.getScrollX());
		assertEquals(0, ticker.currentItem);
		assertTrue(ticker.getChildAt(0).isSelected());
	}
}
