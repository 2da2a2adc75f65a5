/*
 * Queries the pay server for one order's result off the main thread. query starts a new thread
 * that builds a GET URL from the params, reads the body, parses it with SecurePayTask and posts
 * the result to the handler as 10000, or null on any failure. Each query call opens its own thread
 * and connection, and nothing is cached or cancelled.
 */
package org.velreren.android.video.pay.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.android.corejar.thread.impl.SecurePayTask;
import org.velreren.android.video.pay.params.PayResultParams;
import org.velreren.basecore.utils.StringUtils;

/**
 * 向支付服务器查询订单的支付结果（后台线程），解析后的 PayResultData（失败为 null）以 10000 发给 handler
 */
public class PayResultQueryTask {

	public static final int MSG_PAY_RESULT = 10000;

	private static final String QUERY_URL = "http://pay.vip.example/services/queryPayResult.action";

	private final Context context;
	private final Handler handler;
	/**
	 * Built from the creation time in milliseconds when the task is constructed.
	 */
	private final String requestTag = "PayResultQueryTask_" + System.currentTimeMillis();

	public PayResultQueryTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public void query(final PayResultParams params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				String body = get(buildUrl(params));
				// A failed request skips parsing and leaves the result null.
				if (body != null) {
					result = new SecurePayTask().paras(context, body);
				}
				// With no handler the result is dropped.
				if (handler != null) {
					handler.sendMessage(Message.obtain(handler, MSG_PAY_RESULT, result));
				}
			}
		}).start();
	}

	private static String buildUrl(PayResultParams params) {
		// The four parameters are appended in a fixed order, each passed through
		// StringUtils.encoding, giving ?authcookie=..&orderId=..&payType=..&serviceCode=..
		StringBuilder url = new StringBuilder(QUERY_URL).append('?');
		url.append("authcookie=").append(StringUtils.encoding(params.authCookie));
		url.append("&orderId=").append(StringUtils.encoding(params.orderId));
		url.append("&payType=").append(StringUtils.encoding(params.payType));
		url.append("&serviceCode=").append(StringUtils.encoding(params.serviceCode));
		return url.toString();
	}

	private static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each wait at most 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 counts as no result.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// The connection is released on every path, success or failure.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
