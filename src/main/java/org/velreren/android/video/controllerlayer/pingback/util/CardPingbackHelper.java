/*
 * Sends one display pingback for a list of cards as a single GET request that names the ids of all
 * shown cards joined together.
 */
package org.velreren.android.video.controllerlayer.pingback.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Display pingback of the cards shown in a list: one request naming the shown cards' ids.
 */
public class CardPingbackHelper {

    public static void sendPingback(Context context, List<CardModelHolder> holders, Bundle extra) {
        if (context == null || holders == null || holders.isEmpty()) {
            return;
        }
        // Joins the usable card ids with commas; null holders, null cards and empty ids are left
        // out.
        StringBuilder blocks = new StringBuilder();
        for (CardModelHolder holder : holders) {
            if (holder == null || holder.mCard == null || TextUtils.isEmpty(holder.mCard.id)) {
                continue;
            }
            if (blocks.length() > 0) {
                blocks.append(",");
            }
            blocks.append(holder.mCard.id);
        }
        // If no id remains, no request is made.
        if (blocks.length() == 0) {
            return;
        }
        // Example: cards "a" and "b" give "?t=21&block=" followed by the encoded "a,b" on the
        // pingback URL.
        String url = ApiHost.getPingbackUrl() + "?t=21&block=" + StringUtils.encoding(blocks.toString());
        // rpage is appended only when the extras hold it.
        if (extra != null && extra.getString("rpage") != null) {
            url += "&rpage=" + StringUtils.encoding(extra.getString("rpage"));
        }
        Logger.log("CardPingbackHelper", url);
        // The request is fired, and nothing here reads its response.
        HttpManager.getInstance().httpGet(new HttpManager.Request<String>(context, url, null, String.class));
    }
}
