/*
 * Sends one interface request for a BaseIfaceDataTask through HttpManager. The constructor stores
 * the timeout, retry, cache and strategy settings and creates the response callback. execute()
 * asks the task for its URL and registers this request in the task's mCurrentTask table under that
 * URL. It then fills an HttpManager.Request with settings, parameters, headers and an optional
 * parser, and sends it as GET or POST. A later request for a URL already in the table is not sent;
 * it only hands its callback to the registered request.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.syncRequest.SyncRequestManager;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.RequestHandle;
import org.velreren.basecore.utils.StringUtils;
import tv.pps.jnimodule.trace.NativeTraceManager;

/**
 * 功能说明: 请求Iface数据的任务，对SDK内部的网络通信的底层封装，解析由统一的接口<br>
 **/

public class IfaceRequestTask implements IDataTask{
	//最大重试次数
	protected int maxRetries;  
	//重试的超时时间间隔
	protected int retryInterval;
    private final static String TAG = IfaceRequestTask.class.getSimpleName();
    private final boolean cacheEnabled;
    private final int connectTimeout;
    private final int readTimeout;
    private final long cacheTimeout;
    private String cacheKey;
    private Context context;
    private int ifaceId;
    private String requestTag;
    /**
     * Package-visible so that a later duplicate request for the same URL can overwrite this field
     * on the instance already registered.
     */
    IDataTask.AbsOnAnyTimeCallBack callback;
    private Object[] args;
    private boolean useParser;
    /**
     * Holds the URL built by the last execute() call; it is also the key under which this request
     * sits in task.mCurrentTask.
     */
    String url;
    BaseIfaceDataTask task;
    private HttpManager.IHttpRequestCallBack responseCallback;
    private RequestHandle requestHandle;
    /**
     * Taken from the constructor's speed argument and passed unchanged to Request.setStrategy.
     */
    private int strategy;
    private boolean fixNoHttpResponse;
    
    /**
     * Shared by all instances: it is built on the first getUserAgent call and reused afterwards,
     * so later changes to version or device values are not picked up.
     */
    private static String userAgent;

    /**
     * Yields VideoPlayer/<version> (Gphone;<package>;Android <os>;<manufacturer> <model>) Corejar;
     * the context is read only on the first call, but the value is logged on every call.
     */
    public static String getUserAgent(Context context){
		if (userAgent == null) {
			StringBuffer buffer = new StringBuffer("VideoPlayer/");
			buffer.append(Utility.getVersionName(context)); // Version
			buffer.append(" (Gphone;");
			buffer.append(context.getPackageName());   // PKN
			buffer.append(";Android ");
			buffer.append(Utility.getOSVersionInfo());   // OSV
			buffer.append(';');
			buffer.append(Build.MANUFACTURER); // MANUFACTURER
			buffer.append(' ');
			buffer.append(Build.MODEL);  // PD/DEVICE
			
			buffer.append(") Corejar");
			userAgent = buffer.toString();
		}

		Logger.log(TAG, "agentInfo = " + userAgent);
		return userAgent;
	}
	
	/**
	 * connectTimeout and readTimeout go to Request.setTimeout, and maxRetries and retryInterval go
	 * to setMaxRetriesAndTimeout. The trailing parameters are the arguments later passed to the
	 * task's getUrl and getNameValue.
	 */
	IfaceRequestTask(Context context, int id, String tag, boolean shouldParse, AbsOnAnyTimeCallBack callBack,
            BaseIfaceDataTask task,
    		int connectTimeout, int readTimeout, int maxRetries, int retryInterval,  boolean cacheEnabled,
    		int speed, long cacheTimeout, String cachekey, boolean fixHttpResponsenException, Object... parameters) {
    	this.context = context;
        this.ifaceId = id;
        this.requestTag = tag;
        this.callback = callBack;
        this.args = parameters;
        this.useParser = shouldParse;
        this.task = task;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        this.cacheEnabled = cacheEnabled;
        this.strategy = speed;
        this.cacheTimeout = cacheTimeout;
        this.cacheKey = cachekey;
        this.fixNoHttpResponse = fixHttpResponsenException;
        
        // Built once with a reference to this task and given to the HttpManager call made by
        // execute().
        responseCallback = new IfaceResponseCallback(this);
    }

