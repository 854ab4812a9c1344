package com.brivoto.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.brivoto.config.AppConfig;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

/**
 * Positive button of the logout dialog. Nothing local is cleared here; LogoutHandler does that on
 * message 1.
 */
final class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{

	final MineFragment owner;
LogoutConfirmListener(MineFragment paramMineFragment) {
	owner = paramMineFragment;
}
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    UserInfoStore localUserInfoStore = new UserInfoStore(CApplication.appContext);
    UserInfo localUserInfo = localUserInfoStore.loadUserInfo();
    // With no stored user there is nothing to log out on the server, so the main activity just
    // closes.
    if (localUserInfo == null)
    {
      MainActivity.instance.finish();
    }
    else
    {
      // Send the logout request to the server in the background
      ResponseParser localResponseParser = new ResponseParser();
      // A null tel is rendered as "null", giving "null#|".
      String str1 = localUserInfo.getTel() + "#|";
      String str2 = localResponseParser.buildRequest("5000", "99", AppConfig.getVendorId(), "RCode", str1);
      Log.i("eixtLogin", str2);
      ResponseParser.uiHandler = new LogoutHandler(owner);
      // The request is sent on its own thread so the dialog callback does not block.
      Thread localThread = new Thread(new SocketClient(str2));
      localThread.start();
    }
  }
}
