/*
 * Shows the stored user's tel, name, sex and age, and lets the user edit and save name, sex and
 * age. onCreate binds the views, fills them from UserInfoStore through loadUserInfo and installs a
 * UserInfoHandler as ResponseParser.uiHandler. The edit/save button toggles on the editing flag.
 * The first press swaps the read-only TextViews for inputs, and the second builds a "#|"-joined
 * request and sends it on a new SocketClient thread while ActivityLoading shows. UserInfoHandler
 * reads this activity's package-visible fields, writes the store, reloads the views and sets
 * editing back to true.
 */
package com.brivoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivoto.config.AppConfig;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.CommonUtils;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

//信息管理
public class ActivityUserInfo extends Activity implements View.OnClickListener  {

	private Button btnBack;

	Button btnEditOrSave;
	
	private TextView tvTel;

	TextView tvName;
	EditText etName;
	
	TextView tvSex;
	RadioGroup rgSex;
	RadioButton rbMale,rbWoman;
	
	TextView tvAge;
	EditText etAge;
	
	/**
	 * True while the screen shows read-only text, so the next edit/save press enters edit mode;
	 * false while the inputs are shown, so the next press saves. UserInfoHandler resets it to true
	 * after a save reply.
	 */
	Boolean editing=true;
	
	/**
	 * 加载用户信息
	 */
	final void loadUserInfo() {
		// Called from onCreate and again by UserInfoHandler after a save, so it rereads the store
		// each time and refreshes both the read-only TextViews and the edit inputs.
		UserInfoStore uis = new UserInfoStore(CApplication.appContext);
		UserInfo ui = uis.loadUserInfo();
		// The tel goes into tvTel. The save request reads it back from tvTel as its first
		// field and as the SocketClient target.
		tvTel.setText(ui.getTel()); 
		
		tvName.setText(ui.getName());
		// Gender "0" shows 女 (female); any other value, including empty, shows 男 (male), while the
		// radio buttons below are set only for "1" or "0".
		tvSex.setText("0".equals(ui.getGender())?"女":"男");
		tvAge.setText(ui.getAge());
		
		etName.setText(ui.getName());
		etAge.setText(ui.getAge());
		
		// With a gender other than "1" or "0", neither radio button is checked here, and any
		// earlier check stays as it was.
		if("1".equals(ui.getGender()))
		{
			rbMale.setChecked(true);
		}
		else if("0".equals(ui.getGender()))
		{
			rbWoman.setChecked(true);
		}
	}

	/**
	 * Shared by the back button and the hardware Back key, so both leave with the same slide
	 * animation; overridePendingTransition follows finish so it applies to this exit.
	 */
	private void closeActivity() 
	{
		finish();
		 overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		
		btnBack=(Button) this.findViewById(R.id.btn_BackSettings);
		btnBack.setOnClickListener(this);
		btnEditOrSave=(Button) this.findViewById(R.id.btn_EditOrSave);
		btnEditOrSave.setOnClickListener(this);
		
		tvTel = (TextView) findViewById(R.id.tv_UserInfo_Tel);
		
		tvName=(TextView) this.findViewById(R.id.tv_UserInfo_Name);
		etName=(EditText) this.findViewById(R.id.et_UserInfo_Name);
		tvSex=(TextView) this.findViewById(R.id.tv_UserInfo_Sex);
		rgSex=(RadioGroup) this.findViewById(R.id.rg_UserInfo_Sex);
		rbMale=(RadioButton)this.findViewById(R.id.rb_Sex_Male);
		rbWoman=(RadioButton)this.findViewById(R.id.rb_Sex_Woman);
		tvAge=(TextView) this.findViewById(R.id.tv_UserInfo_Age);
		etAge=(EditText) this.findViewById(R.id.et_UserInfo_Age);
		
		loadUserInfo();
		
		// Registered after the views are bound, since the handler touches them when a reply
		// arrives; the static slot is replaced each time this activity is created.
		ResponseParser.uiHandler = new UserInfoHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		 // Only the first Back event is handled here, so a held key's repeats fall through to the
		 // default handling.
		 if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)//增加对按返回键响应的监听 
		 { 
			 closeActivity();
		     return true; 
		 } 
		 else 
		 { 
			 return super.onKeyDown(keyCode, event);//响应其他的key事件  
		 } 
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btn_BackSettings:
			closeActivity();
			break;
		case R.id.btn_EditOrSave:
			// The first press (editing true) switches to edit mode and relabels the button 保存
			// (save); the next press validates and sends.
			if(editing)
			{
				editing=false;
				btnEditOrSave.setText("保存");
				tvName.setVisibility(View.GONE);
				etName.setVisibility(View.VISIBLE);
				tvSex.setVisibility(View.GONE);
				rgSex.setVisibility(View.VISIBLE);
				tvAge.setVisibility(View.GONE);
				etAge.setVisibility(View.VISIBLE);
				
			}else
			{
				Log.i("Demo", "t1"+etAge.getText().toString()) ;
				Log.i("Demo", "t2"+etName.getText().toString()) ;
				// Sex is not checked here. With neither button checked, the gender field is sent
				// empty, so the age stays in its place.
				if(CommonUtils.isAnyEmpty(etAge.getText().toString(),etName.getText().toString()))
				{
					CommonUtils.showToast("请将信息填写完整!");
				}
				else
				{
					// ActivityLoading is opened before the request; UserInfoHandler finishes it
					// through ActivityLoading.instance when the reply is handled.
					startActivity(new Intent(this, ActivityLoading.class));
					ResponseParser rp=new ResponseParser();
					String str=tvTel.getText().toString();
					// Fields are joined by "#|". For example, tel abc, name Li, male and age
					// 30 give "abc#|Li#|1#|30".
					String queryString = str+"#|";
					queryString = queryString +etName.getText().toString();
					
					if(rbMale.isChecked())
					{
						queryString = queryString +"#|"+"1";
					}else if(rbWoman.isChecked())
					{
						queryString = queryString +"#|"+"0";
					}else
					{
						queryString = queryString +"#|";
					}
					
					queryString = queryString +"#|"+etAge.getText().toString();
	
					// buildRequest receives codes 5000 and 18, the vendor id from AppConfig, the
					// tag UserInfoSave and the joined fields; the send then runs on its own thread
					// so socket I/O stays off the UI thread.
					String sendMes = rp.buildRequest("5000", "18", AppConfig.getVendorId(), "UserInfoSave", queryString);
					Thread clientThread = new Thread(new SocketClient(sendMes,tvTel.getText().toString()));
					clientThread.start();
				}

			 }
			break;
		}
	}
}
