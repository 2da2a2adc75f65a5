/*
 * Payment screen opened from a pay link. handleIntent checks the URI scheme, reads productid and
 * fromtype from the query, and chooses which pay fragment to show. onNewIntent runs it again after
 * a new link arrives. Most product branches first require login and certain query parameters,
 * showing a toast and finishing if either is missing. They then build fragment arguments from the
 * URI and push the fragment. Product 10007 is forwarded to QDPayActivity. A back press goes to the
 * current fragment first. Otherwise it pops the back stack, or finishes at the last entry.
 */
package org.velreren.android.video.ui.phone.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.CrcLogTag;
import org.velreren.android.video.pay.activitys.PayBaseActivity;
import org.velreren.android.video.pay.payviews.OnlineRetailerPayFragment;
import org.velreren.android.video.pay.payviews.OrderPayFragment;
import org.velreren.android.video.pay.payviews.OrderVipFragment;
import org.velreren.android.video.pay.payviews.PayBaseFragment;
import org.velreren.android.video.pay.payviews.TicketsNativePayFragment;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhonePayActivity extends PayBaseActivity {
	/**
	 * Set on each handleIntent from fromtype == 50006. It decides whether onDestroy sends the
	 * WD_vip_back pingback.
	 */
	private boolean isVipFrom = false;

	public void handleIntent() {
		Intent intent = getIntent();
		Uri uri = intent.getData();

		// A null URI or any other scheme means the screen was not opened through a pay link, so it
		// logs and closes before any view is built.
		if ((uri == null) || (!"iqiyi-phone".equals(uri.getScheme()))) {
			PayUriBuilder.log(this, "请按PayUtils.payPramsUrl 方式调起支付页面！！！");
			finish();
			return;
		}

		// StringUtils.toInt falls back to 0, so a missing or non-numeric fromtype leaves isVipFrom
		// false.
		isVipFrom = StringUtils.toInt(uri.getQueryParameter("fromtype"), 0) == 50006;

		// initView runs before any branch adds a fragment.
		initView();
		// A missing or non-integer productid stays 0 and falls through to the default branch. For
		// example, productid=abc fails parseInt, leaves 0 and opens OrderVipFragment.
		int productId = 0;
		String p = uri.getQueryParameter("productid");
		if (!StringUtils.isEmpty(p)) {
			try {
				productId = Integer.parseInt(p);
			} catch (Exception exception) {
			}
		}

		if (productId == 10003) {
			// Login is checked here and again inside startTicketsNativePay. Failing here closes
			// the screen without the login toast.
			if (!UserInfoController.isLogin(null)) {
				finish();
				return;
			}
			startTicketsNativePay(uri);
		} else if (productId == 10005) {
			startOrderPay(uri);
		} else if (productId == 10004) {
			startOrderPay(uri);
		} else if (productId == 10006) {
			startOnlineRetailerPay(uri);
		} else if (productId == 10008) {
			// 10008 also opens OrderPayFragment, but it is validated on pid and serviceCode
			// instead of aid.
			startServiceOrderPay(uri);
		} else if (productId == 10007) {
			// QiDou (10007) is paid on its own screen, which reads the same pay link.
			startActivity(new Intent(intent).setClass(this, QDPayActivity.class));
			finish();
		} else {
			// Every other productid, including 0, opens the VIP order fragment with no login or
			// parameter check.
			startVipOrderPay(uri);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.hideSoftkeyboard(this);
		// actiontype 1 only adds a toast; the pay link is still handled.
		if (getIntent().getIntExtra("actiontype", 0) == 1) {
			UITools.showToast(this, CrcLogTag.actionTypeTip);
		}
		handleIntent();
	}

	/**
	 * Shows TicketsNativePayFragment only if the user is logged in and checkTicketsNative accepts
	 * the link. If either check fails, it shows the matching toast and finishes.
	 */
	private void startTicketsNativePay(Uri uri) {
		if (!UserInfoController.isLogin(null)) {
			Toast.makeText(this, getString(CrcLogTag.loginRequiredTip), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		if (!checkTicketsNative(uri)) {
			Toast.makeText(this, getString(CrcLogTag.invalidParamsTip),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		PayBaseFragment payFragment = new TicketsNativePayFragment();
		Bundle bundle = buildArguments(uri);
		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);
	}

	private void startOrderPay(Uri uri) {
		if (!UserInfoController.isLogin(null)) {
			Toast.makeText(this, getString(CrcLogTag.loginRequiredTip),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (!checkPidAndAid(uri)) {
			Toast.makeText(this, getString(CrcLogTag.invalidParamsTip),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		PayBaseFragment payFragment = new OrderPayFragment();
		Bundle bundle = buildArguments(uri);
		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);
	}
	
	/**
	 * Same login and parameter gate as startOrderPay, but it validates serviceCode instead of aid.
	 */
	private void startServiceOrderPay(Uri uri) {
		if (!UserInfoController.isLogin(null)) {
			Toast.makeText(this, getString(CrcLogTag.loginRequiredTip), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (!checkPidAndServiceCode(uri)) {
			Toast.makeText(this, getString(CrcLogTag.invalidParamsTip), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		PayBaseFragment payFragment = new OrderPayFragment();
		Bundle bundle = buildArguments(uri);
		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);		
	}

	private void startOnlineRetailerPay(Uri uri) {
		if (!UserInfoController.isLogin(null)) {
			Toast.makeText(this, getString(CrcLogTag.loginRequiredTip), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		if (!checkOnlineRetailer(uri)) {
			Toast.makeText(this, getString(CrcLogTag.invalidParamsTip), Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		PayBaseFragment payFragment = new OnlineRetailerPayFragment();
		Bundle bundle = buildArguments(uri);
		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);
	}

	private void startVipOrderPay(Uri uri) {
		PayBaseFragment payFragment = new OrderVipFragment();
		Bundle bundle = buildArguments(uri);

		payFragment.setArguments(bundle);
		replaceFragment(payFragment, true);
	}

	/**
	 * pid and aid must both be non-empty. They are logged before the check, so rejected links
	 * still show their values in the pay log.
	 */
	private boolean checkPidAndAid(Uri uri) {
		String pid = uri.getQueryParameter("pid");
		String aid = uri.getQueryParameter("aid");
		PayUriBuilder.log(this, "to orderpayFrgmt:pid : " + pid + "  aid:" + aid);
		return (!(StringUtils.isEmpty(pid))) && (!(StringUtils.isEmpty(aid)));
	}
	
	private boolean checkPidAndServiceCode(Uri uri) {
		String pid = uri.getQueryParameter("pid");
		String serviceCode = uri.getQueryParameter("serviceCode");
		PayUriBuilder.log(this, "to orderpayFrgmt:pid : " + pid + "  serviceCode:" + serviceCode);
		return (!(StringUtils.isEmpty(pid)))
				&& (!(StringUtils.isEmpty(serviceCode)));
	}

	private boolean checkOnlineRetailer(Uri uri) {
		String pid = uri.getQueryParameter("pid");
		String serviceCode = uri.getQueryParameter("serviceCode");
		PayUriBuilder.log(this, "to orderpayFrgmt:pid : " + pid + "  serviceCode:" + serviceCode);
		// Besides a non-empty pid, serviceCode must equal this one fixed value exactly.
		return (!(StringUtils.isEmpty(pid)))
				&& (!(StringUtils.isEmpty(serviceCode)))
				&& "23ab427d82434f1b".equals(serviceCode);
	}

	private boolean checkTicketsNative(Uri uri) {
		String pid = uri.getQueryParameter("pid");
		String serviceCode = uri.getQueryParameter("serviceCode");
		PayUriBuilder.log(this, "to orderpayFrgmt:pid : " + pid + "  serviceCode:" + serviceCode);
		// Same rule as checkOnlineRetailer, but with a different required serviceCode value.
		return (!(StringUtils.isEmpty(pid)))
				&& (!(StringUtils.isEmpty(serviceCode)))
				&& "8928c4e7b84d6dcc".equals(serviceCode);
	}

	@Override
	public void doBack() {
		try {
			FragmentManager fm = getSupportFragmentManager();
			int count = fm.getBackStackEntryCount();
			// With a single back-stack entry the activity closes instead of popping it. An
			// exception from the fragment manager also just closes it.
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
		// A fragment that asks to intercept back handles the press itself, and the back stack is
		// left untouched.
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
		// The pingback is sent only when the last handled link had fromtype 50006.
		if (isVipFrom) {
			ControllerManager.sPingbackController.sendPingback(PhonePayActivity.this, "WD_vip_back",
					"", "", "");
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first, so that getIntent inside handleIntent returns the new link
		// and not the one the activity was created with.
		setIntent(intent);
		handleIntent();
	}
}
