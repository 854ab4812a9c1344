/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the app sets on the map; draws nothing. */
public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;

	public void setMapStatus(MapStatusUpdate update) {
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** What a tap on the marker does: hands it to the marker-click listener. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
