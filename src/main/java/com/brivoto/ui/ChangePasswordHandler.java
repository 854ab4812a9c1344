/*
 * Handles the change-password reply on the UI thread. It first closes any open ActivityLoading,
 * then maps msg.what to a toast. On 1 it also calls activity.goBack(). Codes -1, -2 and -3 report
 * verification code problems and 0 a failed change. Any other code only closes the loading screen.
 */
package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;

import com.brivoto.utils.CommonUtils;

final class ChangePasswordHandler extends Handler {
	final ActivityCPassword activity;

	ChangePasswordHandler(ActivityCPassword activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (ActivityLoading.instance != null) {
			ActivityLoading.instance.finish();
		}

		switch (msg.what) {
		// 成功
		case 1:
			CommonUtils.showToast("密码修改成功");
			activity.goBack();
			break;

		// 验证码丢失
		case -1:
			CommonUtils.showToast("验证码丢失,请重新修改");
			break;

		// 验证码失效
		case -2:
			CommonUtils.showToast("验证码失效,请重新修改");
			break;

		// 验证码错误
		case -3:
			CommonUtils.showToast("验证码错误,请重新修改");
			break;

		// 修改失败
		case 0:
			CommonUtils.showToast("密码修改失败");
			break;
		
		}
	}

}
