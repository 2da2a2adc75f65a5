package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * Request timing from the init reply ("req_time"): the default expiry time and step time.
 */
public class ReqTimeConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The init reply this config came with. */
	public transient InitApp initApp;

	public int defaultExpTime;
	public int defaultStepTime;

	public ReqTimeConfig(InitApp initApp) {
		this.initApp = initApp;
	}
}
