/*
 * Shows a fixed list of feedback categories as check boxes in a RecyclerView, one box for each
 * string resource in CHANNELS. Each bound box gets its category text as both label and tag, and
 * check changes go to the fragment, which serves as the listener.
 */
package org.velreren.android.video.activitys.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * The feedback categories as check boxes; a box's tag is its category, and checking it goes to the
 * fragment.
 */
class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

	/**
	 * The order here fixes each box's position, and getItemCount returns the array length, so
	 * adding an entry adds a box.
	 */
	private static final int[] CHANNELS = { R.string.feedback_play, R.string.feedback_ad, R.string.feedback_error_code,
			R.string.feedback_app_crash_band, R.string.feedback_remind_noSupport };

	private final FeedBackFragment fragment;

	ChannelAdapter(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	static class Holder extends RecyclerView.ViewHolder {

		final CheckBox box;

		Holder(CheckBox box) {
			super(box);
			this.box = box;
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(new CheckBox(parent.getContext()));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		String channel = holder.box.getContext().getString(CHANNELS[position]);
		// The listener is cleared first and set again last, so the fragment only hears about
		// changes made after the box shows its new category and tag.
		holder.box.setOnCheckedChangeListener(null);
		holder.box.setText(channel);
		holder.box.setTag(channel);
		holder.box.setOnCheckedChangeListener(fragment);
	}

	@Override
	public int getItemCount() {
		return CHANNELS.length;
	}
}
