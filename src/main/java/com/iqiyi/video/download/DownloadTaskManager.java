package com.iqiyi.video.download;

/**
 * 下载服务中各下载队列的管理者
 */
public interface DownloadTaskManager {
    /** 登记一类任务（DownloadObject、DownloadAPK）的下载队列 */
    void registerManager(Class<?> type, DownloadManager<?> manager);

    /** 服务创建后准备（网络、存储卡的监听者） */
    void prepare();

    /** 下载器初始化时开始监听 */
    void init();

    /** 重新初始化前停止监听 */
    void reset();

    /** 停止所有队列 */
    void stop();

    /** 服务销毁 */
    void destroy();

    /** 在下载线程上运行 */
    void runTask(Runnable task);
}
