/*
 * Shows a short toast for the map SDK's two error broadcasts, network failure and key check
 * failure, and ignores any other action. It reads only the action, so these strings must match the
 * ones registered in BaiduMapBaseActivity.
 */
package com.brivoto.baidumap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class StatusReceiver extends BroadcastReceiver {
	final BaiduMapBaseActivity activity;

	StatusReceiver(BaiduMapBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (!s.equals("network error")) {
			if (!s.equals("permission check error")) {
				return;
			}
			Toast.makeText(activity.getApplicationContext(), "百度地图Key校验失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
		}
	}
}
