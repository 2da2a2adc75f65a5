package com.velreren.video.pages.cache;

/**
 * 发现页卡片数据的加载器（缓存键按发现页区分）
 */
public class DiscoveryPageLoader extends CachedPageLoader
{
    @Override
    public String getPageKey()
    {
        return "discovery_page";
    }
}
