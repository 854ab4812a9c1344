package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;

import com.brivoto.config.AppConfig;
import com.brivoto.utils.CommonUtils;

final class SendCodeHandler extends Handler {

	final ActivityCodeForPassword activity;

	SendCodeHandler(ActivityCodeForPassword activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (ActivityLoading.instance != null) {
			ActivityLoading.instance.finish();
		}

		switch (msg.what) {
		// 验证码发送失败
		case -2:
			CommonUtils.showToast("验证码发送失败");
			break;

		// 验证码发送成功,进入修改密码
		case 2:

			CommonUtils.showToast("验证码已发送");
			// The typed phone number becomes the account and the server's RMessage the code,
			// both stored before the change-password screen opens.
			AppConfig.setAccount(activity.phoneEdit.getText().toString());
			AppConfig.setVerifyCode(msg.getData().getString("RMessage"));
			CommonUtils.startActivityTo(activity, ActivityCPassword.class, true, true);
			break;

		}
	}
}
