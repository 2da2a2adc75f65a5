package org.velreren.android.video.tag;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.basecore.card.model.item._B;

/**
 * Opens the page of a tag a card item points to (its click event's url) as a second page.
 */
public class TagPageLauncher {
	private final Context context;

	public TagPageLauncher(Context context) {
		this.context = context;
	}

	public void open(_B item) {
		if (context == null || item == null || item.click_event == null || item.click_event.data == null) {
			return;
		}
		Intent intent = new Intent(context, SecondPageActivity.class);
		intent.putExtra("path", item.click_event.data.url);
		intent.putExtra("title", item.click_event.data.title != null ? item.click_event.data.title : item.click_event.txt);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
