/*
 * Checks the input rules of the account screens by filling fields, tapping a button and reading
 * the latest toast. No server is started, so every expected toast comes from checks made before a
 * request. Within a test each case passes the checks that the cases before it failed, which pins
 * the order in which the checks run.
 */
package com.brivoto.ui;

import static appstart.AppStart.*;
import static com.brivoto.Ui.storeUser;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ui.brivoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks the account screens make before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

	/** Fills the fields in order, taps the button and returns the toast. */
	private static String submit(Activity screen, int button, int[] fields, String... values) {
		// Values are paired with fields by index, so there must be at least as many values as
		// fields.
		for (int i = 0; i < fields.length; i++) {
			type(screen, fields[i], values[i]);
		}
		click(screen, button);
		// If a tap shows no toast, this returns the previous toast; each case here expects a
		// different text.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void login() {
		ActivityLogin login = launch(ActivityLogin.class);
		int[] fields = {R.id.login_user_edit, R.id.login_passwd_edit};
		assertEquals("请将信息填写完整", submit(login, R.id.login_login_btn, fields, "13912345678", ""));
		// Eleven digits are not enough; a number starting with 12 is rejected.
		assertEquals("请输入正确手机号码", submit(login, R.id.login_login_btn, fields, "12912345678", "secret1"));
	}

	@Test
	public void register() {
		ActivityRegister register = launch(ActivityRegister.class);
		int[] fields = {R.id.et_R_UserTel, R.id.et_R_UserPwd, R.id.et_R_UserPwdP, R.id.et_R_RCode};
		// Ten digits are too few to get a code.
		assertEquals("请输入正确手机号码!", submit(register, R.id.btn_SendRCode, new int[] {R.id.et_R_UserTel}, "1391234567"));
		assertEquals("请将信息填写完整!", submit(register, R.id.btn_Register, fields, "13912345678", "secret1", "secret1", ""));
		// Twelve digits are rejected even when the rest is complete.
		assertEquals("请输入正确手机号码!", submit(register, R.id.btn_Register, fields, "139123456789", "secret1", "secret1", "1"));
		// Five characters are too short for a password.
		assertEquals("密码长度应在6位以上!", submit(register, R.id.btn_Register, fields, "13912345678", "secre", "secre", "1"));
		assertEquals("两次输入密码不一致!", submit(register, R.id.btn_Register, fields, "13912345678", "secret1", "secret2", "1"));
		// A code that was never sent does not match.
		assertEquals("验证码输入错误!", submit(register, R.id.btn_Register, fields, "13912345678", "secret1", "secret1", "1"));
	}

	@Test
	public void forgotAndChangePassword() {
		assertEquals("请输入正确手机号码!", submit(launch(ActivityCodeForPassword.class), R.id.btn_CFPwdCode, new int[] {R.id.et_CP_Tel}, "23912345678"));
		ActivityCPassword change = launch(ActivityCPassword.class);
		int[] fields = {R.id.et_C_PwdOld, R.id.et_C_Pwd, R.id.et_C_PwdP};
		assertEquals("请输入验证码!", submit(change, R.id.btn_PwdCSure, fields, "", "newpass1", "newpass1"));
		assertEquals("请输入新密码!", submit(change, R.id.btn_PwdCSure, fields, "123456", "newpass1", ""));
		assertEquals("两次新密码输入不一致!", submit(change, R.id.btn_PwdCSure, fields, "123456", "newpass1", "newpass2"));
		// A well-formed code fails when none was sent.
		assertEquals("验证码错误!", submit(change, R.id.btn_PwdCSure, fields, "123456", "newpass1", "newpass1"));
		storeUser("13912345678");
		// With a stored user, an empty first field means the old password is missing.
		assertEquals("请输入旧密码!", submit(launch(ActivityCPassword.class), R.id.btn_PwdCSure, fields, "", "newpass1", "newpass1"));
	}
}
