package org.velreren.android.video.controllerlayer.core;

import android.os.Handler;
import org.velreren.android.corejar.model.PlayData;

public class CoreApi {
	public String getConfig(int arg0) {
		return null;
	}
	public String getText(int arg0, Object[] arg1) {
		return null;
	}
	public void request(int arg0, PlayData arg1, Handler arg2, Object[] arg3) {
	}
}
