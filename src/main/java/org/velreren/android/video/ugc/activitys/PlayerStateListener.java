/*
 * Catches card clicks whose event data holds a CommentInfo, stores the event on the activity and
 * opens the comment menu for that comment. Any other click returns false and is not handled here.
 * The CardAdapter and ICardAdapter overloads of onClick share the same handle logic.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.velreren.basecore.card.CardAdapter;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * 个人空间卡片的点击：点评论弹出评论菜单，其余不处理
 */
class PlayerStateListener extends CardListEventListener
{
    private final UgcVSpaceActivity activity;

    PlayerStateListener(UgcVSpaceActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    private boolean handle(ViewHolder holder, EventData data)
    {
        if (data == null || !(data.data instanceof CommentInfo))
        {
            return false;
        }
        // eventData is set first, so it is already in place when showCommentMenu runs.
        activity.eventData = data;
        // A null holder passes position -1.
        activity.showCommentMenu((CommentInfo) data.data, holder == null ? -1 : holder.position);
        return true;
    }

    @Override
    protected boolean onClick(View v, ViewHolder holder, CardAdapter adapter, EventData data, int eventType, Bundle arg)
    {
        return handle(holder, data);
    }

    @Override
    protected boolean onClick(View v, ViewHolder holder, ICardAdapter adapter, EventData data, int eventType, Bundle arg)
    {
        return handle(holder, data);
    }
}
