package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.IfaceResultCode;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.engine.http.ByteArrayGZipResponseHandler;
import org.velreren.basecore.engine.http.HttpClientWrap;
import org.velreren.basecore.utils.StringUtils;

public abstract class AbsIfaceDataTask implements IDataTask, IfaceResultCode {

	protected static final String TAG = "AbsIfaceDataTask";

	/**
	 * Returns defValue when the object is null or the key is empty or absent; otherwise optBoolean
	 * falls back to defValue for a value it cannot read as a boolean. Unlike the other readers, it
	 * is static.
	 */
	protected static boolean readBoolean(JSONObject jo, String key, boolean defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		boolean b = defValue;
		try {
			if (jo.has(key)) {
				b = jo.optBoolean(key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * A null jo throws inside the try and the exception is swallowed, so the result is null, as it
	 * is for a missing key or a non-array value.
	 */
	protected JSONArray readArr(JSONObject jo, String key) {
		JSONArray ja = null;
		try {
			ja = jo.optJSONArray(key);
		} catch (Exception e) {
		}
		return ja;
	}

	protected JSONObject readObj(JSONObject jo, String key) {
		JSONObject result = null;
		try {
			result = jo.optJSONObject(key);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * A null array or an index out of range gives null rather than an exception.
	 */
	protected JSONObject readObj(JSONArray ja, int index) {
		JSONObject result = null;
		try {
			result = ja.optJSONObject(index);
		} catch (Exception e) {
		}
		return result;
	}

	protected long readLong(JSONObject jo, String key) {
		return readLong(jo, key, 0);
	}

	protected int readInt(JSONObject jo, String key) {
		return readInt(jo, key, 0);
	}

	protected int readInt(JSONObject jo, String key, int defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		int i = defValue;
		try {
			if (jo.has(key)) {
				i = jo.optInt(key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Follows the same steps as readInt with a default: a null object, an empty key or an absent
	 * key gives defValue, and a value optInt cannot convert also gives defValue.
	 */
	protected int readIntForceDefaultValue(JSONObject jo, String key, int defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		int i = defValue;
		try {
			if (jo.has(key)) {
				i = jo.optInt(key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	protected int readIntAdjust(JSONObject jo, String key, int defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		int i = defValue;
		try {
			if (jo.has(key)) {
				i = jo.optInt(key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	protected long readLong(JSONObject jo, String key, long defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		long l = defValue;
		try {
			if (jo.has(key)) {
				l = jo.optLong(key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	protected String readString(JSONObject jo, String key) {
		return readString(jo, key, "");
	}

	/**
	 * The value passes through StringUtils.maskNull only when the key is present; a null object or
	 * an empty key returns defValue untouched, so readString(jo, key) gives "" in those cases.
	 */
	protected String readString(JSONObject jo, String key, String defValue) {
		if (jo == null || StringUtils.isEmpty(key)) { return defValue; }
		String s = defValue;
		try {
			if (jo.has(key)) {
				s = jo.optString(key, defValue);

				s = StringUtils.maskNull(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	protected void Log(Object log) {
		Logger.log(TAG, log);
	}

	/**
	 * Returns null for a null context or an empty URL, and on any exception. Otherwise it returns
	 * -21 when no response arrives, -22 for any status other than 200, -24 for an empty body, the
	 * wrapper's nonzero error code, or the body string. Callers therefore check for a String
	 * before parsing.
	 */
	public Object touchIfaceServer(Context context, String url, int mTimeOut, HttpEntity httpEntity) {
		if (context == null || StringUtils.isEmpty(url)) { return null; }
		Logger.log(TAG, " 网络：mTimeOut = " + mTimeOut + "; 最终请求地址 = " + url);
		int errorCode = -1;
		HttpClientWrap wrap = null;
		try {
			wrap = new HttpClientWrap(context);
			wrap.setCustomSSLSocketFlag(isCustomSSLSocket());
			// A zero or negative timeout leaves the wrapper's own connection and socket timeouts
			// in place.
			if (mTimeOut > 0) {
				wrap.setConnectionTimeout(mTimeOut);
				wrap.setSocketTimeout(mTimeOut);
			}
			ByteArrayGZipResponseHandler handler = new ByteArrayGZipResponseHandler();
			handler.setRequestUrl(url);
			Hashtable<String, String> requestHeader = getRequestHeader();
			// A fresh table replaces one that StringUtils.isEmptyMap reports empty. Otherwise the
			// table from getRequestHeader is written to directly, so the gzip and security entries
			// stay in that table after the call.
			if (StringUtils.isEmptyMap(requestHeader)) {
				requestHeader = new Hashtable<String, String>();
			}
			requestHeader.put("Accept-Encoding", "gzip");
			Map<String, String> securityHeaderInfor = Utility.getSecurityHeaderInfor(context);
			if (null != securityHeaderInfor) {
				requestHeader.putAll(securityHeaderInfor);
			}

			if (Logger.isDebug()) Logger.log(TAG, "requestHeader :" + requestHeader);
			HttpResponse response = null;
			// POST is used only when isGet is false and an entity is given; a task that returns
			// false from isGet but passes a null entity still goes out as GET.
			if (isGet() || httpEntity == null) {
				if (requestHeader != null) {
					errorCode = wrap.wrapHttpGet(url, handler, requestHeader);
				}

			} else {
				if (requestHeader != null) {
					errorCode = wrap.wrapHttpPost(url, httpEntity, handler, requestHeader);
				}

			}

			response = wrap.getHttpResponse();
			if (response == null) {
				Logger.log(TAG, "wrap.getHttpResponse() = null, errorCode is " + errorCode);
				// no HTTP response at all
				return -21;
			}
			int responseCode = response.getStatusLine().getStatusCode();

			Logger.log(TAG, "responseCode:" + responseCode);
			switch (responseCode) {
			default:
				// any status other than 200
				return -22;
			case 200: {
				int _contentLength = StringUtils.toInt(wrap.getHeader(response, "Content-Length"), -1);
				Logger.log(TAG, "_contentLength:" + _contentLength);
				// The lowercase spelling is tried as a second lookup when the first gives no
				// positive length; the length is only logged.
				if (_contentLength <= 0) {
					_contentLength = StringUtils.toInt(wrap.getHeader(response, "Content-length"), -1);
				}
				// The status can be 200 while the wrapper still reports a nonzero code, and that
				// code is returned in place of the body.
				if (errorCode == 0) {
					Object result = wrap.getResponseData();

					// A response object that is not a String throws ClassCastException here, and
					// the catch turns it into a null return.
					String r = (String) result;
					if (result == null || StringUtils.isEmpty(r)) {
						// empty response body
						return -24;
					} else {
						return r;
					}
				} else {
					return errorCode;
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including the early returns, so the wrapper is released
			// once per call.
			if (wrap != null) {
				wrap.release();
			}
		}

		return null;
	}

	protected abstract int getMethod();

	protected abstract String getUrl(Context context, Object... res);

	protected boolean ifLoadMarkor() {
		return false;
	}

	protected boolean isCustomSSLSocket() {
		return false;
	}

	protected Hashtable<String, String> getRequestHeader() {
		return null;
	}

	protected boolean isGet() {
		return true;
	}

	/**
	 * Gives "" when the init data or its did is missing, so URL builders can append it without a
	 * null check.
	 */
	protected String getDID() {
		String did = "";
		if (QYVideoLib.mInitApp == null) { return did; }
		if (StringUtils.isEmpty(QYVideoLib.mInitApp.did)) { return did; }
		did = QYVideoLib.mInitApp.did;
		return did;
	}

	protected List<? extends NameValuePair> getNameValue(Context context, Object... res) {
		return null;
	}

	/**
	 * The default sends nothing and reports false.
	 */
	public boolean execute(Context context, String url, AbsOnAnyTimeCallBack callBack, Object... res) {
		return false;
	}

	public abstract Object paras(Context context, Object json);

	public abstract boolean todo(Context context, String url, AbsOnAnyTimeCallBack callBack, Object... res);

	/**
	 * The default discards the table; IndexPageTask overrides it to keep one for getRequestHeader.
	 */
	public void setRequestHeader(Hashtable<String, String> requestHeader) {

	}
}
