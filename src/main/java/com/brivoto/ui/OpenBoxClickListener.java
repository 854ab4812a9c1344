/*
 * Sends an open-box request when the fragment's open button is pressed. It joins two fixed fields
 * and the typed box code with "#|", wraps them with buildRequest under codes 5000 and 14, and
 * sends the result from a new SocketClient thread.
 */
package com.brivoto.ui;

import android.view.View;

import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;

final class OpenBoxClickListener implements View.OnClickListener {

	final OpenBoxFragment fragment;

	OpenBoxClickListener(OpenBoxFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		String queryString = "";

		queryString = queryString + "13800000000" + "#|";
		queryString = queryString + "11111111111";
		// getText() is appended as it is, so an empty box code leaves a trailing "#|" with nothing
		// after it.
		queryString = queryString + "#|" + fragment.boxCodeEditText.getText();

		ResponseParser rp = new ResponseParser();

		String sendMes = rp.buildRequest("5000", "14", AppConfig.getVendorId(), "", queryString);

		Thread clientThread = new Thread(new SocketClient(sendMes));
		clientThread.start();

	}

}
