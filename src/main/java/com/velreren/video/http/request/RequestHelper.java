package com.velreren.video.http.request;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Requests of the upload service's task interface.
 */
public class RequestHelper {

    /**
     * Tells the upload service about a task: type (e.g. "2" start), the user's token and the task
     * id. The answer goes to callback.
     */
    public static void sendTaskRequest(Context context, String tag, HttpManager.IHttpRequestCallBack callback,
            String type, String token, String taskId) {
        String url = ApiHost.getUploadHost() + "task?type=" + StringUtils.encoding(type == null ? "" : type)
                + "&token=" + StringUtils.encoding(token == null ? "" : token)
                + "&task_id=" + StringUtils.encoding(taskId == null ? "" : taskId);
        Logger.log(tag, "sendTaskRequest type = " + type + ", task = " + taskId);
        HttpManager.Request<String> request = new HttpManager.Request<String>(context, url, null, String.class);
        HttpManager.getInstance().httpGet(request, callback);
    }
}
