/*
 * Card-page request for the video square. A response is logged with its card count, then handed to
 * showCardPage even if null. An error is only logged, and the list is left as it was.
 */
package org.velreren.android.video.ui.phone;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 视频广场的卡片页请求：推荐专辑没有内容时，列表显示这一页的卡片
 */
class PageRequest extends HttpManager.Request<Page> {
    private final PhoneVideoSquareUi page;

    PageRequest(PhoneVideoSquareUi page, Context context, String url, Object parser, Class<Page> resultClass) {
        super(context, url, parser, resultClass);
        this.page = page;
    }

    @Override
    public void onResponse(Page response) {
        // Counts 0 when the response or its card list is null, so the log line dereferences
        // neither.
        Logger.log("PhoneVideoSquareUi", "card page loaded: " + (response == null || response.cards == null ? 0 : response.cards.size()) + " cards");
        page.showCardPage(response);
    }

    @Override
    public void onErrorResponse(HttpException e) {
        Logger.log("PhoneVideoSquareUi", "card page failed");
    }
}
