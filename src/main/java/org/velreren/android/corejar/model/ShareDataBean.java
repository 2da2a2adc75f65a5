package org.velreren.android.corejar.model;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * What the share dialog shares: the share bean, and the title and link shown.
 */
public class ShareDataBean {
	public ShareBean shareBean;
	public String title = "";
	public String url = "";
}
