/*
 * Applies server replies to BaiduMapShow. Message 100 parses the nearby list into Profile entries
 * and redraws the markers. Message 90 shows the selected cabinet's details in the info view placed
 * above selectedMarker. Each message first closes the loading screen if one is open.
 */
package com.brivoto.baidumap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapViewLayoutParams;
import com.brivoto.model.Profile;
import com.brivoto.ui.ActivityLoading;

final class ShowHandler extends Handler {
	final BaiduMapShow show;

	ShowHandler(BaiduMapShow show) {
		this.show = show;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Log.i("Demo", "BaiduMap Handle");
		if (ActivityLoading.instance != null) {
			ActivityLoading.instance.finish();
		}

		switch (message.what) {
		// Records are separated by "#@#" and fields by commas; a record with fewer than six fields
		// (an empty list gives one empty record) is skipped.
		case 100:
			Log.i("Demo", "附近E邮柜列表");
			Bundle bundle = message.getData();
			String str1 = bundle.getString("nearby");
			String[] result = str1.split("#@#");
			for (int i = 0; i < result.length; i++) {
				String[] apartInfo = result[i].split(",");
				if (apartInfo.length < 6) {
					continue;
				}
				// Fields map in order to name, address, phone, remark, longitude and latitude;
				// fields past the sixth are ignored.
				Profile cabInfo = new Profile();
				cabInfo.setName(apartInfo[0]);
				cabInfo.setAddress(apartInfo[1]);
				cabInfo.setPhone(apartInfo[2]);
				cabInfo.setRemark(apartInfo[3]);
				cabInfo.setLongitude(apartInfo[4]);
				cabInfo.setLatitude(apartInfo[5]);
				show.cabinets.add(cabInfo);
			}
			show.addCabinetMarkers();

			break;

		case 90:
			Bundle detailBundle = message.getData();
			// Splits on the literal "#|", with the pipe escaped for the regex. Part 0 is ignored
			// and parts 1 to 4 are read, so the reply needs at least five parts. For example, x,
			// Name, 3, 5 and 8 joined by "#|" show Name(大箱子:3;中箱子:5;小箱子:8).
			String[] details = detailBundle.getString("detail").split("#\\|");
			String detail = details[1];
			String boxCount1 = details[2];
			String boxCount2 = details[3];
			String boxCount3 = details[4];

			String total = detail + "(大箱子:" + boxCount1 + ";中箱子:" + boxCount2
					+ ";小箱子:" + boxCount3 + ")";
			// With no marker selected, the text is built but not shown.
			if (show.selectedMarker != null) {
				MapViewLayoutParams infoLayoutParams = new MapViewLayoutParams.Builder()
						.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
						.position(show.selectedMarker.getPosition()).width(ViewGroup.LayoutParams.WRAP_CONTENT)
						.height(ViewGroup.LayoutParams.WRAP_CONTENT).yOffset(-5).build();
				show.mapView.updateViewLayout(show.infoView, infoLayoutParams);
				show.infoView.setVisibility(View.VISIBLE);
				show.titleView.setText(total);
			}

			break;
		}
	}
}
