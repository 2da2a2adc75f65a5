/*
 * Builds the address of a message delivery request from fixed query values, the device id and a
 * timestamp, with the caller's first argument added at the end. paras returns null, so no parsed
 * result is produced.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * 功能说明:构造msg投递请求地址，第一个参数拼接在地址末尾<br>
 */
public class MessageIfaceTask extends BaseIfaceDataTask {
	
	public static String getDeviceId(Context mContext){
		return Utility.getDeviceId(mContext);
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	public Object paras(Context context, Object result) {
		return null;
	}

	@Override
	protected String getUrl(Context context, Object... strings) {
		String _strIds = null;
		// Without a first argument no URL is built, and IfaceRequestTask reports the resulting
		// null to its caller as a network exception.
		if (!StringUtils.isEmptyArray(strings, 1)){
			_strIds = String.valueOf(strings[0]);
		}else{
			return null;
		}
		
		String qimo_pf = "202";
		if (Utility.isQiyiPackage(context)) {
			qimo_pf = "2";
		}
		
		StringBuffer sb = new StringBuffer("http://msg.video.example/b?");
		sb.append("t").append("=").append("5").append("&");
		sb.append("pf").append("=").append(qimo_pf).append("&");
		sb.append("p").append("=").append("22").append("&");
		sb.append("p1").append("=").append("222").append("&");
		sb.append("s1").append("=").append("1").append("&");
		sb.append("rt").append("=").append("3").append("&");
		sb.append("u").append("=").append(getDeviceId(context)).append("&");
		sb.append("a").append("=").append("0").append("&");
		// The millisecond timestamp makes URLs built at different moments differ, so
		// IfaceRequestTask's same-URL check does not merge them.
		sb.append("rn").append("=").append(System.currentTimeMillis());
		
		// The first argument is appended unencoded after an ampersand, as its String.valueOf form.
		return sb.toString() + "&" + _strIds;
	}

}
