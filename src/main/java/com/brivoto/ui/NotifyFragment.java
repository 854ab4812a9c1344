/*
 * Notifications tab that lists the signed-in user's T_GoodsList rows from the local database.
 * loadGoods builds one MailItem per row. refreshList reloads that list into a new MailAdapter and
 * is called on each resume, after a context-menu delete, and by RefreshHandler. onCreate installs
 * RefreshHandler as ResponseParser.listHandler, and it also posts the notification prepared in
 * onCreate. Item taps open details through NotifyItemClickListener, which reads goodsList by
 * position, so goodsList and the adapter must be rebuilt together. A broadcast receiver is
 * registered in onStart and removed in onStop.
 */
package com.brivoto.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brivoto.adapter.MailAdapter;
import com.brivoto.db.DbManager;
import com.brivoto.model.MailItem;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;
import com.ui.brivoto.R;

import java.util.ArrayList;
import java.util.List;

public final class NotifyFragment
  extends Fragment
{
  /**
   * Holds MailItem objects. It is reassigned on every reload so that positions used by
   * NotifyItemClickListener match the adapter's.
   */
  List goodsList;
  Notification notification;
  NotificationManager notificationManager;
  Intent refreshIntent = null;
  BroadcastReceiver refreshReceiver = null;
  private ListView listView;
  private Button mapButton;

  final void refreshList()
  {
    // Reloading goodsList before building the adapter keeps the field and the list view in step
    // for item clicks.
    this.goodsList = loadGoods();
    MailAdapter localMailAdapter = new MailAdapter(CApplication.appContext, this.goodsList);
    this.listView.setAdapter(localMailAdapter);
  }
  
  /**
   * One MailItem per row, each field named after its column. If no rows match, the list is empty.
   */
  private static List loadGoods()
  {
    ArrayList goods = new ArrayList();
    DbManager dbManager = new DbManager(CApplication.appContext);
    UserInfoStore store = new UserInfoStore(CApplication.appContext);
    UserInfo userInfo = store.loadUserInfo();
    // Both UserTel and Belong must equal the tel. Quotes are doubled as in ClearRecordTask,
    // and a null tel matches the literal 'null'.
    String sql = "select * from T_GoodsList where UserTel='" + String.valueOf(userInfo.getTel()).replace("'", "''") + "' and Belong='" + String.valueOf(userInfo.getTel()).replace("'", "''") + "'";
    // Columns are looked up by name on each row; the cursor and database are closed only after the
    // loop ends.
    Cursor cursor = dbManager.rawQuery(sql);
    while (cursor.moveToNext())
    {
      MailItem item = new MailItem();
      // getColumnIndex returns -1 for an absent column, which makes getString fail, so every named
      // column must exist in T_GoodsList.
      item.setRowId(cursor.getString(cursor.getColumnIndex("_id")));
      item.setUserTel(cursor.getString(cursor.getColumnIndex("UserTel")));
      item.setUserPwd(cursor.getString(cursor.getColumnIndex("UserPwd")));
      item.setCabNo(cursor.getString(cursor.getColumnIndex("CabNo")));
      item.setCabAddress(cursor.getString(cursor.getColumnIndex("CabAddress")));
      item.setBoxNo(cursor.getString(cursor.getColumnIndex("BoxNo")));
      item.setIsOpened(cursor.getString(cursor.getColumnIndex("IsOpened")));
      item.setBelong(cursor.getString(cursor.getColumnIndex("Belong")));
      item.setLsh(cursor.getString(cursor.getColumnIndex("LSH")));
      goods.add(item);
    }
    cursor.close();
    dbManager.close();
    return goods;
  }
  
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.listView = ((ListView)getActivity().findViewById(R.id.lstNotify));
    // Loads the list once here; onResume, which follows in the lifecycle, loads it again.
    this.goodsList = loadGoods();
   this.mapButton = ((Button)getActivity().findViewById(R.id.btn_Map));
    this.mapButton.setOnClickListener(new MapClickListener(this));
    MailAdapter localMailAdapter = new MailAdapter(CApplication.appContext, this.goodsList);
    this.listView.setAdapter(localMailAdapter);
    // The context-menu listener adds the id-0 item that onContextItemSelected handles.
    this.listView.setOnItemClickListener(new NotifyItemClickListener(this));
    this.listView.setOnCreateContextMenuListener(new ContextMenuListener(this));
  }
  
  
  public final boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    // Item 0 is the "delete" entry of the context menu
    if (paramMenuItem.getItemId() == 0)
    {
      // The menu was raised from the ListView, so its info is an AdapterContextMenuInfo;
      // long-pressing the third row gives position 2.
      int i = ((AdapterView.AdapterContextMenuInfo)paramMenuItem.getMenuInfo()).position;
      Log.i("Demo", "Position:" + i);
      // The delete is keyed on the row's _id.
      String str = ((MailItem)this.listView.getAdapter().getItem(i)).getRowId();
      DbManager localDbManager = new DbManager(CApplication.appContext);
      // Quotes are doubled as in loadGoods, so row id 7 gives delete from T_GoodsList where
      // _id='7'.
      localDbManager.executeSql("delete from T_GoodsList where _id='" + String.valueOf(str).replace("'", "''") + "'");
      localDbManager.close();
      // Reload so the deleted row disappears and later rows shift up one position.
      refreshList();
    }
    // super is still called after item 0 is handled, and its result is returned.
    return super.onContextItemSelected(paramMenuItem);
  }
  

  
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The notification is built once here and reposted by RefreshHandler under id 0, so each new
    // post replaces the previous one.
    this.notificationManager = ((NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
    this.notification = new Notification(R.drawable.eyou, "通知提示", System.currentTimeMillis());
    // Tapping the notification removes it.
    this.notification.flags = Notification.FLAG_AUTO_CANCEL;
    Intent localIntent = new Intent(getActivity(), MainActivity.class);
    // Any earlier PendingIntent with request code 100 is replaced.
    PendingIntent localPendingIntent = PendingIntent.getActivity(getActivity(), 100, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    // Tapping the notification opens MainActivity through the pending intent.
    this.notification.setLatestEventInfo(getActivity(), "标题", "您有一条新的取件信息", localPendingIntent);
    // Messages that ResponseParser sends through listHandler reach RefreshHandler; a later
    // NotifyFragment instance replaces this binding.
    ResponseParser.listHandler = new RefreshHandler(this);
  }
  
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated with a null parent, so the root layout params are not applied.
    View localView = paramLayoutInflater.inflate(R.layout.activity_notify, null);
    return localView;
  }
  
  public final void onResume()
  {
    super.onResume();
    Log.i("Demo", "Resume");
    Log.i("Demo", "刷新页面显示 Resume");
    // Picks up rows changed while another screen was in front, such as after returning from the
    // details screen.
    refreshList();
  }
  
  public final void onStart()
  {
    super.onStart();
    // Registered on the activity at each start and unregistered at each stop. The receiver only
    // shows a toast.
    this.refreshIntent = new Intent("com.brivoto.broad");
    this.refreshReceiver = new RefreshReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.brivoto.broad");
    getActivity().registerReceiver(this.refreshReceiver, localIntentFilter);
  }
  
  public final void onStop()
  {
    // Unregisters the receiver that onStart registered on the same activity; this relies on
    // refreshReceiver still holding that instance.
    getActivity().unregisterReceiver(this.refreshReceiver);
    super.onStop();
  }
}
