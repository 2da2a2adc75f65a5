/*
 * Requests a user's UGC timeline as JSON with a GET to the timeline host's getMyTimeline endpoint
 * under method code 4200, and passes the response to JSonUtilCard.paras for parsing. getUrl adds
 * fixed client and device parameters first, then optional ones from a TimelineRequestParams given
 * as the first parameter.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.TimelineRequestParams;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class IfaceGetMyTimelineTask extends BaseIfaceDataTask {

	@Override
	public Object paras(Context context, Object response) {

		return JSonUtilCard.paras(context, response);
	}

	@Override
	protected int getMethod() {
		return 4200;
	}

	@Override
	protected String getUrl(Context context, Object... object) {

		StringBuffer url = new StringBuffer();

		String front = ApiHost.getTimelineHost();

		// '?' is followed directly by '&', giving getMyTimeline?&key=...
		url.append(front)
				.append("getMyTimeline")
				.append("?")
				.append("&")
				.append("key")
				.append("=")
				.append(QYVideoLib.param_mkey_phone)
				.append("&")
				.append("version")
				.append("=")
				.append(QYVideoLib.getClientVersion(context))
				.append("&")
				.append("id")
				.append("=")
				.append(StringUtils.encoding(Utility
						.getIMEI(context)))
				.append("&")
				.append("os")
				.append("=")
				.append(Utility.getOSVersionInfo())
				.append("&")
				.append("ua")
				.append("=")
				.append(StringUtils.encoding(Utility
						.getMobileModel()))
				.append("&")
				.append("type")
				.append("=")
				.append("json")
				.append("&")
				.append("timeline_type")
				.append("=")
				.append("ugc")
				.append("&")
				.append("qyid")
				.append("=")
				.append(QYVideoLib.getQiyiId());

		// object[0] must exist and be a TimelineRequestParams. A null one returns null instead of
		// a URL, and an empty parameter array throws ArrayIndexOutOfBoundsException.
		TimelineRequestParams params = (TimelineRequestParams) object[0];
		if (params == null) {
			return null;
		} else {
			// Each optional field is appended unencoded and only when it is non-null and
			// non-empty; for example, page 2 and pageSize 20 add &page=2&page_size=20.
			if (params.myUid != null && !StringUtils.isEmptyStr(params.myUid)) {
				url.append("&")
						.append("myuid")
						.append("=")
						.append(params.myUid);
			}
			if (params.page != null && !StringUtils.isEmptyStr(params.page)) {
				url.append("&")
						.append("page")
						.append("=")
						.append(params.page);
			}
			if (params.pageSize != null && !StringUtils.isEmptyStr(params.pageSize)) {
				url.append("&")
						.append("page_size")
						.append("=")
						.append(params.pageSize);
			}
			if (params.limit != null && !StringUtils.isEmptyStr(params.limit)) {
				url.append("&")
						.append("limit")
						.append("=")
						.append(params.limit);
			}
			if (params.feedId != null && !StringUtils.isEmptyStr(params.feedId)) {
				url.append("&")
						.append("feed_id")
						.append("=")
						.append(params.feedId);
			}
			if (params.feedTimestamp != null && !StringUtils.isEmptyStr(params.feedTimestamp)) {
				url.append("&")
						.append("feed_timestamp")
						.append("=")
						.append(params.feedTimestamp);
			}
		}

		Logger.log("IfaceGetMyFeedTask", "kmorgan", "kmorgan==" + url.toString());

		return url.toString();
	}

	@Override
	protected boolean isGet() {
		return true;
	}

}
