/*
 * Builds and sends player statistics requests, called pingbacks, in three ways. sendPingback and
 * sendPingbackWithExtras hand a PingbackEntry to PingbackDispatcher. Other methods wrap a
 * hand-built tmpstats or act URL in a Pingback and pass it to the shared PingbackSender through
 * send. The *Request methods and sendClickPingback fire an act URL directly with
 * HttpManager.httpGet and ignore the response. Callers reach the class through getInstance. The
 * URL builders read QYVideoLib (user id, device ids, client version, mkey) and PlayerDataManager
 * (play mode, channel, album) at call time, so each URL reflects that state when it is built.
 */
package org.teldetix.video.pingback;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Function;

import java.util.List;

import org.teldetix.video.playcontrol.PlayerDataManager;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.corejar.pingback.PingbackDispatcher;
import org.velreren.android.corejar.pingback.PingbackEntry;
import org.velreren.android.corejar.pingback.PingbackSender;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * 构建并发送播放器相关的展示和用户pingback
 */
public class PingbackManager {

	/**
	 * Holds the shared instance; it stays null until the first getInstance call creates it.
	 */
	private static PingbackManager instance;
	/**
	 * The only sender behind send(), so every Pingback-wrapped URL built here goes through this
	 * one object.
	 */
	private PingbackSender pingbackSender = new PingbackSender();
	
	/**
	 * Rewrites rpage for the modes the existing comment marks as live preview. When the play mode
	 * is 2 or 3, "half_ply" becomes "live_half_ply" and "full_ply" becomes "live_full_ply". Any
	 * other rpage, or any other mode, is returned unchanged. An empty or null rpage returns ""
	 * before the play mode is read.
	 */
	private String mapPlyType(String rpage) {
		if(StringUtils.isEmpty(rpage)) {
			return "";
		}
		
		if(PlayerDataManager.getInstance().getPlayMode() == 2 || PlayerDataManager.getInstance().getPlayMode() == 3){//直播预览
			if("half_ply".equals(rpage)) {
				return "live_half_ply";
			}
			
			if("full_ply".equals(rpage)) {
				return "live_full_ply";
			}
		}
		
		return rpage;
	}
	
	/**
	 * Returns the shared instance, creating it on the first call. Later calls reuse that object
	 * and its PingbackSender.
	 */
	public static PingbackManager getInstance(){
		if(instance == null){
			instance = new PingbackManager();
		}
		return instance;
	}
	
	/**
	 * Value used as the platform parameter: 33 by default, or 2033 when
	 * SettingModeUtils.isPpsPackage returns true for the context.
	 */
	public int getAppId(Context context){
		int platform = 33;
		
    	if(SettingModeUtils.isPpsPackage(context)){
    		platform = 2033;
    	}
		return platform;
	}
	
