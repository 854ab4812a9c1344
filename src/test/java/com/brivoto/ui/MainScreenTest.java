/*
 * Opens the main screen for a stored user and tests the tabs, the back key and the exit dialog.
 * The app quits through System.exit(0) on a quick second back press, so the test installs a
 * security manager that throws instead and checks the exit status from the exception.
 */
package com.brivoto.ui;

import static appstart.AppStart.*;
import static com.brivoto.Ui.storeUser;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.ui.brivoto.R;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private MainActivity main() {
		// With a stored user the main screen stays open instead of sending the user on to login.
		storeUser("13912345678");
		return launch(MainActivity.class);
	}

	@Test
	public void tabsSwitchAndTwoBacksQuit() throws Exception {
		MainActivity main = main();
		click(main, R.id.rbSetting);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MineFragment);
		click(main, R.id.rbChat);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NotifyFragment);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Waits past 2 s in both real and looper time, so the next press counts as a first press
		// again: a second toast and no exit.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());

		SecurityManager none = System.getSecurityManager();
		// Allows every permission so that only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// This press comes within 2 s of the previous one, so it quits.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restores the previous manager even when the assertion fails.
			System.setSecurityManager(none);
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitDialog() {
		MainActivity main = main();
		// Cancel finishes only the dialog; confirm finishes the main screen too.
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		click(exit, R.id.btn_exitCancel);
		assertTrue(exit.isFinishing());
		assertFalse(main.isFinishing());
		exit = Robolectric.buildActivity(Exit.class).setup().get();
		click(exit, R.id.btn_exitSure);
		assertTrue(exit.isFinishing());
		assertTrue(main.isFinishing());
	}
}
