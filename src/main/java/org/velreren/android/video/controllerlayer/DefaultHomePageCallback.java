package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.log.Logger;

/**
 * Used by HomePageDataLoader when no caller callback is set: the result is only logged.
 */
public class DefaultHomePageCallback implements HomePageCallback {

	@Override
	public void onSuccess(Object object) {
		Logger.log("getHomePageDataEx", "default callback onSuccess");
	}

	@Override
	public void onFailure(Object object) {
		Logger.log("getHomePageDataEx", "default callback onFailure");
	}
}
