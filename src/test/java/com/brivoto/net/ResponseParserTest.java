/*
 * Each test feeds ResponseParser.parseResponse the part of a reply after its header and checks
 * where the result lands: a message to the ui handler, a message to the list handler, a toast, the
 * stored user or rows in the parcel table. Before each test both handlers are replaced with
 * main-looper handlers that copy every message into a list. parse then runs the main looper so
 * that those posts are handled before the assertions read the lists. A reply is a series of fields
 * joined by "#|", and its values follow BODYDATA=.
 */
package com.brivoto.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivoto.db.DbManager;
import com.brivoto.model.UserInfo;
import com.brivoto.utils.CApplication;
import com.brivoto.utils.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** How ResponseParser dispatches each kind of reply (the rest of a frame after its header). */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
	/**
	 * Messages the ui handler got, oldest first; parse takes them from the front, so each call
	 * reads the message that call caused.
	 */
	private final List<Message> ui = new ArrayList<>();
	/**
	 * Messages the list handler got; the tests only count them.
	 */
	private final List<Message> list = new ArrayList<>();

	@Before
	public void handlers() {
		ResponseParser.uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Message.obtain(m) keeps a copy, because the looper recycles m once handleMessage
				// returns.
				ui.add(Message.obtain(m));
			}
		};
		ResponseParser.listHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				list.add(Message.obtain(m));
			}
		};
	}

	/** Parses a reply and returns the ui handler's message, if any. */
	private Message parse(String rest) {
		// The length passed is the reply's real byte count, so multi-byte Chinese text is counted
		// in bytes; the first test shows that one byte more gives an error toast instead.
		ResponseParser.parseResponse(rest, rest.getBytes().length);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when no message reached the ui handler, as for a reply that only shows a toast.
		return ui.isEmpty() ? null : ui.remove(0);
	}

	@Test
	public void aLengthOtherThanTheHeaderSaysShowsAnErrorToast() {
		String rest = "#|5000#|26#|0002#|PasswordC#|BODYDATA=1#|";
		// One byte more than the reply holds.
		ResponseParser.parseResponse(rest, rest.getBytes().length + 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("接收消息长度有错,可能数据丢失或服务器问题", ShadowToast.getTextOfLatestToast());
		// On a length mismatch no message reaches the ui handler.
		assertEquals(0, ui.size());
	}

	@Test
	public void errorRepliesGoByTheirRequest() {
		// With 9999 in front, the second field names the request, the fourth becomes RMessage and
		// BODYDATA becomes what, so -1 here and -2 for OpenBox.
		Message m = parse("#|9999#|UserLogin#|0002#|密码错误#|BODYDATA=-1#|");
		assertEquals(-1, m.what);
		assertEquals("密码错误", m.getData().getString("RMessage"));
		m = parse("#|9999#|OpenBox#|0002#|没有找到#|BODYDATA=-2#|");
		assertEquals(-2, m.what);
		assertEquals("没有找到", m.getData().getString("RMessage"));
		// An empty request name gives no ui message; the fourth field is shown as a toast instead.
		assertEquals(null, parse("#|9999#|#|0002#|取件码无效#|BODYDATA=-2#|"));
		assertEquals("取件码无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void login() {
		// A negative BODYDATA passes through as what; a user id gives what 1 and stores the fields
		// after it.
		assertEquals(-2, parse("#|5000#|11#|0002#|UserLogin#|BODYDATA=-2#|").what);
		assertEquals(1, parse("#|5000#|11#|0002#|UserLogin#|BODYDATA=7#|13912345678#|张三#|#|30#|a@b.c#|").what);
		UserInfo user = new UserInfoStore(CApplication.appContext).loadUserInfo();
		// The empty sex field is stored as male; the e-mail field is not among the values read
		// back here.
		assertEquals("7 13912345678 张三 男 30", String.join(" ", user.getUserId(), user.getTel(), user.getName(), user.getGender(), user.getAge()));
		// A sex field of "1" is stored as female.
		parse("#|5000#|11#|0002#|UserLogin#|BODYDATA=7#|13912345678#|张三#|1#|30#|a@b.c#|");
		assertEquals("女", new UserInfoStore(CApplication.appContext).loadUserInfo().getGender());
	}

	@Test
	public void accountReplies() {
		// For request 25, RCode gives what 2 and the code in RMessage, while PCode with BODYDATA 0
		// gives -2.
		Message m = parse("#|5000#|25#|0002#|RCode#|BODYDATA=1#|123456#|");
		assertEquals(2, m.what);
		assertEquals("123456", m.getData().getString("RMessage"));
		assertEquals(-2, parse("#|5000#|25#|0002#|PCode#|BODYDATA=0#|").what);
		m = parse("#|5000#|12#|0002#|UserRegister#|BODYDATA=-1#|验证码错误#|");
		assertEquals(-1, m.what);
		assertEquals("验证码错误", m.getData().getString("RMessage"));
		assertEquals(-3, parse("#|5000#|26#|0002#|PasswordC#|BODYDATA=-3#|").what);
		m = parse("#|5000#|18#|0002#|UserInfoSave#|BODYDATA=1#|保存成功#|");
		assertEquals(1, m.what);
		assertEquals("保存成功", m.getData().getString("RMessage"));
		// Request 99 gives what 1 without a message and passes one on as RMessage when it is
		// present.
		assertEquals(1, parse("#|5000#|99#|0002#|RCode#|BODYDATA=1#|").what);
		assertEquals("已注销", parse("#|5000#|99#|0002#|RCode#|BODYDATA=1#|已注销#|").getData().getString("RMessage"));
	}

	@Test
	public void parcelsAreStoredForTheirUser() {
		// An empty parcel list sends nothing to the list handler.
		parse("#|5000#|16#|0002#|GetUserGoods#|BODYDATA=#|");
		assertEquals(0, list.size());
		// Parcels are split on ';' and their fields on ','. The empty fields must keep their
		// places, and the apostrophe checks that the text is stored exactly as sent.
		parse("#|5000#|16#|0002#|GetUserGoods#|BODYDATA=101,SF1,C01,东门,东门1号,,A03,13912345678,,482913,L1;102,SF2,C02,西门,O'Neil路,,B07,13912345678,,730521,L2#|");
		assertEquals(1, list.size());
		DbManager db = new DbManager(CApplication.appContext);
		// The columns are read in a different order from the reply's, so each expected row shows
		// where each reply field ends up.
		Cursor c = db.rawQuery("select OrdID, OrdNo, UserTel, UserPwd, CabNo, CabName, CabAddress, BoxNo, IsOpened, LSH, Belong from T_GoodsList order by _id");
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			List<String> row = new ArrayList<>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.add(c.getString(i));
			}
			rows.add(String.join(",", row));
		}
		c.close();
		db.close();
		// For parcel 101, reply fields 1, 2, 3, 4, 5, 7, 8, 10 and 11 fill OrdID, OrdNo, CabNo,
		// CabName, CabAddress, BoxNo, UserTel, UserPwd and LSH; the empty 6th and 9th are dropped.
		// IsOpened starts at 0, and Belong holds the same number as UserTel.
		assertEquals(List.of("101,SF1,13912345678,482913,C01,东门,东门1号,A03,0,L1,13912345678",
				"102,SF2,13912345678,730521,C02,西门,O'Neil路,B07,0,L2,13912345678"), rows);
	}

	@Test
	public void cabinets() {
		// Request 35 sends the whole list, "#@#" separators included, as "nearby" with what 100.
		Message m = parse("#|5000#|35#|0002#|EYouList#|BODYDATA=1#|东门,东门1号,010,24小时,116.404,39.915#@#西门,西门2号,020,白天,116.398,39.912#|");
		assertEquals(100, m.what);
		assertEquals("东门,东门1号,010,24小时,116.404,39.915#@#西门,西门2号,020,白天,116.398,39.912", m.getData().getString("nearby"));
		m = parse("#|5000#|36#|0002#|EYouDetail#|BODYDATA=1#|东门E邮柜#|2#|3#|5#|");
		assertEquals(90, m.what);
		// The detail string starts at BODYDATA's value and loses the trailing separator.
		assertEquals("1#|东门E邮柜#|2#|3#|5", m.getData().getString("detail"));
	}
}
