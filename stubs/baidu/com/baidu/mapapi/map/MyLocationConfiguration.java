/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { FOLLOWING }

	public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor icon) {
	}
}
