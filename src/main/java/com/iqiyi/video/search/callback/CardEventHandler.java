/*
 * Contract for a host that binds search result card views and reacts to their events. It covers
 * binding a view with a handler and the current tab type, link and URL navigation, and notices of
 * loaded user data and loading state.
 */
package com.iqiyi.video.search.callback;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import org.velreren.android.corejar.model.UgcUser;
import org.velreren.basecore.card.event.CardListEventListener;

public interface CardEventHandler {
    void bindCardView(Context context, View view, int position, Handler handler, int currentTabType);

    CardListEventListener getCardListener(Context context);

    void handleDeepLink(Context context, String link);

    void handleUrl(Context context, String url);

    void onDataLoaded(Context context, UgcUser data);

    void onLoadingChanged(Context context, boolean loading);
}
