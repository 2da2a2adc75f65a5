/*
 * Builds a header from the phone_search_mask_header layout and switches it between two sizes
 * through setState. The constructor inflates the layout, caches the arrow, status text and content
 * views, and prepares a pair of opposite 180-degree rotation animations. It then applies the
 * starting state 1. setState finds the progress bar and guide views again by id, so it depends on
 * initView having added the inflated layout first.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.search.R;

import org.velreren.basecore.utils.UIUtils;

/**
 * 刷新头部
 * @deprecated
 */
@Deprecated
public class HeaderView extends LinearLayout {
	private LinearLayout headerLayout;
	private ImageView arrowView;
	private TextView statusText;
	private int pullStatus;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private RelativeLayout contentLayout;
	/**
	 * Used both as the rotation angle in degrees and as the animation duration in milliseconds, so
	 * both animations turn 180 degrees in 180 ms.
	 */
	private final int maxRotation = 180;
	private QiyiProgressbar progressBar;
	private int state;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullStatus = 0;
		state = 1;
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.phone_search_mask_header, null);
		contentLayout = ((RelativeLayout) headerLayout
				.findViewById(R.id.phone_search_mask_header_content));
		addView(headerLayout, params);
		setGravity(80);
		arrowView = (ImageView) findViewById(R.id.phone_search_mask_header_imageview_arrow);
		statusText = ((TextView) findViewById(R.id.phone_search_mask_header_status));
		rotateUpAnimation = new RotateAnimation(0.0F, -maxRotation,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateUpAnimation.setDuration(maxRotation);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-maxRotation, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotateDownAnimation.setDuration(maxRotation);
		rotateDownAnimation.setFillAfter(true);
		setState(state);
	}

	public void setState(int state) {
		this.state = state;
		// Only states 1 and 2 change anything: 2 hides the guide, shows the progress bar and sets
		// the content height to 120 dp; 1 does the reverse with 60 dp. Any other value is stored
		// but leaves the views as they are.
		ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
		switch (state) {
		case 2:
			findViewById(R.id.iqiyi_guide).setVisibility(View.GONE);
			progressBar = (QiyiProgressbar) findViewById(R.id.LoadingPage_Loading_Img);
			progressBar.setVisibility(View.VISIBLE);
			lp.height = UIUtils.dip2px(getContext(), 120);
			contentLayout.setLayoutParams(lp);
			break;
		case 1:
			findViewById(R.id.iqiyi_guide).setVisibility(View.VISIBLE);
			progressBar = (QiyiProgressbar) findViewById(R.id.LoadingPage_Loading_Img);
			progressBar.setVisibility(View.GONE);
			lp.height = UIUtils.dip2px(getContext(), 60);
			contentLayout.setLayoutParams(lp);
			break;
		default:
			break;
		}
	}
}
