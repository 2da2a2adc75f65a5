/*
 * Parses one raw push JSON string and decides whether and how the owning service shows it. run()
 * fills a detailed receive pingback and sends it, then passes the message through a chain of
 * filters: authentication-only type 39, the installed-app check for type 41, locale and
 * Taiwan-mode app types, duplicate target id, and the version include/exclude rule. Each filter
 * can end the run early, some after sending a discard pingback with an error code. A message that
 * passes is routed by type to the bubble plugin, a main-page refresh or the service's general
 * handler. The task reads and writes the service's daemon counters, id preferences and tag array.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.thread.parser.MessageParser;
import org.velreren.android.corejar.utils.ApkUtil;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.video.LaunchMode;
import org.velreren.android.video.PageType;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.commonphonepad.pushmessage.qiyi.PushTaskManager;
import org.velreren.android.locale.LocaleModeManager;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.basecore.store.PropertyFile;

/**
 * 解析并分发推送消息的任务
 * @see Runnable
 */
class PushMessageTask implements Runnable {
	
	/**
	 * PushService对象
	 */
	final PushMessageService service;
	
	/**
	 * The constructor replaces this default with the raw JSON text to parse.
	 */
	private String message = "";
	
	private String source = "0";
	
	/**
	 * Set again on every run from the rule prefix: true for an allow list, false when the rule
	 * starts with "!".
	 */
	private boolean include = true;

	public PushMessageTask(PushMessageService service, String message, String source) {
		this.service = service;
		this.message = message;
		this.source = source;
	}

