/*
 * Saves the application context in a static field when the process starts, so helpers such as
 * CommonUtils.showToast can use it.
 */
package com.brivoto.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class CApplication extends Application {
	public static Context appContext;// 上下文

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Demo", "Application");
		appContext = getApplicationContext();
	}
}
