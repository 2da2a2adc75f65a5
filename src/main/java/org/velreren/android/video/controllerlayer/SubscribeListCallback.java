/*
 * Single-method callback interface that hands a list of BaseItem modules to implementers.
 */
package org.velreren.android.video.controllerlayer;

import java.util.List;

import org.velreren.android.corejar.model.BaseItem;

public interface SubscribeListCallback {
	void onDataReceived(List<BaseItem> modules);
}
