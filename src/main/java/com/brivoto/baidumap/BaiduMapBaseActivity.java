/*
 * Hosts a Baidu map screen: onCreate initializes the map SDK, listens for its network and
 * key-check error broadcasts, shows the layout's MapView and zooms it to level 15. Pause, resume
 * and destroy are forwarded to the MapView, and onDestroy unregisters the same receiver.
 * Subclasses can use mapView and baiduMap once super.onCreate returns.
 */
package com.brivoto.baidumap;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

public class BaiduMapBaseActivity extends Activity {

	protected MapView mapView;
	protected StatusReceiver receiver;

	protected BaiduMap baiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView, since the layout's MapView needs the initialized SDK when it
		// is inflated.
		SDKInitializer.initialize(CApplication.appContext);

		receiver = new StatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("network error");
		intentFilter.addAction("permission check error");
		registerReceiver(receiver, intentFilter);

		setContentView(R.layout.activity_baidumap);

		mapView = (MapView) findViewById(R.id.mv_baidumap);
		baiduMap = mapView.getMap();
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0f);
		baiduMap.setMapStatus(u);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
