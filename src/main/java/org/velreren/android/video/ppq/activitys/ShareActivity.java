/*
 * Publish screen that builds its own title bar in code, with back, title and upload, above the
 * page container. It switches among the edit, who-can-see and tag pages, registered by ShareUiType
 * ordinal. It also holds the settings those pages share: channel, tag text, share items and an
 * extra object. Upload does no work itself; it dispatches UI event 100, while back goes through
 * onBackPressed.
 */
package org.velreren.android.video.ppq.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.corejar.model.ppq.ShareItem;
import org.velreren.android.video.page.UiPageActivity;
import org.velreren.android.video.ppq.activitys.ui.share.ShareChannelFragment;
import org.velreren.android.video.ppq.activitys.ui.share.ShareEditPage;
import org.velreren.android.video.ppq.activitys.ui.share.ShareGridFragment;

/**
 * 发布视频：编辑页（标题、封面、分享到），可进入“谁可以看”（channel，"1" 公开、"2" 外网、"3" 私密）
 * 和标签页。打开它的 intent 交给编辑页（视频路径等）。标题栏的“上传”交给当前页面（事件 100）。
 */
public class ShareActivity extends UiPageActivity {

	/**
	 * Defaults to "1". setChannel ignores empty values, so the channel never becomes blank.
	 */
	private String channel = "1";
	private String tagText = "";
	private Object shareExtra;
	private ArrayList<ShareItem> shareData = new ArrayList<ShareItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The opening intent itself becomes the transfer data the pages receive.
		setTransferData(getIntent());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		// Converts 12dp to pixels; for example, a density of 2.0 gives 24 px of padding on each
		// side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		titleBar.setPadding(pad, pad, pad, pad);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextColor(Color.DKGRAY);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		TextView title = new TextView(this);
		title.setText("发布视频");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.DKGRAY);
		TextView upload = new TextView(this);
		upload.setText("上传");
		upload.setTextColor(0xff46b035);
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatchUiEvent(100);
			}
		});
		// Keeps the upload view in the inherited actionView field.
		actionView = upload;
		titleBar.addView(back);
		// Zero width with weight 1 lets the title fill all the space between back and upload.
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleBar.addView(upload);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((ViewGroup) pageContainer.getParent()).removeView(pageContainer);
		// The inherited container is detached from its old parent just before this, since a view
		// can have only one parent. It is then added below the title bar and takes the remaining
		// height.
		root.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// Page ids are the ShareUiType ordinals, so reordering that enum changes the ids. The edit
		// page is opened first.
		registerUiPage(ShareUiType.SHARE_EDIT_UI.ordinal(), ShareEditPage.class);
		registerUiPage(ShareUiType.SHARE_AUTH_SET_UI.ordinal(), ShareChannelFragment.class);
		registerUiPage(ShareUiType.SHARE_TAG_UI.ordinal(), ShareGridFragment.class);
		openUiPage(ShareUiType.SHARE_EDIT_UI.ordinal());
	}

	/** 谁可以看 */
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		if (!TextUtils.isEmpty(channel)) {
			this.channel = channel;
		}
	}

	/** 同 getChannel：发布时的可见范围 */
	public String getCurAuthState() {
		return channel;
	}

	public String getTagText() {
		return tagText;
	}

	public void setTagText(String tagText) {
		// A null tag text is stored as an empty string.
		this.tagText = tagText == null ? "" : tagText;
	}

	public Object getShareExtra() {
		return shareExtra;
	}

	public void setShareExtra(Object shareExtra) {
		this.shareExtra = shareExtra;
	}

	public ArrayList<ShareItem> getShareData() {
		return shareData;
	}

	public void setShareData(ArrayList<ShareItem> shareData) {
		// Null becomes a new empty list, so getShareData never returns null.
		this.shareData = shareData == null ? new ArrayList<ShareItem>() : shareData;
	}

	/** 回到上一页，已在编辑页时关闭 */
	public void goBack() {
		onBackPressed();
	}
}
