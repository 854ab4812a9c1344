/*
 * Applies RegisterCountdownTask's messages to the register screen's sendCodeButton on the UI
 * thread. what=1 sets the countdown label. what=2 sets the final label and the enabled state from
 * RegisterEnable, which reads false if the key is absent. Other codes are ignored.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RegisterCountdownHandler extends Handler {

	final ActivityRegister activity;

	RegisterCountdownHandler(ActivityRegister activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		
		Bundle data = msg.getData();
		
		if(msg.what == 1)
        {
        	String RegisterText = data.getString("RegisterText");
        	activity.sendCodeButton.setText(RegisterText);
        }
        else if(msg.what == 2)
    	{
        	String RegisterText = data.getString("RegisterText");
        	activity.sendCodeButton.setText(RegisterText);
        	
        	boolean RegisterEnable = data.getBoolean("RegisterEnable");
        	activity.sendCodeButton.setEnabled(RegisterEnable);
    	}
	}
}
