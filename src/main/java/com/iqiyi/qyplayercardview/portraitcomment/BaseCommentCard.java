package com.iqiyi.qyplayercardview.portraitcomment;

import android.content.Context;

import com.iqiyi.qyplayercardview.event.CommentEventType;

import java.lang.ref.WeakReference;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;

/**
 * Base of the comment cards of the player page: keeps the context and the page listening to the
 * card. Subclasses handle the events they know and pass the rest up.
 */
public class BaseCommentCard extends CardModelHolder {
    protected Context context;
    protected WeakReference<CommentCardEventListener> eventListener;

    public BaseCommentCard(Card card) {
        super(card);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setEventListener(CommentCardEventListener listener) {
        this.eventListener = listener == null ? null : new WeakReference<CommentCardEventListener>(listener);
    }

    /** An event from one of the card's rows; true when handled. */
    public boolean onInnerEvent(CommentEventType event, Object data) {
        return false;
    }

    /** An event of the page (scrolling, back key) the card may take; true when it did. */
    public boolean onEventConsume(CommentEventType event, Object data) {
        return false;
    }

    public void onDestroy() {
        eventListener = null;
        context = null;
    }
}
