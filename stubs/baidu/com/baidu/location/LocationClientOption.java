/* Stand-in for the Baidu location SDK (not served; a device): only the members the app calls. */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setNeedDeviceDirect(boolean needDirection) {
	}
}
