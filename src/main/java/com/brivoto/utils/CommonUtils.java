/*
 * Static helpers for activity navigation with slide animations, input checks and short toasts;
 * showToast needs CApplication.onCreate to have run first.
 */
package com.brivoto.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ui.brivoto.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils
{
    /**
     * 判断某些字符串是否为空
     * 
     * @return 有空字符串返回true,否则返回false
     */
    public static Boolean isAnyEmpty(String... strs) {
		// Returns at the first empty string; called with no arguments it returns false.
		for (String str : strs) {
			if (str.isEmpty()) {
				return true;
			}
		}

		return false;
	}

    public static void finishActivity(Activity activity, Boolean finishAgain, Boolean animationEnable)
    {
        activity.finish();
        // overridePendingTransition has to follow finish() directly to change this exit's
        // animation.
        if (animationEnable)
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        if (finishAgain)
        activity.finish();
    }

    public static void startActivityTo(Activity activity, Class clazz, Boolean finishCurrent, Boolean animationEnable)
    {
        activity.startActivity(new Intent(activity, clazz));
        if (animationEnable)
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        if (finishCurrent)
        activity.finish();
    }

    public static boolean isValidPhone(String phone) {  
        
	       // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; "13812345678"
	       // matches, "12812345678" does not.
	       String str="^[1][34578][0-9]{9}$";
	       Pattern pat = Pattern.compile(str);  
	       Matcher matcher = pat.matcher(phone);
	         
	       return matcher.matches();  
	}
    public static void showToast(String message){
		Toast.makeText(CApplication.appContext, message, 
				Toast.LENGTH_SHORT).show();
    }
}