    /**
     * Builds the tmpstats URL with usract fixed to "show". Only uid is passed through
     * StringUtils.encoding; every other value is concatenated as given. The aid argument is placed
     * in aid and source in source. ppuid is "" when there is no login response.
     */
    public String buildPlayerPingbackUrl(String eventInfo, String albumList , int platform, String aid, int cid, String source) {
        String eventId = "";
        String bkt = "";
        String tag = "";
        String area = "";
        if (!StringUtils.isEmpty(eventInfo)) {
	        String[] eventInfos = eventInfo.split("&");
	    
	        // eventInfo is parsed only when splitting on "&" gives exactly six parts; otherwise
	        // eventId, bkt and area all stay "". Parts 0, 1 and 2 give event_id, bkt and area,
	        // with the "key=" prefix stripped when present, or the whole part taken when it is
	        // absent. Parts 3 and 4 are not read. Example: "event_id=e1&bkt=b2&x3&p&q&tag=t" gives
	        // eventId "e1", bkt "b2" and area "x3".
	        if (eventInfos.length == 6) {
	            if (eventInfos[0] != null && eventInfos[0].indexOf("event_id=") == 0) {
	                eventId = eventInfos[0].substring("event_id=".length());
	            } else {
	                eventId = eventInfos[0];
	            }
	            
	            if (eventInfos[1] != null && eventInfos[1].indexOf("bkt=") == 0) {
	                bkt = eventInfos[1].substring("bkt=".length());
	            } else {
	                bkt = eventInfos[1];
	            }
	            
	            if(eventInfos[5] != null && eventInfos[5].indexOf("tag=") == 0){
	            	tag = eventInfos[5].substring("tag=".length());
	            }
	            
	            if(eventInfos[2] != null && eventInfos[2].indexOf("area=") == 0){
	            	area = eventInfos[2].substring("area=".length());
	            } else {
	            	area = eventInfos[2];
	            }
	            
	        }
        }
        
        String playerTmpStatUrl = "http://msg.video.velreren.com/tmpstats.gif?" +
                "type=recctplay20121226&usract=show&ppuid="
                + (QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
                + "&uid=" + StringUtils.encoding(QYVideoLib.getQiyiId())
                + "&event_id=" + eventId + "&cid=" + cid
                + "&bkt=" + bkt + "&area=" + area
                + "&platform=" + platform
                + "&albumlist=" + albumList 
                + "&mkey=" + QYVideoLib.param_mkey_phone
                + "&source=" + source
                + "&aid=" + aid;

        Logger.log("jdoe", "pingback:播放器中展示 :" + playerTmpStatUrl);

        return playerTmpStatUrl;
    }
    
    /**
     * Parses eventInfo and builds the URL exactly as buildPlayerPingbackUrl does, except that
     * usract takes the action argument instead of "show". sendPlayerListPingbackWithSeat passes
     * its rseat here as the action.
     */
    public String buildPlayerPingbackUrlWithAction(String eventInfo, String albumList , int platform, String aid, int cid, String action, String source) {
        String eventId = "";
        String bkt = "";
        String tag = "";
        String area = "";
        if (!StringUtils.isEmpty(eventInfo)) {
	        String[] eventInfos = eventInfo.split("&");
	    
	        if (eventInfos.length == 6) {
	            if (eventInfos[0] != null && eventInfos[0].indexOf("event_id=") == 0) {
	                eventId = eventInfos[0].substring("event_id=".length());
	            } else {
	                eventId = eventInfos[0];
	            }
	            
	            if (eventInfos[1] != null && eventInfos[1].indexOf("bkt=") == 0) {
	                bkt = eventInfos[1].substring("bkt=".length());
	            } else {
	                bkt = eventInfos[1];
	            }
	            
	            if(eventInfos[5] != null && eventInfos[5].indexOf("tag=") == 0){
	            	tag = eventInfos[5].substring("tag=".length());
	            }
	            
	            if(eventInfos[2] != null && eventInfos[2].indexOf("area=") == 0){
	            	area = eventInfos[2].substring("area=".length());
	            } else {
	            	area = eventInfos[2];
	            }
	            
	        }
        }
        
        String playerTmpStatUrl = "http://msg.video.velreren.com/tmpstats.gif?" +
                "type=recctplay20121226&usract=" + action + "&ppuid="
                + (QYVideoLib.getUserInfo().getLoginResponse() == null? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
                + "&uid=" + StringUtils.encoding(QYVideoLib.getQiyiId())
                + "&event_id=" + eventId + "&cid=" + cid
                + "&bkt=" + bkt + "&area=" + area
                + "&platform=" + platform
                + "&albumlist=" + albumList 
                + "&mkey=" + QYVideoLib.param_mkey_phone
                + "&source=" + source
                + "&aid=" + aid;

        Logger.log("jdoe", "pingback:播放器中展示 :" + playerTmpStatUrl);

        return playerTmpStatUrl;
    }
    
    /**
     * Stamps stime with the current time in milliseconds before any other parameter.
     */
    public void sendPingback(int type, String position, String rpage, String block, String rseat){
    	PingbackEntry pingback = PingbackEntry.obtain(type);
    	pingback.addParam("stime", "" + System.currentTimeMillis());
    	
    	if (position != null) {
    		pingback.addParam("position", position);
		}
    	// rpage is skipped when null or empty; otherwise it goes through mapPlyType, so "full_ply"
    	// in a live mode is sent as "live_full_ply".
    	if (!StringUtils.isEmpty(rpage)) {
    		pingback.addParam("rpage", mapPlyType(rpage));
		}
    	if(block != null){
    		pingback.addParam("block", block);
    	}
    	// rseat is added unconditionally, unlike the fields above, which are each checked first.
    	pingback.addParam("rseat",rseat);
    	
    	PingbackDispatcher.getInstance().dispatch(pingback);
	}
    
    /**
     * Differs from sendPingback in three ways: rpage is added whenever it is non-null and is never
     * passed through mapPlyType; rseat is added only when non-null; and c1, hv and qipuid are
     * added when non-null.
     */
    public void sendPingbackWithExtras(int type, String position, String rpage, String block, String rseat, String c1, String hv, String qipuid){
    	PingbackEntry pingback = PingbackEntry.obtain(type);
    	pingback.addParam("stime", "" + System.currentTimeMillis());
    	
    	if (position != null) {
    		pingback.addParam("position", position);
		}
    	
    	if(null != rpage){
    		pingback.addParam("rpage", rpage);
    	}
    	
    	if(block != null){
    		pingback.addParam("block", block);
    	}
    
    	if(c1 != null){
    		pingback.addParam("c1", c1);
    	}
    	
    	// hv is sent under the key "purl", not "hv".
    	if(hv != null){
    		pingback.addParam("purl", hv);
    	}
    
    	if(qipuid != null){
    		pingback.addParam("qipuid", qipuid);
    	}
    	
    	if(rseat != null){
    		pingback.addParam("rseat",rseat);
    	}
    	
    	PingbackDispatcher.getInstance().dispatch(pingback);
	}
	
	/**
	 * Removes a single trailing comma from albumList, so "101,102," becomes "101,102". Nothing is
	 * sent when eventInfo is empty. appId is placed in the URL's aid parameter and source is left
	 * empty.
	 */
	public void sendPlayerPingback(String albumList, String eventInfo, String appId, int cid) {
		if (!StringUtils.isEmpty(albumList) && albumList.substring(albumList.length() - 1).equals(",")) {
			albumList = albumList.substring(0, albumList.length() - 1);
		}

		if (!StringUtils.isEmpty(eventInfo)) {
			String playerTmpStatUrl = buildPlayerPingbackUrl(eventInfo, albumList,
					getAppId(QYVideoLib.s_globalContext), appId, cid, "");
			Pingback pingback = new Pingback(playerTmpStatUrl, 1, new Object[]{""});

			send(pingback);
		}
	}
	
	/**
	 * 发送模块展现pingback (t=21)
	 */
	public void sendShowPingback (String purl, String rpage, String block, String reason) {

		// Null purl, rpage and block become "". reason is appended as given, so a null reason
		// appears in the URL as the text "null".
		if (purl == null)
			purl = "";
		if (rpage == null)
			rpage = "";
		if (block == null)
			block = "";

		String ppuid;
		// ppuid is the logged-in user id only when user info, its login response and a non-empty
		// user id are all present; otherwise it is "".
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
			ppuid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		} else {
			ppuid = "";
		}

		// Builds the t=21 act URL. p1 depends on DeliverHelper.isQiyi, c1 is PlayerDataManager's
		// channel id and aqyid is DeliverHelper's device id. No value is URL-encoded.
		StringBuffer url = new StringBuffer("http://msg.71.am/v5/mbd/act?")
		.append("t=")					.append("21")
		.append("&bstp=")				.append("3")
		.append("&p1=")					.append(DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "2_22_222" : "202_22_222")
		.append("&u=")					.append(QYVideoLib.getQiyiId())
		.append("&pu=")					.append(ppuid)
		.append("&v=")					.append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext))
		.append("&mkey=")				.append(QYVideoLib.param_mkey_phone)
		.append("&block=")				.append(block)
		.append("&position=")			.append(reason)
		.append("&purl=")				.append(purl)
		.append("&rpage=")				.append(rpage)
		.append("&stime=")				.append(System.currentTimeMillis())
		.append("&de=")					.append("")
		.append("&c1=")					.append(PlayerDataManager.getInstance().getChannelId())
		.append("&aqyid=")				.append(DeliverHelper.getNewDeviceId(QYVideoLib.s_globalContext));
					
