/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class SDKInitializer {
	/** No key can pass the key check here: it always refuses, a moment later, as the real check does. */
	public static void initialize(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent("permission check error"));
			}
		});
	}
}
