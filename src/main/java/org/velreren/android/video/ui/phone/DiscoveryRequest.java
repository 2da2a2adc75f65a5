/*
 * HTTP request for the discovery menu whose outcome drives the page. A non-null result is shown,
 * and when the parser kept the raw JSON, that JSON and the current time are saved to preferences.
 * A null result or a failure falls back to loadCachedOrShowEmpty. Every path first hides the host
 * activity's loading bar.
 */
package org.velreren.android.video.ui.phone;

import android.content.Context;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.DiscoverMenuResult;
import org.velreren.android.corejar.thread.impl.DiscoveryMenuParser;
import org.velreren.basecore.http.HttpManager;

/**
 * 发现页菜单请求：成功后缓存原始数据和更新时间并显示；失败时显示缓存或空白页
 */
class DiscoveryRequest extends HttpManager.Request<DiscoverMenuResult> {

	private final PhoneDiscoveryUI page;
	/**
	 * Kept separately so that onSuccess can read the last raw JSON when the parser is a
	 * DiscoveryMenuParser.
	 */
	private final Object parser;

	DiscoveryRequest(PhoneDiscoveryUI page, Context context, String url, Object parser, Class<DiscoverMenuResult> resultClass) {
		super(context, url, parser, resultClass);
		this.page = page;
		this.parser = parser;
	}

	@Override
	public void onSuccess(DiscoverMenuResult result) {
		dismissLoading();
		if (result == null) {
			page.loadCachedOrShowEmpty();
			return;
		}
		if (parser instanceof DiscoveryMenuParser && ((DiscoveryMenuParser) parser).getLastJson() != null) {
			SharedPreferencesFactory.setDiscoveryMenu(getContext(), ((DiscoveryMenuParser) parser).getLastJson());
			SharedPreferencesFactory.setDiscoveryMenuUpTimeInfo(getContext(), System.currentTimeMillis());
		}
		// Showing data needs the page's view, but the preference write above happens even when the
		// view is gone.
		if (page.getView() != null) {
			page.showData(result);
		}
	}

	@Override
	public void onFailed(Object response) {
		dismissLoading();
		if (page.getView() != null) {
			page.loadCachedOrShowEmpty();
		}
	}

	private void dismissLoading() {
		if (page.getActivity() instanceof BaseActivity) {
			((BaseActivity) page.getActivity()).dismissLoadingBar();
		}
	}
}
