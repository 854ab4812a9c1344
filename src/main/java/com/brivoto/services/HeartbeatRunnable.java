/*
 * Every 30 seconds, looks up the newest goods-list row for the stored user and sends a
 * GetUserGoods request through EYouService.sendMessage, carrying the user's phone and that row's
 * OrdID. A frame sent before the connection exists is dropped by sendMessage, so the next cycle
 * simply tries again.
 */
package com.brivoto.services;

import android.database.Cursor;
import android.util.Log;

import com.brivoto.config.AppConfig;
import com.brivoto.db.DbManager;
import com.brivoto.model.UserInfo;
import com.brivoto.net.ResponseParser;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

final class HeartbeatRunnable implements Runnable {
    final EYouService service;

    HeartbeatRunnable(final EYouService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        while (true) {
            final UserInfo userInfo = new UserInfoStore(CApplication.appContext).loadUserInfo();
            final String userTel = userInfo.getTel();
            final DbManager manager = new DbManager(CApplication.appContext);
            // Doubling single quotes keeps the phone inside the SQL string literal; the subquery
            // picks the highest _id among rows whose UserTel and Belong both equal the phone.
            String sql = "select OrdID from T_GoodsList where _id in " +
                    "(select max(_id) from T_GoodsList " +
                    "where UserTel='" + userInfo.getTel().replace("'", "''")
                    + "' and Belong='" + userInfo.getTel().replace("'", "''") + "')";
            final Cursor cursor = manager.rawQuery(sql);
            final String body;
            if (cursor.moveToNext()) {
                body = userTel + "#|" + cursor.getString(cursor.getColumnIndex("OrdID"));
            } else {
                // When no row matches, the request is still sent, with an empty order field after
                // the separator.
                body = userTel + "#|";
            }
            cursor.close();
            manager.close();
            final String request = new ResponseParser()
                    .buildRequest("5000", "16", AppConfig.getVendorId(), "GetUserGoods", body);
            service.sendMessage(request);
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.i("Demo", "线程休眠出错");
                // onDestroy interrupts the thread: the service is gone, so the heartbeat ends
                return;
            }
        }
    }
}
