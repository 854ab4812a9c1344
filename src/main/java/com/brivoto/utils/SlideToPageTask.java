/*
 * Moves the slider's first-page left margin in fixed steps on a background thread until it crosses
 * a page offset, then settles on the nearest offset; onProgressUpdate and onPostExecute apply each
 * value on the UI thread. params[0] is the step per 10 ms: -20 moves toward later pages, +20
 * toward earlier ones.
 */
package com.brivoto.utils;

import android.os.AsyncTask;

final class SlideToPageTask extends AsyncTask<Integer, Integer, Integer>
{
    final SlidingSwitcherView slider;

    SlideToPageTask(SlidingSwitcherView slider)
    {
        this.slider = slider;
    }

    @Override
    protected final Integer doInBackground(Integer... params)
    {
        // Read once; after this the margin is tracked locally, not re-read from the view.
        int leftMargin = slider.pageLayoutParams.leftMargin;
        boolean found;
        do
        {
            leftMargin += params[0];
            // check whether a page offset has been passed in this step
            found = false;
            int offsets[] = slider.pageOffsets;
            int i = 0;
            do
            {
                if (i >= offsets.length)
                    break;
                int offset = offsets[i];
                // A crossing means the previous margin was on one side of the offset and the new
                // one is on it or past it; with step -20, going from -465 to -485 crosses -480.
                if (params[0] <= 0 ? leftMargin <= offset && leftMargin - params[0] > offset : leftMargin >= offset && leftMargin - params[0] < offset)
                {
                    found = true;
                    break;
                }
                i++;
            } while (true);
            if (found)
            {
                // snap to the nearest page offset
                int target = Math.abs(leftMargin);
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
                return nearest;
            } else
            {
                publishProgress(leftMargin);
                try
                {
                    // At 20 px per 10 ms, a 480 px page takes about 24 steps.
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
