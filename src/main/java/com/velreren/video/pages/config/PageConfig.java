package com.velreren.video.pages.config;

import java.io.Serializable;

/**
 * What a card page loads and shows: its first url and its title. Handed to the page in the
 * opening intent.
 */
public class PageConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public String pageTitle;

	private String pageUrl;

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}
}
