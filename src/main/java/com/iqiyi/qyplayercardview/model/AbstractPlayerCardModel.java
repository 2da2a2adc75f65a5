/*
 * Base card model for player cards that links each bound view holder back to its model and relays
 * player events upward. bindViewData funnels into bindPlayerViewData, which runs the base binding
 * and then registers this model as the holder's listener. Events raised by the holder arrive at
 * onPlayerEvent and pass to the CardModelHolder when it implements PlayerCardListener; otherwise
 * they are reported as not handled.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;

import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.PlayerCardListener;
import com.iqiyi.qyplayercardview.event.PlayerEventSource;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.card.view.AbstractCardModel;

public abstract class AbstractPlayerCardModel<T extends AbstractPlayerCardModel$ViewHolder> extends AbstractCardModel implements PlayerCardListener, PlayerEventSource {

	protected CardMode cardMode;

	public AbstractPlayerCardModel(CardStatistics cardStatstics, CardModelHolder holder, CardMode cardMode) {
		super(cardStatstics, holder);
		this.cardMode = cardMode;
	}

	@Override
	public void bindViewData(Context context, AbstractCardModel.ViewHolder viewHolder, org.velreren.pluginlibrary.utils.ResourcesToolForPlugin mResourceTool, IDependenceHandler mDependenceHandler) {
		// Unchecked cast: T erases to the player view holder type, so a holder of any other class
		// throws ClassCastException here.
		bindPlayerViewData(context, (T) viewHolder, mResourceTool, mDependenceHandler);
	}

	public void bindPlayerViewData(Context context, T viewHolder, org.velreren.pluginlibrary.utils.ResourcesToolForPlugin mResourceTool, IDependenceHandler mDependenceHandler) {
		super.bindViewData(context, viewHolder, mResourceTool, mDependenceHandler);
		// Subclasses that override this must still call it, or their holder's clicks never reach
		// onPlayerEvent.
		viewHolder.setListener(this);
	}

	@Override
	public boolean onPlayerEvent(CommentEventType type, Object extra) {
		return dispatchPlayerEvent(type, extra);
	}

	/**
	 * A holder that is null or does not implement PlayerCardListener makes every event come back
	 * false.
	 */
	protected boolean dispatchPlayerEvent(CommentEventType type, Object extra) {
		if (mCardModelHolder != null && mCardModelHolder instanceof PlayerCardListener)
			return ((PlayerCardListener) mCardModelHolder).onPlayerEvent(type, extra);

		return false;
	}

	@Override
	public boolean handlePlayerEventOther(CommentEventType type, Object data) {
		return false;
	}
}
