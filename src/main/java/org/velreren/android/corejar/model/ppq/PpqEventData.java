package org.velreren.android.corejar.model.ppq;

import android.content.Intent;
import android.view.View;


/**
 * A request to open the video-making plugin: the view it came from and the plugin's intent.
 */
public class PpqEventData {
	private View view;
	private Intent params;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Intent getParams() {
		return params;
	}

	public void setParams(Intent params) {
		this.params = params;
	}
}
