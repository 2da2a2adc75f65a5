package org.velreren.android.video.controllerlayer.core;

import android.os.Handler;

import org.velreren.android.corejar.model.PlayData;

/**
 * What the app gives the small player: config values (4210 the video type, 4217 the SDK version),
 * texts, and play requests whose answers go to a handler.
 */
public interface CoreApi {
	String getConfig(int what);

	String getText(int what, Object[] args);

	void request(int what, PlayData playData, Handler handler, Object[] args);
}
