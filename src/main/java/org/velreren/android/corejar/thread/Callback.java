/*
 * Turns two kinds of result into one onNetworkResponse call. As a task callback it passes the
 * task's first result, or null on failure or when there is no result. As a login listener it
 * passes the shared user info after setting its status to SUCCESS or FAILED.
 */
package org.velreren.android.corejar.thread;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * 请求结果回调：作为接口任务回调时把返回（失败为 null）交给 onNetworkResponse；
 * 作为登录监听时把登录后的用户信息交给 onNetworkResponse（由其状态区分成败）
 */
public abstract class Callback<T> extends IDataTask.AbsOnAnyTimeCallBack implements LoginListener {

    public abstract void onNetworkResponse(T response);

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Object... objs) {
        // The cast is unchecked, so a result of another type fails only where the subclass uses
        // it.
        onNetworkResponse(objs == null || objs.length == 0 ? null : (T) objs[0]);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        // A network failure gives null, the same value as an empty result.
        onNetworkResponse(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoginSuccess(String response) {
        // Used as a login listener, T must accept UserInfo. The status is set on the shared object
        // before it is handed on, so the receiver reads the outcome from it.
        QYVideoLib.getUserInfo().setStatus(UserInfo.Status.SUCCESS);
        onNetworkResponse((T) QYVideoLib.getUserInfo());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoginFail() {
        QYVideoLib.getUserInfo().setStatus(UserInfo.Status.FAILED);
        onNetworkResponse((T) QYVideoLib.getUserInfo());
    }
}
