package com.velreren.video.pages.cache;

/**
 * Cached loader of the discovery pages.
 */
public class DiscoverPageLoader extends CachedPageLoader {
}
