package org.velreren.android.corejar.model.ppq;

import android.view.View;


/**
 * A request to open the video-making plugin: the view it came from and the plugin's parameters.
 */
public class PpqEventData {
	private View view;
	private Object params;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}
}
