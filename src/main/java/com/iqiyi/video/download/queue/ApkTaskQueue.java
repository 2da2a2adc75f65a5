/*
 * Adapts the generic QiyiDownloader queue to DownloadAPK items. Ids come from the bean, and the
 * status is stored as an int ordinal. Persistence goes to the APK download table through
 * DownloadApkDbAdapter, and each item is downloaded by an ApkHcdnDownloadTask using the HCDN
 * creator set beforehand.
 */
package com.iqiyi.video.download.queue;

import android.content.Context;

import java.util.List;

import com.iqiyi.video.download.QiyiDownloader;
import com.iqiyi.video.download.apk.ApkHcdnDownloadTask;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import org.velreren.android.corejar.database.DownloadApkDbAdapter;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.appstore.DownloadAPK;

/**
 * APK（应用、游戏）下载队列；任务保存在 APK 下载表中，状态用 DownloadStatus 的序号表示
 */
public class ApkTaskQueue extends QiyiDownloader<DownloadAPK> {
    private final DownloadListener downloadListener;
    private final DownloadApkDbAdapter dbAdapter;
    /**
     * volatile because it is set after construction and read when tasks are created; a task
     * created before setHcdnDownloader receives null.
     */
    private volatile HCDNDownloaderCreator hcdnDownloader;

    public ApkTaskQueue(Context context, DownloadListener downloadListener) {
        super(context);
        this.downloadListener = downloadListener;
        this.dbAdapter = new DownloadApkDbAdapter(context);
    }

    public void setHcdnDownloader(HCDNDownloaderCreator hcdnDownloader) {
        this.hcdnDownloader = hcdnDownloader;
    }

    @Override
    protected String getTaskId(DownloadAPK bean) {
        return bean.getId();
    }

    @Override
    protected DownloadStatus getBeanStatus(DownloadAPK bean) {
        DownloadStatus[] all = DownloadStatus.values();
        // An ordinal that is negative or past the last constant falls back to DEFAULT instead of
        // throwing; example: status 99 gives DEFAULT.
        return bean.status >= 0 && bean.status < all.length ? all[bean.status] : DownloadStatus.DEFAULT;
    }

    @Override
    protected void setBeanStatus(DownloadAPK bean, DownloadStatus status) {
        // Stores the ordinal, so reordering the DownloadStatus constants would change the meaning
        // of saved rows.
        bean.status = status.ordinal();
    }

    @Override
    protected List<DownloadAPK> loadFromPersistence() {
        return dbAdapter.queryAllDownloadApks();
    }

    @Override
    protected void saveToPersistence(List<DownloadAPK> items) {
        dbAdapter.insertAll(items);
    }

    @Override
    protected void deleteFromPersistence(List<DownloadAPK> items) {
        dbAdapter.deleteAll(items);
    }

    @Override
    protected void updateToPersistence(List<DownloadAPK> items) {
        dbAdapter.updateAll(items);
    }

    @Override
    protected AbstractDownloadTask<DownloadAPK> createTask(DownloadAPK bean) {
        return new ApkHcdnDownloadTask(context, bean, hcdnDownloader);
    }
}
