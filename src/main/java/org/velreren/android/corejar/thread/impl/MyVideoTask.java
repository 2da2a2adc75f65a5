/*
 * Builds the GET URL for the handleMyVideo endpoint and turns its reply into a result that depends
 * on the requested op. getUrl must run first: it stores args[0] in params, and paras reads
 * params.op from it to pick list or delete handling.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.MyVideoParams;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class MyVideoTask extends BaseIfaceDataTask
{

	@Override
	protected boolean isGet()
	{
		return true;
	}

	/**
	 * Shared between getUrl and paras; holds the params of the last URL built by this instance.
	 */
	MyVideoParams params;
	
	@Override
	protected String getUrl(Context ctx, Object... args)
	{
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl());
		sb.append("handleMyVideo").append("?");
		sb.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&");
		sb.append("version").append("=").append(QYVideoLib.getClientVersion(ctx)).append("&");
		sb.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(ctx))).append("&");
		sb.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&");
		sb.append("type").append("=").append("json").append("&");
		sb.append("qyid").append("=").append(QYVideoLib.getQiyiId());
		// A null args[0] discards the partly built URL and returns null.
		params = (MyVideoParams) args[0];
		if(params == null)
			return null;
		// Optional fields are added only when non-null and non-empty, and are appended as given,
		// unlike id and ua, which go through StringUtils.encoding.
		if(params.myUid != null && !StringUtils.isEmptyStr(params.myUid)) {
			sb.append("&").append("myuid").append("=").append(params.myUid);
		}
		if(params.openUdid != null && !StringUtils.isEmptyStr(params.openUdid)) {
			sb.append("&").append("openudid").append("=").append(params.openUdid);
		}
		if(params.page != null && !StringUtils.isEmptyStr(params.page)) {
			sb.append("&").append("page").append("=").append(params.page);			
		}
		if(params.pageSize != null && !StringUtils.isEmptyStr(params.pageSize)) {
			sb.append("&").append("page_size").append("=").append(params.pageSize);			
		}
		if(params.op != null && !StringUtils.isEmptyStr(params.op)) {
			sb.append("&").append("op").append("=").append(params.op);			
		}
		if(params.fileIds != null && !StringUtils.isEmptyStr(params.fileIds)) {
			sb.append("&").append("file_ids").append("=").append(params.fileIds);			
		}
		// sort is appended for every request, with no emptiness check.
		sb.append("&").append("sort").append("=").append(params.sort);
		DebugLog.log("IfaceHanldeMyVideoTask", "dev", "dev==" + sb.toString());
		return sb.toString();
	}

	@Override
	protected int getMethod()
	{
		return 4216;
	}
	
	@Override
	public Object paras(Context ctx, Object data)
	{
		// Integer data, empty bodies and ops other than list or del all end in null.
		if (data != null && !(data instanceof Integer)) {
			if(params == null)
				return null;
			String json = (String) data;
			if (!StringUtils.isEmpty(json)) {
				if ("list".equals(params.op)) {
					return JSonUtilCard.paras(ctx, data);
				} else if("del".equals(params.op)) {
					try {
						JSONObject obj = new JSONObject(json);
						// Reads response.header.respcode: 0 yields "success", any other value
						// null, and a malformed body also gives null through the catch.
						int code = readInt(readObj(readObj(obj, "response"), "header"), "respcode");
						if(code == 0) {
							return "success";
						} else {
							return null;
						}
					} catch (Exception e) {
						return null;
					}
				}
			}
		}

		return null;
	}
}
