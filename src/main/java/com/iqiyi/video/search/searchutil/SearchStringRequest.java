/*
 * Request subclass whose success and failure hooks forward unchanged to the base Request, with
 * success passing through onSuccessString first.
 */
package com.iqiyi.video.search.searchutil;

import android.content.Context;

import org.velreren.basecore.http.HttpManager.Parser;
import org.velreren.basecore.http.HttpManager.Request;

final class SearchStringRequest extends Request<String> {
    SearchStringRequest(Context app, String url, Parser<String> parser, Class<String> clazz) {
        super(app, url, parser, clazz);
    }

    protected void onSuccessString(int type, String t) {
        // Calls super.success rather than this class's success, so there is no loop back through
        // the override.
        super.success(type, t);
    }

    @Override
    protected void failed(int type, Object t) {
        super.failed(type, t);
    }

    @Override
    protected void success(int type, String t) {
        onSuccessString(type, t);
    }
}
