package com.iqiyi.qyplayercardview.event;

/**
 * Takes the events of player cards; true when the event was handled.
 */
public interface PlayerCardListener {
	boolean onPlayerEvent(CommentEventType type, Object extra);
}
