/*
 * Account data results are handled entirely by TaskResultLogCallback under the "account data:" log
 * label.
 */
package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.thread.tasks.IfaceAccountDataTask;

/**
 * 账号数据回调
 */
class AccountDataCallback extends TaskResultLogCallback {

    AccountDataCallback(MainActivity activity, IfaceAccountDataTask task, Context context) {
        super(task, context, "account data:");
    }
}
