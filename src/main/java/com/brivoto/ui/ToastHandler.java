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
  /**
   * Only code 1 is shown, as a short toast of the Bundle's "Message" string. Exceptions are logged
   * and never rethrown.
   */
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      if (paramMessage.what == 1)
      {
        Bundle localBundle = paramMessage.getData();
        Toast.makeText(CApplication.appContext, localBundle.getString("Message"), Toast.LENGTH_SHORT).show();
      }
    }
    catch (Exception localException)
    {
      Log.i("Demo", "Handler Error:" + localException.getMessage());
    }
  }
}
