/*
 * Runs ActivityStart, moves the main looper on 1 s so the redirect fires, then builds MainActivity
 * from the intent the launcher started. Without a stored user the main screen finishes and opens
 * login. With one, it shows the notify tab and starts EYouService.
 */
package com.brivoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivoto.model.UserInfo;
import com.brivoto.services.EYouService;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's 1 s redirect leads to the login screen or, with a stored user, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private MainActivity launch() {
		ActivityStart start = Robolectric.buildActivity(ActivityStart.class).setup().get();
		// Exactly 1 s, enough for the delayed redirect to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());
		// Built from the launcher's intent so that the main screen receives whatever the launcher
		// put in it.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void withoutStoredUserTheLauncherOpensLogin() {
		MainActivity main = launch();
		assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void withStoredUserTheLauncherOpensTheNotifyTab() {
		UserInfo user = new UserInfo();
		user.setTel("13912345678");
		// A stored phone number alone is enough for the main screen to stay open.
		new UserInfoStore(CApplication.appContext).saveUserInfo(user);
		MainActivity main = launch();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NotifyFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lstNotify).getVisibility());
		assertEquals(EYouService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}
}
