/*
 * Posted to the slider's Handler after AutoSlideTask resets currentPage to 0, it animates back to
 * the first page and redraws the dots.
 */
package com.brivoto.utils;

final class WrapToFirstRunnable implements Runnable
{
    final AutoSlideTask timerTask;

    WrapToFirstRunnable(AutoSlideTask timerTask)
    {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() 
    {
        timerTask.slider.scrollToFirst();
        timerTask.slider.refreshDots();
    }
}
