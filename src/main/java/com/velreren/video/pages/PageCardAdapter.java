/*
 * Card list adapter for pages: a ListViewCardAdapter built with MODEL_TYPE_COUNT that routes card
 * events through the given CardAdapterCallback.
 */
package com.velreren.video.pages;

import android.content.Context;

import org.velreren.basecore.card.adapter.ListViewCardAdapter;

/**
 * 页面列表的卡片适配器
 */
class PageCardAdapter extends ListViewCardAdapter {
    // 列表可用的卡片样式数，getModelType 的值都在这之内
    private static final int MODEL_TYPE_COUNT = 128;

    PageCardAdapter(Context context, CardAdapterCallback callback) {
        super(context, callback, null, MODEL_TYPE_COUNT);
    }
}
