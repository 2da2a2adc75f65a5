/*
 * A task implements this to hear from its download threads; an error carries a code string and a
 * retry flag.
 */
package com.iqiyi.video.download.engine.task;

/**
 * 下载线程向所属任务报告进度、完成和错误
 */
public interface DownloadTaskCallback<B> {
    /** completeSize：已完成的字节数，-1 表示已写入下载对象 */
    void onProgress(long completeSize);

    void onComplete();

    void onError(String errorCode, boolean retry);
}
