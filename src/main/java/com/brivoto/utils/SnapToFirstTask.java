package com.brivoto.utils;

import android.os.AsyncTask;

final class SnapToFirstTask extends AsyncTask
{
    final SlidingSwitcherView slider;

    SnapToFirstTask(SlidingSwitcherView slider)
    {
        this.slider = slider;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        Integer params1[] = (Integer[])params;
        int LeftMargin = slider.pageLayoutParams.leftMargin;
        do
        {
            LeftMargin += params1[0].intValue();
            if (LeftMargin <= 0)
            {
                publishProgress(new Integer[] {
                    Integer.valueOf(LeftMargin)
                });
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
                return Integer.valueOf(0);
            }
        } while (true);
    }

    @Override
    protected final void onPostExecute(Object params)
    {
        Integer params1 = (Integer)params;
        slider.pageLayoutParams.leftMargin = params1.intValue();
        slider.firstPage.setLayoutParams(slider.pageLayoutParams);
    }

    @Override
    protected final void onProgressUpdate(Object params[])
    {
        Integer params1[] = (Integer[])params;
        slider.pageLayoutParams.leftMargin = params1[0].intValue();
        slider.firstPage.setLayoutParams(slider.pageLayoutParams);
    }
}
