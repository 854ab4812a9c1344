/*
 * Loading screen shown while a request is in flight; onCreate stores itself in the static
 * instance, so code elsewhere can reach the latest one.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ui.brivoto.R;

/**
 * 请求服务器等级页面
 */
public class ActivityLoading extends Activity
{
    public static ActivityLoading instance = null;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        instance = this;
    }
}
