/*
 * The app's start here: Robolectric is its Android host. It starts the server stand-in
 * (stubs/server) on a free local port with the data file given by -Dstart.data, launches
 * ActivityStart, lets its 1 s redirect run, and follows each started activity and service as
 * Android would. With -Dstart.login=tel,password it then logs in on the login screen.
 * It prints the screen it reached and saves a PNG of it under target/.
 *
 *   mvn -q test -Dtest=AppStart -Dstart.data=data.txt -Dstart.login=13912345678,secret1
 */
package appstart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivoto.ui.ActivityLoading;
import com.brivoto.ui.ActivityLogin;
import com.brivoto.ui.ActivityStart;
import com.ui.brivoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lockerserver.LockerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The activities the host has started and not yet seen finish, the screen in front last. */
	public static final List<Activity> screens = new ArrayList<>();
	public static final List<ServiceController<? extends Service>> services = new ArrayList<>();

	/** Starts the server stand-in on a free port and points the app at it. */
	public static LockerServer startServer(String... dataLines) throws Exception {
		LockerServer server = new LockerServer(0);
		for (String line : dataLines) {
			server.add(line);
		}
		System.setProperty("server.host", "127.0.0.1");
		System.setProperty("server.port", String.valueOf(server.getPort()));
		return server;
	}

	/** Starts the app anew at the given screen. */
	public static <T extends Activity> T launch(Class<T> activity) {
		stopServices();
		screens.clear();
		return show(Robolectric.buildActivity(activity).setup().get());
	}

	private static <T extends Activity> T show(T activity) {
		screens.add(activity);
		return activity;
	}

	/**
	 * Does what Android does with what the screens asked for: starts each activity and service
	 * they started, drops the screens that finished, and returns the one in front, if any.
	 */
	public static Activity follow() {
		for (int i = 0; i < screens.size(); i++) {
			Intent next;
			List<Intent> started = new ArrayList<>();
			while ((next = shadowOf(screens.get(i)).getNextStartedActivity()) != null) {
				started.add(0, next); // Robolectric hands the newest first
			}
			for (Intent intent : started) {
				show(Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup().get());
			}
			while ((next = shadowOf(screens.get(i)).getNextStartedService()) != null) {
				services.add(Robolectric.buildService(classOf(next).asSubclass(Service.class), next).create().startCommand(0, 1));
			}
		}
		screens.removeIf(Activity::isFinishing);
		return screens.isEmpty() ? null : screens.get(screens.size() - 1);
	}

	/** Stops the services started (the app runs only EYouService). */
	public static void stopServices() {
		services.forEach(ServiceController::destroy);
		services.clear();
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a user does: types into a field, taps a view. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		follow();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		await(condition, 10);
	}

	public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out " + screens, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void start() throws Exception {
		String data = System.getProperty("start.data"), login = System.getProperty("start.login");
		LockerServer server = startServer();
		if (data != null) {
			server.load(Path.of(data));
		}
		launch(ActivityStart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity screen = follow();
		if (login != null && screen instanceof ActivityLogin) {
			String[] telPassword = login.split(",");
			type(screen, R.id.login_user_edit, telPassword[0]);
			type(screen, R.id.login_passwd_edit, telPassword[1]);
			click(screen, R.id.login_login_btn);
			await(() -> ShadowToast.getLatestToast() != null || !(follow() instanceof ActivityLogin || follow() instanceof ActivityLoading));
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			screen = follow();
			// the parcel list fills on a sync heartbeat (one each 30 s; a first one sent before the
			// connection is up is lost)
			ListView list = screen.findViewById(R.id.lstNotify);
			for (int i = 0; i < 350 && list != null && list.getAdapter().getCount() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
		}
		String name = screen.getClass().getSimpleName();
		File png = new File("target", name + ".png");
		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + name + " (" + png.getAbsolutePath() + ")");
		stopServices();
		server.close();
	}
}
