/*
 * Counts down the resend button on the password code screen from a background thread. Each second
 * it lowers the activity's shared countdown field and posts what=1 with the text 重新发送(n) to
 * activity.handler. Once countdown reaches zero, it posts what=2 to restore the label and
 * re-enable the button.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Message;

final class CodeCountdownTask implements Runnable {

    final ActivityCodeForPassword activity;
    
    CodeCountdownTask(ActivityCodeForPassword activity)
    {
    	this.activity = activity;
    }
    	
	@Override
	public final void run() 
	{
		// Decrements before building the text, so a countdown of 60 shows 59 first and 0 last; a
		// countdown already at 0 skips straight to the final message.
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