	@Override
	public void run() {
		// The unparsed text is kept so that it can be logged and handed unchanged to the bubble
		// plugin.
		String messageSnapshot = this.message;
		try {
			MessageParser parser = new MessageParser();
			PushMessage msg = null;
			try {
				// A JSON syntax error is only printed here, so msg stays null and the else branch
				// below sends a discard pingback with error code 2.
				msg = parser.parse(new JSONObject(this.message));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (msg != null) {
				msg.source = this.source;
				// The first info becomes the detailed receive pingback. The second carries only
				// id, source, type and VIP pid, and every discard pingback below sends it.
				PushPingbackInfo ppingbackInfo = new PushPingbackInfo(msg.target.id,
						msg.source, msg.type + "");
				PushPingbackInfo ppingbackInfo2 = new PushPingbackInfo(msg.target.id,
						msg.source, msg.type + "");
				ppingbackInfo2.setVipPid(msg.vipPid);
				ppingbackInfo.setExtInfo(msg.target.type);
				ppingbackInfo.setSubType(msg.subType);
				ppingbackInfo.setPingbackType(msg.extras.pingbackType);
				ppingbackInfo.setSdk(msg.extras.sdk);
				ppingbackInfo.setDetail(msg.errorCode);
				ppingbackInfo.setVipPid(msg.vipPid);
				ppingbackInfo.setExtInfo(msg.attachInfo);
				ppingbackInfo.setDetail(String.valueOf(msg.pingbackValue));
				ppingbackInfo.setExt(String.valueOf(msg.pingbackExtra));
				ppingbackInfo.setDetail(msg.extra.detail);
				ppingbackInfo.setReserved(msg.reserved);
				ppingbackInfo.setTag(msg.tag);
				ppingbackInfo.setFc(msg.fc);
				
				// showType 2 marks the receive pingback with error code 8. Processing still goes
				// on.
				if (msg.showType == 2) {
					ppingbackInfo.setErrorCode(8);
				}

				// The ext info source depends on the type: type 25 takes it from extras, every
				// other type from extra.
				if (msg.type == 25) {
					ppingbackInfo.setExtInfo(msg.extras.extInfo);
				}else{
					ppingbackInfo.setExtInfo(msg.extra.extInfo);
				}
				
				// Only source "1" reports a service count read from the daemon config file. If the
				// service has a pending count, that in-memory value is reported, then reset to 0
				// and written back. For example, with daemonTimes 3 the pingback reports 3 and the
				// file stores "0". Otherwise the count is reloaded from the file and reported.
				if (TextUtils.equals(this.source, "1")) {
					PropertyFile daemonConfPF = new PropertyFile(service.context.getDir("daemon_conf", Context.MODE_MULTI_PROCESS)
							.getAbsolutePath() + File.separator
							+ "pushservice_other_daemon.conf");
					if (service.timesPending) {
						service.timesPending = false;
						ppingbackInfo.setServiceTimes(service.daemonTimes);
						service.daemonTimes = 0;
						daemonConfPF.setString("qiyi.service.times",
								String.valueOf(service.daemonTimes));
					} else {
						service.daemonTimes = daemonConfPF
								.getInt("qiyi.service.times");
						ppingbackInfo.setServiceTimes(service.daemonTimes);
					}
				}
				PushPingbackManager.getInstance().sendReceivePingback(
						service.getContext(), "PushMessageService",
						ppingbackInfo);
				
				// Type 39 only starts authentication through AuthCallback. It skips display and
				// the duplicate-id check.
				if(msg.type == 39){
					ControllerManager.getUserInfoController().authentication(service.getContext(), new AuthCallback(this));
					return;
				}
				
				// For type 41, when the named package is missing, the page opens with reserved as
				// its argument and the run then falls through to the filters below, so the message
				// can still be shown.
				if (msg.type == 41) {
					// 如果应用已安装，直接返回，不显示信息；
					if (ApkUtil.isAppInstalled(service.context,
							msg.packageName)) {
						return;
					}
					if (service.context != null) {
						PageType.open(service.context
								, LaunchMode.DEFAULT,msg.reserved);
					}
				}

				// Both app-type filters return without a discard pingback: type 2 is dropped in
				// locale mode and type 1 in Taiwan mode.
				int appType = PushTaskManager.getInstance().getAppType(msg.type);
				if (appType == 2 && LocaleModeManager.getInstance().isLocaleModeEnabled()) {
					return;
				}

				// 台湾应用 过滤一部分国内消息
				if (PushTaskManager.getInstance().getAppType(msg.type) == 1  && QYVideoLib.isTaiwanMode()) {
					return;
				}

				// HK and TW use the traditional texts and CN uses the simplified ones. Any other
				// language keeps the parsed title and content.
				if ((QYVideoLib.getSysLang() == SysLang.HK)
						|| (QYVideoLib.getSysLang() == SysLang.TW)) {
					msg.target.title = msg.target.titleTw;
					msg.target.content = msg.target.contentTw;
				} else if (QYVideoLib.getSysLang() == SysLang.CN) {
					msg.target.title = msg.target.titleCn;
					msg.target.content = msg.target.contentCn;
				}

				// The target id as text is the duplicate-check key. An empty key ends the run
				// silently.
				String message_snapshot_id = String.valueOf(msg.target.id);
				if(message_snapshot_id!=null && (!message_snapshot_id.equalsIgnoreCase(""))){
					// The id preference file is opened lazily once and cached on the service, so
					// later tasks reuse it.
					if(service.pushPrefs==null){
						service.pushPrefs = service.getSharedPreferences("pushMsgIdSharedPreference" , Context.MODE_PRIVATE);
					}
					// The first sighting records the id and continues. Any later message with the
					// same id gets a discard pingback with error 5. Ids are never removed here, so
					// the drop repeats on every later delivery.
					String content = service.pushPrefs.getString(message_snapshot_id, null);
					if(content==null || (content.equalsIgnoreCase(""))){
						SharedPreferences.Editor editor = service.pushPrefs.edit();
						editor.putString(message_snapshot_id, message_snapshot_id);
						editor.commit();
					}else{
						ppingbackInfo2.setPingbackType("0");
						ppingbackInfo2.setErrorCode(5);
						PushPingbackManager.getInstance().sendDiscardPingback(QYVideoLib.s_globalContext, 
								"PushMessageService", ppingbackInfo2);
						return;
					}
				}else{
					return;
				}
				
				// The rule is a comma-separated list of version names, with an optional "!" that
				// makes it an exclude list. Example: "!7.1,7.2" with versionName "7.2" gives
				// include false and contain true, so the message is discarded with error 3.
				// "7.1,7.2" with versionName "7.3" is also discarded with error 3.
				String tag = msg.includeRule;
				if(tag!=null && tag.length()>0){
					if(tag.startsWith("!")){
						include = false;
						tag = tag.substring(1);
					}else{
						include = true;
					}
					
					// The split tags are stored on the service and overwrite those from any
					// earlier task.
					service.pushTags = tag.split(",");
					if(service.pushTags!=null && service.pushTags.length>0){
						boolean contain = false;
						for(int i=0;i<service.pushTags.length;i++){
							// The match ignores case and must be exact, so "7.2" does not match
							// "7.2.1".
							if(service.versionName.equalsIgnoreCase(service.pushTags[i])){
								contain = true;
							}
						}
						
						if(include){
							if(service.versionName!=null && contain){
								//msgtype为32时交给泡泡插件处理
								if(msg.type == 32){
									Object setting_push_msg_off = SharedPreferencesFactory.getSettingPushMsgOff(service.context, "-1");
									if("-1".equals(setting_push_msg_off)){
										PaoPaoUtils.startPaoPaoPluginIsFromPushMsg(service.context, messageSnapshot);
									}
								}else if(msg.type == 34 && msg.subType == 1){
								    service.updateMainPageData();
								}else{
						            service.handlePushMessage(msg);
								}
							}else{
								ppingbackInfo2.setPingbackType("0");
								ppingbackInfo2.setErrorCode(3);
								PushPingbackManager.getInstance().sendDiscardPingback(QYVideoLib.s_globalContext, 
										"PushMessageService", ppingbackInfo2);
								return;
							}
						}else{
							if(service.versionName!=null && contain){
								ppingbackInfo2.setPingbackType("0");
								ppingbackInfo2.setErrorCode(3);
								PushPingbackManager.getInstance().sendDiscardPingback(QYVideoLib.s_globalContext, 
										"PushMessageService", ppingbackInfo2);
								return;
							}else{
								if(msg.type == 32){
									Object setting_push_msg_off = SharedPreferencesFactory.getSettingPushMsgOff(service.context, "-1");
									if("-1".equals(setting_push_msg_off)){
										PaoPaoUtils.startPaoPaoPluginIsFromPushMsg(service.context, messageSnapshot);
									}
								}else if(msg.type == 34 && msg.subType == 1){
				                    service.updateMainPageData();
				                }else{
				                    service.handlePushMessage(msg);
				                }
							}
						}
					}
				}else{
					// With no rule, the raw message is logged and then routed the same way as an
					// accepted tagged message.
					StringBuffer logbuff = new StringBuffer();
					logbuff.append("Receive message from server:");
					logbuff.append("\n\t");
					logbuff.append(messageSnapshot);
					String loginfoStr = logbuff.toString();
					Logger.log("PushMessageService", "接收到消息：" + loginfoStr);
					//msgtype为32时交给泡泡插件处理
					if(msg.type == 32){
						Object setting_push_msg_off = SharedPreferencesFactory.getSettingPushMsgOff(service.context, "-1");
						if("-1".equals(setting_push_msg_off)){
							PaoPaoUtils.startPaoPaoPluginIsFromPushMsg(service.context, messageSnapshot);
						}
					}else if(msg.type == 34 && msg.subType == 1){
					    service.updateMainPageData();
					}else{
						service.handlePushMessage(msg);
					}
				}
			} else {
				// When parsing gives no message, there is no target id, so an empty id is sent.
				// The source goes into the sdk field and the error code is 2.
				PushPingbackInfo ppingbackInfo = new PushPingbackInfo("");
				ppingbackInfo.setSdk(this.source);
				ppingbackInfo.setErrorCode(2);
				PushPingbackManager.getInstance().sendDiscardPingback(QYVideoLib.s_globalContext, 
						"PushMessageService", ppingbackInfo);
			}
		} catch (Exception e) {
			PushPingbackInfo ppingbackInfo = new PushPingbackInfo("");
			ppingbackInfo.setSdk(this.source);
			ppingbackInfo.setErrorCode(2);
			PushPingbackManager.getInstance().sendDiscardPingback(QYVideoLib.s_globalContext, 
					"PushMessageService", ppingbackInfo);
			String msgStr = "Parse message json exception.";
			Logger.log("PushMessageService", msgStr);
		}
	}	
}
