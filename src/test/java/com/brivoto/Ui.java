package com.brivoto;

import static appstart.AppStart.await;

import android.app.Activity;
import android.widget.TextView;

import com.brivoto.model.UserInfo;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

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
		user.setTel(tel);
		user.setName("张三");
		new UserInfoStore(CApplication.appContext).saveUserInfo(user);
	}

	/**
	 * A local port that passes each connection on to the server's port, the server's replies in
	 * 7-byte pieces a few ms apart, as a slow network may deliver them.
	 */
	public static int inPieces(int serverPort) throws IOException {
		ServerSocket proxy = new ServerSocket(0);
		daemon(() -> {
			while (true) {
				Socket app = proxy.accept(), server = new Socket("127.0.0.1", serverPort);
				app.setTcpNoDelay(true);
				daemon(() -> pass(app, server, 4096));
				daemon(() -> pass(server, app, 7));
			}
		});
		return proxy.getLocalPort();
	}

	private interface Task {
		void run() throws Exception;
	}

	private static void daemon(Task task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (Exception e) {
				// the connection ended
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static void pass(Socket from, Socket to, int piece) throws Exception {
		byte[] bytes = new byte[piece];
		try (from; to) {
			for (int n; (n = from.getInputStream().read(bytes)) > 0; Thread.sleep(5)) {
				to.getOutputStream().write(bytes, 0, n);
			}
		}
	}
}
