/*
 * Fetches share configuration from the shareconfig endpoint and, while parsing the reply, rebuilds
 * the logged-in user's social-account bindings. getUrl sends client, device and login values along
 * with up to four positional arguments. paras reads response.header into a ShareConfigResponse.
 * Only when result.sina exists does it call parseBindMap on result.bind and copy the sina keys and
 * share texts. parseBindMap writes into QYVideoLib.getUserInfo().mBindMap, so that shared map
 * changes as a side effect of a successful parse.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ShareBindInfo;
import org.velreren.android.corejar.model.ShareConfigResponse;
import org.velreren.android.corejar.model.ShareType;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * 获取分享配置信息
 */
public class ShareConfigTask extends
        BaseIfaceDataTask {

    @Override
    public Object paras(Context mContext, Object p) {

        JSONObject rootObject;

        // A null or Integer payload returns null without parsing; any other non-String type fails
        // the cast below, which sits outside the try.
        if(p == null || p instanceof Integer){
            return null;
        }
        String result = (String)p;
        Logger.log("IfaceShareConfigTask", "IfaceShareConfigTask",
						"result = " + result);
        try {
            rootObject = readObj(new JSONObject(result), "response");
            JSONObject header = readObj(rootObject, "header");
            // The response object is built before the result check but is returned only when
            // result.sina exists, so a reply without it yields null even though its header was
            // read.
            ShareConfigResponse response = new ShareConfigResponse();
            response.respCode = readInt(header, "respcode");
            response.reason = readString(header, "reason");
            rootObject = readObj(rootObject, "result");
            if (rootObject != null) {
                JSONObject shareObj = readObj(rootObject, "sina");
                JSONObject bindObj = readObj(rootObject, "bind");
                if (shareObj != null) {
                    // Bindings are refreshed before the sina fields are read, and only when sina
                    // exists; parseBindMap returns at once if bind is absent.
                    parseBindMap(bindObj);// 填充绑定数据

                    response.appKey = readString(shareObj, "app_key");
                    response.secret = readString(shareObj, "sercret");
                    response.callbackUrl = readString(shareObj, "callback_url");
                    response.uid = readString(shareObj, "uid");
                    response.nickname = readString(shareObj, "nickname");
                    // defmsg and both share texts come from the result object itself, not from the
                    // sina object.
                    response.defMsg = readString(rootObject, "defmsg");
                    response.shareTextUnique = readString(rootObject, "shareTextUnique");
                    response.shareText = readString(rootObject, "shareText");
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getUrl(Context c, Object... p) {

        StringBuffer urlBuffer = new StringBuffer(ApiHost.getIfaceBaseUrl());

        urlBuffer.append("shareconfig").append("?");
        urlBuffer.append("key").append("=").append(QYVideoLib.param_mkey_phone)
                .append("&");
        urlBuffer.append("did").append("=").append(getDID()).append("&");
        urlBuffer.append("version").append("=")
                .append(QYVideoLib.getClientVersion(c)).append("&");

        // getUserInfo() is dereferenced without a check here, so it must be non-null; a missing
        // login response sends an empty auth value.
        urlBuffer
                .append("auth=")
                .append(QYVideoLib.getUserInfo().getLoginResponse() == null ? ""
                        : QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)
                .append("&");

        urlBuffer.append("type=json").append("&");
        // share_type, isnew, ispingback, p and s1 are fixed constants, and p1 and p2 are always
        // empty.
        urlBuffer.append("share_type=1").append("&");
        urlBuffer.append("isnew=1").append("&");

        /** UDID */
        urlBuffer.append("udid").append("=").append(QYVideoLib.getOpenUDID())
                .append("&");
        /** OpenUDID */
        urlBuffer.append("openudid").append("=")
                .append(QYVideoLib.getOpenUDID()).append("&");
        urlBuffer.append("uniqid").append("=").append(Utility.getMacAddress(c))
                .append("&");

        urlBuffer.append("ispingback").append("=").append("1").append("&");
        urlBuffer.append("p").append("=").append("22").append("&");
        urlBuffer.append("p1").append("=").append("").append("&");
        urlBuffer.append("p2").append("=").append("").append("&");
        // Positional arguments map as follows: c1 is p[0], s2 is p[1], r is p[2] and s3 is p[3].
        // Each check passes isEmptyArray the index plus one and falls back to an empty string.
        urlBuffer.append("c1").append("=").append(StringUtils.isEmptyArray(p, 1) ? ""
                        : StringUtils.toStr(p[0], "")).append("&");
        urlBuffer.append("s1").append("=").append("1").append("&");
        urlBuffer.append("s2").append("=")
                .append(StringUtils.isEmptyArray(p, 2) ? "" : StringUtils.toStr(p[1], ""))
                .append("&");
        urlBuffer.append("r").append("=")
                .append(StringUtils.isEmptyArray(p, 3) ? "" : StringUtils.toStr(p[2], ""))
                .append("&");
        // u repeats the getMacAddress value already sent as uniqid.
        urlBuffer.append("u").append("=").append(Utility.getMacAddress(c))
                .append("&");
        String userId = QYVideoLib.getUserInfo().getLoginResponse() == null ? ""
                : QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        urlBuffer.append("pu").append("=").append(userId).append("&");
        urlBuffer.append("qyid").append("=").append(QYVideoLib.getQiyiId()).append("&");

        // s3 is the only positional value that is URL-encoded, and it has no trailing ampersand
        // because it ends the query.
        urlBuffer.append("s3").append("=")
                .append(StringUtils.encoding(StringUtils.isEmptyArray(p, 4) ? "" : StringUtils.toStr(p[3], "")));

        String requestUrl = urlBuffer.toString();
        Logger.log("IfaceShareConfigTask", "IfaceShareConfigTask", "requestUrl = "
                + requestUrl);
        return requestUrl;
    }

    @Override
    protected int getMethod() {
        return 4130;
    }

    @Override
    protected boolean ifLoadMarkor() {
        return true;
    }
    /** 填充绑定数据 */
    private void parseBindMap(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Bindings change only when code is A00000 and data holds an object keyed by the current
        // user's id; any other reply leaves the existing mBindMap untouched.
        String code = readString(obj, "code");
        if (code.equals("A00000")) {
            obj = readObj(obj, "data");
            if (obj != null && !obj.equals("")
                    && QYVideoLib.getUserInfo().getLoginResponse() != null
                    && QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null
                    && obj.has(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
                obj = readObj(
                        obj,
                        QYVideoLib.getUserInfo().getLoginResponse().getUserId());
                // 处理绑定信息
                QYVideoLib.getUserInfo().mBindMap = new HashMap<String, ShareBindInfo>();
                JSONObject weibo = readObj(obj, "weibo");
                if (weibo != null) {// 新浪微博
                    // Each of the four platform blocks reads atoken, expire and ouid into a
                    // ShareBindInfo and keys it by its ShareType ordinal turned into a string; an
                    // ordinal of 2, for example, gives the key 2.
                    ShareBindInfo bind = new ShareBindInfo();
                    bind.setAccessToken(readString(weibo, "atoken"));
                    bind.setType(ShareType.SINA.ordinal());
                    bind.setExpire(readString(weibo, "expire"));
                    bind.setOpenUid(readString(weibo, "ouid"));
                    QYVideoLib.getUserInfo().mBindMap.put(
                            StringUtils.toStr(bind.getType(), ""), bind);
                }
                JSONObject qweibo = readObj(obj, "qweibo");
                if (qweibo != null) {// 腾讯微博
                    ShareBindInfo bind = new ShareBindInfo();
                    bind.setAccessToken(readString(qweibo, "atoken"));
                    bind.setType(ShareType.QWEIBO.ordinal());
                    bind.setExpire(readString(qweibo, "expire"));
                    bind.setOpenUid(readString(qweibo, "ouid"));
                    QYVideoLib.getUserInfo().mBindMap.put(
                            StringUtils.toStr(bind.getType(), ""), bind);
                }
                JSONObject qzone = readObj(obj, "qzone");
                if (qzone != null) {// 腾讯空间
                    ShareBindInfo bind = new ShareBindInfo();
                    bind.setAccessToken(readString(qzone, "atoken"));
                    bind.setType(ShareType.QZONE.ordinal());
                    bind.setExpire(readString(qzone, "expire"));
                    bind.setOpenUid(readString(qzone, "ouid"));
                    QYVideoLib.getUserInfo().mBindMap.put(
                            StringUtils.toStr(bind.getType(), ""), bind);
                }
                JSONObject renren = readObj(obj, "renren");
                if (renren != null) {// 人人
                    ShareBindInfo bind = new ShareBindInfo();
                    bind.setAccessToken(readString(renren, "atoken"));
                    bind.setType(ShareType.RENREN.ordinal());
                    bind.setExpire(readString(renren, "expire"));
                    bind.setOpenUid(readString(renren, "ouid"));
                    QYVideoLib.getUserInfo().mBindMap.put(
                            StringUtils.toStr(bind.getType(), ""), bind);
                }
            }
        }
    }

}
