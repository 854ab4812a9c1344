package com.brivoto.utils;

	final class AutoScrollRunnable implements Runnable {

		final ScrollTextView scrollView;
		boolean running;

		AutoScrollRunnable(ScrollTextView scrollView) {
			this.scrollView = scrollView;
			this.running = true;
		}

		@Override
		public final void run() {

			while(this.running) {
				try {
					Thread.sleep(4000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// go ahead the auto-scroll to next item
				this.scrollView.scrollToNextItem();

				// check if auto-scrolling should stop
				this.running = this.scrollView.currentItem + 1 < this.scrollView.adapter.getCount();
			}
		}
	}
