package org.teldetix.video.episodeui;

import android.app.Activity;
import android.os.Bundle;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * Episode entry for other pages: plays the album's chosen episode (extras ALBUM_ID and the video
 * id) with the VIP check, then closes.
 */
public class OutterEpisodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String albumId = getIntent().getStringExtra("ALBUM_ID");
		String tvId = getIntent().getStringExtra("");
		if (albumId != null) {
			ControllerManager.getPlayerControllerCheckVip().play("", this, albumId, tvId, PlayerActivity.class,
					AccountUIActivity.class, new Object[0]);
		}
		finish();
	}
}
