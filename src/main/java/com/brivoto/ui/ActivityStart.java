/*
 * Splash screen that shows the start layout, then runs StartRedirectTask on the main thread after
 * a 1000 ms delay, through a Handler created there.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ui.brivoto.R;

/**
 * App启动逻辑
 */
public class ActivityStart extends Activity
{
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstart);
        final Handler handler = new Handler();
        handler.postDelayed(new StartRedirectTask(this), 1000L);
    }
}
