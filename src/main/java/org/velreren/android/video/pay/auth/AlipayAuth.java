/*
 * Starts an authorization request: startAuth stores the caller's Context in a static field, checks
 * for an available network and, if one exists, builds the request URL on a new background thread.
 * buildAuthUrl joins the API base URL, a fixed path and four query values taken in order from an
 * Object array. Each failure path (no network, an exception while starting the thread, or one
 * while building the URL) calls notifyFailure. notifyFailure posts message 10000 to a Handler
 * bound to the main looper, so the signal reaches the main thread from any calling thread.
 */
package org.velreren.android.video.pay.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AlipayAuthResult;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class AlipayAuth {
    /**
     * Built once when the class loads; because it is tied to Looper.getMainLooper(), the worker
     * thread can post to it and the message is handled on the main thread.
     */
    private static Handler handler = getParseHandler();
    private static Context context = null;
    public static AlipayAuthResult authInfo = null;
    public static int timeout = 30 * 1000;

    public static void startAuth(final Context context, final String authcookie, final String agenttype, final String ouid, final String auth_token,
            final String f) {

        // The class lock serializes callers only while they write the shared static context and
        // start their thread; it is released before the thread runs, so the URL building itself is
        // not serialized.
        synchronized (AlipayAuth.class) {

            AlipayAuth.context = context;

            boolean isNetworkAvailable = NetWorkTypeUtils.getAvailableNetWorkInfo(AlipayAuth.context) != null;

            if (!isNetworkAvailable) {
                notifyFailure();
                return;
            }

            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: buildAuthUrl reads params[0] to params[3] as authcookie,
                        // agenttype, ouid and auth_token.
                        Object[] obj = new Object[] {
                                authcookie, agenttype, ouid, auth_token
                        };

                        try {
                            buildAuthUrl(context, obj);
                        } catch (Exception e) {
                            notifyFailure();
                            e.printStackTrace();
                        }
                    }
                }).start();

            } catch (Exception ex) {
                notifyFailure();
                ex.printStackTrace();
                return;
            }
        }
    }

    /**
     * 拼接获取token所需的网络地址
     * 
     * @param params
     *            authcookie, agenttype, ouid, auth_token
     */
    private static String buildAuthUrl(Context mContext, Object... params) {

        // A null argument appears as the text null, since StringBuffer.append(Object) writes null
        // that way; the last pair gets no trailing ampersand.
        StringBuffer tmpUrl = new StringBuffer();

        tmpUrl.append(ApiHost.getApiBaseUrl());
        tmpUrl.append("apis/sns/alipay_auth.php").append("?");
        tmpUrl.append("authcookie").append("=").append(params[0]).append(("&"));
        tmpUrl.append("agenttype").append("=").append(params[1]).append(("&"));
        tmpUrl.append("ouid").append("=").append(params[2]).append(("&"));
        tmpUrl.append("auth_token").append("=").append(params[3]);

        String requstUrl = tmpUrl.toString();

        // the query carries the auth cookie and token, so only the part before it is logged
        Logger.log("IfaceAlipayAuth", "requestUrl = " + requstUrl.substring(0, requstUrl.indexOf('?')));

        return requstUrl;
    }

    private static void notifyFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(10000);
        }
    }

    private static Handler getParseHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10000:
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

}
