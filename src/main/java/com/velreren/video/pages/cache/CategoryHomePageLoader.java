package com.velreren.video.pages.cache;

/**
 * Cached loader of the category home pages (page_t category_home, page_st 1023).
 */
public class CategoryHomePageLoader extends CachedPageLoader {
}
