/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	public enum ELayoutMode { mapMode }

	public final LatLng position;
	public final int yOffset;

	MapViewLayoutParams(Builder b) {
		super(b.width, b.height);
		position = b.position;
		yOffset = b.yOffset;
	}

	public static class Builder {
		private LatLng position;
		private int width, height, yOffset;

		public Builder layoutMode(ELayoutMode mode) {
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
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
			this.yOffset = yOffset;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(this);
		}
	}
}