		DebugLog.logDebug("card_sendShowPingback  秀场", ", pingback = " + url.toString());
		// This URL is queued through send, while the *Request variants call HttpManager directly.
		send(new Pingback(url.toString(),
				1, new Object[]{""}));
	}
	
	/**
	 * 发送模块展现pingback (t=21)，带rseat，直接发起请求
	 */
	public void sendShowPingbackRequest (String purl, String rpage, String block, String reason, String rseat) {

		// Same null defaults as sendShowPingback, and rseat also defaults to "".
		if (purl == null)
			purl = "";
		if (rpage == null)
			rpage = "";
		if (block == null)
			block = "";
		if(rseat == null)
			rseat = "";
		String ppuid;
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
			ppuid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		} else {
			ppuid = "";
		}
		final boolean isQiyi = DeliverHelper.isQiyi(QYVideoLib.s_globalContext);

		// Same t=21 URL as sendShowPingback, with rseat inserted after mkey.
		StringBuffer url = new StringBuffer("http://msg.71.am/v5/mbd/act?")
		.append("t=")					.append("21")
		.append("&bstp=")				.append("3")
		.append("&p1=")					.append(isQiyi ? "2_22_222" : "202_22_222")
		.append("&u=")					.append(QYVideoLib.getQiyiId())
		.append("&pu=")					.append(ppuid)
		.append("&v=")					.append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext))
		.append("&mkey=")				.append(QYVideoLib.param_mkey_phone)
		.append("&rseat=")				.append(rseat)
		.append("&block=")				.append(block)
		.append("&position=")			.append(reason)
		.append("&purl=")				.append(purl)
		.append("&rpage=")				.append(rpage)
		.append("&stime=")				.append(System.currentTimeMillis())
		.append("&de=")					.append("")
		.append("&c1=")					.append(PlayerDataManager.getInstance().getChannelId())
		.append("&aqyid=")				.append(DeliverHelper.getNewDeviceId(QYVideoLib.s_globalContext));
					
		// Sends the GET at once through HttpManager. The callback discards the response, and any
		// exception while building or starting the request is only printed, so the caller never
		// learns whether sending failed.
		try {
			HttpManager.Request request = new HttpManager.Request(QYVideoLib.s_globalContext, url.toString(), new Function<String, Void>() {
	            @Override
	            public Void apply(String input) {
	                return null;
	            }
	        }, String.class);
			HttpManager.getInstance().httpGet(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Returns immediately without sending when eventInfo is empty. The album and rec_src lists are
	 * still built before that check.
	 */
	public void sendPlayerListPingback(List<_B> lists, String eventInfo, String appId, int cid){
		String albumList = "";
		String rec_src = "";
		if(lists != null){
			for(int i = 0; i < lists.size(); i++){
				_B item = lists.get(i);
				
				// Each item adds exactly one comma to both lists, even when its value is empty, so
				// the two lists stay aligned by position. Example: album ids 1 and 2, with rec_src
				// "r" only on the second item, give "1,2," and ",r,". This line dereferences
				// click_event.data on every item, so each item must have both.
				albumList = albumList.concat(StringUtils.toStr(item.click_event.data.album_id, "")).concat(",");
				rec_src = rec_src.concat(((item.other != null && item.other.get("rec_src") != null) ? item.other.get("rec_src") : "")).concat(",");
			}
		}
		if (!StringUtils.isEmpty(albumList) && albumList.substring(albumList.length() - 1).equals(",")) {
			albumList = albumList.substring(0, albumList.length() - 1);
		}
		// Only the last comma is trimmed, so ",r," becomes ",r"; a leading empty entry is kept.
		if (!StringUtils.isEmpty(rec_src) && rec_src.substring(rec_src.length() - 1).equals(",")) {
			rec_src = rec_src.substring(0, rec_src.length() - 1);
		}
		if (!StringUtils.isEmpty(eventInfo)) {
			// rec_src is passed as the URL's source parameter and appId as its aid.
			String playerTmpStatUrl = buildPlayerPingbackUrl(eventInfo, albumList,
					getAppId(QYVideoLib.s_globalContext), appId, cid, rec_src);
			Pingback pingback = new Pingback(playerTmpStatUrl, 1, new Object[]{""});

			send(pingback);
		}
	}
	
	/**
	 * Builds the same album and rec_src lists as sendPlayerListPingback. The difference is that
	 * rseat is passed to buildPlayerPingbackUrlWithAction as usract in place of "show".
	 */
	public void sendPlayerListPingbackWithSeat(List<_B> lists, String eventInfo, String appId, int cid, String rseat){
		String albumList = "";
		String rec_src = "";
		if(lists != null){
			for(int i = 0; i < lists.size(); i++){
				_B item = lists.get(i);
				
				albumList = albumList.concat(StringUtils.toStr(item.click_event.data.album_id, "")).concat(",");
				rec_src = rec_src.concat(((item.other != null && item.other.get("rec_src") != null) ? item.other.get("rec_src") : "")).concat(",");
			}
		}
		if (!StringUtils.isEmpty(albumList) && albumList.substring(albumList.length() - 1).equals(",")) {
			albumList = albumList.substring(0, albumList.length() - 1);
		}
		if (!StringUtils.isEmpty(rec_src) && rec_src.substring(rec_src.length() - 1).equals(",")) {
			rec_src = rec_src.substring(0, rec_src.length() - 1);
		}
		if (!StringUtils.isEmpty(eventInfo)) {
			String playerTmpStatUrl = buildPlayerPingbackUrlWithAction(eventInfo, albumList,
					getAppId(QYVideoLib.s_globalContext), appId, cid, rseat, rec_src);
			Pingback pingback = new Pingback(playerTmpStatUrl, 1, new Object[]{""});

			send(pingback);
		}
	}
	
	/**
	 * Single exit to the shared PingbackSender for every Pingback built in this class.
	 */
	public void send(Pingback pingback) {
		pingbackSender.send(pingback);
	}
	
	/**
	 * 发送点击pingback (t=20)，rseat固定为507013_55
	 */
	public void sendClickPingback (String purl, String rpage, String block, String reason) {

		// Applies the same null defaults and builds the same t=20 act URL as
		// sendClickPingbackRequest. The only difference is that rseat is the constant, and the
		// request is fired directly through HttpManager.
		if (purl == null)
			purl = "";
		if (rpage == null)
			rpage = "";
		if (block == null)
			block = "";

		String ppuid;
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
			ppuid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		} else {
			ppuid = "";
		}
		final boolean isQiyi = DeliverHelper.isQiyi(QYVideoLib.s_globalContext);

		StringBuffer url = new StringBuffer("http://msg.71.am/v5/mbd/act?")
		.append("t=")					.append("20")
		.append("&bstp=")				.append("3")
		.append("&p1=")					.append(isQiyi ? "2_22_222" : "202_22_222")
		.append("&u=")					.append(QYVideoLib.getQiyiId())
		.append("&pu=")					.append(ppuid)
		.append("&v=")					.append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext))
		.append("&mkey=")				.append(QYVideoLib.param_mkey_phone)
		.append("&rseat=")				.append("507013_55")
		.append("&block=")				.append(block)
		.append("&position=")			.append(reason)
		.append("&purl=")				.append(purl)
		.append("&rpage=")				.append(rpage)
		.append("&stime=")				.append(System.currentTimeMillis())
		.append("&de=")					.append("")
		.append("&c1=")					.append(PlayerDataManager.getInstance().getChannelId())
		.append("&aqyid=")				.append(DeliverHelper.getNewDeviceId(QYVideoLib.s_globalContext));
					
		// Any failure is only printed, and the response body is ignored.
		try {
			HttpManager.Request request = new HttpManager.Request(QYVideoLib.s_globalContext, url.toString(), new Function<String, Void>() {
	            @Override
	            public Void apply(String input) {
	                return null;
	            }
	        }, String.class);
			HttpManager.getInstance().httpGet(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 发送点击pingback (t=20)，带rseat
	 */
	public void sendClickPingbackRequest(String purl, String rpage, String block, String reason, String rseat) {

		// Null purl, rpage, block and rseat become ""; reason is appended as given.
		if (purl == null)
			purl = "";
		if (rpage == null)
			rpage = "";
		if (block == null)
			block = "";
		if (rseat == null)
			rseat = "";
		
		String ppuid;
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
			ppuid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		} else {
			ppuid = "";
		}
		final boolean isQiyi = DeliverHelper.isQiyi(QYVideoLib.s_globalContext);

		// t=20 act URL carrying the caller's rseat. It is otherwise identical to the t=21 URL from
		// sendShowPingbackRequest.
		StringBuffer url = new StringBuffer("http://msg.71.am/v5/mbd/act?")
		.append("t=")					.append("20")
		.append("&bstp=")				.append("3")
		.append("&p1=")					.append(isQiyi ? "2_22_222" : "202_22_222")
		.append("&u=")					.append(QYVideoLib.getQiyiId())
		.append("&pu=")					.append(ppuid)
		.append("&v=")					.append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext))
		.append("&mkey=")				.append(QYVideoLib.param_mkey_phone)
		.append("&rseat=")				.append(rseat)
		.append("&block=")				.append(block)
		.append("&position=")			.append(reason)
		.append("&purl=")				.append(purl)
		.append("&rpage=")				.append(rpage)
		.append("&stime=")				.append(System.currentTimeMillis())
		.append("&de=")					.append("")
		.append("&c1=")					.append(PlayerDataManager.getInstance().getChannelId())
		.append("&aqyid=")				.append(DeliverHelper.getNewDeviceId(QYVideoLib.s_globalContext));
					
		try {
			HttpManager.Request request = new HttpManager.Request(QYVideoLib.s_globalContext, url.toString(), new Function<String, Void>() {
	            @Override
	            public Void apply(String input) {
	                return null;
	            }
	        }, String.class);
			HttpManager.getInstance().httpGet(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * 发送视频页pingback
     */
    public void sendVideoPagePingback(String QYID, String usract, String itemId, String rank){
    	// ppuid is "" when there is no login response. Null usract, itemId and rank are replaced
    	// with "" below.
    	String ppuid = QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId();
    	
    	usract = usract == null ? "" : usract;
    	itemId = itemId == null ? "" : itemId;
    	rank = rank == null ? "" : rank;
    	
    	StringBuffer playerTmpStatUrl = new StringBuffer("http://msg.video.velreren.com/tmpstats.gif?");
    	// QYID is inserted between "&" separators without a key, so it must already be in
    	// "key=value" form, possibly several pairs joined by "&". aid comes from PlayerDataManager,
    	// not from a parameter.
    	playerTmpStatUrl.append("platform=").append(getAppId(QYVideoLib.s_globalContext)).append("&")
    				.append(QYID).append("&")
    				.append("type=").append("videopage").append("&")
    				.append("usract=").append(usract).append("&")
    				.append("uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&")
    				.append("ppuid=").append(ppuid).append("&")
    				.append("aid=").append(PlayerDataManager.getInstance().getAlbumId()).append("&")
    				.append("itemid=").append(itemId).append("&")
    				.append("rank=").append(rank);
    	
        if(playerTmpStatUrl != null)
        	send(new Pingback(playerTmpStatUrl.toString(), 1, new Object[]{""}));
    }
    
    
    /**
	 * 发送pingback (t=20)，带rseat
	 */
	public void sendRecommendPingbackRequest (String purl, String rpage, String block, String reason, String rseat) {

		// Builds and sends exactly the same t=20 URL as sendClickPingbackRequest, with the same
		// null defaults.
		if (purl == null)
			purl = "";
		if (rpage == null)
			rpage = "";
		if (block == null)
			block = "";
		if(rseat == null)
			rseat = "";
		String ppuid;
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null && !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
			ppuid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		} else {
			ppuid = "";
		}
		final boolean isQiyi = DeliverHelper.isQiyi(QYVideoLib.s_globalContext);

		StringBuffer url = new StringBuffer("http://msg.71.am/v5/mbd/act?")
		.append("t=")					.append("20")
		.append("&bstp=")				.append("3")
		.append("&p1=")					.append(isQiyi ? "2_22_222" : "202_22_222")
		.append("&u=")					.append(QYVideoLib.getQiyiId())
		.append("&pu=")					.append(ppuid)
		.append("&v=")					.append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext))
		.append("&mkey=")				.append(QYVideoLib.param_mkey_phone)
		.append("&rseat=")				.append(rseat)
		.append("&block=")				.append(block)
		.append("&position=")			.append(reason)
		.append("&purl=")				.append(purl)
		.append("&rpage=")				.append(rpage)
		.append("&stime=")				.append(System.currentTimeMillis())
		.append("&de=")					.append("")
		.append("&c1=")					.append(PlayerDataManager.getInstance().getChannelId())
		.append("&aqyid=")				.append(DeliverHelper.getNewDeviceId(QYVideoLib.s_globalContext));
		
		// Fired directly through HttpManager. The response is ignored and exceptions are only
		// printed.
		try {
			HttpManager.Request request = new HttpManager.Request(QYVideoLib.s_globalContext, url.toString(), new Function<String, Void>() {
	            @Override
	            public Void apply(String input) {
	                return null;
	            }
	        }, String.class);
			HttpManager.getInstance().httpGet(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    
}
