/*
 * Binds one video row of the list cards. bindPlayerViewData takes the title from the item's first
 * meta text. It then stores an EventData for this model and item as the holder's event extras
 * under EPISODE_SELECTED. Finally it binds a click on the whole row to that event data through the
 * base class, so the tap is dispatched by the shared card click handling and not by a listener
 * here.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.qyplayercardview.event.CommentEventType;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * One video of a player page card (an episode, a related video): its title (the item's first meta
 * text). A tap raises EPISODE_SELECTED with the item.
 */
public class PortraitEpisodeItemModel extends AbstractPlayerCardModel<PortraitEpisodeItemModel.ViewHolder> {
	private final _B item;

	public static class ViewHolder extends AbstractPlayerCardModel$ViewHolder {
		public TextView titleText;

		public ViewHolder(View itemView, ResourcesToolForPlugin resourcesTool) {
			super(itemView, resourcesTool);
			titleText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("portrait_episode_title"));
		}
	}

	public PortraitEpisodeItemModel(CardStatistics cardStatistics, CardModelHolder holder, CardMode cardMode, _B item) {
		super(cardStatistics, holder, cardMode);
		this.item = item;
	}

	@Override
	public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
		return LayoutInflater.from(parent.getContext()).inflate(resourcesTool.getResourceIdForLayout("player_portrait_episode_row"), null);
	}

	@Override
	public AbstractCardModel.ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
		return new ViewHolder(view, resourcesTool);
	}

	@Override
	public int getModelType() {
		return 109;
	}

	@Override
	public void bindPlayerViewData(Context context, ViewHolder viewHolder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindPlayerViewData(context, viewHolder, resourcesTool, dependenceHandler);
		// Missing or empty meta shows an empty title.
		viewHolder.titleText.setText(item.meta != null && !item.meta.isEmpty() ? item.meta.get(0).text : "");
		// A new EventData is made on every bind, so a row always carries the item it was last
		// bound to.
		EventData eventData = new EventData(this, item);
		viewHolder.setEventExtras(eventData, CommentEventType.EPISODE_SELECTED, item);
		// The root view is the click target, so a tap anywhere on the row fires the event.
		viewHolder.bindClickData(viewHolder.mRootView, eventData, -99999, null);
	}
}
