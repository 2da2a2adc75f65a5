/*
 * Provides the text box for a share message and shows its length against a limit that depends on
 * the share type passed in by the activity. onUpdate sets the text, taking it from either the
 * activity or the share model, and ShareTextWatcher handles typing.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.iqiyi.sdk.common.toolbox.StringUtils;
import com.velreren.video.R;

import org.velreren.android.corejar.model.ppq.ShareInfo;
import org.velreren.android.video.page.BasePage;
import org.velreren.android.video.ppq.activitys.SecondShareActivity;
import org.velreren.basecore.utils.UIUtils;

public class ShareTextFragment extends BasePage
{
	private static final String TAG = ShareTextFragment.class.getSimpleName();
	private View rootView = null;
	private ShareInfo shareModel;
	private Handler uiHandler;
	private String content = "";
	private String shareType;
	private EditText inputView;
	TextView countView;
	/**
	 * Static, so the limit chosen by the most recent onCreateView is shared by every instance and
	 * by any other code that reads it.
	 */
	public static int maxLength = 150;

	@Override
	public View onCreateView()
	{
		// Transfer data must be a non-null String here; type "2" gets 120, and any other type gets
		// 150.
		this.shareType = (String) activity.getTransferData();
		if (this.shareType.equals("2"))
			maxLength = 120;
		else
			maxLength = 150;

		// Unlike the other share pages, the layout is inflated anew on each call.
		rootView = UIUtils.inflateView(activity, R.layout.f_share_text, null);
		inputView = (EditText) rootView.findViewById(R.id.edt_content);
		countView = (TextView) rootView.findViewById(R.id.txt_count);
		shareModel = ((SecondShareActivity) activity).getShareInfo();
		uiHandler = ((SecondShareActivity) activity).getHandler();
		inputView.addTextChangedListener(new ShareTextWatcher(this));
		return rootView;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onHide()
	{
	}

	@Override
	public void onPrepare()
	{
		setActionEnabled(false);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onUpdate(int flag, Object... obj_array)
	{
		super.onUpdate(flag, obj_array);
		if (flag == 0)
			content = ((SecondShareActivity) activity).getShareText();
		else
			content = shareModel.getContent();
		// setText also notifies the ShareTextWatcher added in onCreateView.
		inputView.setText(content);
		if (content != null)
		{
			// The length is a float rounded up, so e.g. 12.5 shows as "13/150"; null content
			// leaves the counter unchanged.
			float num = StringUtils.getExactTextLength(content);
			countView.setText(String.valueOf((int) Math.ceil(num)) + "/"
					+ String.valueOf(maxLength));
		}
	}
}
