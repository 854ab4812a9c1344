/*
 * Main-thread handler for MineFragment that reacts to message 3, posted by ClearRecordTask after
 * its delete, by showing a toast and finishing the host activity.
 */
package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ClearRecordHandler
  extends Handler
{
	final MineFragment owner;
  ClearRecordHandler(MineFragment paramMineFragment)
  
  {
	  owner = paramMineFragment;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Any other code is ignored.
    switch (paramMessage.what)
    {
    case 3: 
      Toast.makeText(owner.getActivity(), "记录已清除!", Toast.LENGTH_SHORT).show();
      owner.getActivity().finish();
    }
  }
}
