/*
 * Callback interface through which a save reports the list of items that were saved.
 */
package com.iqiyi.video.download;

import java.util.List;

/**
 * 任务保存成功的通知
 */
interface SaveCallback {
    void onSuccess(List items);
}
