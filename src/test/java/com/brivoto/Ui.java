package com.brivoto;

import static appstart.AppStart.await;

import android.app.Activity;
import android.widget.TextView;

import com.brivoto.model.UserInfo;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests. */
public final class Ui {
	public static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The user that a login would have stored. */
	public static void storeUser(String tel) {
		UserInfo user = new UserInfo();
		user.setNickname(tel);
		user.setAccount("张三");
		new UserInfoStore(CApplication.appContext).saveUserInfo(user);
	}
}
