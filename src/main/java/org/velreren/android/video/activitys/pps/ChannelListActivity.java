package org.velreren.android.video.activitys.pps;

import android.content.Intent;
import android.os.Bundle;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.video.activitys.ToCheckMoreActivity;

/**
 * Channel list of an entity (extras "Entity_id" and "Title"): the entity's card list.
 */
public class ChannelListActivity extends ToCheckMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		toListIntent(getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		toListIntent(intent);
		super.onNewIntent(intent);
	}

	private void toListIntent(Intent intent) {
		if (intent == null || intent.getStringExtra("path") != null) {
			return;
		}
		Object entityId = intent.getExtras() == null ? null : intent.getExtras().get("Entity_id");
		intent.putExtra("path", ApiHost.getBaseUrl() + "channel_list?entity_id=" + (entityId == null ? "" : entityId));
		intent.putExtra("title", intent.getStringExtra("Title"));
	}
}
