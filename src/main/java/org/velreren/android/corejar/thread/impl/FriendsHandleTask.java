/*
 * Builds a GET request to the "handleFriends" interface and interprets its JSON reply. getUrl
 * starts from fixed client and device query parameters, then reads a FriendsActionInfo from p[0]
 * and appends only the fields that are set. paras reduces the reply to the string "success" or
 * null. The request code 4203 and the GET flag are supplied to the base task through getMethod and
 * isGet.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.FriendsActionInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**用来处理关注动作的接口**/
public class FriendsHandleTask extends BaseIfaceDataTask {

	@Override
	protected String getUrl(Context context,Object... p) {
		StringBuffer sbf = new StringBuffer(ApiHost.getIfaceHost());
		sbf.append("handleFriends")
		.append("?").append("&")
		.append("key")
		.append("=")
		.append(QYVideoLib.param_mkey_phone)
		.append("&").append("version")
		.append("=").append(QYVideoLib.getClientVersion(context))
		.append("&").append("id")
		.append("=").append(StringUtils.encoding(Utility.getIMEI(context)))
		.append("&").append("os")
		.append("=").append(Utility.getOSVersionInfo())
		.append("&").append("ua")
		.append("=").append(StringUtils.encoding(Utility.getMobileModel()))		
		.append("&").append("type=json")
		.append("&").append("timeline_type=ugc")
		.append("&").append("qyid=").append(QYVideoLib.getQiyiId())
		;
		
		// The action object must be the first argument; when it is null no URL is built and getUrl
		// returns null.
		FriendsActionInfo info = (FriendsActionInfo)p[0];
		if(info == null)
			return null;
		// fill() runs before any field is read, so whatever it sets on the info object is included
		// in the query below.
		info.fill();
		//手机的OpenUDID
		if(info.openUdid != null && !StringUtils.isEmptyStr(info.openUdid)){
			sbf.append("&").append("openudid=").append(info.openUdid);
		}
		//我的UID
		if(info.myUid != null && !StringUtils.isEmptyStr(info.myUid)){
			sbf.append("&").append("myuid=").append(info.myUid);
		}
		//UID列表	
		if(info.uids != null && !StringUtils.isEmptyStr(info.uids)){
			sbf.append("&").append("uids=").append(info.uids);
		}
		//添加/取消关注的类型 	  	    	
		if(info.types != null && !StringUtils.isEmptyStr(info.types)){
			sbf.append("&").append("types=").append(info.types);
		}
		//是否是双向关注 	  	    	
		if(info.ftype != null && !StringUtils.isEmptyStr(info.ftype)){
			sbf.append("&").append("ftype=").append(info.ftype);
		}
		//客户端来源 	  	    	
		if(info.source != null && !StringUtils.isEmptyStr(info.source)){
			sbf.append("&").append("source=").append(info.source);
		}
		//关注/取消关注的操作码 	  	    	
		if(info.op != null && !StringUtils.isEmptyStr(info.op)){
			sbf.append("&").append("op=").append(info.op);
			// The extra p, t and st parameters are sent only for op "add", and are appended
			// without an emptiness check.
			if(info.op.equals("add")){
				sbf.append("&").append("p=").append(info.p);
			  	sbf.append("&").append("t=").append(info.t);
			    sbf.append("&").append("st=").append(info.st);
			}
		}
		Logger.logWithSubTag("IfaceHandleFriendsTask", "kmt",""+"kmt=="+ sbf.toString());
		return sbf.toString();
	}

	@Override
	public Object paras(Context context, Object r) {
		// A null reply or an Integer reply, rather than a response string, yields null without any
		// parsing.
		if(r == null || r instanceof Integer) 
			return null;
		String result = (String)r;

		Logger.logWithSubTag("AbsIfaceDataTask","kmt","result = "+result);

		JSONObject root,response,c;
		try{
			root = new JSONObject(result);
			response = readObj(root,"response");
			if(response == null)
			return null;
			//解析出操作结果
			c = readObj(response,"del");
			// A "del" block takes precedence: when it is present, its code decides the result and
			// the "add" block is never read.
			if(c != null){
				String code = readString(c,"code");
				//A00000 与 F00100 均视为成功
				if("A00000".equals(code) ||"F00100".equals(code)){
					return "success";
				}
				return null;
			}
			c = readObj(response,"add");
			if(c == null)
			return null;
			String code = readString(c,"code");
			if("A00000".equals(code) || "F00100".equals(code)) {
				return "success";
			}
		}catch(Exception e){
		}
		// Any JSON parsing exception is swallowed, so malformed replies also end up as null.
		return null;
	}

	@Override
	protected int getMethod() {
		return 4203;
	}

	@Override
	protected boolean isGet() {
		return true;
	} 


}
