/*
 * Positive-button listener for the logout dialog. It reads the stored user and finishes the main
 * activity when none is stored; otherwise it sends a logout request from a new socket thread. The
 * reply reaches LogoutHandler through ResponseParser.uiHandler, which is rebound here before the
 * thread starts.
 */
package com.brivoto.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.brivoto.config.AppConfig;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

final class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{

	final MineFragment owner;
LogoutConfirmListener(MineFragment paramMineFragment) {
	owner = paramMineFragment;
}
  public final void onClick(DialogInterface dialog, int which)
  {
    UserInfoStore store = new UserInfoStore(CApplication.appContext);
    UserInfo userInfo = store.loadUserInfo();
    if (userInfo == null)
    {
      MainActivity.instance.finish();
    }
    else
    {
      // Send the logout request to the server in the background
      ResponseParser parser = new ResponseParser();
      // A null tel is rendered as "null", giving "null#|".
      String body = userInfo.getTel() + "#|";
      // Body is the tel followed by "#|", so tel 123 gives "123#|".
      String request = parser.buildRequest("5000", "99", AppConfig.getVendorId(), "RCode", body);
      Log.i("exitLogin", request);
      // Must come before thread.start(), or a fast reply could be posted to whichever handler was
      // bound before.
      ResponseParser.uiHandler = new LogoutHandler(owner);
      Thread thread = new Thread(new SocketClient(request));
      thread.start();
    }
  }
}
