/* Stand-in for the Baidu location SDK (not served; a device): only the members the app calls. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Once started, hands its listeners one fix read from the system property "baidu.location"
 * ("lng,lat"); with the property unset there is no fix.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		String fix = System.getProperty("baidu.location");
		if (started || fix == null) {
			return;
		}
		started = true;
		String[] lngLat = fix.split(",");
		final BDLocation location = new BDLocation(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
