/*
 * Finishes a subscribe or unsubscribe started elsewhere. Unless the activity is finishing, both
 * callbacks re-enable the two subscribe buttons, swap their spinners back to text and then redraw
 * the state from activity.userType. Only a result that task.paras turns into "success" flips
 * userType. Any other result, or a network error, keeps the old state and shows a toast.
 */
package org.velreren.android.video.ugc.activitys;

import android.view.View;
import android.widget.Toast;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;

/**
 * 订阅/取消订阅的结果：成功时记下新的订阅状态，失败时按钮恢复原状
 */
class SubscribeCallback extends AbsOnAnyTimeCallBack
{
    private final UgcVSpaceActivity activity;
    private final FriendsHandleTask task;

    SubscribeCallback(UgcVSpaceActivity activity, FriendsHandleTask task)
    {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Acts on both the bar button and the header button, each with its own text and progress view.
     */
    private void restoreButtons()
    {
        activity.subscribeButton.setClickable(true);
        activity.headerSubscribeButton.setClickable(true);
        activity.subscribeText.setVisibility(View.VISIBLE);
        activity.subscribeProgress.setVisibility(View.GONE);
        activity.headerSubscribeText.setVisibility(View.VISIBLE);
        activity.headerSubscribeProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPostExecuteCallBack(Object... objs)
    {
        if (activity.isFinishing())
        {
            return;
        }
        restoreButtons();
        // A missing or null first argument counts as failure, and paras is not called.
        Object result = objs == null || objs.length == 0 || objs[0] == null ? null : task.paras(activity, objs[0]);
        if ("success".equals(result))
        {
            // 0 为已订阅
            activity.userType = activity.userType == 0 ? 1 : 0;
            // After the flip, userType 1 becomes 0 and is drawn as subscribed; 0 becomes 1 and is
            // drawn as not subscribed.
            activity.updateSubscribeState(activity.userType == 0);
        }
        else
        {
            activity.updateSubscribeState(activity.userType == 0);
            Toast.makeText(activity, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetWorkException(Object... objs)
    {
        if (activity.isFinishing())
        {
            return;
        }
        restoreButtons();
        activity.updateSubscribeState(activity.userType == 0);
        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
