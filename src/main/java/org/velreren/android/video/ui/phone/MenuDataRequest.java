/*
 * Request for the 我的 menu. A result with titles clears the update flag, stores the current client
 * version and the raw JSON the parser last read, then gives the data to the page. A null result,
 * an empty titles list and a failed request all go to the page's error path.
 */
package org.velreren.android.video.ui.phone;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.thread.menu.MyMainMenuParser;
import org.velreren.android.corejar.model.MyMainMenuData;
import org.velreren.basecore.http.HttpManager;

/**
 * “我的”菜单请求：成功后记下版本并显示，失败时改用缓存
 */
class MenuDataRequest extends HttpManager.Request<MyMainMenuData> {

	private final PhoneMyMainUIN page;
	/**
	 * A second reference to the parser, kept so onSuccess can read the raw JSON it last parsed;
	 * only a MyMainMenuParser exposes that.
	 */
	private final Object parser;

	MenuDataRequest(PhoneMyMainUIN page, Context context, String url, Object parser, Class<MyMainMenuData> resultClass) {
		super(context, url, parser, resultClass);
		this.page = page;
		this.parser = parser;
	}

	@Override
	public void onSuccess(MyMainMenuData result) {
		// An empty titles list goes down the same path as a failed request, so no empty menu is
		// applied.
		if (result == null || result.titles.isEmpty()) {
			page.onMenuDataError();
			return;
		}
		QYVideoLib.is_update_my_main = false;
		// Saves the client version the menu was fetched with.
		SharedPreferencesFactory.setMyMenuVersionInfo(getContext(), QYVideoLib.getClientVersion(getContext()));
		// 菜单原文存为缓存，下次先显示缓存
		if (parser instanceof MyMainMenuParser && ((MyMainMenuParser) parser).getLastJson() != null) {
			SharedPreferencesFactory.setMyMenuInfo(getContext(), ((MyMainMenuParser) parser).getLastJson());
		}
		page.applyMenuData(result);
	}

	@Override
	public void onFailed(Object response) {
		page.onMenuDataError();
	}
}
