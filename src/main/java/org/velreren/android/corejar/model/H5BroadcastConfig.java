package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The broadcast-app promotion that the init reply offers on H5 search pages ("h5broapp"): which
 * app (name, image, package, download address), its priority, how many times it may show and for
 * how long.
 */
public class H5BroadcastConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The init reply this config came with. */
	public transient InitApp initApp;

	public int priority = 1;
	public int maxCount = Integer.MAX_VALUE;
	public String downloadUrl = "";
	public String name = "";
	public String imageUrl = "";
	public String packageName = "";
	public int duration;

	public H5BroadcastConfig(InitApp initApp) {
		this.initApp = initApp;
	}
}
