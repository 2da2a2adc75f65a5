/*
 * Builds the GET URL for comments on either a topic or a video, and parses the JSON reply through
 * JSonUtilCard. The fixed part carries client and device fields, with the network type read from
 * QYVideoLib.s_globalContext rather than from the passed context. The tail depends on the Boolean
 * in the third argument. paras strips any text before the first brace before parsing.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiUrls;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 描述:奇谈相关评论
* @Title: QitanCommentTask.java 
* @Package org.velreren.android.corejar.thread.impl 
 */
public class QitanCommentTask extends BaseIfaceDataTask {
	@Override
	protected String getUrl(Context context, Object... arguments) {
		// Arguments are uid, a topic or video id, a Boolean topic flag, then an optional Boolean
		// search flag and an optional resource type. When isEmptyArray rejects a count of three,
		// an empty URL is returned.
		if (StringUtils.isEmptyArray(arguments, 3)) {
			return "";
		}
		StringBuffer url = new StringBuffer(
				ApiUrls.getQitanCommentUrl()).append("?")
				.append("key").append("=")
				.append(QYVideoLib.param_mkey_phone).append("&")
				.append("type").append("=").append("json").append("&")
				.append("id").append("=")
				.append(StringUtils.encoding(Utility.getIMEI(context)))
				.append("&").append("version").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&")
				.append("os").append("=").append(Utility.getOSVersionInfo())
				.append("&").append("ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()))
				.append("&").append("network").append("=")
				.append(NetWorkTypeUtils.getNetWorkType(QYVideoLib.s_globalContext))
				.append("&").append("screen_status").append("=")
				.append(ScreenStatus.SCREEN_DEFAULT.ordinal()).append("&")
				.append("uid").append("=").append(arguments[0])
				.append("&").append("qitan_comment_type").append("=").append(8)
				.append("&").append("sort").append("=").append("hot")
				.append("&").append("qyid").append("=")
				.append(QYVideoLib.getQiyiId());
		// The cast requires a Boolean in the third slot; any other type throws ClassCastException
		// out of getUrl.
		boolean isTopic = (Boolean) arguments[2];
		if(isTopic){
			url.append("&").append("qitanid").append("=").append(arguments[1]);
			// An explicit resource type in the fifth slot takes precedence over the search flag,
			// so with five arguments the fourth is never read.
			if(!StringUtils.isEmptyArray(arguments, 5)){
				url.append("&").append("qitanid_res_type").append("=").append(arguments[4]);
			}else if(!StringUtils.isEmptyArray(arguments, 4)){
				// A true search flag asks for type 6 with 100 per page. A false flag, or no flag
				// at all, falls back to type 5 with showType=1.
				boolean isSearch =(Boolean) arguments[3];
				if(isSearch){
					url.append("&").append("qitanid_res_type").append("=").append(6);
					url.append("&").append("page_size").append("=").append(100);
				}else{
					url.append("&").append("qitanid_res_type").append("=").append(5);
					url.append("&").append("showType").append("=").append("1");
				}
			}else{
				url.append("&").append("qitanid_res_type").append("=").append(5);
				url.append("&").append("showType").append("=").append("1");
			}
		}else{
			// Without the topic flag, the second argument is sent as tvid instead of qitanid, and
			// no resource type is added.
			url.append("&").append("tvid").append("=").append(arguments[1]);
			url.append("&").append("showType").append("=").append("1");
		}
		
		Logger.log("AbsIfaceDataTask", url.toString());
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object arg) {

		if (!(arg instanceof String)) {
			return null;
		}
		String o = (String) arg;

		int indexOf = o.indexOf("{");
		if (indexOf > 0) {
			o = o.substring(indexOf);
		}
		return JSonUtilCard.paras(context, o);
	}

	@Override
	protected int getMethod() {
		return 0;
	}

}
