/*
 * Main tabbed screen. onCreate checks the stored tel: with none, it opens ActivityLogin and
 * finishes. Otherwise it shows NotifyFragment in main_content, hands tab changes to
 * MainTabListener and starts EYouService. The static instance lets Exit close this activity, and
 * the public static handler lets other classes post to a ToastHandler.
 */
package com.brivoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brivoto.services.EYouService;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

public class MainActivity extends FragmentActivity  {

	private RadioGroup tabMenu;
	public static MainActivity instance = null;
	private OpenBoxFragment boxFragment;
	NotifyFragment chatFragment;
	
	MineFragment settingFragment;
	public static Handler handler = new ToastHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		instance = this;
		
		UserInfoStore ui=new UserInfoStore(CApplication.appContext);
		
		Boolean isLogin=false;
		// An empty stored tel means nobody is logged in. The login screen then opens and this
		// activity finishes without building tabs or starting EYouService.
		if(!ui.loadUserInfo().getTel().equals(""))
			isLogin = true;
		
		
		if(!isLogin)
		{
			startActivity(new Intent(MainActivity.this, ActivityLogin.class));
			finish();
		}else
		{
			boxFragment = new OpenBoxFragment();
			chatFragment=new NotifyFragment();
			
			FragmentManager fm3 = getSupportFragmentManager();
			FragmentTransaction ft3 = fm3.beginTransaction();
			// replace puts the notify fragment into main_content as the starting tab.
			ft3.replace(R.id.main_content, chatFragment);
			ft3.commit();
			
			tabMenu=(RadioGroup) findViewById(R.id.tab_menu);
			tabMenu.setOnCheckedChangeListener(new MainTabListener(MainActivity.this));
			
			Intent intent = new Intent(this, EYouService.class);
			this.startService(intent);
		}
	}

	/**
	 * Time of the last Back press that showed the exit hint; 0 means there has been no press yet,
	 * so the first press always shows it.
	 */
	private long lastBackPressTime = 0;
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Checking ACTION_DOWN keeps the key-up half of a press from counting as a second press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			long currentTime = System.currentTimeMillis();
			// A second Back within 2000 ms exits. Presses at 10000 ms and 11500 ms differ by 1500,
			// so the activity finishes and System.exit(0) ends the process; at 12500 ms the gap is
			// 2500, so only the hint shows again.
			if (currentTime - lastBackPressTime > 2000)
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else 
			{
				this.finish();
				System.exit(0);
				System.gc();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	
	}
	
}
