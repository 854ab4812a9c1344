/*
 * Returns the slider to page 0 by raising the first page's left margin by params[0] every 20 ms on
 * a background thread, publishing each value up to 0 and finishing at exactly 0.
 */
package com.brivoto.utils;

import android.os.AsyncTask;

final class SnapToFirstTask extends AsyncTask<Integer, Integer, Integer>
{
    final SlidingSwitcherView slider;

    SnapToFirstTask(SlidingSwitcherView slider)
    {
        this.slider = slider;
    }

    @Override
    protected final Integer doInBackground(Integer... params)
    {
        int leftMargin = slider.pageLayoutParams.leftMargin;
        do
        {
            leftMargin += params[0];
            // With 3 pages, width 480 and step 60 from -960, sixteen values are published ending
            // at 0; the next step passes 0 and returns 0.
            if (leftMargin <= 0)
            {
                publishProgress(leftMargin);
                try
                {
                    Thread.sleep(20L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                return 0;
            }
        } while (true);
    }

    @Override
    protected final void onPostExecute(Integer leftMargin)
    {
        slider.pageLayoutParams.leftMargin = leftMargin;
        slider.firstPage.setLayoutParams(slider.pageLayoutParams);
    }

    @Override
    protected final void onProgressUpdate(Integer... leftMargin)
    {
        slider.pageLayoutParams.leftMargin = leftMargin[0];
        slider.firstPage.setLayoutParams(slider.pageLayoutParams);
    }
}
