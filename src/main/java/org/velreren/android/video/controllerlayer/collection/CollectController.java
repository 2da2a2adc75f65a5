/*
 * Wraps the collection list requests and the local collection cache. Every request goes through
 * send, which reads the login state and the cookie afresh each time and hands the callback to the
 * data task. Local removals and clears update cache type 1 and then notify CollectionNotifier.
 */
package org.velreren.android.video.controllerlayer.collection;

import android.content.Context;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.listener.EditStateListener;

/**
 * 收藏（订阅）列表的请求与本地缓存。请求走 mIfaceHandleQianNew：动作 5 取列表，3 批量删除，4 全部删除；
 * 回调收到原始返回，由调用方用 mIfaceHandleQianNew.paras 解析。本地收藏缓存为 DataCacheController 的类型 1。
 */
public class CollectController {

	/** DataCacheController 中收藏的缓存类型 */
	public static final int CACHE_TYPE_COLLECTION = 1;

	/**
	 * Action codes passed as the action argument of the data task.
	 */
	private static final int ACTION_DELETE_BATCH = 3;
	private static final int ACTION_DELETE_ALL = 4;
	private static final int ACTION_LIST = 5;

	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static final CollectController instance = new CollectController();

	private EditStateListener listener;

	public static CollectController getInstance() {
		return instance;
	}

	/**
	 * 登录用户的 cookie 已就绪时才能按用户请求
	 */
	public static boolean isUserInfoReady(Context context) {
		// True only when getUserCookie yields a non-empty cookie, which requires a login.
		return getUserCookie().length() > 0;
	}

	/**
	 * 是否分页加载收藏：已登录时分页，未登录时一次取全部
	 */
	public static boolean isLoadByPage(Context context) {
		return UserInfoController.isLogin(null);
	}

	/**
	 * Returns "" rather than null when not logged in or when the login response or its cookie is
	 * missing, so callers can test the length.
	 */
	private static String getUserCookie() {
		if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
				&& QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
			return QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		return "";
	}

	public void setListener(EditStateListener listener) {
		this.listener = listener;
	}

	public EditStateListener getListener() {
		return listener;
	}

	/**
	 * 用户信息就绪后回调 onPostExecuteCallBack(cookie)，否则 onNetWorkException()
	 */
	public void requestUserInfo(AbsOnAnyTimeCallBack callback) {
		// Answers at once on the calling thread. onNetWorkException serves as the "no cookie"
		// signal, and no network request is made.
		String cookie = getUserCookie();
		if (cookie.length() > 0) {
			callback.onPostExecuteCallBack(cookie);
		} else {
			callback.onNetWorkException();
		}
	}

	public void requestCollections(int page, int pageSize, int all, String subTypes, AbsOnAnyTimeCallBack callback) {
		send(ACTION_LIST, "", page, pageSize, all, subTypes, callback);
	}

	/**
	 * 一次取全部收藏
	 */
	public void loadAll(AbsOnAnyTimeCallBack callback) {
		// The same list request as requestCollections with fixed arguments, so the caller keeps no
		// paging state.
		send(ACTION_LIST, "", 1, 200, 1, "1,2,7", callback);
	}

	/**
	 * ids 为逗号分隔的收藏 id
	 */
	public void deleteCollections(String ids, AbsOnAnyTimeCallBack callback) {
		// The ids travel as the key argument; paging values are zero.
		send(ACTION_DELETE_BATCH, ids, 0, 0, 0, "", callback);
	}

	public void deleteAllCollections(AbsOnAnyTimeCallBack callback) {
		send(ACTION_DELETE_ALL, "", 0, 0, 1, "", callback);
	}

	private void send(int action, String qidanKey, int page, int pageSize, int all, String subTypes,
			AbsOnAnyTimeCallBack callback) {
		boolean isLogin = UserInfoController.isLogin(null);
		// The arguments are positional: action, cookie, page, page size, all flag, key, sub types
		// and language fill the slots in that order.
		IfaceDataTaskFactory.mIfaceHandleQianNew.todo(QYVideoLib.s_globalContext, "TAG_COLLECTION_REQUEST", callback,
				isLogin, action, getUserCookie(), 0, "", 0, page, pageSize, all, qidanKey, subTypes,
				QYVideoLib.getSysLang());
	}

	public void removeLocalItems(List<FavorItem> items) {
		if (items == null) {
			return;
		}
		// Removes by collectId, the same key DataCacheController gives a FavorItem on put. Items
		// without one are skipped.
		for (FavorItem item : items) {
			if (item != null && item.collectId != null) {
				ControllerManager.getDataCacheController().removeData(CACHE_TYPE_COLLECTION, item.collectId);
			}
		}
		// Notifies once after the loop, even when nothing was removed. A null list returns before
		// this point, so no notification is sent.
		CollectionNotifier.getInstance().notifyChanged();
	}

	public void clearLocalItems() {
		ControllerManager.getDataCacheController().clearData(CACHE_TYPE_COLLECTION);
		// Clearing all local collections also triggers a refresh.
		CollectionNotifier.getInstance().notifyChanged();
	}
}
