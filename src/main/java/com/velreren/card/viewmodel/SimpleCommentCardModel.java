/*
 * Shows a list of comments as rows built fresh on each bind. createView returns only an empty
 * vertical container. bindViewData clears it and adds one avatar-plus-texts row per comment in
 * mComments, filling name, time and text and binding a row click that carries that comment. No
 * per-row views are kept in a holder, so every bind rebuilds the whole list.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * One row per comment: avatar, name (with "reply to" name), time and text. A click on the row
 * carries the CommentInfo as its EventData.
 */
public class SimpleCommentCardModel extends AbstractCardModel {
    public static final int MODEL_TYPE = 117;

    /**
     * Held as passed to the constructor; a null list shows no rows.
     */
    private final List<CommentInfo> mComments;

    public SimpleCommentCardModel(CardStatistics statistics, List<CommentInfo> comments, CardModelHolder holder) {
        super(statistics, holder);
        this.mComments = comments;
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, ViewHolder holder, ResourcesToolForPlugin resourcesTool, IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        LinearLayout root = (LinearLayout) holder.mRootView;
        // Clearing first keeps rows from an earlier bind from piling up when the same view is
        // bound again.
        root.removeAllViews();
        if (mComments == null) {
            return;
        }
        int pad = CardViews.dp(context, 10);
        for (CommentInfo comment : mComments) {
            // Null entries are skipped, so the row count can be lower than the list size.
            if (comment == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(0xffe0e0e0);
            int size = CardViews.dp(context, 36);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView name = CardViews.text(context, 13, Color.rgb(0x46, 0xb0, 0x35));
            TextView time = CardViews.text(context, 11, Color.GRAY);
            TextView content = CardViews.text(context, 14, Color.DKGRAY);
            // Only the content view is set to wrap onto several lines here.
            content.setSingleLine(false);
            texts.addView(name);
            texts.addView(time);
            texts.addView(content);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            CommentInfo.userInfo user = comment.mUserInfo;
            // A missing user or name gives an empty name rather than the text "null".
            String userName = user == null || user.uname == null ? "" : user.uname;
            if (comment.replySourceComment != null && comment.replySourceComment.mUserInfo != null
                    && !TextUtils.isEmpty(comment.replySourceComment.mUserInfo.uname)) {
                // Only a non-empty source name is appended: user A replying to B shows "A 回复 B".
                userName = userName + " 回复 " + comment.replySourceComment.mUserInfo.uname;
            }
            name.setText(userName);
            time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(comment.addTime * 1000L)));
            content.setText(comment.content == null ? "" : comment.content);
            // Without an icon, the avatar keeps only the background color set above.
            if (user != null && !TextUtils.isEmpty(user.icon)) {
                CardViews.bindImage(avatar, user.icon);
            }
            // Each row gets its own EventData, so a click reports the comment of that row.
            holder.bindClickData(row, new EventData(this, comment), -1000000, null);
        }
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }
}
