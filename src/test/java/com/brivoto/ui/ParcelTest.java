/*
 * Runs the parcel features against a LockerServer that holds one user, two parcels for that user,
 * one parcel for another number and two cabinets. synced opens a stored user's main screen, waits
 * until EYouService's heartbeat has filled the list and then lays the list out. rows reads the
 * parcel table directly so that what the screens write can be checked. After each test the
 * services stop before the server closes.
 */
package com.brivoto.ui;

import static appstart.AppStart.*;
import static com.brivoto.Ui.awaitToast;
import static com.brivoto.Ui.storeUser;
import static com.brivoto.Ui.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.brivoto.Ui;
import com.brivoto.baidumap.BaiduMapShow;
import com.brivoto.db.DbManager;
import com.brivoto.net.ResponseParser;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

import java.util.Arrays;

import lockerserver.LockerServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Parcel sync, delete, open box (from the details or by pickup code), clear records, the cabinet map
 * and the refresh broadcast, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
	private static final String TEL = "13912345678";
	/**
	 * Parcel 201 belongs to another number and must never show in this user's list.
	 */
	private final LockerServer server = startServer("user," + TEL + ",secret1,张三",
			"parcel,101,SF1001,C01,东门E邮柜,东门1号,A03," + TEL + ",482913,L0001",
			"parcel,102,SF1002,C02,西门E邮柜,西门2号,B07," + TEL + ",730521,L0002",
			"parcel,201,SF2001,C01,东门E邮柜,东门1号,A05,13800000001,111222,L0003",
			"cabinet,东门E邮柜,东门1号,010-1234,24小时,116.404,39.915,2,3,5,东门E邮柜",
			"cabinet,西门E邮柜,西门2号,010-5678,白天,116.398,39.912,1,0,4,西门E邮柜");
	private ListView list;

	public ParcelTest() throws Exception {
	}

	@After
	public void stop() throws Exception {
		stopServices();
		server.close();
	}

	/** The main screen of a logged-in user, once EYouService's first heartbeat has brought the parcels. */
	private MainActivity synced() throws Exception {
		storeUser(TEL);
		MainActivity main = launch(MainActivity.class);
		follow();
		list = main.findViewById(R.id.lstNotify);
		// a first heartbeat sent before the connection is up is lost: then the next one, 30 s on, brings them
		await(() -> list.getAdapter().getCount() == 2, 40);
		// A layout creates the list's child views, which getChildAt and the item clicks below
		// need.
		list.layout(0, 0, 320, 400);
		return main;
	}

	private static String rows(String belong) {
		DbManager db = new DbManager(CApplication.appContext);
		// group_concat gives "OrdID:IsOpened" pairs joined by commas, or null when no row matches,
		// as clearRecords expects.
		Cursor c = db.rawQuery("select group_concat(OrdID || ':' || IsOpened) from T_GoodsList where Belong = '" + belong + "'");
		c.moveToNext();
		String rows = c.getString(0);
		c.close();
		db.close();
		return rows;
	}

	@Test
	public void parcelSync() throws Exception {
		// The replies come through a proxy in 7-byte pieces, so the parcel list arrives split up.
		System.setProperty("server.port", String.valueOf(Ui.inPieces(server.getPort())));
		synced();
		assertEquals("101:0,102:0", rows(TEL));
		// The second item shows the cabinet address.
		assertEquals("西门2号", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ItemText)).getText().toString());
		NotificationManager notifications = (NotificationManager) CApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The synced parcels raise one notification.
		assertEquals(1, shadowOf(notifications).size());
		server.add("parcel,103,SF1003,C02,西门E邮柜,西门2号,B09," + TEL + ",555666,L0004");
		// Sleeps one heartbeat period so that the next heartbeat brings the parcel just added.
		Thread.sleep(30000);
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("101:0,102:0,103:0", rows(TEL));
		stopServices();
		// the service's connection and heartbeat threads end with it
		await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith("com.brivoto.services.")));
	}

	@Test
	public void longPressDeletes() throws Exception {
		synced();
		// A long press on the first row opens the menu, whose only checked entry is delete.
		list.getChildAt(0).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("删除", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu.getListView()).performItemClick(0);
		assertEquals(1, list.getAdapter().getCount());
		// The delete removes parcel 101 from both the list and the table.
		assertEquals("102:0", rows(TEL));
	}

	private int openFlag(int row) {
		ImageView flag = list.getAdapter().getView(row, null, list).findViewById(R.id.isOpenFlag);
		// 0 when no icon is set, otherwise the resource the icon came from.
		return flag.getDrawable() == null ? 0 : shadowOf(flag.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailsOpenBox() throws Exception {
		MainActivity main = synced();
		shadowOf(list).performItemClick(0);
		ActivityNotifyDetails details = (ActivityNotifyDetails) follow();
		assertEquals("东门1号 A03 未打开", text(details, R.id.tv_CabAddress) + " " + text(details, R.id.tv_BoxNo) + " " + text(details, R.id.tv_IsOpened));
		click(details, R.id.btn_OpenBox);
		awaitToast("东门E邮柜 A03号箱已打开");
		assertEquals("已打开", text(details, R.id.tv_IsOpened));
		assertEquals(View.GONE, details.findViewById(R.id.btn_OpenBox).getVisibility());
		// Only parcel 101 is marked opened.
		assertEquals("101:1,102:0", rows(TEL));
		click(details, R.id.btn_back_Notify);
		assertTrue(details.isFinishing());
		((NotifyFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content)).onResume();
		assertEquals(R.drawable.openmail, openFlag(0));
		assertEquals(0, openFlag(1));

		// With this reply set on the server, opening parcel 102 ends in the not-found toast, and
		// the parcel stays unopened.
		server.answer("#|5000#|14#|0002#|#|BODYDATA=13800000000#|11111111111#|730521#|");
		shadowOf(list).performItemClick(1);
		details = (ActivityNotifyDetails) follow();
		click(details, R.id.btn_OpenBox);
		awaitToast("没有找到待取的包裹");
		assertEquals("未打开", text(details, R.id.tv_IsOpened));
	}

	@Test
	public void openBoxByCode() throws Exception {
		MainActivity main = synced();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new OpenBoxFragment()).commit();
		// Runs the commit so that the fragment's views exist before typing.
		ShadowLooper.idleMainLooper();
		type(main, R.id.et_BoxCode, "730521");
		click(main, R.id.btn_Open);
		awaitToast("取件码730521: 西门E邮柜 B07号箱已打开");
		// A pickup code opens a box only once.
		click(main, R.id.btn_Open);
		awaitToast("取件码730521无效或包裹已取出");
	}

	@Test
	public void clearRecords() throws Exception {
		MainActivity main = synced();
		// A row for another number must survive clearing.
		new DbManager(CApplication.appContext).executeSql("insert into T_GoodsList (OrdID, IsOpened, Belong) values (9, '0', '13800000001')");
		click(main, R.id.rbSetting);
		click(main, R.id.tv_ClearRecord);
		awaitToast("记录已清除!");
		// Clearing also finishes the main screen.
		assertTrue(main.isFinishing());
		assertNull(rows(TEL));
		assertEquals("9:0", rows("13800000001"));
	}

	@Test
	public void cabinetMap() throws Exception {
		System.setProperty("baidu.location", "116.400,39.913");
		MainActivity main = synced();
		click(main, R.id.btn_Map);
		BaiduMapShow map = (BaiduMapShow) follow();
		// The map key check fails under test, but the markers still load.
		awaitToast("百度地图Key校验失败");
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mv_baidumap)).getMap();
		await(() -> baiduMap.getMarkers().size() == 2);
		assertEquals("西门E邮柜", baiduMap.getMarkers().get(0).getTitle());
		assertEquals(116.404, baiduMap.getMarkers().get(1).getPosition().longitude, 0);
		baiduMap.clickMarker(baiduMap.getMarkers().get(1));
		TextView bubble = map.findViewById(R.id.title);
		await(() -> bubble.getVisibility() == View.VISIBLE);
		// The bubble shows the cabinet's three box counts, 2, 3 and 5 from its server line.
		assertEquals("东门E邮柜(大箱子:2;中箱子:3;小箱子:5)", bubble.getText().toString());
		String noCabinet = "#|5000#|35#|0002#|EYouList#|BODYDATA=1#|#|";
		// An empty cabinet list sent to the parser must not upset the open map; the network error
		// broadcast after it still shows its toast.
		ResponseParser.parseResponse(noCabinet, noCabinet.getBytes().length);
		ShadowLooper.idleMainLooper();
		map.sendBroadcast(new Intent("network error"));
		awaitToast("网络错误");
	}

	@Test
	public void refreshBroadcast() throws Exception {
		MainActivity main = synced();
		click(main, R.id.rbSetting);
		click(main, R.id.rbChat);
		// Reset so the count below counts only toasts from the broadcast.
		ShadowToast.reset();
		main.sendBroadcast(new Intent("com.brivoto.broad"));
		awaitToast("button被点击了");
		// The broadcast shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
