/*
 * Fills a download object's missing f4vJsonUrl with a blocking request on the calling thread. It
 * builds the download-info URL from the user, network IP, player core and id values that
 * DownloadUtil supplies. It fetches that URL through DownloadUtil.httpGetString under the given
 * retry condition and parses the answer with CodeRateInfo.
 */
package com.iqiyi.video.download.util;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.f4vcrc.CodeRateInfo;
import com.iqiyi.video.download.http.retry.RetryCondition;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.thread.impl.IfaceGetDownloadInfo;

/**
 * 下载信息接口：按专辑id、视频id、码流请求下载信息（IfaceGetDownloadInfo 的地址），
 * 由 CodeRateInfo 解析出 f4v 分段信息地址，填入下载对象的 f4vJsonUrl
 */
public class DownloadInfoRequest extends IfaceGetDownloadInfo {
    private static final String TAG = "DownloadInfoRequest";

    /** f4vJsonUrl 为空时在下载线程里请求一次；取不到时保持为空 */
    public static void requestF4vUrl(Context context, DownloadObject object, RetryCondition retryCondition) {
        // An address that is already set returns at once, so a repeated call makes no request.
        if (object == null || !TextUtils.isEmpty(object.f4vJsonUrl)) {
            return;
        }
        DownloadInfoRequest request = new DownloadInfoRequest();
        String[] userInfo = DownloadUtil.getPspUserInfo();
        request.setUserInfo(userInfo[0], userInfo[1]);
        request.setNetIp(DownloadUtil.getPpsNetIp());
        request.setPlayCore(DownloadUtil.getCurrentCore());
        request.setQiyiId(DownloadUtil.getQiyiId());
        String url = request.getUrl(context, object.albumId, object.tvId, object.res_type);
        String json = DownloadUtil.httpGetString(context, url, retryCondition);
        CodeRateInfo info = new CodeRateInfo(object.albumId, object.tvId, object.res_type);
        // The field is written only when parsing succeeds and yields a non-empty address, so a
        // failed request or bad JSON leaves it unchanged.
        if (info.parseFromJson(json, 0) && !TextUtils.isEmpty(info.f4vUrl)) {
            object.f4vJsonUrl = info.f4vUrl;
        }
        Logger.log(TAG, object.getName() + " f4v_url = " + object.f4vJsonUrl);
    }
}
