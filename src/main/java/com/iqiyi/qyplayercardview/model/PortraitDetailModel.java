/*
 * Binds the portrait page's detail row. bindPlayerViewData fills the title, marks the like or
 * dislike view as selected from voteStatus, and sends either tap through onPlayerEvent with the
 * view holder. setVoteStatus changes the state, but the views show it only after the next bind.
 * Both count views are tagged with this model, so code that holds only a view can reach the model
 * and its item.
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
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * The detail row of the portrait player page: the video's title with its like and dislike
 * counts. A tap on either count raises DETAIL_CONTENT_UP or DETAIL_CONTENT_DOWN with the holder;
 * the vote status (0 none, 1 liked, 2 disliked) is kept here.
 */
public class PortraitDetailModel extends AbstractPlayerCardModel<PortraitDetailModel.ViewHolder> {
	private final _B item;
	/**
	 * Any value other than 1 or 2 leaves both views unselected.
	 */
	private int voteStatus = 0;

	public static class ViewHolder extends AbstractPlayerCardModel$ViewHolder {
		public TextView titleText;
		public TextView likeText;
		public TextView dislikeText;

		public ViewHolder(View itemView, ResourcesToolForPlugin resourcesTool) {
			super(itemView, resourcesTool);
			titleText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("portrait_detail_title"));
			likeText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("portrait_detail_like"));
			dislikeText = (TextView) itemView.findViewById(resourcesTool.getResourceIdForID("portrait_detail_dislike"));
		}
	}

	public PortraitDetailModel(CardStatistics cardStatistics, CardModelHolder holder, CardMode cardMode, _B item) {
		super(cardStatistics, holder, cardMode);
		this.item = item;
	}

	public _B getItem() {
		return item;
	}

	public int getVoteStatus() {
		return voteStatus;
	}

	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}

	@Override
	public View createView(ViewGroup parent, ResourcesToolForPlugin resourcesTool) {
		return LayoutInflater.from(parent.getContext()).inflate(resourcesTool.getResourceIdForLayout("player_portrait_detail"), null);
	}

	@Override
	public AbstractCardModel.ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesTool) {
		return new ViewHolder(view, resourcesTool);
	}

	@Override
	public int getModelType() {
		return 108;
	}

	@Override
	public void bindPlayerViewData(Context context, final ViewHolder viewHolder, ResourcesToolForPlugin resourcesTool,
			IDependenceHandler dependenceHandler) {
		super.bindPlayerViewData(context, viewHolder, resourcesTool, dependenceHandler);
		// The title comes first from the item's click event data. The first meta text is used only
		// when that is missing. With neither, the title keeps whatever text it had before.
		if (item != null && item.click_event != null && item.click_event.data != null && viewHolder.titleText != null) {
			viewHolder.titleText.setText(item.click_event.data.title);
		} else if (item != null && item.meta != null && !item.meta.isEmpty() && viewHolder.titleText != null) {
			viewHolder.titleText.setText(item.meta.get(0).text);
		}
		// The tags point back at this model, so a handler given either view can read the item and
		// the vote status.
		viewHolder.likeText.setTag(this);
		viewHolder.dislikeText.setTag(this);
		// Example: voteStatus 1 selects like and clears dislike; after setVoteStatus(2) the next
		// bind swaps them.
		viewHolder.likeText.setSelected(voteStatus == 1);
		viewHolder.dislikeText.setSelected(voteStatus == 2);
		viewHolder.likeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view holder is passed, not the item; the model is reachable through the tags
				// set above.
				onPlayerEvent(CommentEventType.DETAIL_CONTENT_UP, viewHolder);
			}
		});
		viewHolder.dislikeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlayerEvent(CommentEventType.DETAIL_CONTENT_DOWN, viewHolder);
			}
		});
	}
}
