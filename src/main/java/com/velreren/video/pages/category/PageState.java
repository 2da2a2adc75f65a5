package com.velreren.video.pages.category;

import org.velreren.basecore.card.model.Page;

/**
 * Cached state of a category page: the last page data shown.
 */
public class PageState {
	public Page page;
}
