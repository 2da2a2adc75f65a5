/*
 * Reads the click event of a card item into a new PlayParams. A null item, or an event without
 * data, leaves the new object as its constructor made it.
 */
package org.teldetix.video.play;

import org.teldetix.video.model.PlayParams;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;

/**
 * Turns a card item into the parameters to play it with, from the item's click event.
 */
public class PlayParamsFactory {
	public static PlayParams create(_B item) {
		PlayParams params = new PlayParams();
		if (item == null) {
			return params;
		}
		if (item.click_event != null && item.click_event.data != null) {
			EVENT.Data data = item.click_event.data;
			params.albumId = data.album_id != null ? data.album_id : "";
			// A non-empty play_tv_id wins over tv_id, so play_tv_id "" with tv_id "123" gives
			// "123".
			params.tvId = data.play_tv_id != null && data.play_tv_id.length() > 0 ? data.play_tv_id
					: (data.tv_id != null ? data.tv_id : "");
			params.url = data.url != null ? data.url : "";
			params.title = data.title != null ? data.title : "";
			params.openType = data.open_type;
		}
		// The event's txt is used only when the data gave no title.
		if (params.title.length() == 0 && item.click_event != null && item.click_event.txt != null) {
			params.title = item.click_event.txt;
		}
		return params;
	}
}
