package org.velreren.android.video.cardclick;

import org.velreren.android.share.ShareCallback;
import org.velreren.basecore.card.adapter.ICardAdapter;

/**
 * End of a share from a card that plays a video: the card player, paused for the share, goes on.
 */
class ShareResultCallback implements ShareCallback {

	private final CardClickListener listener;
	private final ICardAdapter adapter;

	ShareResultCallback(CardClickListener listener, ICardAdapter adapter) {
		this.listener = listener;
		this.adapter = adapter;
	}

	@Override
	public void onShareResult(int channel, boolean success) {
		if (adapter != null && adapter.getCardVideoController() != null) {
			adapter.getCardVideoController().resume();
		}
	}
}
