/*
 * Turns a tapped card into a click pingback. Both public entry points resolve a Context and pass
 * it to deliver. deliver copies the CardItem's statistics page, block and position into a
 * ClickPingbackStatistics and hands it to MessageDelivery.
 */
package org.velreren.android.message.pingback;

import android.content.Context;
import android.view.View;

import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.model.CardItem;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;

/**
 * Click pingbacks of the card views: page, block and position of the tapped card.
 */
public class PingBackForSpec {

	public static void deliverViewClick(View view, CardEvent cardEvent) {
		if (view == null) {
			return;
		}
		// A null view gives no Context, so nothing is sent.
		deliver(view.getContext(), cardEvent);
	}

	public static void deliverAlbumClick(CardEvent cardEvent, Context context) {
		deliver(context, cardEvent);
	}

	private static void deliver(Context context, CardEvent cardEvent) {
		// A missing context or event, or extras that are not a CardItem, drops the click silently,
		// so only card taps produce pingbacks.
		if (context == null || cardEvent == null || !(cardEvent.extras instanceof CardItem)) {
			return;
		}
		CardItem item = cardEvent.extras;
		ClickPingbackStatistics statistics = new ClickPingbackStatistics();
		statistics.rpage = item.getStatPage();
		statistics.block = item.getStatBlock();
		statistics.rseat = item.getStatPosition();
		MessageDelivery.getInstance().deliverClickPingback(context, statistics);
	}
}
