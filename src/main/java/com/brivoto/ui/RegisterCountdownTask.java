/*
 * Background countdown for the register screen's resend button. Once a second it lowers the
 * activity's shared countdown field and posts what=1 with 重新发送(n). When the count reaches zero, it
 * posts what=2 to restore the 重新发送验证码 label and enable the button.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Message;

final class RegisterCountdownTask implements Runnable {

    final ActivityRegister activity;
    
    RegisterCountdownTask(ActivityRegister activity)
    {
    	this.activity = activity;
    }
    	
	@Override
	public final void run() 
	{
		while(activity.countdown>0)
		{
			activity.countdown--;
			
			String txt="重新发送("+activity.countdown+")";
			
			Message message = new Message();
        	message.what = 1;
        	Bundle data = new Bundle();
        	data.putString("RegisterText", txt);   
        	message.setData(data);
        	
			activity.handler.sendMessage(message); 
			
			try {
				// An interrupt during the sleep is only printed, and the loop keeps running until
				// countdown reaches 0.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		Message message = new Message();
    	message.what = 2;
    	Bundle data = new Bundle();
    	data.putString("RegisterText", "重新发送验证码");   
    	data.putBoolean("RegisterEnable", true);
    	message.setData(data);
    	
		activity.handler.sendMessage(message); 
	}

}
