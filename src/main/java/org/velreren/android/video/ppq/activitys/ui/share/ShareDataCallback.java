/*
 * Takes the tag list fetched for the share grid. It stores the list in the fragment's items field
 * and posts message 1 to the fragment's handler so display happens on the handler's thread.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import java.util.ArrayList;

import org.velreren.android.corejar.model.ppq.ShareItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 取回的标签列表：记下，交给界面线程显示
 */
class ShareDataCallback extends AbsOnAnyTimeCallBack {
	private final ShareGridFragment fragment;

	ShareDataCallback(ShareGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecuteCallBack(Object... objs) {
		Object data = objs == null || objs.length == 0 ? null : objs[0];
		// A result that is not an ArrayList, including null, is ignored and sends no message; the
		// element type is not checked.
		if (data instanceof ArrayList) {
			fragment.items = (ArrayList<ShareItem>) data;
			fragment.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
