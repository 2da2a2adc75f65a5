package org.velreren.android.corejar.model;

import android.app.Activity;

/**
 * An event about a page (activity) the bridge passes on: its kind and the page.
 */
public class PageEvent extends VCutoutDataParam {
	private final EventKind kind;
	private Activity activity;

	public PageEvent(EventKind kind) {
		this.kind = kind;
	}

	public EventKind getKind() {
		return kind;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
