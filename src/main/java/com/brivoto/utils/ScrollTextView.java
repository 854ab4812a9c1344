package com.brivoto.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Ticker that shows its adapter's items side by side, one view wide each, and scrolls to the next
 * item every 4 s until the last one shows.
 */
public class ScrollTextView extends LinearLayout {

	final Scroller scroller;
	/** The scroller's x at the last step, which is also this view's scroll x. */
	int scrollPos;
	int itemSize;
	int currentItem;
	Adapter adapter;
	final Handler scrollHandler = new ScrollHandler(this);
	private AutoScrollRunnable autoScroll;

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
	}

	/**
	 * Shows the adapter's items. A view already scrolled first scrolls back to the first item
	 * (message 0), then starts over.
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this), new LayoutParams(itemSize, LayoutParams.MATCH_PARENT));
		}
		if (scrollPos != 0) {
			scroller.startScroll(scrollPos, 0, -scrollPos, 0);
			scrollHandler.sendEmptyMessage(0);
		} else {
			resetScroll();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemSize = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getLayoutParams().width = itemSize;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Marks the item at index as the one in view (selected, so that a marquee text runs). */
	final void setPosition(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == index);
		}
	}

	final int positionFor(int pos) {
		return itemSize == 0 ? 0 : pos / itemSize;
	}

	/** Moves the content by the scroller's step: offset is the previous x less the new one. */
	final void scrollByOffset(int offset) {
		scrollBy(-offset, 0);
	}

	/** Back at the first item: starts the 4 s auto-scroll again. */
	final void resetScroll() {
		scrollTo(0, 0);
		scrollPos = 0;
		currentItem = 0;
		setPosition(0);
		if (autoScroll != null) {
			autoScroll.running = false;
		}
		if (adapter.getCount() > 1) {
			autoScroll = new AutoScrollRunnable(this);
			new Thread(autoScroll).start();
		}
	}

	/** Called from the auto-scroll thread: scrolls one item on; ScrollHandler runs the steps. */
	final void scrollToNextItem() {
		currentItem++;
		scroller.startScroll(scrollPos, 0, currentItem * itemSize - scrollPos, 0);
		scrollHandler.sendEmptyMessage(1);
	}
}
