/*
 * Hosts the share panel. It reads the serialized share bean from the "bean" intent extra and
 * finishes at once when the bean is absent; otherwise it shows the share panel with this activity
 * as context.
 */
package org.velreren.android.share;

import android.app.Activity;
import android.os.Bundle;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 从非Activity发起分享时打开的页面，显示分享面板，面板关闭时结束
 */
public class SharePanelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareBean bean = (ShareBean) getIntent().getSerializableExtra("bean");
		if (bean == null) {
			finish();
			return;
		}
		new SharePopupController().showShare(this, bean);
	}
}
