package org.teldetix.video.panel;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.utils.StringUtils;

/**
 * Whether web pages may play their videos in the panel: on once the sites' data is known.
 */
public class PanelSettings {
	private boolean enabled = true;
	private boolean loaded = false;

	public boolean isReady() {
		return !StringUtils.isEmptyMap(QYVideoLib.siteData);
	}

	public void load() {
		loaded = true;
		enabled = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
