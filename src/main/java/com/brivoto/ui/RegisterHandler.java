/*
 * Handles register and send-code replies on the UI thread after closing any open ActivityLoading.
 * On 1 it shows RMessage and finishes the register screen, and on 2 it stores RMessage as the
 * verify code in AppConfig. Codes -99 and -2 show fixed messages, while -1 and any other code show
 * the server's RMessage.
 */
package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;

import com.brivoto.config.AppConfig;
import com.brivoto.utils.CommonUtils;

final class RegisterHandler extends Handler {
	final ActivityRegister activity;

	RegisterHandler(ActivityRegister activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (ActivityLoading.instance != null) {
			ActivityLoading.instance.finish();
		}

		// 网络错误
		if (msg.what == -99) {
			CommonUtils.showToast("服务器连接失败,请检查网络或稍后再试!");
		}
		// 注册成功
		else if (msg.what == 1) {
			CommonUtils.showToast(msg.getData().getString("RMessage"));
			// The two true flags are passed through to CommonUtils.finishActivity.
			CommonUtils.finishActivity(activity, true, true);
		}
		// 注册失败
		else if (msg.what == -1) {
			CommonUtils.showToast(msg.getData().getString("RMessage"));
		}
		// 验证码发送成功
		else if (msg.what == 2) {
			CommonUtils.showToast("验证码已发送");
			// The server's RMessage is the code, kept in AppConfig.
			AppConfig.setVerifyCode(msg.getData().getString("RMessage"));
		}
		// 手机号码已被注册
		else if (msg.what == -2) {
			CommonUtils.showToast("该手机号码已被注册,请修改");
		}
		// 其他情况显示服务器返回信息
		else {
			CommonUtils.showToast(msg.getData().getString("RMessage"));
		}
	}

}
