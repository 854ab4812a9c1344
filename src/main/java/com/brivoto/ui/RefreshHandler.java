/*
 * Installed as ResponseParser.listHandler by NotifyFragment. Every message, whatever its code,
 * posts the prepared notification and reloads the fragment's list on the main thread.
 */
package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RefreshHandler
  extends Handler
{
	final NotifyFragment owner;
RefreshHandler(NotifyFragment paramNotifyFragment) {
	owner = paramNotifyFragment;
}

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    Log.i("Demo", "刷新页面显示 Handler");
    // Post the notification and reload the list
    owner.notificationManager.notify(0, owner.notification);
    owner.refreshList();
  }
}
