/*
 * Opens one ShareTextFragment page for editing share text and exposes what it needs: a ShareInfo
 * seeded with the share_text extra, a main-thread Handler, and the text itself. The share_type
 * extra is passed to the page as transfer data, defaulting to "1" when absent.
 */
package org.velreren.android.video.ppq.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.velreren.android.corejar.model.ppq.ShareInfo;
import org.velreren.android.video.page.UiPageActivity;
import org.velreren.android.video.ppq.activitys.ui.share.ShareTextFragment;

/**
 * 编辑分享文字：extra "share_type"（"2" 时限 120 字）交给文字页，"share_text" 为初始文字
 */
public class SecondShareActivity extends UiPageActivity {

	private final ShareInfo shareInfo = new ShareInfo();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareType = getIntent().getStringExtra("share_type");
		setTransferData(shareType == null ? "1" : shareType);
		shareText = getIntent().getStringExtra("share_text");
		shareInfo.setContent(shareText);
		registerUiPage(0, ShareTextFragment.class);
		openUiPage(0);
		// onUpdate(0) is sent only if openUiPage left a current page.
		if (getCurrentPage() != null) {
			getCurrentPage().onUpdate(0);
		}
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Never returns null; a missing extra gives an empty string.
	 */
	public String getShareText() {
		return shareText == null ? "" : shareText;
	}
}
