package org.teldetix.video.playcontrol;

import org.velreren.android.corejar.utils.ADConstants;

/**
 * Asks the ad service for the ads of a play position.
 */
public interface AdRequester {
	void requestAd(ADConstants.GET_AD_POSTION position, ADConstants.AD_DELIVER_TYPE deliverType, Object data,
			int index, int type, Object... args);
}
