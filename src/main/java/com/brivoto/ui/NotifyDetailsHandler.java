/*
 * Handles the open-box reply for the notification details screen on the UI thread. It closes
 * ActivityLoading, then reads LSH and MailNo from the message data. When the box is reported
 * opened (what=1 with LSH "1", or what=-1), it sets IsOpened to '1' in T_GoodsList through
 * DbManager, hides openBoxButton and shows 已打开 (opened). Other codes show only a toast. Values
 * from the activity and the message go into the SQL through escapeSql.
 */
package com.brivoto.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivoto.db.DbManager;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.CommonUtils;

final class NotifyDetailsHandler extends Handler {
	final ActivityNotifyDetails activity;

	NotifyDetailsHandler(ActivityNotifyDetails activity) {
		this.activity = activity;
	}

	// 转义单引号,防止拼接的SQL被注入
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		ActivityLoading.instance.finish();

		Bundle data = msg.getData();
		String lsh = data.getString("LSH");
		String mailNo = data.getString("MailNo");
		

		if (msg.what == 1)
		{
			// Within what=1, LSH picks the outcome: "1" marks the row and updates the screen, "-1"
			// and "-2" show failure toasts, and any other value does nothing; lsh must be non-null
			// here.
			if (lsh.equals("1")) 
			{
				// Marks only unopened rows with the received MailNo that belong to this user.
				String sql = "Update T_GoodsList Set IsOpened ='1' \t where MailNo='"
						+ escapeSql(mailNo) + "' and IsOpened='0' and Belong='"+escapeSql(this.activity.userTel)+"' ";

				Log.i("Demo", sql);
				
				DbManager dbManager=new DbManager(CApplication.appContext);
				
				dbManager.executeSql(sql);
				
				// A new DbManager is opened for each update and closed right after it.
				dbManager.close();

				CommonUtils.showToast(data.getString("RMessage"));

				// Shows the server's RMessage first, then a fixed 指令发送成功 (command sent) toast.
				Toast.makeText(CApplication.appContext, "指令发送成功", Toast.LENGTH_SHORT).show();

				// Hiding the button and relabelling the state brings the screen in line with the
				// row just marked opened.
				this.activity.openBoxButton.setVisibility(View.GONE);
				this.activity.isOpenedText.setText("已打开");

			} else if (lsh.equals("-1")) 
			{
				Toast.makeText(CApplication.appContext, "指令发送失败", Toast.LENGTH_SHORT).show();
			} else if (lsh.equals("-2")) 
			{
				Toast.makeText(CApplication.appContext, "未找到对应柜子信息", Toast.LENGTH_SHORT).show();
			}

		}else if (msg.what==-1) 
		{
			//update isopened
			String sql = "Update T_GoodsList Set IsOpened ='1' where UserTel='"
					+ escapeSql(this.activity.userTel) + "' and CabNo='"
					+ escapeSql(this.activity.cabNo) + "' and BoxNo='"
					+ escapeSql(this.activity.boxNo)
					+ "' and IsOpened='0' and Belong='"+escapeSql(this.activity.userTel)+"' ";
			
			// For what=-1, rows are matched by the user's tel, cabinet number and box number
			// instead of by MailNo, with the tel checked in both UserTel and Belong.
			Log.i("Demo", sql);
			
			DbManager dbManager=new DbManager(CApplication.appContext);
			
			dbManager.executeSql(sql);
			
			dbManager.close();

			CommonUtils.showToast(data.getString("RMessage"));
			

			this.activity.openBoxButton.setVisibility(View.GONE);
			this.activity.isOpenedText.setText("已打开");
			ActivityLoading.instance.finish();

		} else if (msg.what == -2) {

			CommonUtils.showToast(data.getString("RMessage"));
			ActivityLoading.instance.finish();
		} else if (msg.what == -3) 
		{
			CommonUtils.showToast("箱子打开失败");
			ActivityLoading.instance.finish();
		} else if (msg.what == -99) 
		{
			// On -99 the loading screen was already finished at the top, so only the network toast
			// is left to show.
			CommonUtils.showToast("网络连接失败,请检查网络");
			
		}
	}
}
