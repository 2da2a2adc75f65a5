package org.velreren.android.video.activitys.secondpage;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.fragment.PageFragmentFactory;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;

/**
 * Opens a tab card of the second page: one page per tab item, from the item's click url.
 */
abstract class CardPageOpener {

	protected final SecondPageActivity activity;

	CardPageOpener(SecondPageActivity activity) {
		this.activity = activity;
	}

	void open(Card card) {
		List<Fragment> fragments = new ArrayList<Fragment>();
		if (card != null && card.bItems != null) {
			for (_B item : card.bItems) {
				String url = item == null || item.click_event == null || item.click_event.data == null ? null
						: item.click_event.data.url;
				if (StringUtils.isEmpty(url)) {
					continue;
				}
				Fragment fragment = PageFragmentFactory.createPageFragment(activity, url);
				if (fragment != null) {
					fragments.add(fragment);
				}
			}
		}
		if (fragments.isEmpty()) {
			activity.hideContent();
			return;
		}
		activity.setFragments(fragments);
		if (activity.getPagerAdapterValue() != null) {
			activity.getPagerAdapterValue().notifyDataSetChanged();
		}
		activity.showContent();
	}
}
