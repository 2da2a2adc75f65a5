package com.velreren.video.pages.cache;

/**
 * Page loader of a channel's own navigation grid. It loads like any cached page; its items are
 * never the home top menu, so picking one opens it instead of selecting a menu entry.
 */
public class ChannelNaviLoader extends CachedPageLoader
{
}
