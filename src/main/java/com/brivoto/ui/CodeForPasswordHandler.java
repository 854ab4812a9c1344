/*
 * Applies CodeCountdownTask's messages to sendCodeButton on the UI thread. what=1 only relabels
 * the button with RegisterText, and what=2 also sets its enabled state from RegisterEnable. Other
 * codes are ignored.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CodeForPasswordHandler extends Handler {

	final ActivityCodeForPassword activity;

	CodeForPasswordHandler(ActivityCodeForPassword activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();

		if (msg.what == 1) {
			String RegisterText = data.getString("RegisterText");
			activity.sendCodeButton.setText(RegisterText);
		} else if (msg.what == 2) {
			String RegisterText = data.getString("RegisterText");
			activity.sendCodeButton.setText(RegisterText);

			boolean RegisterEnable = data.getBoolean("RegisterEnable");
			activity.sendCodeButton.setEnabled(RegisterEnable);
		}
	}
}
