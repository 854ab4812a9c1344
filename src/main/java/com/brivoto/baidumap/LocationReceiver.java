/*
 * Handles location fixes for BaiduMapShow. Only the first non-null fix sets the my-location dot
 * and starts a background SocketClient request for nearby cabinets. It then bumps the shared
 * counter, so later fixes are only logged.
 */
package com.brivoto.baidumap;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.brivoto.config.AppConfig;
import com.brivoto.net.ResponseParser;
import com.brivoto.net.SocketClient;

final class LocationReceiver implements BDLocationListener {
	final BaiduMapShow show;

	LocationReceiver(BaiduMapShow show) {
		this.show = show;
	}

	@Override
	public final void onReceiveLocation(BDLocation bdLocation) {
		if (bdLocation != null) {
			Log.i("Demo", "onReceiveLocation index:" + show.locationUpdates);
			if (show.locationUpdates == 0) {
				MyLocationData localMyLocationData = new MyLocationData.Builder()
						.latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude()).build();
				show.baiduMap.setMyLocationData(localMyLocationData);

				// The last argument is longitude, then latitude, comma-separated and followed by
				// "#|10". The request runs on its own thread so the network call stays off the
				// main thread.
				String requestResult = new ResponseParser().buildRequest(
						"5000",
						"35",
						AppConfig.getVendorId(),
						"EYouList",
						bdLocation.getLongitude() + "," + bdLocation.getLatitude() + "#|10");
				new Thread(new SocketClient(requestResult, "")).start();

				show.locationUpdates += 1;
			}
		}
	}
}
