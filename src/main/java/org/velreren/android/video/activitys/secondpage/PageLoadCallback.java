package org.velreren.android.video.activitys.secondpage;

import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.music.ResultCallback;
import org.velreren.basecore.card.model.Page;

/**
 * Second page answer: shows its card, or closes the loading state.
 */
class PageLoadCallback implements ResultCallback<Page> {

	private final SecondPageLoader loader;

	private final SecondPageActivity activity;

	PageLoadCallback(SecondPageLoader loader, SecondPageActivity activity) {
		this.loader = loader;
		this.activity = activity;
	}

	@Override
	public void onResult(Page page, Exception e) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoadingBar();
		if (page == null) {
			activity.showContent();
			return;
		}
		loader.showCard(activity, page);
	}
}
