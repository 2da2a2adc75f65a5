/*
 * Builds GET requests to the "handleQidan" interface and parses the JSON replies into
 * QidanOpResult or QidanListResult objects. getUrl reads up to five positional arguments: p[0]
 * auth value, p[1] operation code, p[2] albumId, p[3] tvId and p[4] qidanKey. It appends them
 * after a fixed set of device and client parameters. paras first requires response.header.respcode
 * to be 0. It then tries the single-operation blocks through parseOpResult, and falls back to the
 * "list" block parsed by parseList, parseItem and parseReminder. The operation codes 1, 2, 3 and 5
 * used when building the request match the opType values set when parsing the reply.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.QidanListItem;
import org.velreren.android.corejar.model.QidanListResult;
import org.velreren.android.corejar.model.QidanOpResult;
import org.velreren.android.corejar.model.Reminder;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.corejar.variant.check.ClientVariant;
import org.velreren.basecore.utils.StringUtils;

public class QidanHandleTask extends BaseIfaceDataTask {
	public QidanHandleTask(){
		super();
		// Both timeouts are set to 60 seconds, i.e. 60*1000 milliseconds.
		setTimeout(60*1000, 60*1000);
	}
	@Override
	protected int getMethod() {
		return 4182;
	}

	@Override
	protected String getUrl(Context context,Object... p) {
		StringBuffer sbf = new StringBuffer(ApiHost.getIfaceHost());
		sbf.append("handleQidan").append("?").append("key")
		.append("=").append(QYVideoLib.param_mkey_phone)//mkey
        .append("&").append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context)))		
        .append("&").append("did").append("=").append(this.getDID())//did
        .append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context))//version
        .append("&").append("type=json")
        .append("&").append("udid").append("=").append(QYVideoLib.getOpenUDID())//udid
        .append("&").append("openudid=").append(QYVideoLib.getOpenUDID())//openudid
        .append("&").append("uniqid=").append(Utility.getMacAddress(context))//uniqid
        .append("&").append("platform=").append(Utility.getPlatFormType())//platform
        .append("&").append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel()))//ua
        .append("&").append("device_id").append("=").append(StringUtils.encoding(Utility.getIMEI(context)))//device_id
        .append("&").append("os").append("=").append(Utility.getOSVersionInfo())//os
        .append("&").append("getimg=1")
        .append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId());//qyid
		// agent_type is 21 for the standard client and 35 when ClientVariant reports the variant
		// build.
		if(!ClientVariant.isVariant(context)){
			sbf.append("&").append("agent_type=").append(21);
		}else{
			sbf.append("&").append("agent_type=").append(35);
		}
		// A non-empty p[0] is sent as auth; an empty one is replaced by ckuid from the encoded
		// IMEI. When p fails the isEmptyArray(p,1) check, neither parameter is added.
		if(!StringUtils.isEmptyArray(p,1) && !StringUtils.isEmpty(StringUtils.toStr(p[0], ""))){ //登录
        	sbf.append("&").append("auth").append("=").append(StringUtils.toStr(p[0], ""));
        }else if(!StringUtils.isEmptyArray(p,1) && StringUtils.isEmpty(StringUtils.toStr(p[0], ""))){//未登录     	
        	sbf.append("&").append("ckuid").append("=").append(StringUtils.encoding(Utility.getIMEI(context)));  	        	
        }
        if(!StringUtils.isEmptyArray(p,2)){
        	// p[1] is converted with a default of -1, so a missing or non-numeric code, or any
        	// value outside 1 to 5, adds no op parameter.
        	switch(StringUtils.toInt(p[1], -1)){
        	case 1://添加
        		sbf.append("&").append("op").append("=").append("add");
        		break;
        	case 2://删除
        		sbf.append("&").append("op").append("=").append("del");
        		// p[4]=qidanKey
        		if(!StringUtils.isEmptyArray(p,5) && p[4] instanceof String)
        			sbf.append("&").append("qidanKey=").append(p[4]);
        		break;
        	case 3://清空
        		sbf.append("&").append("op").append("=").append("clear");
        		break;
        	case 4://同步--获取全部数据
        		sbf.append("&").append("op").append("=").append("list");
        		break;
        	case 5://merge
        		// Merge always adds ckuid here, even when an auth value was already appended
        		// above.
        		sbf.append("&").append("ckuid")
        		.append("=").append(StringUtils.encoding(Utility.getIMEI(context)));
        		sbf.append("&").append("op").append("=").append("merge");
        		break;
        	}
        }
        // tvId is only considered inside the albumId branch, so a tvId is never sent without an
        // albumId. Non-String values in either slot are ignored.
        if(!StringUtils.isEmptyArray(p,3) && p[2] instanceof String){
        	sbf.append("&").append("albumId").append("=").append(p[2]);
        	if(!StringUtils.isEmptyArray(p,4) && p[3] instanceof String)
        		sbf.append("&").append("tvId").append("=").append(p[3]);
        }
        String requestUrl = sbf.toString();
        // auth 值不写入日志
        Logger.log("IfaceHandleQidan","requestUrl = " + requestUrl.replaceAll("auth=[^&]*", "auth=***"));
        return requestUrl;
	}

	@Override
	public Object paras(Context context, Object r) {
		String result = (String)r;
		Logger.log("IfaceHandleQidan", "result = " + result);	
		JSONObject root,response,header;
		try{
			root = new JSONObject(result);
			response = readObj(root, "response");
			header = readObj(response,"header");
			if(response == null || header == null)
				return null;
			
			// Any respcode other than 0 falls through to return null, even when the body holds op
			// or list blocks.
			if(readInt(header, "respcode") == 0){
                QidanOpResult opResult = parseOpResult(response);
                if(opResult != null){
                	// For an add (opType 1), a "list" block in the same reply is also parsed and
                	// its qidanList attached. Its reminderList is not carried over.
                	if(opResult.opType == 1){
                		QidanListResult listResult = parseList(response);
                		if(listResult != null){
                			opResult.qidanList = listResult.qidanList;
                			return opResult;
                		}
                	}
                	return opResult;
                }else{
                	// With no recognised operation block, the list result itself is returned.
                	// Callers therefore get either a QidanOpResult or a QidanListResult from paras
                	// and must check the type.
                	return parseList(response);
                }
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The blocks are tried in the fixed order add, del, clear, merge, and the first one present
	 * wins. Its opType is 1, 2, 3 or 5 respectively, and missing code/data values become "". A
	 * reply with none of them yields null.
	 */
	private QidanOpResult parseOpResult(JSONObject response){
		if(response == null)
			return null;
		JSONObject block = readObj(response,"add");
        if(block != null){
        	QidanOpResult result = new QidanOpResult();
        	result.opType = 1;
        	result.code = readString(block,"code","");
        	result.data = readString(block,"data","");
        	return result;
        }else{//取消订阅
        	block = readObj(response,"del");
        	if(block != null){
        		QidanOpResult result = new QidanOpResult();
        		result.opType = 2;
        		result.code = readString(block,"code","");
        		result.data = readString(block,"data","");
        		return result;
          	}else{
          		block = readObj(response,"clear");
          		if(block != null){
          			QidanOpResult result = new QidanOpResult();
          			result.opType = 3;
          			result.code = readString(block,"code","");
          			result.data = readString(block,"data","");
          			return result;
            	}else {
            		block = readObj(response,"merge");
            		if(block != null){
            			QidanOpResult result = new QidanOpResult();
            			result.opType = 5;
            			result.code = readString(block,"code","");
            			result.data = readString(block,"data","");
            			return result;
            		}
            	}
          	}
        }
        return null;	
	}
	
	/**
	 * Returns null when "list" or its "data" array is missing, or when no entry produced an item.
	 * The qidanList and reminderList fields are each set only when their list has at least one
	 * element.
	 */
	private QidanListResult parseList(JSONObject response){
		if(response == null)
			return null;
		
		JSONObject listBlock = readObj(response,"list");
        if(listBlock == null)
        	return null;
        JSONArray data = readArr(listBlock,"data");
        if(data == null)
        	return null;
        
        List<FavorItem> qidan = new ArrayList<FavorItem>();
        List<Reminder> reminders = new ArrayList<Reminder>();
        
        for(int i = 0; i < data.length(); i++){
        	// optJSONObject yields null for entries that are not objects; parseItem then returns
        	// null and the entry is skipped.
        	JSONObject obj = data.optJSONObject(i);
        	QidanListItem item = parseItem(obj);
        	if(item == null)
        		continue;
        	if(item.qidan != null)
                qidan.add(item.qidan);
        	if(item.reminder != null)
                reminders.add(item.reminder);
        }
        if(qidan.size() > 0 || reminders.size() > 0){
        	QidanListResult result = new QidanListResult();
        	if(qidan.size() > 0)
                result.qidanList = qidan;
        	if(reminders.size() > 0)
        		result.reminderList = reminders;
        	return result;
        }
        return null;
	}
	
	
    /**
     * Maps one list entry onto a FavorItem. String fields default to "", and channelId,
     * videoPlayTime, videoOrder and status default to -1. Any exception while reading the entry
     * makes the whole item null, so parseList drops it.
     */
    private QidanListItem parseItem(JSONObject obj){
    	if(obj == null)
    		return null;

    	try{
    		QidanListItem item = new QidanListItem();
        	FavorItem qidan = new FavorItem();
        	qidan.img220x124 = readString(obj,"img220_124","");
        	qidan.vv = readString(obj,"vv","");
        	qidan.uploader = readString(obj,"uploader","");
        	qidan.videoDuration =  readString(obj, "videoDuration","");
        	qidan.ugc = readInt(obj, "ugc");
        	qidan.albumId = readString(obj,"albumId","");
        	qidan.tvId = readString(obj, "tvId", "");
        	qidan.channelId = readInt(obj,"channelId",-1);
        	qidan.videoPlayTime = readLong(obj, "videoPlayTime", -1);
        	qidan.videoOrder = readInt(obj, "videoOrder",-1);
        	qidan.img = readString(obj, "img", "");
        	qidan.albumName = readString(obj, "albumName", "");
        	qidan.tvFocus = readString(obj, "tvFocus", "");
        	qidan.status = readInt(obj, "status",-1);
        	qidan.charge = readInt(obj, "charge");
        	qidan.purchaseType = readInt(obj, "purchase_type");
        	qidan.subType = readInt(obj, "subType");
        	qidan.subkey = readString(obj, "subkey","");
        
    		qidan.videoName = readString(obj, "videoName", "");
        	
        	// A nested "reminder" object is parsed and stored on the FavorItem's own reminder
        	// field. item.reminder is not assigned here.
        	JSONObject reminder_obj = readObj(obj,"reminder");
        	if(reminder_obj != null){        		
        		Reminder tmp = parseReminder(reminder_obj);
        		if(tmp != null)
        			qidan.reminder=tmp;
        	}
        	
        	//构建qidan
        	item.qidan = qidan;
        	
        	return item;
    	}catch(Exception e){
    		return null;
    	}
    }
    
   
    /**
     * Reads the reminder fields with "" or -1 defaults. The channel id comes from the key "cid"
     * and the text from "remind_words", unlike the key names used for list items.
     */
    private Reminder parseReminder(JSONObject obj) {
    	if(obj == null)
    		return null;
    	
    	Reminder item = new Reminder();
    	
    	item.albumId = readString(obj,"albumId","");
    	item.tvId = readString(obj,"tvId","");
    	item.channelId = readInt(obj,"cid",-1);
    	item.videoName = readString(obj, "videoName", "");
    	item.videoPlayTime = readLong(obj,"videoPlayTime", -1);
    	item.videoOrder = readInt(obj,"videoOrder", -1);
    	item.albumPic = readString(obj,"albumPic","");
    	item.remindWords = readString(obj,"remind_words","");
    	item.tvFocus = readString(obj,"tvFocus","");
    	item.tvName = readString(obj,"tvName","");
    	
    	return item;
	}
}
