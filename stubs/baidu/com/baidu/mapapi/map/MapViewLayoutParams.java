/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/** Only the size counts here: the map is not drawn, so the bubble stays where the MapView puts it. */
public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	public enum ELayoutMode { mapMode }

	MapViewLayoutParams(int width, int height) {
		super(width, height);
	}

	public static class Builder {
		private int width, height;

		public Builder layoutMode(ELayoutMode mode) {
			return this;
		}

		public Builder position(LatLng position) {
			return this;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder yOffset(int yOffset) {
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height);
		}
	}
}
