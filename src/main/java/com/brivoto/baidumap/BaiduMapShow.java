/*
 * Shows nearby cabinets on the Baidu map and follows the user's position. onCreate installs a
 * ShowHandler as the response handler, configures a high-accuracy location client with a
 * LocationReceiver, enables a following my-location layer and adds a hidden info view to the map.
 * The location client runs only between onResume and onPause. The first fix sends the nearby-list
 * request, and the handler turns the reply into Profile entries in cabinets before calling
 * addCabinetMarkers. Marker taps go through MarkerClickListener, which uses selectedMarker and
 * markerSelected to skip repeat requests.
 */
package com.brivoto.baidumap;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.brivoto.model.Profile;
import com.brivoto.net.ResponseParser;
import com.brivoto.utils.CApplication;
import com.ui.brivoto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaiduMapShow extends BaiduMapBaseActivity {
	public LocationClient locationClient;
	public BDLocationListener locationListener;
	private BitmapDescriptor markerIcon;

	TextView titleView;
	View infoView;

	Marker selectedMarker;

	List cabinets = new ArrayList();

	/**
	 * Counts handled location fixes; LocationReceiver acts only while it is 0, so the nearby
	 * request goes out once per activity instance.
	 */
	int locationUpdates = 0;
	boolean markerSelected = false;

	/**
	 * Adds one marker per cabinet, titled with its name, because MarkerClickListener later sends
	 * that title as the detail key. It clears neither the list nor earlier overlays, so a second
	 * call draws earlier entries again, and it replaces the click listener each time. It runs in
	 * onCreate while the list is still empty, and again from ShowHandler.
	 */
	final void addCabinetMarkers() {
		Log.i("Demo", "设置柜子位置:" + cabinets.size());
		Iterator localIterator = cabinets.iterator();
		while (localIterator.hasNext()) {
			Profile cabinet = (Profile) localIterator.next();
			MarkerOptions markerOptions = new MarkerOptions();
			// parseDouble throws on a non-numeric value.
			markerOptions.icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.marker_cab))
					.title(cabinet.getName())
					.position(
							new LatLng(Double.parseDouble(cabinet.getLatitude()),
									Double.parseDouble(cabinet.getLongitude())));

			baiduMap.addOverlay(markerOptions);
		}

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("Demo", "BaiduMap init Handle");
		// Set before the location client starts, so the handler is in place before
		// LocationReceiver sends the first request.
		ResponseParser.uiHandler = new ShowHandler(this);

		locationClient = new LocationClient(CApplication.appContext);

		locationListener = new LocationReceiver(this);

		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// bd09ll gives Baidu's own latitude and longitude system, which matches the map, so fixes
		// need no conversion.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);

		locationClient.setLocOption(option);

		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);

		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING, true,
				markerIcon);
		baiduMap.setMyLocationConfigeration(config);
		baiduMap.setMyLocationEnabled(true);

		infoView = View.inflate(CApplication.appContext,
				R.layout.map_title_show, null);
		// The info view starts at 0,0 and hidden; ShowHandler later moves it onto the selected
		// marker and makes it visible.
		MapViewLayoutParams infoLayoutParams = new MapViewLayoutParams.Builder()
				.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
				.position(new LatLng(0.0, 0.0)).width(ViewGroup.LayoutParams.WRAP_CONTENT)
				.height(ViewGroup.LayoutParams.WRAP_CONTENT).build();
		mapView.addView(infoView, infoLayoutParams);
		infoView.setVisibility(View.INVISIBLE);

		titleView = (TextView) infoView.findViewById(R.id.title);

		addCabinetMarkers();
	}

	@Override
	protected void onPause() {
		// Location updates are stopped here and started again in onResume.
		locationClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		locationClient.start();
		super.onResume();
	}
}
