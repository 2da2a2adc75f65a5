/*
 * Lays a dimmed text band over a root ViewGroup as a one-time hint. A click anywhere on the
 * full-size overlay removes it and then calls the optional callback. Only the latest overlay is
 * kept, and dismiss removes it from its parent.
 */
package com.velreren.video.pages.category;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velreren.video.R;

/**
 * First-time hint laid over the category page. A tap anywhere removes it and tells the callback.
 */
public class CategoryGuideView {

	/**
	 * Told when the user has dismissed the guide.
	 */
	public interface Callback {
		void onGuideDismissed();
	}

	private final Context context;
	private View guideView;

	public CategoryGuideView(Context context) {
		this.context = context;
	}

	/**
	 * Hint for the channel manager button.
	 */
	public void showButtonGuide(View rootView, Callback callback) {
		show(rootView, R.string.card_category_guide_button, 0, ViewGroup.LayoutParams.MATCH_PARENT, callback);
	}

	/**
	 * Hint over the custom area, from top for height pixels.
	 */
	public void showAreaGuide(View rootView, int top, int height, Callback callback) {
		show(rootView, R.string.card_category_guide_area, top, height, callback);
	}

	public void dismiss() {
		// The overlay is removed only while it is still attached, but guideView is cleared either
		// way, so repeated calls do nothing.
		if (guideView != null && guideView.getParent() instanceof ViewGroup) {
			((ViewGroup) guideView.getParent()).removeView(guideView);
		}
		guideView = null;
	}

	private void show(View rootView, int textId, int top, int height, final Callback callback) {
		// A root that is not a ViewGroup shows nothing, so the callback never fires.
		if (!(rootView instanceof ViewGroup)) {
			return;
		}
		TextView text = new TextView(context);
		text.setText(textId);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(0x99000000);
		FrameLayout layout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		// The band starts top pixels down. The button guide passes 0 and MATCH_PARENT, so its band
		// fills the whole overlay.
		params.topMargin = top;
		layout.addView(text, params);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay is removed before the callback runs, so the callback already sees
				// the guide gone.
				dismiss();
				if (callback != null) {
					callback.onGuideDismissed();
				}
			}
		});
		guideView = layout;
		((ViewGroup) rootView).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
