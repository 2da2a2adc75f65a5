/*
 * Renders one reply row under a comment. The constructor or bindData copies the reply's author,
 * text, time and ids from CommentData into a CommentViewState, and bindView fills the inflated
 * replyItem layout from that state. The row's background and separators depend on floorLevel,
 * taken from the card position, together with replyCount and totalReplyCount. Click targets carry
 * CardEvents as tags and share the inherited clickListener.
 */
package com.velreren.video.cardview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreren.video.android.bitmapfun.ui.RoundImageView;
import com.velreren.video.cardview.base.CardItem;
import com.velreren.video.cardview.base.CardViewHolder;
import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.data.CommentData;
import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.EventType;

import hessian.ViewObject;

import java.util.Map;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.StringUtils;

public class ReplyCard extends CardItem {
    public CommentViewState state = new CommentViewState();

    public ReplyCard() {
    }

    public ReplyCard(CardData cardData, CommentData commentData, Map<String, Object> commentInfoMap) {
        super(cardData);
        // extras is set before the null check, so it holds the map even when no reply data is
        // present.
        this.state.extras = commentInfoMap;
        // With no CommentData, or no reply in it, state keeps its defaults: null strings, zero
        // counts and floorLevel 0.
        if (!(commentData == null || commentData.comment == null)) {
            this.state.addTime = commentData.comment.addTime;
            this.state.userName = commentData.comment.mUserInfo.uname;
            this.state.content = commentData.comment.content;
            this.state.avatarUrl = commentData.comment.mUserInfo.icon;
            this.state.commentId = commentData.comment.id;
            this.state.userId = commentData.comment.mUserInfo.uid;
            // bindView compares floorLevel with 0, 1 and 2 to pick the row's background and
            // separators.
            this.state.floorLevel = this.cardData.position;
            // state.comment holds the parent comment, not the reply itself; the reply's own id is
            // in commentId.
            this.state.comment = commentData.parentComment;
            this.state.atNickNameUids = commentData.comment.atNickNameUids;
            this.state.replyCount = commentData.replyCount;
            this.state.totalReplyCount = commentData.totalReplyCount;
        }
        // This only ever writes false, since the branch runs only when inputBoxEnable is false;
        // otherwise the field keeps its default of true.
        if (!(cardData == null || cardData.card == null || cardData.card.inputBoxEnable)) {
            this.state.inputBoxEnabled = cardData.card.inputBoxEnable;
        }
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, CardViewLayouts.replyItem, null);
    }

    @Override
    public void bindView(View view, CardViewHolder holder) {
        super.bindView(view, holder);
        // The row, the user block and the reply icon each carry a different event, and only the
        // reply icon's event carries the whole state.
        view.setTag(new CardEvent(EventType.START_REPLY_REPLY, this, null, 0));
        view.setOnClickListener(clickListener);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(CardViewIds.userLayout);
        linearLayout.setTag(new CardEvent(EventType.START_SOMEONE, this, this.state.userId));
        linearLayout.setOnClickListener(clickListener);
        RoundImageView iconImage = (RoundImageView) view.findViewById(CardViewIds.userIcon);
        iconImage.setTag(this.state.avatarUrl);
        ImageLoader.loadImage(iconImage);
        ((TextView) view.findViewById(CardViewIds.userName)).setText(this.state.userName);
        TextView replyText = (TextView) view.findViewById(CardViewIds.text_describe);
        // The prefix is added only when atNickNameUids is an empty string, not null. With "" and
        // content "ok" the text becomes "回复：ok", content that already starts with "回复" is shown
        // unchanged, and a null or non-empty atNickNameUids shows the content as it is.
        if (this.state.atNickNameUids != null && this.state.atNickNameUids.equals("")) {
            if (this.state.content.startsWith("回复")) {
                replyText.setText(this.state.content);
            } else {
                replyText.setText("回复：" + this.state.content);
            }
        } else {
            replyText.setText(this.state.content);
        }
        ((TextView) view.findViewById(CardViewIds.commentTime)).setText(StringUtils.getDataUtil(System.currentTimeMillis(), this.state.addTime));
        ImageView replyFeedIcon = (ImageView) view.findViewById(CardViewIds.switchFeedButton);
        replyFeedIcon.setTag(new CardEvent(EventType.START_REPLY_REPLY_FROM_ICON, this, this.state));
        // Hidden with INVISIBLE so the row keeps its width, with the listener removed so the
        // hidden icon takes no taps.
        if (this.state.inputBoxEnabled) {
            replyFeedIcon.setVisibility(View.VISIBLE);
            replyFeedIcon.setOnClickListener(clickListener);
        } else {
            replyFeedIcon.setVisibility(View.INVISIBLE);
            replyFeedIcon.setOnClickListener(null);
        }
        // The local names do not follow the ids: divider is the avatar view and gets the
        // background, bottomView is switchFeedLayout, and feedDivider is replyInfoLayout.
        View divider = view.findViewById(CardViewIds.avatar);
        View bottomView = view.findViewById(CardViewIds.switchFeedLayout);
        View feedDivider = view.findViewById(CardViewIds.replyInfoLayout);
        // Background and separators depend on the reply's place among the shown replies.
        if (this.state.replyCount == 1) {
            divider.setBackgroundResource(CardViewDrawables.replyBgSingle);
            bottomView.setVisibility(View.INVISIBLE);
            feedDivider.setVisibility(View.VISIBLE);
        } else if (this.state.replyCount == 2) {
            if (this.state.floorLevel == 0) {
                divider.setBackgroundResource(CardViewDrawables.replyBgTop);
                bottomView.setVisibility(View.VISIBLE);
                feedDivider.setVisibility(View.GONE);
                return;
            } else if (this.state.floorLevel == 1) {
                divider.setBackgroundResource(CardViewDrawables.replyBgBottom);
                bottomView.setVisibility(View.INVISIBLE);
                feedDivider.setVisibility(View.VISIBLE);
                return;
            }
        } else if (this.state.replyCount >= 3) {
            if (this.state.floorLevel == 0) {
                divider.setBackgroundResource(CardViewDrawables.replyBgTop);
                bottomView.setVisibility(View.VISIBLE);
                feedDivider.setVisibility(View.GONE);
                return;
            } else if (this.state.floorLevel == 1) {
                divider.setBackgroundResource(CardViewDrawables.replyBgMiddle);
                bottomView.setVisibility(View.VISIBLE);
                feedDivider.setVisibility(View.GONE);
                return;
            } else if (this.state.floorLevel == 2) {
                // When more replies exist than the three shown, for example totalReplyCount 5, the
                // third row keeps the middle background and visible separator instead of the
                // bottom one.
                if (this.state.totalReplyCount > 3) {
                    divider.setBackgroundResource(CardViewDrawables.replyBgMiddle);
                    bottomView.setVisibility(View.VISIBLE);
                    feedDivider.setVisibility(View.GONE);
                    return;
                }
                divider.setBackgroundResource(CardViewDrawables.replyBgBottom);
                bottomView.setVisibility(View.INVISIBLE);
                feedDivider.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void bindData(CardData cardData, ViewObject viewObject) {
        // Repeats the constructor's copy from cardData.commentData and leaves inputBoxEnabled as
        // the constructor set it, so both copy blocks must be changed together.
        super.bindData(cardData, viewObject);
        this.state.extras = viewObject.commentInfoArray;
        if (!(cardData.commentData == null || cardData.commentData.comment == null)) {
            this.state.addTime = cardData.commentData.comment.addTime;
            this.state.userName = cardData.commentData.comment.mUserInfo.uname;
            this.state.content = cardData.commentData.comment.content;
            this.state.avatarUrl = cardData.commentData.comment.mUserInfo.icon;
            this.state.commentId = cardData.commentData.comment.id;
            this.state.userId = cardData.commentData.comment.mUserInfo.uid;
            // floorLevel follows the new cardData's position, so rebinding at another position
            // changes which background bindView picks.
            this.state.floorLevel = cardData.position;
            this.state.comment = cardData.commentData.parentComment;
            this.state.atNickNameUids = cardData.commentData.comment.atNickNameUids;
            this.state.replyCount = cardData.commentData.replyCount;
            this.state.totalReplyCount = cardData.commentData.totalReplyCount;
        }
    }
}
