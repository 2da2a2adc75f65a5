package org.teldetix.video.ad.ui;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.teldetix.video.panel.PanelHandler;

/**
 * The "qiyi" object pages in a CommonWebView call: the location the page may use, the page title,
 * the screen orientation, and playing the page's video in the player panel.
 */
public class QiyiJsInterface {
	private final CommonWebView owner;

	public QiyiJsInterface(CommonWebView owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public String getLocation() {
		return owner.location;
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		if (owner.activity != null) {
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.setTitle(title);
				}
			});
		}
	}

	/**
	 * Plays the page's video in the player panel under the page: the ads first, then the content
	 * (both json arrays of urls), fetched with the given Referer and Cookie; top is the panel's
	 * offset in dp.
	 */
	@JavascriptInterface
	public void playVideo(String urls, String adUrls, String referer, String cookie, int top) {
		Handler handler = owner.messageHandler;
		if (handler == null) {
			return;
		}
		handler.obtainMessage(PanelHandler.SET_REFERER, referer).sendToTarget();
		handler.obtainMessage(PanelHandler.SET_COOKIE, cookie).sendToTarget();
		handler.obtainMessage(PanelHandler.SET_TOP_OFFSET, top, 0).sendToTarget();
		ArrayList<String> ads = toList(adUrls);
		if (!ads.isEmpty()) {
			handler.obtainMessage(PanelHandler.SET_AD_URLS, ads).sendToTarget();
		}
		ArrayList<String> contents = toList(urls);
		if (!contents.isEmpty()) {
			handler.obtainMessage(PanelHandler.SET_URLS, contents).sendToTarget();
		}
	}

	@JavascriptInterface
	public void stopVideo() {
		if (owner.messageHandler != null) {
			owner.messageHandler.obtainMessage(PanelHandler.RELEASE).sendToTarget();
		}
	}

	private static ArrayList<String> toList(String json) {
		ArrayList<String> list = new ArrayList<String>();
		if (json == null || json.length() == 0) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				String url = array.optString(i);
				if (url != null && url.length() > 0) {
					list.add(url);
				}
			}
		} catch (JSONException e) {
			list.add(json);
		}
		return list;
	}

	@JavascriptInterface
	public boolean isLandscape() {
		return owner.isLandscape();
	}
}
