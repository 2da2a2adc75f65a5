/*
 * Same binding task as its parent, limited by its constructor to the episode activity.
 */
package org.velreren.android.video.ui.phone.download;

/**
 * 在工作线程绑定（并启动）下载服务，下载记录随之载入；页面销毁时解绑
 */
class EpisodeLoadTask extends DownloadLoadTask {

    EpisodeLoadTask(PhoneDownloadEpisodeActivity activity) {
        super(activity);
    }
}
