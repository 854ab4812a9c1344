/*
 * Keeps one user's profile as five strings in the private SharedPreferences file "UserInfo".
 * Saving and clearing commit synchronously, and loading builds a new UserInfo with "" for any
 * missing key, so after clearUserInfo every field reads empty.
 */
package com.brivoto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivoto.model.UserInfo;

/**
 * 本地保存用户信息工具类
 * 
 */
public final class UserInfoStore {
	private SharedPreferences mSharedPreferences;
	
	public UserInfoStore(Context context){
		mSharedPreferences = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
	}
	
	/**
	 * 保存用户信息到本地
	 * 
	 * @param info 用户信息
	 */
	public final void saveUserInfo(UserInfo info) {
		// All five values go into one editor and are written together by commit.
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		
		editor.putString("UserID", info.getUserId());
		editor.putString("UserName", info.getName());
		editor.putString("UserTel", info.getTel());
		editor.putString("UserAge", info.getAge());
		// Gender is stored under "UserSex", and loadUserInfo reads the same key.
		editor.putString("UserSex", info.getGender());
		
		editor.commit();
	}
	
	/**
	 * 读取本地保存的用户信息
	 * 
	 * @return 返回保存的用户信息，未保存的字段为空字符串
	 */
	public final UserInfo loadUserInfo() {
		UserInfo info = new UserInfo();

		info.setUserId(mSharedPreferences.getString("UserID", ""));
		info.setName(mSharedPreferences.getString("UserName", ""));
		info.setTel(mSharedPreferences.getString("UserTel", ""));
		info.setAge(mSharedPreferences.getString("UserAge", ""));
		info.setGender(mSharedPreferences.getString("UserSex", ""));
		
		return info;
	}
	
	/**
	 * 清空本地保存的用户信息
	 */
	public final void clearUserInfo() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		//清空
		editor.clear();
		editor.commit();
	}
}
