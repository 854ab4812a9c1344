/*
 * Handles the reply to ActivityUserInfo's save request on the UI thread. For codes 1 and 0, it
 * copies the entered name, age and chosen gender into the stored UserInfo, saves it, reloads the
 * screen and switches back to read-only mode. Code -99 shows a network error, and other codes show
 * the server's RMessage. Every branch then finishes ActivityLoading.
 */
package com.brivoto.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivoto.model.UserInfo;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

final class UserInfoHandler extends Handler
{
	final ActivityUserInfo activity;
	UserInfoHandler(ActivityUserInfo activity)
	{
		this.activity=activity;
	}
	
	@Override  
	public final void handleMessage(Message msg) 
	{  
	    super.handleMessage(msg);
	    
	    //保存用户信息成功
	    if(msg.what == 1 || msg.what==0)
	    {
	    	UserInfoStore uis = new UserInfoStore(CApplication.appContext);
			UserInfo ui = uis.loadUserInfo();
			ui.setAge(this.activity.etAge.getText().toString());
			ui.setName(this.activity.etName.getText().toString());
			
	    	// With neither radio button checked, the stored gender keeps its earlier value.
	    	if(this.activity.rbMale.isChecked())
	    	{
	    		ui.setGender("1");
	    	}else if(this.activity.rbWoman.isChecked())
	    	{
	    		ui.setGender("0");
	    	}

	    	uis.saveUserInfo(ui);
	    	
	    	// Reloading after the save makes the TextViews show the values just written; editing
	    	// is then reset so the next press enters edit mode again.
	    	this.activity.loadUserInfo();
	    	
	    	this.activity.editing=true;
	    	this.activity.btnEditOrSave.setText("编辑");
	    	this.activity.tvName.setVisibility(View.VISIBLE);
	    	this.activity.etName.setVisibility(View.GONE);
	    	this.activity.tvSex.setVisibility(View.VISIBLE);
	    	this.activity.rgSex.setVisibility(View.GONE);
	    	this.activity.tvAge.setVisibility(View.VISIBLE);
	    	this.activity.etAge.setVisibility(View.GONE);

	    	Toast.makeText(this.activity.getApplicationContext(), msg.getData().getString("RMessage"), Toast.LENGTH_SHORT).show();
	    }
	    else if (msg.what == -99) 
	    {
	    	Toast.makeText(this.activity.getApplicationContext(), "服务器连接失败,请检查网络或稍后再试!", Toast.LENGTH_SHORT).show();
		} else 
		{
			Toast.makeText(this.activity.getApplicationContext(), msg.getData().getString("RMessage"), Toast.LENGTH_SHORT).show();
		}
	    
	    ActivityLoading.instance.finish();
	}
}
