/*
 * Card view holder that turns clicks into player events. onClick reads data, position and extras
 * tags off the clicked view. When the EventData carries a CommentEventType in extra slot 1,
 * onClick forwards that type and the slot 2 payload to a weakly held PlayerCardListener, then runs
 * the usual click dispatch. setEventExtras writes those two slots, so it has to be applied to an
 * EventData before that data is attached to a view.
 */
package com.iqiyi.qyplayercardview.model;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.PlayerCardListener;

import java.lang.ref.WeakReference;

import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.view.AbstractCardModel;

public abstract class AbstractPlayerCardModel$ViewHolder extends AbstractCardModel.ViewHolder {

	/**
	 * Held weakly: once the listener is collected, notifyListener silently skips notifications.
	 */
	WeakReference<PlayerCardListener> listenerRef;

	public AbstractPlayerCardModel$ViewHolder(View itemView, org.velreren.pluginlibrary.utils.ResourcesToolForPlugin resourcesTool)
	{
		super(itemView, resourcesTool);
	}

	public void setListener(PlayerCardListener listener)
	{
		listenerRef = new WeakReference<PlayerCardListener>(listener);
	}

	/**
	 * Slot 1 holds the event type and slot 2 its payload; onClick reads them back from the same
	 * keys.
	 */
	public void setEventExtras(EventData event, CommentEventType type, Object extras) {
		if (event != null) {
			event.putExtra(1, type);
			event.putExtra(2, extras);
		}
	}

	/**
	 * Returns false whatever the listener returns, and onClick ignores the result, so a
	 * notification never stops the normal click dispatch below.
	 */
	protected boolean notifyListener(CommentEventType type, Object data) {
		if (listenerRef != null && listenerRef.get() != null)
			listenerRef.get().onPlayerEvent(type, data);

		return false;
	}

	public void onClick(View view) {
		EventData eventData = null;
		Bundle eventStatistics = null;
		// Sentinel position kept when the view has no Integer type tag.
		int position = -1000000;
		Object dataObj = view.getTag(DATA_TAG_RES_ID);
		Object positionObj = view.getTag(TYPE_TAG_RES_ID);
		Object extraObj = view.getTag(EXTRA_TAG_RES_ID);
		if (dataObj instanceof EventData) {
			eventData = (EventData) dataObj;
		}
		if (extraObj instanceof Bundle) {
			eventStatistics = (Bundle) extraObj;
		}
		if (positionObj instanceof Integer) {
			position = (int) positionObj;
		}

		if (eventData != null && eventData.getExtra(1) instanceof CommentEventType)
			notifyListener((CommentEventType) eventData.getExtra(1), eventData.getExtra(2));

		// The custom listener gets first chance; the default listener runs only when the custom
		// one reports the click as not handled.
		if (!dispatchClickEvent(view, position, eventData, eventStatistics, mCustomListener)) {
			dispatchClickEvent(view, position, eventData, eventStatistics, mDefaultListener);
		}
	}

}
