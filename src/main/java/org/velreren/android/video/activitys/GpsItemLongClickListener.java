package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a nearby row: not handled.
 */
class GpsItemLongClickListener implements AdapterView.OnItemLongClickListener {

	GpsItemLongClickListener(GpsActivity activity) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
