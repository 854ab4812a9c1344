package com.brivoto.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivoto.utils.CApplication;
import com.brivoto.utils.CommonUtils;
import com.brivoto.utils.UserInfoStore;

/**
 * Set as ResponseParser.uiHandler by MineFragment and LogoutConfirmListener. It acts on codes 1
 * and -99 and ignores all others.
 */
final class LogoutHandler
  extends Handler
{

	final MineFragment owner;
LogoutHandler(MineFragment paramMineFragment) {
	owner = paramMineFragment;
}

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1: 
      // Logged out: drop stored user data and stop the background service
      new UserInfoStore(CApplication.appContext).clearUserInfo();
      
      // The service is stopped by its action string, so this must match the action the service is
      // declared with; the app's own package makes the Intent explicit.
      Intent localIntent = new Intent();
      localIntent.setAction("com.brivoto.services.EYouService");
      localIntent.setPackage(CApplication.appContext.getPackageName());
      MainActivity.instance.stopService(localIntent);
      owner.getActivity().finish();
      CommonUtils.showToast("用户已注销");
      break;
    case -99: 
      CommonUtils.showToast("用户未登入");
    }
  }
}
