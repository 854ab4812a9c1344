package com.brivoto.ui;

import android.util.Log;

import com.brivoto.db.DbManager;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

/**
 * Worker-thread task that deletes every T_GoodsList row whose Belong equals the stored tel,
 * then posts message 3.
 */
final class ClearRecordTask
  implements Runnable
{
	final MineFragment owner;

ClearRecordTask(MineFragment paramMineFragment) {
	owner = paramMineFragment;
}
  public final void run()
  {
    DbManager dbManager = new DbManager(CApplication.appContext);
    // Single quotes are doubled so the tel stays one SQL literal: O'Neil becomes 'O''Neil'.
    String sql = "delete from T_GoodsList where Belong='" + String.valueOf(new UserInfoStore(CApplication.appContext).loadUserInfo().getTel()).replace("'", "''") + "'";
    Log.i("Demo", "Del Sql:" + sql);
    dbManager.executeSql(sql);
    dbManager.close();
    owner.handler.sendEmptyMessage(3);
  }
}
