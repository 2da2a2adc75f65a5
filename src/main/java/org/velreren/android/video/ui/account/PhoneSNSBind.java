/*
 * Runs the third-party account binding flow inside a WebView. onViewCreated takes the SnsInfo that
 * the activity handed over, sets the title and calls findView, which sets up the WebView and loads
 * the OAuth page with the user's auth cookie and device id. When a finished page's URL contains
 * the callback address, injected JavaScript passes the first pre element's inner HTML to the
 * GETHTML bridge. getHtmlBody trims that text with formatString, parses it with SnsLoginTask and
 * posts doSuccess or doFail to the main thread. Both outcomes show a toast, reopen the bind list
 * page and destroy the WebView.
 */
package org.velreren.android.video.ui.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SnsInfo;
import org.velreren.android.corejar.thread.impl.SnsLoginTask;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 第三方登录
 */

public class PhoneSNSBind extends BaseUIPage implements android.view.View.OnClickListener {

	private static PhoneSNSBind _instance;

	public final String TAG = getClass().getSimpleName();

	private View includeView;

	private WebView mSNSLoginWebView;
	private TextView mSNSLoadingTextView;
	private View loadingProgressBar;
	SnsInfo mSnsType;

	/**
	 * Clears every task the activity's task center holds under this page's TAG, which is the tag
	 * doPost registers its SnsLoginTask with.
	 */
	private OnCancelListener mOnCancelListener = new OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			mActivity.getTaskCenter().clear(TAG);
		}
	};

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		includeView = v;
		Object obj = mActivity.getTransformData();
		// Without an SnsInfo, findView never runs, so mSNSLoginWebView stays null; onDestroyView
		// checks for that.
		if (obj != null && obj instanceof SnsInfo) {
			mSnsType = (SnsInfo) obj;
			// The title string is looked up by resource name, e.g. "sns_title_weibo" for the
			// "weibo" key that the list page sets.
			setTopTitle(mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.snsKey)));
			findView();
			TextView deliver = (TextView) includeView.findViewById(R.id.phoneTitleLayout);
			setBaiduDeliverLabel(deliver.getText().toString());
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_sns_bind_webview;
	}

	/**
	 * Keeps only the text after the last '>' that comes before the last "</pre>". For example,
	 * "<b>x</b>ok</pre>" becomes "<b>x</b>ok" and then "ok". A match at index 0 is not cut because
	 * the checks need i > 0. Null or empty input returns null.
	 */
	final String formatString(String html) {
		if (html == null || StringUtils.isEmpty(html)) {
			Logger.log(TAG, "formatString body == null ");
			return null;
		}
		int i = html.lastIndexOf("</pre>");
		if (i > 0) {
			html = html.substring(0, i);
		}
		if (html == null) {
			Logger.log(TAG, "formatString 1 body == null ");
			return null;
		}
		i = html.lastIndexOf(">");
		if (i > 0) {
			html = html.substring(i + 1);
		}
		if (html == null) {
			Logger.log(TAG, "formatString 1 body == null ");
			return null;
		} else {
			return html;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mSNSLoginWebView != null) {
			mSNSLoginWebView.destroy();
		}
		includeView = null;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void setTopTitle(String title) {
		TextView tv = (TextView) includeView.findViewById(R.id.phoneTitleLayout);
		tv.setText(title);
	}

	public boolean findView() {
		TextView tv = (TextView) includeView.findViewById(R.id.phoneRegisterRightTextView);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal());
				if (mSNSLoginWebView != null) {
					mSNSLoginWebView.destroy();
				}

			}
		});

		mSNSLoadingTextView = (TextView) includeView.findViewById(R.id.phone_sns_loginwebview_loading);
		loadingProgressBar = includeView.findViewById(R.id.phoneLoading);
		mSNSLoginWebView = (WebView) includeView.findViewById(R.id.login_webview);
		// JavaScript must be on for the injected javascript: URL that calls the bridge registered
		// on the next line.
		mSNSLoginWebView.getSettings().setJavaScriptEnabled(true);
		// The name "GETHTML" must match the object name used in the script that onPageFinished
		// injects.
		mSNSLoginWebView.addJavascriptInterface(new MyJavaSriptInterface(), "GETHTML");
		mSNSLoginWebView.getSettings().setDefaultTextEncodingName("UTF-8");

		mSNSLoginWebView.getSettings().setLoadWithOverviewMode(true);
		mSNSLoginWebView.getSettings().setSavePassword(false);
		mSNSLoginWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String loginurl = "http://m.video.example/sns/callback.php?state=";
				// lastLoadedUrl is a field of this anonymous client (declared below) that holds
				// the most recent finished URL.
				lastLoadedUrl = url;
				// Every finished page first shows the WebView and hides both loading indicators;
				// the callback branch below reverses this.
				mSNSLoginWebView.setVisibility(View.VISIBLE);
				UIUtils.hideView(loadingProgressBar);
				mSNSLoadingTextView.setVisibility(View.GONE);
				// the callback page carries the bind result inside a <pre> element
				if (lastLoadedUrl != null && lastLoadedUrl.contains(loginurl)) {
					// On the callback page the WebView is hidden and the "binding" text is shown
					// while the bridge call is pending.
					mSNSLoginWebView.setVisibility(View.GONE);
					UIUtils.showView(loadingProgressBar);
					mSNSLoadingTextView.setVisibility(View.VISIBLE);
					mSNSLoadingTextView.setText(R.string.phone_sns_isbinding);
					// Loading a javascript: URL runs the script in the current page, which hands
					// the first pre element's inner HTML to getHtmlBody.
					mSNSLoginWebView.loadUrl("javascript:GETHTML.getHtmlBody" + "(document.getElementsByTagName('pre')[0].innerHTML);");

				}
			};

			String lastLoadedUrl;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error ends the flow as a failure, on the same path as a rejected
				// result.
				doFail();
			};
		});

		mSNSLoginWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

		});

		// When offline, only a message is shown and no page is loaded.
		if (NetworkStatus.OFF == NetWorkTypeUtils.getNetworkStatus(mActivity)) {
			mSNSLoadingTextView.setText(R.string.phone_account_bind_network_unavailable);
		} else {

			// The device id is passed through StringUtils.encoding before it is appended as a
			// query value.
			String deviceIdParam = "&device_id=" + StringUtils.encoding(Utility.getIMEI(mActivity));
			String url = "https://passport.video.example/sns/oauth.php?isapp=1&source=" + mSnsType.snsType + "&authcookie="
					+ QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry + deviceIdParam;

			mSNSLoginWebView.loadUrl(url);
		}
		return true;
	}

	/**
	 * Sends the login request with encryptCode as the Cookie header and registers it under TAG.
	 * Only the result code "A00000" on the finished task leads to doSuccess; any other code leads
	 * to doFail.
	 */
	private void doPost(String url, String encryptCode) {
		final SnsLoginTask task = new SnsLoginTask(mSnsType.snsType, url);
		task.addHeader("Cookie", encryptCode);
		task.todo(mActivity, TAG, new Callback() {
			@Override
			public void success(Object cookie) {
				String code = task.mResultCode;
				if (!"A00000".equals(code)) {
					doFail();
					return;
				}
				doSuccess();
			}
		});
	}

	private void releaseCookie() {
		try {
			// createInstance is called before CookieManager is used; any exception is swallowed so
			// that clearing cookies never interrupts the caller.
			CookieSyncManager.createInstance(mActivity);
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
		}
	}

	/**
	 * The toast inserts the platform title, resolved the same way as in onViewCreated, into the
	 * failure message. mSNSLoginWebView must already exist, because it is destroyed without a null
	 * check.
	 */
	private void doFail() {
		UIUtils.toast(mActivity, mActivity.getString(R.string.phone_sns_bind_fail, mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.snsKey))));
		mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal());
		mSNSLoginWebView.destroy();
	}

	private void doSuccess() {
		UIUtils.toast(mActivity, mActivity.getString(R.string.phone_sns_bind_success, mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.snsKey))));
		mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal());
		mSNSLoginWebView.destroy();

	}

	class MyJavaSriptInterface {

		@JavascriptInterface
		public void getHtmlBody(final String html) {
			Logger.log(TAG, "MyJavaSriptInterface getHtmlBody() : " + html);
			String body = formatString(html);
			final SnsLoginTask task = new SnsLoginTask(mSnsType.snsType, null);
			if (body != null && "A00000".equals(task.paras(mActivity, body))) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						doSuccess();
					}
				});
			} else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						doFail();
					}
				});
			}
		}
	}
}