	/**
	 * Turns an empty URL from the task into null, so execute() has only one missing-URL case to
	 * handle.
	 */
	private String buildUrl() {
		String url = task.getUrl(context, args);
		if (StringUtils.isEmpty(url)) url = null;
		return url;
	}

	/**
	 * Does nothing when no task was given; otherwise it rebuilds the URL from the stored arguments
	 * on every call.
	 */
	void execute() {
		if (task == null){
			return;
		}
		// Only for interface id 4205 is the current thread given a trace tag before the request is
		// built.
		if (ifaceId == 4205) {
			NativeTraceManager.getInstance().setThreadTag("Thread-touchIfaceServer");
		}
		final String tempUrl = buildUrl();
		url = tempUrl;
		// With no URL the caller is told through onNetWorkException, and nothing is registered or
		// sent.
		if(TextUtils.isEmpty(url)){
			if (callback != null) {
				callback.onNetWorkException();
			}
		    
		    Logger.log(TAG, "touchIfaceServer url is null, onNetWorkException ");
			return;
		}
		// The first request for a URL claims its slot in the task's shared table; a later request
		// with the same URL is not sent.
		if(!task.mCurrentTask.containsKey(url)){
			task.mCurrentTask.put(url, this);
		}else{
		    Logger.log(TAG, "touchIfaceServer url is Duplicated, just return");

			// The registered request keeps running; only its callback field is replaced with this
			// request's callback.
			Object obj = task.mCurrentTask.get(url);
			if (obj instanceof IfaceRequestTask){
					((IfaceRequestTask) obj).callback = callback;
			}
			return;
		}

        HttpManager.Request request = HttpManager.Request.build(url);
        request.setTimeout(connectTimeout, readTimeout);
        request.setMaxRetriesAndTimeout(maxRetries, retryInterval);
        request.setStrategy(strategy);
        request.setContext(context);
        // When caching is on or a cache timeout is set and no key was given, the URL itself
        // becomes the key; otherwise the given key is passed as is. For example, cacheEnabled
        // false, cacheTimeout 0 and an empty key passes the empty key.
        request.setCacheTimeout(cacheEnabled, cacheTimeout, (cacheEnabled||cacheTimeout>0)  && StringUtils.isEmpty(cacheKey) ? url : cacheKey);
        request.setFixNoHttpResponseException(fixNoHttpResponse);

        // Parameters come from the task only when arguments were given, and null pairs in the
        // returned list are skipped.
        if(!StringUtils.isEmptyArray(args)){
        	List<? extends NameValuePair> list = task.getNameValue(context, args);
        	if(list != null){
        		for(NameValuePair nv : list){
        			if(nv != null) {
        				request.addParam(nv.getName(), nv.getValue());
        			}
        		}
        	}
        }
        // The User-Agent put below goes into the same table object that the task returned.
        Hashtable<String, String> requestHeader = task.getRequestHeader();
        
        if(requestHeader == null){
        	requestHeader = new Hashtable<String, String>();
        }
        
        // A User-Agent supplied by the task wins; the shared one is added only when absent.
        if(requestHeader.get("User-Agent") == null)
            requestHeader.put("User-Agent", getUserAgent(context));
        request.setRequestHeader(requestHeader);
        IfaceResponseParser parser = null;
        if (this.useParser) {
        	parser = new IfaceResponseParser(context, task);
        }
        request.setIParse(parser);
       
        // The task decides between GET and POST; the returned handle is kept so that cancel() can
        // stop the request.
        if(task.isGet()){
        	requestHandle = HttpManager.getInstance().httpGet(request, responseCallback);
        }else{
            requestHandle = HttpManager.getInstance().httpPost(request, responseCallback);
        }
	}

	/**
	 * Status changes reach the shared SyncRequestManager only for requests created with a
	 * non-empty tag.
	 */
	public void notifyStatus(SyncRequestManager.R_STATUS status) {
        if (!StringUtils.isEmpty(requestTag)) {
    		QYVideoLib.mSyncRequestManager.notifyRequestStatusChanged(requestTag, status);
        }
	}

	/**
	 * Returns true when no handle exists, which covers a request that was never executed, had no
	 * URL, or was a duplicate.
	 */
	public boolean cancel(boolean mayinterruptifrunning) {
	    if(requestHandle != null){
	        return requestHandle.cancel(mayinterruptifrunning);
	    }else{
	        return true;
	    }    
	}

}
