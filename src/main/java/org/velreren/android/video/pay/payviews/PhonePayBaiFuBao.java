/*
 * Hosts a payment page in a WebView. The "type" argument picks how the "data" argument is used:
 * type 1 loads it as a URL and type 2 renders it as inline HTML. onViewCreated reads the
 * arguments, records the screen density, then sets up the web view with a BaiFuBaoWebViewClient
 * bound to this fragment. handlePayCallback takes a callback URI; on a matching order id and
 * result it shrinks the web view, shows a checking status and starts a PayResultQueryTask that
 * reports to mainHandler.
 */
package org.velreren.android.video.pay.payviews;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.pay.activitys.PayBaseActivity;
import org.velreren.android.video.pay.params.PayResultParams;
import org.velreren.android.video.pay.task.PayResultQueryTask;
import org.velreren.basecore.utils.StringUtils;

public class PhonePayBaiFuBao extends PayBaseFragment {
	private WebView webView = null;
	private View progressView = null;
	private TextView titleView = null;
	private RelativeLayout contentLayout = null;

	private int payType2, screenDensity;
	private String dataUrl = null;

	/**
	 * Finds the views and starts loading. For any type other than 1 or 2 it returns before the
	 * settings and the client are applied, so nothing is loaded.
	 */
	private void showToastMessage() {
		webView = (WebView) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.web_view);
		progressView = getActivity().findViewById(
				org.velreren.android.video.pay.PayId.progress_view);
		titleView = (TextView) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.title_text);
		contentLayout = (RelativeLayout) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.content_layout);

		if (payType2 == 1) {
			webView.loadUrl(dataUrl);
		} else if (payType2 == 2) {
			webView.loadData(dataUrl, "text/html", "utf-8");
		} else {
			return;
		}

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
		setting.setLoadWithOverviewMode(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		webView.setWebViewClient(new BaiFuBaoWebViewClient(this));
	}

	/**
	 * Acts only on this scheme with a non-empty orderId and a payresult of exactly A00000;
	 * anything else, including a null URI, is ignored. The query is fixed to pay type 48 and
	 * service code bdsecure, and is tagged with the task's own request tag.
	 */
	void handlePayCallback(Uri uri) {
		if (uri != null &&
				"iqiyi-phone".equals(uri.getScheme())) {
			String orderId = uri.getQueryParameter("orderId");
			String payResult = uri.getQueryParameter("payresult");
			if (!StringUtils.isEmpty(orderId)
					&& "A00000".equals(payResult)) {
				shrinkWebView();
				showStatusPage(getActivity().getString(
						org.velreren.android.video.pay.PayString.pay_checking_message));
				PayResultQueryTask task = new PayResultQueryTask(
						getActivity(), mainHandler);
				PayResultParams request = new PayResultParams();
				request.authCookie = getLoginCookie();
				request.orderId = orderId;
				request.payType = "48";
				request.serviceCode = "bdsecure";
				request.requestTag = task.getRequestTag();
				task.query(request);
			}
		}
	}

	/**
	 * contentLayout is assigned in showToastMessage, so these two methods need onViewCreated to
	 * have run first.
	 */
	void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	void hideContent() {
		contentLayout.setVisibility(View.GONE);
	}

	@Override
	public String getPageKey() {
		return "PhoneVipPayBaiFuBao";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(org.velreren.android.video.pay.PayLayout.pay_baifubao_fragment,
				container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void readScreenDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenDensity = metrics.densityDpi;
	}

	/**
	 * A missing type defaults to 0, which makes showToastMessage skip loading; data may be null.
	 */
	private void readArguments() {
		payType2 = getArguments().getInt("type", 0);
		dataUrl = getArguments().getString("data");
		Log.i("paydebug", "type = " + payType2 + ">>data = " + dataUrl);
	}

	// shrinks the web view to a single pixel while the payment result is checked
	private void shrinkWebView() {
		try {
			if (webView != null) {
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(1, 1);
				webView.setLayoutParams(p);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The arguments must be read first because showToastMessage branches on payType2 and loads
		// dataUrl.
		readArguments();
		readScreenDensity();
		showToastMessage();
	}

	/**
	 * Only a PayBaseActivity host can step back a page; with any other host, or no activity,
	 * nothing happens.
	 */
	@Override
	public void resetPayState() {
		if (getActivity() != null && getActivity() instanceof PayBaseActivity) {
			((PayBaseActivity) getActivity()).backToPreviousPage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume makes a tap on the activity view call resetPayState, replacing the listener
		// set on the previous resume.
		View acitivtyView = getActivityView(getActivity());
		if (acitivtyView != null) {
			acitivtyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resetPayState();
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
