package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.CommentEventType;

/**
 * The page a comment card lives in: told of the card's events that change the list.
 */
public interface CommentCardEventListener {
    boolean onInnerEvent(CommentEventType event, Object data);
}
