package com.velreren.video.pages;

/**
 * 频道页的“推荐”标签：一个卡片列表页，数据来自传入的 CachedPageLoader
 */
public class RecommendPage extends CategoryPage {
}
