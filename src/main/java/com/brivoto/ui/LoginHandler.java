/*
 * Turns login replies into UI actions on the UI thread, after closing any open ActivityLoading. On
 * 1 it opens MainActivity and finishes the login screen, and on -1 it toasts the server's
 * RMessage. Codes -2 and -99 show fixed messages, and other codes do nothing more.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivoto.utils.CommonUtils;

/**
 * 登陆消息控制器
 */
final class LoginHandler extends Handler {

	final ActivityLogin activity;

	LoginHandler(ActivityLogin activity) {
		this.activity = activity;
	}

	// 子线程传递来的非UI线程信息处理
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (ActivityLoading.instance != null) {
			ActivityLoading.instance.finish();
		}

		Bundle data = msg.getData();
		switch (msg.what) {
		// 登陆失败
		case -1:
			CommonUtils.showToast(data.getString("RMessage"));
			break;

		// 登陆成功
		case 1:
			// The two true flags are passed through to CommonUtils.startActivityTo; the login
			// activity is then finished so Back does not return to it.
			CommonUtils.startActivityTo(activity, MainActivity.class, true, true);
			activity.finish();
			break;

		case -2:
			CommonUtils.showToast("用户已登入");
			break;

		case -99:
			CommonUtils.showToast("网络连接失败");

			break;
		}

	}

}
