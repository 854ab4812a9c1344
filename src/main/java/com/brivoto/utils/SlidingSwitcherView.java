/*
 * Horizontal page carousel: child 0 is a LinearLayout of pages and child 1 a LinearLayout of
 * indicator dots. Changing the first page's left margin shifts the whole row, and pageOffsets
 * holds that margin for each page. Drags follow the finger and SlideToPageTask settles the row on
 * release, while the auto_play attribute starts a Timer that runs AutoSlideTask every 3 seconds.
 */
package com.brivoto.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ui.brivoto.R;

import java.util.Timer;

public class SlidingSwitcherView extends RelativeLayout implements View.OnTouchListener {
	private LinearLayout pageContainer;
	private LinearLayout dotContainer;
	/**
	 * Callers update currentPage before starting a scroll, so a refreshDots call right after
	 * highlights the destination page.
	 */
	int pageCount, currentPage;
	View firstPage;
	android.view.ViewGroup.MarginLayoutParams pageLayoutParams;
	int[] pageOffsets;
	private int viewWidth;
	/**
	 * Drag bounds for leftMargin: maxOffset stays 0 (first page) and minOffset becomes the last
	 * page's offset in onLayout.
	 */
	private int minOffset = 0;
	private int maxOffset = 0;
	Handler handler = new Handler();
	private float downX, moveX, upX;
	private VelocityTracker velocityTracker;
	private Timer timer;

	public SlidingSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
			R.styleable.SlidingSwitcherView);

		boolean autoPlay = a.getBoolean(R.styleable.SlidingSwitcherView_auto_play,
				false);
		if (autoPlay) {
			timer = new Timer();
			// The first advance comes 3000 ms after construction, then one every 3000 ms at a
			// fixed rate, on the Timer's own thread.
			timer.scheduleAtFixedRate(new AutoSlideTask(this), 3000, 3000);
		}

		a.recycle();
	}

	/** The auto-play timer ends with the view's screen. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			viewWidth = this.getWidth();
			pageContainer = (LinearLayout) getChildAt(0);
			pageCount = pageContainer.getChildCount();
			pageOffsets = new int[pageCount];
			for (int i = 0; i < pageCount; i++) {
				// With width 480 and 3 pages this gives 0, -480, -960.
				pageOffsets[i] = -i * viewWidth;

				View view = pageContainer.getChildAt(i);

				android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view
						.getLayoutParams();
				params.width = viewWidth;
				view.setLayoutParams(params);

				view.setOnTouchListener(this);
			}
			minOffset = pageOffsets[pageCount - 1];

			firstPage = pageContainer.getChildAt(0);
			pageLayoutParams = (android.view.ViewGroup.MarginLayoutParams) firstPage
					.getLayoutParams();

			// Dot container:
			dotContainer = (LinearLayout) getChildAt(1);

			refreshDots();
		}
	}

	final void refreshDots() {
		// Rebuilds every dot on each call; width 0 with weight 1 gives each dot an equal share of
		// the row.
		dotContainer.removeAllViews();

		for (int i = 0; i < pageCount; i++) {
			LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
					0, LayoutParams.FILL_PARENT);

			dotLayoutParams.weight = 1;
			RelativeLayout dotLayout = new RelativeLayout(getContext());
			ImageView dot = new ImageView(getContext());
			if (i == currentPage) {
				dot.setBackgroundResource(R.drawable.dot_selected);
			} else {
				dot.setBackgroundResource(R.drawable.dot_unselected);
			}

			LayoutParams dotViewLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dotViewLayoutParams.addRule(CENTER_IN_PARENT);

			dotLayout.addView(dot, dotViewLayoutParams);
			dotContainer.addView(dotLayout, dotLayoutParams);
		}
	}

	private boolean isInDragRange() {
		// The bounds are strict, so after a drag past either end the margin is not applied and
		// release does not settle the pages.
		return (pageLayoutParams.leftMargin < maxOffset && pageLayoutParams.leftMargin > minOffset);
	}

	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second; the sign is dropped, so direction comes from upX
		// - downX.
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX();
			// On page 1 with width 480, a finger moved by -100 gives -580; the value is stored
			// even when out of range but applied only inside it.
			pageLayoutParams.leftMargin = (int) (moveX - downX) - currentPage * viewWidth;
			if (isInDragRange())
				firstPage.setLayoutParams(pageLayoutParams);
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getRawX();
			if (isInDragRange()) {
				if (upX - downX > 0) {
					// More than half a width or faster than 200 px/s turns the page; otherwise
					// scrollToNext slides back, because the step stops at the first offset it
					// crosses.
					if (upX - downX > viewWidth / 2 || getScrollVelocity() > 200) {
						currentPage--;
						scrollToPrevious();
						refreshDots();
					} else {
						scrollToNext();
					}
				} else if (upX - downX < 0) {
					if (downX - upX > viewWidth / 2 || getScrollVelocity() > 200) {
						currentPage++;
						scrollToNext();
						refreshDots();
					} else {
						scrollToPrevious();
					}
				}
			}
			
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}

		return false;
	}

	public final void scrollToFirst() {
		// The step grows with page count (3 pages give 60 px), so the return to page 0 takes a
		// similar time for any count.
		new SnapToFirstTask(this).execute(new Integer[] { pageCount * 20 });
	}

	public final void scrollToNext() {
		new SlideToPageTask(this).execute(new Integer[] { -20 });
	}

	private void scrollToPrevious() {
		new SlideToPageTask(this).execute(new Integer[] { 20 });
	}
}
