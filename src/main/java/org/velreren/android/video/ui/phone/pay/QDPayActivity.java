/*
 * Payment screen for product 10007. handleIntent accepts only URIs with the expected scheme,
 * parses productid and fromtype, and shows QiDouPayFragment only when productid is 10007. It runs
 * from onCreate and again from onNewIntent after setIntent. Back handling matches
 * PhonePayActivity: the current fragment may intercept a back press; otherwise the back stack is
 * popped, or the activity closes at one entry. A fromtype of 7000 triggers a pingback on destroy.
 */
package org.velreren.android.video.ui.phone.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.activitys.PayBaseActivity;
import org.velreren.android.video.pay.payviews.PayBaseFragment;
import org.velreren.android.video.pay.payviews.QiDouPayFragment;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class QDPayActivity extends PayBaseActivity {
	/**
	 * Set from fromtype == 7000; decides whether onDestroy sends the WD_money_back pingback.
	 */
	private boolean isMoneyFrom = false;

	public void handleIntent() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if ((uri == null) || (!"iqiyi-phone".equals(uri.getScheme()))) {
			PayUriBuilder.log(this, "请按PayUtils.payPramsUrl 方式调起支付页面！！！");
			finish();
			return;
		}
		initView();
		int productId = 0;
		String p = uri.getQueryParameter("productid");

		if (!StringUtils.isEmpty(p)) {
			try {
				productId = Integer.parseInt(p);
			} catch (Exception exception) {
			}
		}
		// fromtype is read before the product check, so isMoneyFrom is set even when no fragment
		// ends up shown.
		isMoneyFrom = StringUtils.toInt(uri.getQueryParameter("fromtype"), 0) == 7000;
		// Any other productid, including a missing or unparsable one that stays 0, leaves the
		// activity open with no fragment added.
		if (productId == 10007) {
			startQiDouPay(uri);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.hideSoftkeyboard(this);
		handleIntent();
	}

	private void startQiDouPay(Uri uri) {
		PayBaseFragment payFragment = new QiDouPayFragment();
		Bundle bundle = buildArguments(uri);
		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);
	}

	@Override
	public void doBack() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			int count = fm.getBackStackEntryCount();
			// Like PhonePayActivity, the last back-stack entry closes the activity, and an
			// exception from the fragment manager also closes it.
			if (count == 1) {
				super.finish();
			} else {
				fm.popBackStack();
			}
		} catch (Exception e) {
			super.finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (getCurrentFragment() != null && getCurrentFragment().shouldInterceptBack()) {
			getCurrentFragment().handleBack();
			return;
		}
		doBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (isMoneyFrom) {
			ControllerManager.sPingbackController.sendPingback(QDPayActivity.this, "WD_money_back",
					"", "", "");
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored first, so handleIntent parses the new link.
		setIntent(intent);
		handleIntent();
	}
}
