/*
 * Swaps the main_content fragment when the bottom tab changes. rbChat builds a fresh
 * NotifyFragment and rbSetting a fresh MineFragment; each is stored in MainActivity's field and a
 * replace is committed. Any other tab id does nothing.
 */
package com.brivoto.ui;

import android.widget.RadioGroup;

import com.ui.brivoto.R;

final class MainTabListener implements RadioGroup.OnCheckedChangeListener{

		final MainActivity mainActivity;
		
		MainTabListener(MainActivity activity)
		{
			mainActivity=activity;
		}
		
		@Override
		public final void onCheckedChanged(RadioGroup group, int checkId) 
		{
			switch(checkId){
			
			case R.id.rbChat:
				// A new fragment is created on each switch, so the tab starts from its initial
				// state instead of restoring the earlier one.
				mainActivity.chatFragment=new NotifyFragment();
				mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mainActivity.chatFragment).commit();
				break;
			case R.id.rbSetting:
				mainActivity.settingFragment=new MineFragment();
				mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mainActivity.settingFragment).commit();
				break;
			}
		}
	}
