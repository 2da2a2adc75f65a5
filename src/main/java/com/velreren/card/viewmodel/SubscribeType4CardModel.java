/*
 * Shows one user to subscribe to, together with a video of theirs. createView builds a header row
 * (avatar, name, follow label) above a cell from CardViews.cell, and the ViewHolder finds these by
 * child index, taking the cell's first two children as poster and title. bindViewData fills the
 * header from the model's user field and the poster and title from the first entry of mBList.
 * Clicks on the avatar, follow label and video cell are bound only when that entry is present.
 */
package com.velreren.card.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item.User;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * A user to subscribe to, with the user's latest video: avatar, name, follow button and the
 * video's poster and title. A click on the avatar or the button carries the item; the user is
 * the model's.
 */
public class SubscribeType4CardModel extends AbstractCardItem {
    public static final int MODEL_TYPE = 121;

    /**
     * Public and set here only by the constructor; bindViewData reads its avatar, name, type and
     * requesting fields on every bind.
     */
    public User user;

    public SubscribeType4CardModel(CardStatistics statistics, List<_B> items, User user, CardModelHolder holder) {
        super(statistics, items, holder);
        this.user = user;
    }

    @Override
    public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
        Context context = parent.getContext();
        int pad = CardViews.dp(context, 8);
        LinearLayout root = CardViews.box(context, LinearLayout.VERTICAL, pad);
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        ImageView avatar = new ImageView(context);
        avatar.setBackgroundColor(0xffe0e0e0);
        int size = CardViews.dp(context, 36);
        head.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = CardViews.text(context, 14, Color.DKGRAY);
        name.setPadding(pad, 0, pad, 0);
        // The name takes the width the avatar and the follow label leave.
        head.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView follow = CardViews.text(context, 13, 0xff46b035);
        head.addView(follow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The ViewHolder casts this cell to a LinearLayout whose children 0 and 1 are an ImageView
        // and a TextView; a cell with a different layout fails at that cast.
        root.addView(CardViews.cell(context, true, 160), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
        return new ViewHolder(view, resourcesTool);
    }

    @Override
    public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin resourcesTool,
            IDependenceHandler dependenceHandler) {
        super.bindViewData(context, holder, resourcesTool, dependenceHandler);
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        // A null or empty list gives no item, and then the poster, title and clicks are left
        // untouched.
        _B item = mBList != null && !mBList.isEmpty() ? mBList.get(0) : null;
        if (user != null) {
            CardViews.bindImage(h.avatar, user.avatar);
            h.name.setText(user.name);
            // Types 0, 2 and 7 are not followed yet.
            boolean followed = !(user.type == 0 || user.type == 2 || user.type == 7);
            // A pending request outranks the follow state: with requesting set, the label shows
            // "..." whatever the type. Otherwise type 2 shows "+" and type 1 shows a check mark.
            h.follow.setText(user.requesting ? "..." : (followed ? "\u2713" : "+"));
        }
        if (item != null) {
            CardViews.bindImage(h.poster, item.img);
            h.title.setText(CardViews.title(item));
            // All three views get the same item, so the EventData alone does not tell which of
            // them was clicked.
            h.bindClickData(h.avatar, new EventData(this, item), -1000000, null);
            h.bindClickData(h.follow, new EventData(this, item), -1000000, null);
            h.bindClickData(h.video, new EventData(this, item), -1000000, null);
        }
    }

    @Override
    public int getModelType() {
        return MODEL_TYPE;
    }

    public static class ViewHolder extends AbstractCardModel.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView follow;
        public View video;
        public ImageView poster;
        public TextView title;

        public ViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
            super(view, resourcesTool);
            LinearLayout root = (LinearLayout) view;
            // These indexes follow the addView order in createView; reordering there breaks these
            // casts.
            LinearLayout head = (LinearLayout) root.getChildAt(0);
            avatar = (ImageView) head.getChildAt(0);
            name = (TextView) head.getChildAt(1);
            follow = (TextView) head.getChildAt(2);
            LinearLayout cell = (LinearLayout) root.getChildAt(1);
            // The whole cell, not only the poster, is the video's click target.
            video = cell;
            poster = (ImageView) cell.getChildAt(0);
            title = (TextView) cell.getChildAt(1);
        }
    }
}
