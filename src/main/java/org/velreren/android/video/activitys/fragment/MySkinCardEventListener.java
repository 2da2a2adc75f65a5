package org.velreren.android.video.activitys.fragment;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.cardclick.PhoneCardListEventListener;
import org.velreren.android.video.skin.SkinManager;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Card clicks of the skin store (apply, download, preview).
 */
class MySkinCardEventListener extends PhoneCardListEventListener {

	private final PhoneMySkinFragment fragment;

	MySkinCardEventListener(PhoneMySkinFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	/**
	 * A skin that is not on the phone yet is downloaded ("INT" 1), and applied once its pack is in;
	 * any other skin is applied.
	 */
	@Override
	public boolean handleClickType26(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data.data instanceof _B && ((_B) data.data).other != null
				&& SkinManager.STATE_NOT_DOWNLOADED.equals(SkinManager.getInstance().getSkinState(((_B) data.data).other.get("skinid")))) {
			if (extra == null) {
				extra = new Bundle();
			}
			extra.putInt("INT", 1);
		}
		return super.handleClickType26(view, holder, adapter, data, extra);
	}
}
