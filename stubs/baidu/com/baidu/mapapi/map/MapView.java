/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Hosts the app's views (the info bubble) over a map that is not drawn. */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
