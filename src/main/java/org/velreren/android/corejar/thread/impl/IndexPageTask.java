/*
 * Requests one page of a category listing. getUrl unpacks page parameters and a first-page flag
 * from the varargs and passes them, with fixed settings, to buildUrl. buildUrl assembles the query
 * string from device, client, user and screen details. paras hands the reply to JSonUtilCard, and
 * getRequestHeader returns the header table stored through setRequestHeader, which is null until
 * one is set.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.Hashtable;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.CategoryPageParams;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.ScreenTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class IndexPageTask extends BaseIfaceDataTask {

	private Hashtable<String, String> requestHeader = null;

	public Object paras(Context context, Object r) {
		return JSonUtilCard.paras(context, r);
	}

	/**
	 * Expects r[0] to be a CategoryPageParams and r[1] a Boolean; a shorter array or a null flag
	 * throws. Page size is fixed at 30, and the duration, solo and screen-status options are
	 * always off, so those query parts never appear on this path.
	 */
	protected String getUrl(Context context, Object... r) {
		CategoryPageParams pageParams = (CategoryPageParams) r[0];
		boolean firstPage = (Boolean) r[1];
		boolean solo = false;
		int pageSize = 30;
		ScreenStatus status = ScreenStatus.SCREEN_DEFAULT;
		String url = buildUrl(context, pageParams.mCategoryId, pageParams.mSort, pageParams.mPageNo, firstPage, 0, solo,
				pageSize, false, status);
		return url;
	}

	@Override
	protected boolean ifLoadMarkor() {
		return true;
	}

	private String buildUrl(Context context, String categoryId, String sort, String pageNo, boolean isF,
	        int dataDuration, boolean params, int pageSize, boolean containScreenStatus,
	        ScreenStatus status) {
		// Category id, sort and page number are appended as given, without encoding, while the
		// IMEI, model and ad version go through StringUtils.encoding.
		StringBuffer sb = new StringBuffer(ApiHost.getIndexHost());

		sb.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone);
		sb.append("&").append("device_id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)));
		sb.append("&").append("network").append("=")
				.append(NetWorkTypeUtils.getNetWorkType(context));
		sb.append("&").append("ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()));
		sb.append("&").append("os").append("=").append(Utility.getOSVersionInfo());
		sb.append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context));
		sb.append("&").append("category_id").append("=").append(categoryId);
		sb.append("&").append("f_ps").append("=").append(10);
		sb.append("&").append("s").append("=").append(sort);
		sb.append("&").append("ps").append("=").append(pageSize);
		sb.append("&").append("pn").append("=").append(pageNo);
		sb.append("&").append("pcat").append("=").append(2);
		sb.append("&").append("hwd").append("=").append((QYVideoLib.isSupportHWDecodeUseNative ? 1 : 0));
		sb.append("&").append("v5").append("=").append(1);
		sb.append("&").append("dpi").append("=").append(Utility.getScreenDensityDpi());
		sb.append("&").append("resolution").append("=").append(Utility.getResolution(null));
		Logger.log("IfaceIndexPageTask", "Uri ps::" + pageSize);
		if (containScreenStatus) {
			sb.append("&").append("screen_status").append("=").append(status.ordinal());
		}
		// For a first-page request the URL gains "&f=1"; later pages leave it out.
		if (isF) {
			sb.append("&").append("f").append("=").append(1);
		}
		// topAlbums and date_type are added together only for a nonzero duration; for example, 7
		// would add "&topAlbums=1&date_type=7".
		if (0 != dataDuration) {
			sb.append("&").append("topAlbums").append("=").append(1);
			sb.append("&").append("date_type").append("=").append(dataDuration);
		}
		if (1 == QYVideoLib.mPassCopyright) {
			sb.append("&").append("all").append("=").append(1);
		}
		if (params) {
			sb.append("&").append("ii").append("=").append("solo");
		}
		sb.append("&").append("udid").append("=").append(QYVideoLib.getOpenUDID());
		sb.append("&").append("platform").append("=")
				.append("GPhone");
		sb.append("&").append("openudid").append("=").append(QYVideoLib.getOpenUDID());
		sb.append("&").append("uniqid").append("=").append(Utility.getMacAddress(context));
		sb.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());
		sb.append("&").append("api").append("=").append(QYVideoLib.getServerApi());

		// ppid falls back to "" when there is no user or login response, so the parameter is
		// always present, though possibly empty.
		String ppid = null;
		UserInfo user = QYVideoLib.getUserInfo();
		if (user != null) {
			LoginResponse loginResponse = user.getLoginResponse();
			if (loginResponse != null) {
				ppid = loginResponse.getUserId();
			}
		}
		if (ppid == null) {
			ppid = "";
		}
		sb.append("&").append("ppid").append("=").append(ppid);

		sb.append("&v_m=" + StringUtils.encoding(QYVideoLib.adVersion));

		// Any "*" in the resolution becomes a comma, so a resolution of "1080*1920" is sent here
		// as "1080,1920", while the earlier resolution parameter keeps the original form.
		sb.append("&").append("screen_res").append("=")
				.append(Utility.getResolution(null).replace("*", ",")).append("&")
				.append("screen_dpi").append("=").append(ScreenTools.getDpi());

		Logger.log("IfaceIndexPageTask", "Uri::" + sb.toString());
		return sb.toString();
	}

	/**
	 * The table is stored by reference, so later changes to it by either side show through
	 * getRequestHeader.
	 */
	@Override
	public void setRequestHeader(Hashtable<String, String> requestHeader) {
		this.requestHeader = requestHeader;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader() {
		return requestHeader;
	}

	@Override
	protected int getMethod() {
		return 4179;
	}

}
