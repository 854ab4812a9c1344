/*
 * Posted to the slider's Handler, it slides one page left and redraws the dots for the page
 * AutoSlideTask already selected.
 */
package com.brivoto.utils;

final class AdvanceSlideRunnable implements Runnable
{
    final AutoSlideTask timerTask;

    AdvanceSlideRunnable(AutoSlideTask timerTask)
    {
        this.timerTask = timerTask;
    }

    @Override
    public final void run()
    {
        timerTask.slider.scrollToNext();
        timerTask.slider.refreshDots();
    }
}
