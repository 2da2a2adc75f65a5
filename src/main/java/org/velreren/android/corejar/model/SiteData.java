package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A partner site that the web view opens: its user agent and the parameters added to its URLs.
 */
public class SiteData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userAgent;
	private String urlParams;

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUrlParams() {
		return urlParams;
	}

	public void setUrlParams(String urlParams) {
		this.urlParams = urlParams;
	}
}
