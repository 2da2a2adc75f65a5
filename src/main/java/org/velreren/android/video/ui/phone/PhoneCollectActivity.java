/*
 * Hosts PhoneCollectUi: a bare FrameLayout with a generated id becomes both the content view and
 * the page container, and the page is registered under index 0 and opened.
 */
package org.velreren.android.video.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.velreren.android.video.pagemgr.BaseUIPageActivity;

/**
 * 我的收藏页（PhoneCollectUi）的宿主
 */
public class PhoneCollectActivity extends BaseUIPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(View.generateViewId());
		setContentView(container);
		setMainContainer(container);
		registerUIPage(0, PhoneCollectUi.class);
		openUIPage(0);
	}
}
