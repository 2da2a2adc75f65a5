/*
 * Sends pingbacks for push messages through two paths. In the per-message path, each send method
 * stamps a pingback type on the given info ("4" receive, "1" display, "5" click; discard leaves it
 * as set). dispatchPingback then filters the info, and postPingbackOnMainThread hands it to a
 * PingbackSendRunnable on the main looper; buildEncodedPingback turns an info into URI-encoded
 * JSON. In the batch path, uploadPingbackBatch builds a payload from a list of MessageInfo and
 * issues an HTTP GET that carries the login uid and cookie. The only shared state is the
 * singleton's list of remembered message ids, which dispatchPingback both fills and clears.
 */
package org.velreren.android.message.pingback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.MessageContent;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.thread.impl.PingbackRequestTask;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.LptUrlBuilder;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

public class PushPingbackManager
{
    /**
     * getInstance creates this lazily under the class lock and returns it on every later call.
     */
    public static PushPingbackManager instance = null;
    /**
     * Ids of type-4 pingbacks at show position 3, sub position 2. They accumulate, duplicates
     * included, until a type-5 pingback clears the list.
     */
    private ArrayList<String> sentMsgIds = null;
    
    private PushPingbackManager()
    {
        sentMsgIds = new ArrayList<String>();
    }
    
    public static PushPingbackManager getInstance()
    {
        synchronized (PushPingbackManager.class)
        {
            if (instance == null)
            {
                instance = new PushPingbackManager();
            }
            return instance;
        }
    }
    
    public void sendReceivePingback(Context context, String rpage, PushPingbackInfo pushPingbackInfo)
    {
        if (pushPingbackInfo == null)
        {
            return;
        }
        // The type is written onto the caller's object, so that info still carries "4" after the
        // call.
        pushPingbackInfo.setPingbackType("4");
        dispatchPingback(context, rpage, pushPingbackInfo);
    }
    
    public void sendDisplayPingback(Context context, String rpage, PushPingbackInfo pushPingbackInfo)
    {
        if (pushPingbackInfo == null)
        {
            return;
        }
        pushPingbackInfo.setPingbackType("1");
        dispatchPingback(context, rpage, pushPingbackInfo);
    }
    
    public void sendClickPingback(Context context, String rpage, PushPingbackInfo pushPingbackInfo)
    {
        if (pushPingbackInfo == null)
        {
            return;
        }
        pushPingbackInfo.setPingbackType("5");
        dispatchPingback(context, rpage, pushPingbackInfo);
    }
    
    /**
     * A message that is dropped keeps the pingback type its caller set ("0").
     */
    public void sendDiscardPingback(Context context, String rpage, PushPingbackInfo pushPingbackInfo)
    {
        if (pushPingbackInfo == null)
        {
            return;
        }
        dispatchPingback(context, rpage, pushPingbackInfo);
    }
    
    public void uploadPingbackBatch(Context context, ArrayList<MessageInfo> msgInfolist)
    {
        Logger.log("PhoneMessagePingBack", "upLoadPingBackNew: start");
        // A null or empty list only logs and sends nothing.
        if ((msgInfolist != null) && (msgInfolist.size() != 0))
        {
            JSONObject jsonObject = buildPayload(msgInfolist);
            String jsData = String.valueOf(jsonObject);
            if (StringUtils.isEmpty(jsData))
            {
                Logger.log("PhoneMessagePingBack", "upLoadPingBackNew: jsdata is null");
                return;
            }
            // Uses an empty uid when not logged in. The cookie also needs a login response with a
            // non-empty cookie_qencry, and is otherwise empty.
            String uid = UserInfoController.isLogin(null) ? QYVideoLib.getUserInfo().getLoginResponse().getUserId() : "";
            String authCookie = (UserInfoController.isLogin(null)) && (QYVideoLib.getUserInfo().getLoginResponse() != null) && (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) ? QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "";
            // The same uid, cookie and JSON go both into the channel URL and into the task
            // parameters bound to the GET request.
            String pingbackUrl = LptUrlBuilder.buildChannelUrl(context, uid, authCookie, jsData);
            HttpManager.Request<String> request = new HttpManager.Request<String>(context, pingbackUrl, new PingbackResponseListener(null), String.class);
            PingbackRequestTask.bindParams(context, request, new Object[] { uid, authCookie, jsData });
            HttpManager.getInstance().httpGet(request);
            Logger.log("PhoneMessagePingBack", "upLoadPingBackNew: end");
        }
        else
        {
            Logger.log("PhoneMessagePingBack", "upLoadPingBackNew: start is null");
        }
    }
    
