/*
 * Renders one comment row of a card. The constructor or bindData picks a CommentInfo from a map
 * keyed by the first entry of cardData.idList and copies its user, like, text, time and top flag
 * into state, and bindView then fills the inflated commentItem layout from state alone. Click
 * targets carry a CardEvent with a distinct EventType as their tag and share the inherited
 * clickListener. Whichever of the constructor or bindData ran last decides what bindView shows,
 * except for inputBoxEnabled, which only the constructor sets.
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

import java.util.List;
import java.util.Map;

import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.StringUtils;

public class CommentCard extends CardItem {
    /**
     * Per-card copy of the displayed values; bindView reads from here and from cardData, never
     * from the comment map.
     */
    public CommentFields state = new CommentFields();

    public CommentCard() {
    }

    /**
     * Resolves the comment by key: if idList starts with "c1", the value stored under "c1" in
     * commentInfoMap becomes state.comment, and the card's position is kept with it.
     */
    public CommentCard(CardData cardData, CommentData commentData, Map<String, Object> commentInfoMap) {
        super(cardData);
        // If this guard fails, state.comment stays null and every state field keeps the value
        // CommentFields starts with; bindView still runs and shows those values.
        if (!(this.cardData == null || StringUtils.isEmptyList(this.cardData.idList, 1) || StringUtils.isEmptyMap(commentInfoMap))) {
            // A missing key gives null here, and a value of another type throws ClassCastException
            // at this cast.
            state.comment = (CommentInfo) commentInfoMap.get(this.cardData.idList.get(0));
            state.position = this.cardData.position;
        }

        // Each string is copied only when it is non-null, so a missing value keeps whatever state
        // already held instead of being cleared.
        if (state.comment != null) {
            if (state.comment.mUserInfo != null) {
                if (state.comment.mUserInfo.icon != null) {
                    state.iconUrl = state.comment.mUserInfo.icon;
                }

                if (state.comment.mUserInfo.uname != null) {
                    state.userName = state.comment.mUserInfo.uname;
                }

                if (state.comment.mUserInfo.uid != null) {
                    state.userId = state.comment.mUserInfo.uid;
                }
            }

            if (state.comment.mCounterList != null) {
                state.likeCount = StringUtils.toStr(state.comment.mCounterList.likes, "");
            }

            if (state.comment.content != null) {
                state.content = state.comment.content;
            }

            state.addTime = state.comment.addTime;
            state.topped = state.comment.hasToped;
        }

        // This only ever writes false, because the branch runs only when inputBoxEnable is false;
        // when the card allows input, inputBoxEnabled keeps its initial value.
        if (cardData != null && cardData.card != null && !cardData.card.inputBoxEnable) {
            state.inputBoxEnabled = cardData.card.inputBoxEnable;
        }
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, CardViewLayouts.commentItem, null);
    }

    @Override
    public void bindView(View v, CardViewHolder holder) {
        super.bindView(v, holder);
        // A tap anywhere else in the row raises START_COMMENT_REPLY for this card, while inner
        // views with their own listener take their own taps first.
        v.setTag(new CardEvent(EventType.START_COMMENT_REPLY, this, null));
        v.setOnClickListener(clickListener);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(CardViewIds.userLayout);
        linearLayout.setTag(new CardEvent(EventType.START_SOMEONE, this, state.userId));
        linearLayout.setOnClickListener(clickListener);
        RoundImageView iconImage = (RoundImageView) v.findViewById(CardViewIds.userIcon);
        iconImage.setTag(state.iconUrl);
        ImageLoader.loadImage(iconImage);
        TextView nameText = (TextView) v.findViewById(CardViewIds.userName);
        nameText.setText(state.userName);
        TextView likeText = (TextView) v.findViewById(CardViewIds.comment_like);
        likeText.setText(state.likeCount);
        ImageView likeIcon = (ImageView) v.findViewById(CardViewIds.comment_isLike);
        likeIcon.setSelected(state.topped);
        TextView contentText = (TextView) v.findViewById(CardViewIds.text_describe);
        contentText.setText(state.content);
        TextView timeText = (TextView) v.findViewById(CardViewIds.commentTime);
        timeText.setText(StringUtils.getDataUtil(System.currentTimeMillis(), state.addTime));
        ImageView commentFeedIcon = (ImageView) v.findViewById(CardViewIds.switchFeedButton);
        // The tag is set even when the icon ends up hidden, but with no listener attached the
        // event is never raised from it.
        commentFeedIcon.setTag(new CardEvent(EventType.START_COMMENT_REPLY_FROM_ICON, this, state, 0));
        if (state.inputBoxEnabled) {
            commentFeedIcon.setVisibility(View.VISIBLE);
            commentFeedIcon.setOnClickListener(clickListener);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
            // whether or not the card allows input.
            commentFeedIcon.setVisibility(View.INVISIBLE);
            commentFeedIcon.setOnClickListener(null);
        }

        LinearLayout likeLayout = (LinearLayout) v.findViewById(CardViewIds.commentLike);
        // Unlike the other events, this one passes null for the card and the whole state as its
        // payload.
        likeLayout.setTag(new CardEvent(EventType.START_TOP_FEED, null, state, 0));
        likeLayout.setOnClickListener(clickListener);
        View dividerView = v.findViewById(CardViewIds.switchFeedLayout);
        // The divider is hidden when the comment has replies. If no comment was found, it is
        // shown.
        if (state.comment != null && state.comment.mReplayInfoList != null && state.comment.mReplayInfoList.size() > 0) {
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // The last comment of the card shows no divider.
        List ids = cardData.card.albumIdList;
        // With an albumIdList of 3 entries, the card at position 2 hides the divider even if the
        // reply check above showed it; this check must stay after that one for it to take effect.
        if (cardData.position == ids.size() - 1) {
            dividerView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void bindData(CardData cardData, ViewObject viewObject) {
        super.bindData(cardData, viewObject);
        // extras is replaced on every bind with the view object's comment map.
        state.extras = viewObject.commentInfoArray;
        // Same lookup as the constructor, but the map comes from viewObject.commentInfoArray;
        // inputBoxEnabled is not touched here, so it keeps the value the constructor left.
        if (cardData != null && !StringUtils.isEmptyList(cardData.idList, 1) && viewObject != null && !StringUtils.isEmptyMap(viewObject.commentInfoArray)) {
            state.comment = (CommentInfo) viewObject.commentInfoArray.get(cardData.idList.get(0));
            state.position = cardData.position;
        }

        // Mirrors the constructor's copy step, so any change to the copied fields must be made in
        // both places; null source fields keep the values from the previous bind.
        if (state.comment != null) {
            if (state.comment.mUserInfo != null) {
                if (state.comment.mUserInfo.icon != null) {
                    state.iconUrl = state.comment.mUserInfo.icon;
                }

                if (state.comment.mUserInfo.uname != null) {
                    state.userName = state.comment.mUserInfo.uname;
                }

                if (state.comment.mUserInfo.uid != null) {
                    state.userId = state.comment.mUserInfo.uid;
                }
            }

            if (state.comment.mCounterList != null) {
                state.likeCount = StringUtils.toStr(state.comment.mCounterList.likes, "");
            }

            if (state.comment.content != null) {
                state.content = state.comment.content;
            }

            state.addTime = state.comment.addTime;
            state.topped = state.comment.hasToped;
        }

    }
}
