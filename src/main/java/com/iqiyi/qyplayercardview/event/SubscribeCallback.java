/*
 * Handles the result of one subscribe or unsubscribe request and updates both the stored relation
 * state and the subscribe button. The dataTask parses the first result item; a String result
 * counts as success. Anything else, or an empty result array, leads to a failure toast. On success
 * the friendsType of whichever holder matches targetId is updated, with dynamicInfo checked before
 * activeUser, and the button is restyled. Both paths end with the button visible and the progress
 * bar gone.
 */
package com.iqiyi.qyplayercardview.event;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

class SubscribeCallback extends IDataTask.AbsOnAnyTimeCallBack
{

    final PlayerClickCallback owner;
    /**
     * The task that issued the request; it also parses the raw result.
     */
    final FriendsHandleTask dataTask;
    final View anchorView;
    /**
     * True for subscribe and false for unsubscribe. It selects both the state change and the
     * failure message.
     */
    final boolean subscribing;
    /**
     * One of two holders of the target's relation state. Either may be null, and only the one
     * whose id equals targetId is changed.
     */
    final DynamicInfo dynamicInfo;
    final String targetId;
    final TextView subscribeButton;
    final ActiviteUserInfo activeUser;
    final ProgressBar progressBar;

    SubscribeCallback(PlayerClickCallback owner, FriendsHandleTask dataTask, View anchorView, boolean subscribing, DynamicInfo dynamicInfo, String targetId, TextView subscribeButton, ActiviteUserInfo activeUser, ProgressBar progressBar)
    {
        super();
        this.owner = owner;
        this.dataTask = dataTask;
        this.anchorView = anchorView;
        this.subscribing = subscribing;
        this.dynamicInfo = dynamicInfo;
        this.targetId = targetId;
        this.subscribeButton = subscribeButton;
        this.activeUser = activeUser;
        this.progressBar = progressBar;
    }

    @Override
    public void onPostExecuteCallBack(Object results[])
    {
        // An empty result array skips parsing and goes straight to the failure toast.
        if (!StringUtils.isEmptyArray(results))
        {
            Object result = dataTask.paras(anchorView.getContext(), results[0]);
            // Only a String result is success; null or any other type also ends in the failure
            // toast.
            if (result != null && (result instanceof String))
            {
                if (subscribing)
                {
                    // On subscribe, friendsType 2 becomes 3 and any other value becomes 1. State 3
                    // gets the resource-looked-up background and colour with one label, and state
                    // 1 gets the PlayerDrawables and PlayerColors style with another.
                    if (dynamicInfo != null && targetId.equals(dynamicInfo.mResourceContent.targetUserInfo.id))
                    {
                        if (2 == dynamicInfo.mResourceContent.targetUserInfo.friendsType)
                        {
                            dynamicInfo.mResourceContent.targetUserInfo.friendsType = 3;
                            subscribeButton.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("player_subscribed_background_bg"));
                            subscribeButton.setText("\u76F8\u4E92\u8BA2\u9605");
                            subscribeButton.setTextColor(anchorView.getContext().getResources().getColor(ResourcesTool.getResourceIdForColor("ugc_deep_black_color")));
                            // Clearing the compound drawable and the padding undoes the icon and
                            // the side padding set by the unsubscribed style below.
                            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            subscribeButton.setPadding(0, 0, 0, 0);
                        }
                        else
                        {
                            dynamicInfo.mResourceContent.targetUserInfo.friendsType = 1;
                            subscribeButton.setBackgroundResource(com.iqiyi.qyplayercardview.PlayerDrawables.subscribedBackground);
                            subscribeButton.setText("\u5DF2\u8BA2\u9605");
                            subscribeButton.setTextColor(anchorView.getContext().getResources().getColor(com.iqiyi.qyplayercardview.PlayerColors.subscribedText));
                            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            subscribeButton.setPadding(0, 0, 0, 0);
                        }
                    }
                    else if (activeUser != null && targetId.equals(activeUser.id))
                    {
                        if (2 == activeUser.friendsType)
                        {
                            activeUser.friendsType = 3;
                            subscribeButton.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("player_subscribed_background_bg"));
                            subscribeButton.setText("\u76F8\u4E92\u8BA2\u9605");
                            subscribeButton.setTextColor(anchorView.getContext().getResources().getColor(ResourcesTool.getResourceIdForColor("ugc_deep_black_color")));
                            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            subscribeButton.setPadding(0, 0, 0, 0);
                        }
                        else
                        {
                            activeUser.friendsType = 1;
                            subscribeButton.setBackgroundResource(com.iqiyi.qyplayercardview.PlayerDrawables.subscribedBackground);
                            subscribeButton.setText("\u5DF2\u8BA2\u9605");
                            subscribeButton.setTextColor(anchorView.getContext().getResources().getColor(com.iqiyi.qyplayercardview.PlayerColors.subscribedText));
                            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            subscribeButton.setPadding(0, 0, 0, 0);
                            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_ugc_subscribe")));
                        }
                    }
                }
                else
                {
                    // Unsubscribe reverses the mapping: 3 goes back to 2 and any other value goes
                    // to 0, so for example 1 ends at 0.
                    if (dynamicInfo != null && targetId.equals(dynamicInfo.mResourceContent.targetUserInfo.id))
                    {
                        if (3 == dynamicInfo.mResourceContent.targetUserInfo.friendsType)
                            dynamicInfo.mResourceContent.targetUserInfo.friendsType = 2;
                        else
                            dynamicInfo.mResourceContent.targetUserInfo.friendsType = 0;
                    }
                    else if (activeUser != null && targetId.equals(activeUser.id))
                    {
                        if (3 == activeUser.friendsType)
                        {
                            activeUser.friendsType = 2;
                        }
                        else
                        {
                            activeUser.friendsType = 0;
                            // The statistics event is sent only when an active user's unsubscribe
                            // ends at 0.
                            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_ugc_unsubscribe")));
                        }
                    }
                    // The unsubscribed style is applied even when neither holder matched targetId,
                    // while the subscribe path leaves the button's style unchanged in that case.
                    subscribeButton.setBackgroundResource(com.iqiyi.qyplayercardview.PlayerDrawables.subscribeBackground);
                    subscribeButton.setText("\u8BA2\u9605");
                    subscribeButton.setTextColor(anchorView.getContext().getResources().getColor(ResourcesTool.getResourceIdForColor("ugc_white_color")));
                    subscribeButton.setCompoundDrawablesWithIntrinsicBounds(anchorView.getContext().getResources().getDrawable(ResourcesTool.getResourceIdForDrawable("phone_subscribe_right_icon")), null, null, null);
                    // Adds 11 dp of padding on each side, converted to pixels with the anchor
                    // view's context.
                    subscribeButton.setPadding(UIUtils.dip2px(anchorView.getContext(), 11F), 0, UIUtils.dip2px(anchorView.getContext(), 11F), 0);
                }
                subscribeButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
        }
        // The failure message depends on the request direction. The button and progress bar are
        // then reset the same way as on success.
        if (subscribing)
            Toast.makeText(anchorView.getContext(), anchorView.getContext().getString(ResourcesTool.getResourceIdForString("ugc_attention_failue")), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(anchorView.getContext(), anchorView.getContext().getString(ResourcesTool.getResourceIdForString("ugc_cancel_attention_failue")), Toast.LENGTH_SHORT).show();
        subscribeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