    private JSONObject buildPayload(ArrayList<MessageInfo> msgInfolist)
    {
        try
        {
            // Each message yields one entry with the fixed usract "userclick" and empty event_id
            // and bkt. Any exception returns null rather than a partial payload.
            if ((msgInfolist == null) || (msgInfolist.size() == 0))
            {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < msgInfolist.size(); i++)
            {
                String aid = "";
                String cid = "";
                MessageInfo msgInfo = msgInfolist.get(i);
                JSONObject temp = new JSONObject();
                MessageContent mc = getFirstSubItem(msgInfo);
                // A message with no contents sends aid "" and cid "". Otherwise both come from its
                // first content item.
                if (mc != null)
                {
                    aid = mc.aid;
                    cid = mc.cid;
                }
                temp.put("msgid", msgInfo.msgId);
                temp.put("type", msgInfo.type);
                temp.put("source", msgInfo.source);
                temp.put("usract", "userclick");
                temp.put("aid", aid);
                temp.put("cid", cid);
                temp.put("event_id", "");
                temp.put("bkt", "");
                jsonArray.put(temp);
            }
            jsonObject.put("payload", jsonArray);
            return jsonObject;
        }
        catch (Exception e) {}
        return null;
    }
    
    private MessageContent getFirstSubItem(MessageInfo msgInfo)
    {
        // Returns null for null or empty contents, so the caller falls back to empty ids.
        if ((msgInfo.contents != null) && (msgInfo.contents.size() > 0)) {
            return (MessageContent)msgInfo.contents.get(0);
        }
        return null;
    }
    
    public void dispatchPingback(Context context, String rpage, PushPingbackInfo info)
    {
        if (info == null) {
            return;
        }
        // A pingback without a message id is dropped before any state changes.
        if (StringUtils.isEmpty(info.getMessageId()))
        {
            Logger.log("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is null");
            return;
        }
        // A click resets the remembered ids. After a click, a later type-4 sub-position-1 pingback
        // for a previously remembered id is sent again.
        if ((!StringUtils.isEmpty(info.getPingbackType())) && (Integer.valueOf(info.getPingbackType()).intValue() == 5)) {
            sentMsgIds.clear();
        }
        // For type 4 at show position 3, remember ids sent with sub position 2 and skip sub position 1 for them
        if ((!StringUtils.isEmpty(info.getPingbackType())) && (Integer.valueOf(info.getPingbackType()).intValue() == 4) && (info.getShowPos() == 3))
        {
            if (info.getSubPos() == 2)
            {
                sentMsgIds.add(info.getMessageId());
            }
            else if ((info.getSubPos() == 1) && (sentMsgIds.contains(info.getMessageId()))) {
                return;
            }
        }
        postPingbackOnMainThread(context, rpage, info);
    }
    
    public void postPingbackOnMainThread(Context context, String rpage, PushPingbackInfo info)
    {
        Logger.log("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is " + info.getMessageId() + "; sdk is " + info.getSdk() + "; pushType is " + info.getMessageType() + "; type is " + info.getPingbackType());
        // Posting to the main looper runs the send on the main thread whatever thread the caller
        // is on. The rpage argument is not passed on.
        if ((info != null) && (info.getNp() != 1)) {
            new Handler(Looper.getMainLooper()).post(new PingbackSendRunnable(this, context, info));
        }
    }
    
    /**
     * Produces the URI-encoded text of {"data":{...}}, or null if building the JSON throws.
     */
    String buildEncodedPingback(PushPingbackInfo info)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            
            data.put("showType", info.getShowType());
            data.put("mid", info.getMid());
            data.put("subType", info.getSubType());
            data.put("extinfo", info.getExtInfo());
            data.put("err", info.getErrorCode());
            data.put("gid", info.getGid());
            // Keeper status is added only to display pingbacks ("1") whose sdk is also "1".
            if ((info.getPingbackType().equals("1")) && (info.getSdk().equals("1"))) {
                data.put("keeperstatus", info.getKeeperStatus());
            }
            // For type "4", show position 3 and sub position 2, pos is "3-2". For type "1" at
            // position 3, it stays "3".
            String pos = info.getShowPos() + "";
            if ((!StringUtils.isEmpty(info.getPingbackType())) && (!info.getPingbackType().equals("1")) && (info.getShowPos() == 3)) {
                pos = pos + "-" + info.getSubPos();
            }
            String uid = "";
            // The uid comes from the login response whenever one exists, without the login check
            // that the batch path uses. Otherwise it stays empty.
            if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
                uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            }
            data.put("pos", pos);
            data.put("uid", uid);
            
            data.put("fc", info.getFc());
            
            jsonObject.put("data", data);
            
            Logger.log("PhoneMessagePingBack", "json: = " + jsonObject.toString());
            Logger.log("abc", "------abc notification pingback " + jsonObject.toString());
            return Uri.encode(jsonObject.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
