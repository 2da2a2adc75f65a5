/*
 * Handles the answer to a latest-episodes request for auto-download. For any non-empty string
 * response it may store the server's next request time and may queue new episodes through the
 * video controller reached over DownloadIpcClient. It then re-arms the next request alarm, even
 * when parsing fails. On an error it schedules a retry half an hour later. The aids and
 * contentType passed in describe the request, and contentType decides whether next_request_time is
 * read.
 */
package com.iqiyi.video.download.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.autodownload.AutoDownloadController;
import com.iqiyi.video.download.controller.VideoDownloadController;
import com.iqiyi.video.download.ipc.DownloadIpcClient;

/**
 * 处理追剧更新的答复：
 * "next_request_time"（毫秒，请求了 request_ctl 时保存为下次请求时间），
 * "data"：新剧集列表（album_id, tv_id, _t, _od, _cid, clm, _blk, download_type）。
 * needUpdateEpisode 为 true 时把订阅专辑中尚未下载的新剧集加入自动下载。
 */
final class EpisodesResponseHandler implements HttpManager.IHttpRequestCallBack {
    private static final String TAG = "DownloadUtil";
    /**
     * 30 × 60 × 1000 = 1,800,000 milliseconds, which is half an hour.
     */
    private static final long RETRY_DELAY = 30 * 60 * 1000L;

    final boolean needUpdateEpisode;
    final String[] aids;
    final StringBuffer contentType;

    EpisodesResponseHandler(boolean needUpdateEpisode, String[] aids, StringBuffer contentType) {
        this.needUpdateEpisode = needUpdateEpisode;
        this.aids = aids;
        this.contentType = contentType;
    }

    @Override
    public void onResponse(Object response) {
        // A non-string or empty response returns before the alarm line, so no new request alarm is
        // set for it.
        if (!(response instanceof String) || TextUtils.isEmpty((String) response)) {
            Logger.log(TAG, "requestLatestEpisodes empty response!");
            return;
        }
        try {
            JSONObject json = new JSONObject((String) response);
            if (contentType.toString().contains("request_ctl")) {
                long next = json.optLong("next_request_time", 0);
                // A zero or missing value keeps the stored next request time.
                if (next > 0) {
                    AutoDownloadConfig.getInstance().setNextRequestTime(next);
                }
            }
            if (needUpdateEpisode) {
                addNewEpisodes(json.optJSONArray("data"));
            }
        } catch (Exception e) {
            Logger.log(TAG, "requestLatestEpisodes parse error: " + e.getMessage());
        }
        AutoDownloadController.getInstance().setNextRequestAlarm(false);
    }

    private void addNewEpisodes(JSONArray data) {
        VideoDownloadController controller = DownloadIpcClient.getInstance().getVideoHandler();
        if (data == null || controller == null) {
            return;
        }
        List<String> albumIds = Arrays.asList(aids);
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String albumId = item.optString("album_id");
            String tvId = item.optString("tv_id");
            // An item is skipped when it has no tv_id, when its album is not among the requested
            // aids, or when the controller already has that video.
            if (TextUtils.isEmpty(tvId) || !albumIds.contains(albumId)
                    || controller.isVideoExist(albumId, tvId)) {
                continue;
            }
            Logger.log(TAG, "auto download new episode: " + albumId + "_" + tvId);
            // Missing keys fall back to defaults: _cid -1, _od 0, _blk 0, download_type 1, and
            // empty strings for _t and clm.
            controller.addSimpleDownloadTask(albumId, tvId, item.optString("_t"), item.optInt("_cid", -1),
                    item.optInt("_od", 0), item.optString("clm"), item.optInt("_blk", 0),
                    item.optInt("download_type", 1));
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
        Logger.log(TAG, "requestLatestEpisodes error!");
        // 半小时后重试
        AutoDownloadConfig.getInstance().setNextRetryTime(System.currentTimeMillis() + RETRY_DELAY);
        AutoDownloadController.getInstance().setNextRetryAlarm();
    }
}
