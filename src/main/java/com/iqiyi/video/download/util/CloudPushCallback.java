/*
 * Handles the reply to a cloud-push album-info request by parsing the first result string with the
 * same AlbumInfoTask that sent it, then building a DownloadObject from the episode stored under
 * key "0". Results reach the caller only through the Handler: what 1 carries the new object, what
 * 0 means var._dl was not 1, and what -1 reports a network exception. An empty reply, or one that
 * parses to no album, sends no message at all, so the caller must not wait on a reply in that
 * case.
 */
package com.iqiyi.video.download.util;

import android.content.Context;
import android.os.Handler;

import hessian._A;
import hessian._T;

import org.velreren.android.corejar.database.DownloadObjectFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadObject.DisplayType;
import org.velreren.android.corejar.model.DownloadObject.DownloadSource;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.AlbumInfoResult;
import org.velreren.android.corejar.thread.impl.AlbumInfoTask;
import org.velreren.basecore.utils.StringUtils;

final class CloudPushCallback extends AbsOnAnyTimeCallBack {

    /**
     * The task that issued the request; it is kept so that its own parser (paras) reads the reply
     * it produced.
     */
    final AlbumInfoTask request;
    final Context context;
    final String albumId;
    final String videoId;
    final Handler handler;

    CloudPushCallback(AlbumInfoTask request, Context context, String albumId, String videoId, Handler handler) {
        this.request = request;
        this.context = context;
        this.albumId = albumId;
        this.videoId = videoId;
        this.handler = handler;
    }

    @Override
    public void onPostExecuteCallBack(Object... result) {
        // The first result element must be a non-empty String; anything else ends the callback
        // silently.
        if (StringUtils.isEmptyArray(result) || StringUtils.isEmpty((String) result[0]))
            return;

        AlbumInfoResult vo = (AlbumInfoResult) request.paras(context, result[0]);
        if (vo != null && vo.album != null) {
            _A var = vo.album;

            // Only the episode under key "0" of var.tv feeds the download object, and var supplies
            // the album-level fields.
            _T videoItem = (_T) var.tv.get("0");
            switch (var._dl) {
                case 1:// 可下载
                    String saveDir = DownloadUtil.getVideoDownloadPath(albumId + "_" + videoId);
                    DisplayType displayType = DownloadObject.DisplayType.SINGLE_EPISODE;
                    // Variety type wins over TV type: for example _blk 1 with a non-empty clm
                    // gives VARIETY_TYPE even when _tvs is 3, while _blk 0 with _tvs 3 gives
                    // TV_TYPE, and _tvs 1 stays SINGLE_EPISODE.
                    if (var._blk == 1 && !StringUtils.isEmpty(var.clm)) {
                        displayType = DisplayType.VARIETY_TYPE;
                    } else if (var._tvs > 1) {

                        displayType = DisplayType.TV_TYPE;
                    }
                    DownloadStatus downloadStatus = DownloadStatus.DEFAULT;
                    // The episode image is preferred, and the album's v2_img is used only when the
                    // episode image is empty.
                    String mImgname =
                            StringUtils.isEmpty(videoItem._img) ? var.v2_img : videoItem._img;
                    // Colons are dropped and slashes become tildes, so "Ep 1: A/B" becomes "Ep 1
                    // A~B".
                    String vidName = videoItem._n.replace(":", "").replaceAll("/", "~");

                    DownloadObject downloadObj =
                            DownloadObjectFactory.create("", saveDir, 0, downloadStatus, albumId, videoId,
                                    mImgname, vidName, videoItem.subtitle, "", videoItem._od, "",
                                    var._cid, var.clm, videoItem._res, true, displayType,
                                    var._t, videoItem.year, videoItem._v);

                    // Marks the object as a cloud-push download before it is handed over, with
                    // status reset to 0.
                    downloadObj.downloadWay = 3;
                    downloadObj.downloadSource = DownloadSource.DOWNLOAD_CLOUD_PUSH;
                    downloadObj.setStatus(0);
                    Logger.log("devuser", "downloadObj = " + downloadObj.toString());
                    handler.obtainMessage(1, downloadObj).sendToTarget();
                    break;
                default:
                    // 不可下载
                    handler.obtainMessage(0).sendToTarget();
                    break;
            }
        }
    }

    @Override
    public void onNetWorkException(Object... httpExceptions) {
        // Any network failure is reported as what -1, with no detail about the exception.
        handler.obtainMessage(-1).sendToTarget();
    }
}
