package com.brivoto.utils;

import android.os.Handler;
import android.os.Message;

	final class ScrollHandler extends Handler {

		final ScrollTextView scrollView;

		ScrollHandler(ScrollTextView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public final void handleMessage(Message msg) {

			this.scrollView.scroller.computeScrollOffset();	// determine current scroll position
			int currentX = this.scrollView.scroller.getCurrX();	// get current scroll position (or distance)
			int diffPos = this.scrollView.scrollPos - currentX;		// calculate difference of previous and current position
			this.scrollView.scrollPos = currentX;						// set new position back to scrollPos
			this.scrollView.setPosition(this.scrollView.positionFor(this.scrollView.scrollPos));

			this.scrollView.scrollByOffset(diffPos);

			if(!this.scrollView.scroller.isFinished()) {
				this.scrollView.scrollHandler.sendEmptyMessage(msg.what); // scrolling not finished yet, continue
			} else {
				// scrolling complete

				if(msg.what == 0) {
					this.scrollView.resetScroll();
				} else {
					// update current item
					this.scrollView.currentItem = (this.scrollView.scrollPos / this.scrollView.itemSize);
				}
			}
		}
	}
