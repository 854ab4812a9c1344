/*
 * Runs the account screens against a LockerServer that knows one user and checks toasts, the
 * stored user and the services started or stopped. Each test gets its own server. After each test
 * the app's services are stopped before that server closes. Logging in is done by typing into the
 * login screen. loggedIn also waits until both the login and the service have connected.
 */
package com.brivoto.ui;

import static appstart.AppStart.*;
import static com.brivoto.Ui.awaitToast;
import static com.brivoto.Ui.storeUser;
import static com.brivoto.Ui.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.brivoto.Ui;
import com.brivoto.config.AppConfig;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

import java.io.IOException;
import java.net.ServerSocket;

import lockerserver.LockerServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten and changed password, user info and log out, through the server
 * stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static final String TEL = "13912345678";
	/**
	 * A field initializer runs once per test instance, so every test starts with this user's
	 * original password.
	 */
	private final LockerServer server = startServer("user," + TEL + ",secret1,张三");

	public AccountTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		// Services go first, so none of them is still connected to the server when it closes.
		stopServices();
		server.close();
	}

	private void logIn(String password) {
		// Only fills in and taps; it does not wait for a reply, so callers wait on a toast or a
		// screen.
		ActivityLogin login = launch(ActivityLogin.class);
		type(login, R.id.login_user_edit, TEL);
		type(login, R.id.login_passwd_edit, password);
		click(login, R.id.login_login_btn);
	}

	/** Logs in and waits for the main screen and for EYouService's connection (after the login's own). */
	private void loggedIn(String password) throws Exception {
		// Counted before the login, so the wait below needs two new connections.
		int connections = server.connections();
		logIn(password);
		await(() -> follow() instanceof MainActivity && server.connections() >= connections + 2);
	}

	@Test
	public void logIn() throws Exception {
		// Points the app at a proxy that passes on the server's replies in 7-byte pieces, so the
		// login has to cope with a reply that arrives split up.
		System.setProperty("server.port", String.valueOf(Ui.inPieces(server.getPort())));
		logIn("wrong1");
		// A wrong password only shows a toast, and the same flow can go on to a correct login.
		awaitToast("手机号码或密码错误");
		loggedIn("secret1");
		assertEquals(TEL, new UserInfoStore(CApplication.appContext).loadUserInfo().getTel());
		// A successful login leaves exactly one service running.
		assertEquals(1, services.size());
		// Logging in again while a user is stored is refused.
		logIn("secret1");
		awaitToast("用户已登入");
	}

	@Test
	public void logInWithoutServer() throws Exception {
		ServerSocket closing = new ServerSocket(0); // takes the connection and closes it
		System.setProperty("server.port", String.valueOf(closing.getLocalPort()));
		// accept blocks, so it runs on its own thread; the first login reaches a port that accepts
		// the connection and closes it at once.
		new Thread(() -> {
			try {
				closing.accept().close();
			} catch (IOException e) {
				// closed
			}
		}).start();
		logIn("secret1");
		awaitToast("网络连接失败");
		// The reset makes the next wait need a new toast, because the text is the same both times.
		ShadowToast.reset();
		// With the socket closed, the port refuses connections, which is a second way to fail with
		// the same toast.
		closing.close();
		logIn("secret1");
		awaitToast("网络连接失败");
	}

	@Test
	public void register() throws Exception {
		ActivityRegister register = launch(ActivityRegister.class);
		type(register, R.id.et_R_UserTel, "13800001111");
		click(register, R.id.btn_SendRCode);
		awaitToast("验证码已发送");
		Button send = register.findViewById(R.id.btn_SendRCode);
		assertFalse(send.isEnabled());
		// A label in the fifties shows that the countdown started on this send and is running.
		await(() -> send.getText().toString().matches("重新发送\\(5\\d\\)"));
		type(register, R.id.et_R_UserPwd, "pass123");
		type(register, R.id.et_R_UserPwdP, "pass123");
		// Types back the code that AppConfig holds for the last send.
		type(register, R.id.et_R_RCode, AppConfig.getVerifyCode());
		click(register, R.id.btn_Register);
		// The screen finishes before the success toast is checked.
		await(register::isFinishing);
		awaitToast("注册成功");

		ActivityRegister again = launch(ActivityRegister.class);
		type(again, R.id.et_R_UserTel, "13800001111");
		click(again, R.id.btn_SendRCode);
		// A number that is already registered gets no code.
		awaitToast("该手机号码已被注册,请修改");
	}

	/**
	 * Kept in a field so that sendCode's wait lambda and the test both reach the latest screen.
	 */
	private ActivityCodeForPassword forgot;

	private ActivityCPassword sendCode(String tel) throws Exception {
		forgot = launch(ActivityCodeForPassword.class);
		type(forgot, R.id.et_CP_Tel, tel);
		ShadowToast.reset(); // so that an earlier call's failure toast is not read as this one's
		click(forgot, R.id.btn_CFPwdCode);
		// Waits for either outcome: a known number moves on to the change screen, and an unknown
		// one stays behind with the failure toast.
		await(() -> forgot.isFinishing() || "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
		// Null for an unknown number; the test can then inspect forgot.
		return forgot.isFinishing() ? (ActivityCPassword) follow() : null;
	}

	@Test
	public void forgotPassword() throws Exception {
		// A failed send still disables the button and starts the countdown.
		assertNull(sendCode("13800009999"));
		Button send = forgot.findViewById(R.id.btn_CFPwdCode);
		assertFalse(send.isEnabled());
		await(() -> send.getText().toString().matches("重新发送\\(5\\d\\)"));
		ActivityCPassword change = sendCode(TEL);
		awaitToast("验证码已发送");
		// Reached through a code, the change screen labels its first field as the code.
		assertEquals("验  证  码:", text(change, R.id.tv_pwdFromText));
	}

	private void changePassword(ActivityCPassword change, String old, String password) {
		type(change, R.id.et_C_PwdOld, old);
		type(change, R.id.et_C_Pwd, password);
		type(change, R.id.et_C_PwdP, password);
		click(change, R.id.btn_PwdCSure);
	}

	@Test
	public void changePassword() throws Exception {
		ActivityCPassword change = sendCode(TEL);
		// Kept so the code can be tried a second time after it has been used.
		String code = AppConfig.getVerifyCode();
		changePassword(change, code, "newpass1");
		awaitToast("密码修改成功");
		assertTrue(change.isFinishing());
		// A code works once; the second try with it fails.
		changePassword(launch(ActivityCPassword.class), code, "newpass2");
		awaitToast("验证码失效,请重新修改");

		// With a stored user, the same screen asks for the old password instead of a code.
		storeUser(TEL);
		change = launch(ActivityCPassword.class);
		assertEquals("原先密码:", text(change, R.id.tv_pwdFromText));
		changePassword(change, "secret1", "newpass3");
		// After the first change the original password is rejected.
		awaitToast("密码修改失败");
		changePassword(change, "newpass1", "newpass3");
		awaitToast("密码修改成功");

		// Without clearing, the login would be refused as already logged in.
		new UserInfoStore(CApplication.appContext).clearUserInfo();
		logIn("newpass1");
		awaitToast("手机号码或密码错误");
		// Only the last password is accepted.
		loggedIn("newpass3");
	}

	@Test
	public void userInfo() throws Exception {
		storeUser(TEL);
		ActivityUserInfo info = launch(ActivityUserInfo.class);
		assertEquals(TEL, text(info, R.id.tv_UserInfo_Tel));
		assertEquals("张三", text(info, R.id.tv_UserInfo_Name));
		// The first tap switches to edit mode, which shows the name field and hides the name text.
		click(info, R.id.btn_EditOrSave);
		assertEquals(View.VISIBLE, info.findViewById(R.id.et_UserInfo_Name).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.tv_UserInfo_Name).getVisibility());
		// Saving with empty fields is refused.
		click(info, R.id.btn_EditOrSave);
		awaitToast("请将信息填写完整!");
		type(info, R.id.et_UserInfo_Name, "李四");
		type(info, R.id.et_UserInfo_Age, "30");
		click(info, R.id.btn_EditOrSave);
		awaitToast("保存成功");
		assertEquals("李四", new UserInfoStore(CApplication.appContext).loadUserInfo().getName());
		// After a save the screen returns to view mode with the new values.
		assertEquals("30", text(info, R.id.tv_UserInfo_Age));
		assertEquals(View.VISIBLE, info.findViewById(R.id.tv_UserInfo_Name).getVisibility());
		// saved with no sex chosen: the server keeps the age as the age, and the next login brings it
		new UserInfoStore(CApplication.appContext).clearUserInfo();
		// The login reply brings back the saved age.
		loggedIn("secret1");
		assertEquals("30", new UserInfoStore(CApplication.appContext).loadUserInfo().getAge());

		info = launch(ActivityUserInfo.class);
		click(info, R.id.btn_EditOrSave);
		// Choosing female changes only the sex; the fields filled earlier still hold the saved
		// values.
		click(info, R.id.rb_Sex_Woman);
		// Reset so that the wait needs the toast from this save and not the earlier one with the
		// same text.
		ShadowToast.reset();
		click(info, R.id.btn_EditOrSave);
		awaitToast("保存成功");
		assertEquals("女", text(info, R.id.tv_UserInfo_Sex));
	}

	@Test
	public void logOut() throws Exception {
		loggedIn("secret1");
		// Set by the activity itself, so the test reaches the screen that the login opened.
		MainActivity main = MainActivity.instance;
		click(main, R.id.rbSetting);
		click(main, R.id.rl_UserInfo);
		// Going back from user info lands on the same main screen.
		click(follow(), R.id.btn_BackSettings);
		assertSame(main, follow());
		click(main, R.id.btn_exit);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Cancelling the dialog keeps the user logged in.
		assertFalse(main.isFinishing());
		click(main, R.id.btn_exit);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("用户已注销");
		assertTrue(main.isFinishing());
		assertEquals("", new UserInfoStore(CApplication.appContext).loadUserInfo().getTel());
		// Logging out stops EYouService, which shows up as the service's action.
		assertEquals("com.brivoto.services.EYouService", shadowOf(main).getNextStoppedService().getAction());
		stopServices();
		// Logging in works again after a logout.
		loggedIn("secret1");
	}
}
