/*
 * Narrows the generic download task to beans of type DownloadObject, and getDownloadObject hands
 * back the bean under that type.
 */
package com.iqiyi.video.download.task.base;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 视频下载任务：bean 即 DownloadObject
 */
public abstract class AbstractDownloadTask2<B extends DownloadObject> extends AbstractDownloadTask<B> {

    public AbstractDownloadTask2(B bean, int status) {
        super(bean, status);
    }

    public DownloadObject getDownloadObject() {
        return getBean();
    }
}
