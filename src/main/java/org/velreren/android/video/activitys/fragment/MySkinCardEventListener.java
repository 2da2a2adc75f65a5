package org.velreren.android.video.activitys.fragment;

import org.velreren.android.video.cardclick.PhoneCardListEventListener;

/**
 * Card clicks of the skin store (apply, download, preview).
 */
class MySkinCardEventListener extends PhoneCardListEventListener {

	private final PhoneMySkinFragment fragment;

	MySkinCardEventListener(PhoneMySkinFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}
}
