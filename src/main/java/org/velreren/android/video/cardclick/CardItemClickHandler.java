package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import hessian._A;
import hessian._T;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * Card click handler for item clicks outside a card list (e.g. the channel grid). An item is
 * dispatched by its click event type; playing goes to the player with the event's album and video.
 */
public class CardItemClickHandler extends CardClickListener {

	public CardItemClickHandler(Context context) {
		super(context);
	}

	/**
	 * Item click with the adapter given by setCardAdapter.
	 */
	public boolean onItemClick(View v, ViewHolder holder, EventData data, int position, Bundle args) {
		return onItemClick(v, holder, mAdapter, data, position, args);
	}

	@Override
	protected void openPageWithData(String ps4, EventData data, boolean isAlbumList, int position) {
		EVENT event = getClickEvent(data);
		if (event == null || event.data == null || !(mContext instanceof Activity)) {
			return;
		}
		_A album = new _A();
		album._id = event.data.album_id;
		album.load_img = event.data.load_img;
		_T video = new _T();
		video._id = event.data.tv_id;
		try {
			ControllerManager.getPlayerControllerCheckVip().play("", true, (Activity) mContext, album, video,
					PlayRecordSync.buildPlayParams(position, ps4), PlayerActivity.class, AccountUIActivity.class, ps4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
