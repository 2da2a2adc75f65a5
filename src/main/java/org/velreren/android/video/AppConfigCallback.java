/*
 * Delegates the app config task result entirely to TaskResultLogCallback under the "app config:"
 * log label.
 */
package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.thread.tasks.IfaceAppConfigTask;

/**
 * 客户端配置回调
 */
class AppConfigCallback extends TaskResultLogCallback {

    AppConfigCallback(MainActivity activity, IfaceAppConfigTask task, Context context) {
        super(task, context, "app config:");
    }
}
