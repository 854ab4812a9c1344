package com.brivoto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivoto.utils.CommonUtils;

final class RefreshReceiver
  extends BroadcastReceiver
{
	final NotifyFragment owner;

RefreshReceiver(NotifyFragment paramNotifyFragment) {
	owner = paramNotifyFragment;
}
  /**
   * Handles "com.brivoto.broad" broadcasts by showing a toast only. The owner is never used.
   */
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    CommonUtils.showToast("button被点击了");
  }
}
