/*
 * Reports a delete-selected outcome to the page. Both paths first dismiss the QYTips dialog. Then,
 * if the page still has an activity, they pass success or false to onDeleteResult. The static
 * isSuccess is shared with the clear-all callback.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.model.FavorListResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 删除选中收藏的结果（code A00000 为成功）
 */
class DeleteSelectedCallback extends AbsOnAnyTimeCallBack {
	private final PhoneCollectUi page;

	DeleteSelectedCallback(PhoneCollectUi page) {
		this.page = page;
	}

	static boolean isSuccess(PhoneCollectUi page, Object... objs) {
		Object raw = objs == null || objs.length == 0 ? null : objs[0];
		// A result that is already parsed skips the parser, and a null result stays null, so it
		// counts as failure.
		Object parsed = raw instanceof FavorListResult ? raw
				: raw == null ? null : IfaceDataTaskFactory.mIfaceHandleQianNew.paras(page.getActivity(), raw);
		return parsed instanceof FavorListResult && "A00000".equals(((FavorListResult) parsed).code);
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		QYTips.dismissDialog();
		if (page.getActivity() != null) {
			page.onDeleteResult(isSuccess(page, objs));
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		QYTips.dismissDialog();
		if (page.getActivity() != null) {
			page.onDeleteResult(false);
		}
	}
}
