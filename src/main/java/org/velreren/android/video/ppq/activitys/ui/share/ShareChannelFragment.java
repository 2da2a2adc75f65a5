/*
 * Lets the user pick one of three share channels from a list of rows, each tagged with the string
 * "1", "2" or "3". A click stores that tag as the channel on the hosting ShareActivity and goes
 * back. Each time the page is shown, the check mark beside the row whose tag matches the stored
 * channel is made visible and the others are hidden. The view tree is inflated and wired once and
 * then reused.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velreren.video.R;

import org.velreren.android.video.page.BasePage;
import org.velreren.android.video.ppq.activitys.ShareActivity;
import org.velreren.basecore.utils.UIUtils;

@Deprecated
public class ShareChannelFragment extends BasePage implements View.OnClickListener {

	private static final String TAG = ShareChannelFragment.class.getSimpleName();

	private View rootView = null;

	/**
	 * The tags double as channel values: onClick stores them and onShow compares against them, so
	 * both sides must use the same strings.
	 */
	private void bindViews() {
		itemOne = (RelativeLayout) rootView.findViewById(R.id.rl_topic);
		itemTwo = (RelativeLayout) rootView.findViewById(R.id.rl_wall);
		itemThree = (RelativeLayout) rootView
				.findViewById(R.id.rl_user_contact);
		checkOne = (ImageView) rootView.findViewById(R.id.iv_check_topic);
		checkTwo = (ImageView) rootView.findViewById(R.id.iv_check_wall);
		checkThree = (ImageView) rootView
				.findViewById(R.id.iv_check_user_contact);
		itemOne.setTag("1");
		itemTwo.setTag("2");
		itemThree.setTag("3");
		itemOne.setOnClickListener(this);
		itemTwo.setOnClickListener(this);
		itemThree.setOnClickListener(this);
	}

	@Override
	public View onCreateView() {
		// Inflation and binding run only on the first call, so listeners are attached once even if
		// the page is created again.
		if (rootView == null) {
			rootView = UIUtils.inflateView(activity, R.layout.f_share_channel, null);
			bindViews();
		}
		return rootView;
	}

	private RelativeLayout itemOne;
	private RelativeLayout itemTwo;
	private RelativeLayout itemThree;
	private ImageView checkOne;
	private ImageView checkTwo;
	private ImageView checkThree;

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onShow() {
		super.onShow();
		// The channel must be non-null here, because equalsIgnoreCase is called on it; a value
		// other than "1" to "3" hides all three marks.
		String channel = ((ShareActivity) activity).getChannel();
		checkOne.setVisibility(channel
				.equalsIgnoreCase("1") ? View.VISIBLE
				: View.GONE);
		checkTwo.setVisibility(channel
				.equalsIgnoreCase("2") ? View.VISIBLE
				: View.GONE);
		checkThree
				.setVisibility(channel
						.equalsIgnoreCase("3") ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onPrepare() {
		setPageName("ppq-" + activity.getString(R.string.edt_label));
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_topic:
		case R.id.rl_wall:
		case R.id.rl_user_contact:
			// Any of the three rows lands here; e.g. tapping rl_wall stores "2", which onShow
			// later uses to show checkTwo.
			String channel = (String) v.getTag();
			((ShareActivity) activity).setChannel(channel);
			((ShareActivity) activity).goBack();
			break;
		}
	}
}
