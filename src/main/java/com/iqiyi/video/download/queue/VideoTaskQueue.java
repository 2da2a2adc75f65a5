/*
 * Adapts QiyiDownloader to video DownloadObject items. The status is kept as the enum itself, and
 * records go to DataBaseFactory.mDownloadOp when it exists; removing a record also deletes its
 * local files. createTask picks an HcdnDownloadTask when an HCDN creator has been set and
 * otherwise uses the f4v segment DownloadTask, first filling in the file name and request url it
 * needs. applyExtra writes an extra value into playRc.
 */
package com.iqiyi.video.download.queue;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.iqiyi.video.download.QiyiDownloader;
import com.iqiyi.video.download.f4vcrc.DownloadTask;
import com.iqiyi.video.download.f4vcrc.HcdnDownloadTask;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.iqiyi.video.download.util.DownloadUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;

/**
 * 视频下载队列：任务保存在下载表中；有 HCDN 引擎时用它下载，否则按 f4v 分段下载
 */
public class VideoTaskQueue extends QiyiDownloader<DownloadObject> {
    private final DownloadListener downloadListener;
    /**
     * volatile because it is set after construction and read each time a task is created.
     */
    private volatile HCDNDownloaderCreator hcdnDownloader;

    public VideoTaskQueue(Context context, DownloadListener downloadListener) {
        super(context);
        this.downloadListener = downloadListener;
    }

    public void setHcdnDownloader(HCDNDownloaderCreator hcdnDownloader) {
        this.hcdnDownloader = hcdnDownloader;
    }

    @Override
    protected String getTaskId(DownloadObject bean) {
        return bean.getId();
    }

    @Override
    protected DownloadStatus getBeanStatus(DownloadObject bean) {
        // 传输来的文件（downloadWay 6）已经在本地，不再下载
        if (bean.downloadWay == 6) {
            return DownloadStatus.FINISHED;
        }
        // A null status reads as DEFAULT.
        return bean.status == null ? DownloadStatus.DEFAULT : bean.status;
    }

    @Override
    protected void setBeanStatus(DownloadObject bean, DownloadStatus status) {
        bean.status = status;
    }

    @Override
    protected List<DownloadObject> loadFromPersistence() {
        // Without the database operator, loading yields null, and the save, delete and update
        // methods skip the database silently.
        if (DataBaseFactory.mDownloadOp == null) {
            return null;
        }
        return DataBaseFactory.mDownloadOp.getAllDownloadRecords();
    }

    @Override
    protected void saveToPersistence(List<DownloadObject> items) {
        if (DataBaseFactory.mDownloadOp != null) {
            DataBaseFactory.mDownloadOp.addDownloadRecords(items);
        }
    }

    @Override
    protected void deleteFromPersistence(List<DownloadObject> items) {
        if (DataBaseFactory.mDownloadOp != null) {
            DataBaseFactory.mDownloadOp.deleteDownloadRecords(items);
        }
        // 删除任务连同本地视频文件
        DownloadUtil.deleteDownloadFiles(items, null);
    }

    @Override
    protected void updateToPersistence(List<DownloadObject> items) {
        if (DataBaseFactory.mDownloadOp != null) {
            DataBaseFactory.mDownloadOp.updateDownloadRecords(items);
        }
    }

    /** 附加信息：播放位置（playRc） */
    @Override
    protected void applyExtra(DownloadObject bean, Object value) {
        // Any Number is narrowed with longValue (12.9 becomes 12). A string must parse as a whole
        // long, so "12.5" leaves playRc unchanged, and other types are ignored.
        if (value instanceof Number) {
            bean.playRc = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                bean.playRc = Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                // keep the old position
            }
        }
    }

    @Override
    protected AbstractDownloadTask<DownloadObject> createTask(DownloadObject bean) {
        // 没有文件名的任务（从卡片、追剧添加的）以下载标识 albumId_tvId 为文件名，同下载调试页
        if (TextUtils.isEmpty(bean.fileName)) {
            bean.fileName = bean.getId();
        }
        // The volatile is read once so the null test and the constructor see the same creator.
        HCDNDownloaderCreator creator = hcdnDownloader;
        if (creator != null) {
            return new HcdnDownloadTask(context, bean, creator, null, downloadListener);
        }
        // f4v 分段下载：分段信息 json 存为 fileName，F4vJsonParser 按 fDownloadRequestUrl + ".json" 读取，并以它为分段文件名前缀
        if (TextUtils.isEmpty(bean.fDownloadRequestUrl)) {
            // Runs only while no request url is set, so a second createTask for the same bean does
            // not append ".json" again; example: fileName "a_b" becomes request url "a_b" and
            // fileName "a_b.json".
            bean.fDownloadRequestUrl = bean.fileName;
            bean.fileName = bean.fileName + ".json";
        }
        return new DownloadTask(context, bean, downloadListener);
    }
}
