/*
 * A callback whose methods do nothing by default. Running it as a Runnable and using it as a
 * dialog button listener both end in onClick().
 */
package org.velreren.android.corejar.utils;

import android.content.DialogInterface;

/**
 * 通用回调：按钮点击（onClick，也可作为 Runnable 执行）、操作成功（onSucc）或失败（onFailed），
 * 使用方只覆盖需要的方法
 */
public abstract class CallBack implements Runnable, DialogInterface.OnClickListener {

    public void onClick() {
    }

    public void onSucc(String result) {
    }

    public void onFailed(String msg) {
    }

    @Override
    public void run() {
        onClick();
    }

    /**
     * 作为对话框按钮的监听：按下即 onClick
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every dialog button triggers the same onClick.
        onClick();
    }
}
