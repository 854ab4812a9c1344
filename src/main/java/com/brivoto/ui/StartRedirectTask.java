/*
 * Opens MainActivity from ActivityStart and finishes the start screen so Back cannot return to it.
 */
package com.brivoto.ui;

import android.content.Intent;

//主页面跳转
final class StartRedirectTask implements Runnable {

    final ActivityStart activity;
    
    StartRedirectTask(ActivityStart activity)
    {
    	this.activity = activity;
    }
    	
	@Override
	public final void run() 
	{
		Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}

}
