/*
 * Sends a share bean as form parameters in an HTTP POST to the share endpoint under the interface
 * base URL and relays the outcome to an optional callback. The response body string goes to
 * onPostExecuteCallBack and an HttpException goes to onNetWorkException. share simply calls
 * execute.
 */
package org.velreren.android.share;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Posts a share to the share server (for the platforms the server shares to itself); the callback
 * gets the answer (onPostExecuteCallBack) or the failure (onNetWorkException).
 */
public class ShareDeliverTask {
    private final Context context;

    public ShareDeliverTask(Context context) {
        this.context = context;
    }

    public void execute(final AbsOnAnyTimeCallBack callback, ShareBean bean) {
        // A null bean is reported as a network exception with no arguments, so callers see the
        // same failure path as a failed request.
        if (bean == null) {
            if (callback != null) {
                callback.onNetWorkException();
            }
            return;
        }
        HttpManager.Request<String> request = new HttpManager.Request<String>(context,
                ApiHost.getIfaceBaseUrl() + "share", null, String.class) {
            @Override
            public void onResponse(String response) {
                // The callback may be null, as ShareTaskLauncher passes it, so each branch checks
                // it before use.
                if (callback != null) {
                    callback.onPostExecuteCallBack(response);
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                if (callback != null) {
                    callback.onNetWorkException(e);
                }
            }
        };
        // maskNull is applied to every field so a null bean value is not passed straight into the
        // request; pic carries the bean's bitmap URL, not image data.
        request.addParam("platform", StringUtils.maskNull(bean.getPlatform()));
        request.addParam("title", StringUtils.maskNull(bean.getTitle()));
        request.addParam("des", StringUtils.maskNull(bean.getDes()));
        request.addParam("url", StringUtils.maskNull(bean.getUrl()));
        request.addParam("pic", StringUtils.maskNull(bean.getBitmapUrl()));
        request.addParam("tvid", StringUtils.maskNull(bean.getTvid()));
        // The request is sent only after all six parameters are added; its result arrives later
        // through onResponse or onErrorResponse.
        HttpManager.getInstance().httpPost(request);
    }

    public void share(AbsOnAnyTimeCallBack callback, ShareBean bean) {
        execute(callback, bean);
    }
}
