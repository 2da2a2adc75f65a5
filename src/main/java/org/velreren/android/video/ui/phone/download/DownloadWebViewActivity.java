/*
 * Shows a web page in a CommonWebView, taking the URL and optional title from the intent extras.
 * onCreate feeds the launch intent through onNewIntent, so first launch and later intents load
 * pages the same way. Pause and resume are passed on to the web view, and the back key walks web
 * history before closing.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import org.teldetix.video.ad.ui.CommonWebView;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class DownloadWebViewActivity extends Activity {

	private CommonWebView webUi = null ;
	
	/**
	 * Empty or null URLs are ignored; for one fixed URL zoom is enabled before loading.
	 */
	public void loadPage(String url) {
		if (! StringUtils.isEmpty(url)) {
			if ("http://m.passport.example/pages/static/vip_banned.action".equals(url)) {
				webUi.enableZoom();
			}
			webUi.loadUrl(url);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webUi = new CommonWebView(this, new DownloadWebViewHelper(this, this));
		setContentView(webUi.getRootView());
		// The web view must exist before this call because onNewIntent uses it.
		onNewIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			if (!TextUtils.isEmpty(title)) {
				webUi.setTitle(title);
			}
			loadPage(url);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		webUi.pauseWebView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webUi.resumeWebView();
	}
	
	@Override
	protected void onDestroy() {
		// Exceptions from the base teardown are swallowed and printed only in debug builds.
		try {
			super.onDestroy();
		} catch (Exception e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it goes back one web page while history exists and finishes the
		// activity otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webUi.canGoBack()) {
				webUi.goBack();
			} else {
				finish();
			}
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	

}
