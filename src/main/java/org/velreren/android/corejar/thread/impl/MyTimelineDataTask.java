/*
 * Builds a GET request for the user's ugc timeline from fixed device and client parameters plus
 * the optional fields of a MyTimelineRequest, and hands the raw answer to JSonUtilCard for
 * parsing. getUrl needs the request object in params[0]. Each of its paging and feed fields is
 * appended only when it is non-empty.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.MyTimelineRequest;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class MyTimelineDataTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 4245;
	}

	@Override
	protected String getUrl(Context context, Object... params) {

		StringBuffer url = new StringBuffer(ApiHost.getBaseUrl()).append("getMyTimeline").append("?");
		// The query starts with "&" right after "?", giving "?&key=...". Only the device id and
		// the model pass through StringUtils.encoding; the other values are appended as they are.
		url.append("&").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
			.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
			.append("os").append("=").append(Utility.getOSVersionInfo()).append("&")
			.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
			.append("type").append("=").append("json").append("&")
			.append("timeline_type").append("=").append("ugc").append("&")
			.append("qyid").append("=").append(QYVideoLib.getQiyiId());

		// An empty params array throws ArrayIndexOutOfBoundsException, and another type in
		// params[0] throws ClassCastException. A null request returns a null URL after the base
		// query has already been built.
		MyTimelineRequest myTimelineRequest = (MyTimelineRequest) params[0];
		if(myTimelineRequest == null){
			return null;
		}
		// Each optional field is skipped when null or empty. For example, page "2" with no
		// pageSize adds only "&page=2".
		if(myTimelineRequest.myUid != null && !StringUtils.isEmptyStr(myTimelineRequest.myUid)){
			url.append("&").append("myuid").append("=").append(myTimelineRequest.myUid);
		}
		if(myTimelineRequest.page != null && !StringUtils.isEmptyStr(myTimelineRequest.page)){
			url.append("&").append("page").append("=").append(myTimelineRequest.page);
		}
		if(myTimelineRequest.pageSize != null && !StringUtils.isEmptyStr(myTimelineRequest.pageSize)){
			url.append("&").append("page_size").append("=").append(myTimelineRequest.pageSize);
		}
		if(myTimelineRequest.limit != null && !StringUtils.isEmptyStr(myTimelineRequest.limit)){
			url.append("&").append("limit").append("=").append(myTimelineRequest.limit);
		}
		if(myTimelineRequest.feedId != null && !StringUtils.isEmptyStr(myTimelineRequest.feedId)){
			url.append("&").append("feed_id").append("=").append(myTimelineRequest.feedId);
		}
		if(myTimelineRequest.feedTimestamp!=null && !StringUtils.isEmptyStr(myTimelineRequest.feedTimestamp)){
			url.append("&").append("feed_timestamp").append("=").append(myTimelineRequest.feedTimestamp);
		}
		Logger.log("IfaceGetMyFeedTask", "dbg", "dbg==" + url.toString());
		return url.toString();
	}
	
	
	@Override
	protected boolean isGet() {
		return true;
	}

	@Override
    public Object paras(Context mContext, Object raw) {
        // Parsing is passed entirely to JSonUtilCard.paras, with the raw answer unchanged.
        return JSonUtilCard.paras(mContext, raw);
    }
}
