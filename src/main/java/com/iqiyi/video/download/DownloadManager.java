package com.iqiyi.video.download;

import java.util.List;

import org.velreren.android.corejar.engine.XFilter;

/**
 * 下载队列：保存、调度一类下载任务（视频或APK），一次运行一个
 */
public interface DownloadManager<B> {

    /** 更新类型：删除任务 */
    int UPDATE_DELETE = 2;
    /** 更新类型：修改任务的附加信息（map：任务id -> 值） */
    int UPDATE_EXTRA = 5;

    /** 队列事件的监听者 */
    interface Listener<B> {
        void onLoad(List<B> tasks);

        void onAdd(List<B> tasks);

        void onDelete(List<B> tasks);

        void onUpdate(B task);
    }

    /** 下载中/全部停止时通知服务（电源锁、前台） */
    interface Callback {
        void onDownloadStart();

        void onDownloadStop();
    }

    void setCallback(Callback callback);

    void registerListener(Listener<B> listener);

    void unregisterListener(Listener<B> listener);

    /** 读取保存的任务；force 为 true 时重新读取 */
    void load(boolean force);

    boolean addTasks(List<B> tasks);

    List<B> getAllTasks();

    B getCurrentTask();

    boolean startTask(String id);

    void setTaskStatus(B task, int status);

    void setFilter(XFilter<B> filter);

    /** tasks：任务或任务id */
    void updateTasks(List<?> tasks, int type);

    void updateTasks(List<?> tasks, int type, Object extra);

    /** 存储卡变化（1：重新扫描后） */
    void handleStorageChange(int type);

    /** 重新调度任务 */
    void refresh(int type);

    /** 停止下载并清空内存中的任务 */
    void stop();
}
