package com.iqiyi.qyplayercardview.event;

/**
 * A player card that may handle events its listener leaves to it.
 */
public interface PlayerEventSource {
	boolean handlePlayerEventOther(CommentEventType type, Object data);
}
