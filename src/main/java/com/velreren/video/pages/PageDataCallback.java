/*
 * Receives the answer for one data url of a CategoryPage. On success it turns the Page into card
 * holders with SimpleBuilderFactory and hands them to the page. On failure it clears progress,
 * shows the no-data view and ends refreshing.
 */
package com.velreren.video.pages;

import com.velreren.card.SimpleBuilderFactory;

import java.util.List;

import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;

/**
 * 页面数据回来后建卡片并显示；失败时结束加载状态
 */
class PageDataCallback implements DataCallback<Page> {
    private final CategoryPage page;
    private final String pageUrl;
    private final String dataUrl;

    PageDataCallback(CategoryPage page, String pageUrl, String dataUrl) {
        this.page = page;
        this.pageUrl = pageUrl;
        this.dataUrl = dataUrl;
    }

    @Override
    public void onSuccess(Page data) {
        // Removing the url from queryDataUrls on both outcomes lets it be queried again.
        this.page.queryDataUrls.remove(this.dataUrl);
        // Only the answer for the page's own url replaces the stored Page; answers for other data
        // urls only pass their cards through setViewData.
        if (this.dataUrl.equals(this.pageUrl)) {
            this.page.setPage(this.dataUrl, data);
        }
        List<CardModelHolder> holders = CardListParser.parse(data, SimpleBuilderFactory.INSTANCE);
        this.page.setViewData(this.dataUrl, data, holders);
    }

    @Override
    public void onFailure(Object error) {
        this.page.queryDataUrls.remove(this.dataUrl);
        this.page.clearProgressView();
        this.page.showNoDataView(null);
        if (this.page.listView != null) {
            this.page.listView.stopRefresh("", 0L);
        }
    }
}
