package org.velreren.android.video.tag;

import android.content.Context;

public class TagPageLauncher {
	public TagPageLauncher(Context arg0) {
	}
}
