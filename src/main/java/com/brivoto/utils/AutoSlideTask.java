/*
 * Timer job for auto-play: it picks the next page on the timer thread, then posts the scroll and
 * dot redraw to the slider's Handler.
 */
package com.brivoto.utils;

import java.util.TimerTask;

final class AutoSlideTask extends TimerTask
{
    final SlidingSwitcherView slider;

    AutoSlideTask(SlidingSwitcherView slider)
    {
        this.slider = slider;
    }

    @Override
    public final void run()
    {
        // The last page wraps to page 0, so 3 pages cycle 0, 1, 2, 0.
        if (slider.currentPage == slider.pageCount - 1) 
        {
            slider.currentPage = 0;
            slider.handler.post(new WrapToFirstRunnable(this));
        } 
        else 
        {
            slider.currentPage++;
            slider.handler.post(new AdvanceSlideRunnable(this));
        }
    }
}
