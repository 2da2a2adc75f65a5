package com.velreren.video.pages.cache;

/**
 * Cached loader of the other card pages.
 */
public class WebViewCallbackImpl extends CachedPageLoader {
}
