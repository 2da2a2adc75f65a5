/*
 * A callback that receives the raw, untyped list of items once a persistence operation completes.
 */
package com.iqiyi.video.download;

import java.util.List;

/**
 * 持久化操作（删除等）完成的通知
 */
interface OperationListener {
    void onComplete(List items);
}
