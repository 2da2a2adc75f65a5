/*
 * Passes the result of a finished location task to the listener: the current position string when
 * both stored coordinates are nonzero, and null otherwise.
 */
package org.velreren.android.gps;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.gps.GpsLocByBaiduSDK.IGPSWebView;

/**
 * 
 * 定位回调：经纬度都不为 0 时把位置字符串传给监听者，否则传 null
 */
public class GpsLocationCallback extends AbsOnAnyTimeCallBack {

	private IGPSWebView locationListener;

	public GpsLocationCallback(IGPSWebView locationListener)
	{
		super();
		this.locationListener = locationListener;
	}

	@Override
	public void onPostExecuteCallBack(Object... obj) {
		String location = null;
		// A zero in either coordinate counts as no fix, so the listener gets null.
		if(0!=GpsLocByBaiduSDK.mLocGPS_latitude && 0!=GpsLocByBaiduSDK.mLocGPS_longitude)
		{
			location = GpsLocByBaiduSDK.getLocationStr();
		}
		
		locationListener.onLocationUpdated(location, true);
	}

}
