package org.teldetix.video.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.velreren.android.video.ui.phone.download.PhoneDownloadEpisodeActivity;

/**
 * Download entry for other pages (search, cards): hands the album to the episode download page.
 * Extras: ALBUM_ID, the video id, DOWNLOAD_TYPE, FROM_TYPE.
 */
public class OutterDownloadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent source = getIntent();
		Intent intent = new Intent(this, PhoneDownloadEpisodeActivity.class);
		if (source != null && source.getExtras() != null) {
			intent.putExtras(source.getExtras());
		}
		intent.putExtra("downloadUI", 0);
		intent.putExtra("fromType", source == null ? 0 : source.getIntExtra("FROM_TYPE", 0));
		startActivity(intent);
		finish();
	}
}
