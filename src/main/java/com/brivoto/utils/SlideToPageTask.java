package com.brivoto.utils;

import android.os.AsyncTask;

final class SlideToPageTask extends AsyncTask
{
    final SlidingSwitcherView slider;

    SlideToPageTask(SlidingSwitcherView slider)
    {
        this.slider = slider;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        Integer params1[] = (Integer[])params;
        int LeftMargin = slider.pageLayoutParams.leftMargin;
        boolean found;
        do
        {
            LeftMargin += params1[0].intValue();
            // check whether a page offset has been passed in this step
            found = false;
            int offsets[] = slider.pageOffsets;
            int i = 0;
            do
            {
                if (i >= offsets.length)
                    break;
                int offset = offsets[i];
                if (params1[0].intValue() <= 0 ? LeftMargin <= offset && LeftMargin - params1[0].intValue() > offset : LeftMargin >= offset && LeftMargin - params1[0].intValue() < offset)
                {
                    found = true;
                    break;
                }
                i++;
            } while (true);
            if (found)
            {
                // snap to the nearest page offset
                int target = Math.abs(LeftMargin);
                int allOffsets[] = slider.pageOffsets;
                int count = allOffsets.length;
                int index = 0;
                int nearest = allOffsets[0];
                int nearestDistance = Math.abs(Math.abs(nearest) - target);
                while (index < count)
                {
                    int candidate = allOffsets[index];
                    int distance = Math.abs(Math.abs(candidate) - target);
                    if (distance < nearestDistance)
                    {
                        nearestDistance = distance;
                        nearest = candidate;
                    }
                    index++;
                }
                return Integer.valueOf(nearest);
            } else
            {
                publishProgress(new Integer[] {
                    Integer.valueOf(LeftMargin)
                });
                try
                {
                    Thread.sleep(10L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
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
