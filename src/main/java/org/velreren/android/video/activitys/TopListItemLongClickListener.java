package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a rankings row: not handled.
 */
class TopListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	TopListItemLongClickListener(TopActivity activity) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
