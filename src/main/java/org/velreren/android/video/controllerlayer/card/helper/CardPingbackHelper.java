/*
 * Builds and sends card pingbacks. A click pingback is assembled from the event data, position and
 * extras and sent through the shared pingback controller, while show pingbacks are handed to
 * CardPingbackSender.
 */
package org.velreren.android.video.controllerlayer.card.helper;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.pingback.card.CardPingbackSender;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.event.EventData;

/**
 * Pingbacks of the card clicks: the card's block and the clicked position, with the rseat and
 * page the click extras carry ("rseat", "rpage").
 */
public class CardPingbackHelper {

	public static void sendClickPingback(Context context, EventData data, int position, Bundle extra) {
		// Nothing is sent while the controller is not yet set.
		if (context == null || ControllerManager.sPingbackController == null) {
			return;
		}
		String rseat = extra == null ? "" : extra.getString("rseat", "");
		String rpage = extra == null ? "" : extra.getString("rpage", "");
		// Any missing link in the chain, or a missing extra, becomes an empty string, so the
		// controller never receives null for these values.
		String block = data == null || data.cardStatistics == null || data.cardStatistics.card_block == null ? ""
				: data.cardStatistics.card_block;
		ControllerManager.sPingbackController.sendClickPingback(context, rseat, block, String.valueOf(position), rpage);
	}

	public static void sendShowPingback(Context context, List<CardModelHolder> holders, Object extra) {
		CardPingbackSender.send(context, holders, extra);
	}
}
