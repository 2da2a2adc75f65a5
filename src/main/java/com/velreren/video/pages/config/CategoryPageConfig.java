package com.velreren.video.pages.config;

/**
 * Page config of a category (channel) home page.
 */
public class CategoryPageConfig extends PageConfig {
	private static final long serialVersionUID = 1L;
}
