/*
 * Shows the "Message" string from a message's data bundle as a short toast when what equals 1.
 * Other codes are ignored, and any exception is only logged.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brivoto.utils.CApplication;

final class ToastHandler
  extends Handler
{
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    try
    {
      if (msg.what == 1)
      {
        Bundle data = msg.getData();
        Toast.makeText(CApplication.appContext, data.getString("Message"), Toast.LENGTH_SHORT).show();
      }
    }
    catch (Exception e)
    {
      Log.i("Demo", "Handler Error:" + e.getMessage());
    }
  }
}
