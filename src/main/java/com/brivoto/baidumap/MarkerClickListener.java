/*
 * Requests details for a tapped cabinet marker on a background thread, keyed by the marker title.
 * It returns true so the tap counts as handled.
 */
package com.brivoto.baidumap;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final BaiduMapShow show;

	MarkerClickListener(BaiduMapShow show) {
		this.show = show;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Tapping the same marker again sends nothing while markerSelected is set; tapping a
		// different marker clears the flag first.
		if (show.selectedMarker != marker) {
			show.markerSelected = false;
		}
		if (!show.markerSelected) {
			String cabinetName = marker.getTitle();
			String requestResult = new ResponseParser().buildRequest(
					"5000", "36", AppConfig.getVendorId(),
					"EYouDetail", cabinetName);
			Log.i("Demo", "Msg:" + requestResult);
			new Thread(new SocketClient(requestResult, "")).start();
			show.selectedMarker = marker;
			show.markerSelected = true;
		}
		return true;
	}
}
