/*
 * Static helpers for the download side of the app: retry-delay and progress arithmetic, HTTP
 * fetches into memory or a file, the episode-update request URL, playability checks, and removal
 * of downloaded video and APK files. Many getters first ask another process through
 * DownloadIpcClient.sendMessage and, when the reply is null, fall back to AutoDownloadConfig,
 * QYVideoLib, or a fixed empty or false value. requestLatestEpisodes calls buildUpdateUrl, which
 * pulls user, core, IP and id values through those IPC getters, and then hands the URL to
 * HttpManager without waiting for the answer. deleteDownloadFiles renames every target first and
 * then removes each one through deleteTarget. The class's own mutable state is only the cached
 * layout answer in screenLayoutType.
 */
package com.iqiyi.video.download.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;
import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.http.retry.RetryCondition;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.appstore.DownloadAPK;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.Constants;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.engine.http.ByteArrayResponseHandler;
import org.velreren.basecore.engine.http.HttpClientWrap;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

import tv.pps.jnimodule.localserver.F4vSection;
import tv.pps.jnimodule.localserver.F4vSectionContent;

/**
 * 下载的一些工具类
 * 
 */
public class DownloadUtil {
	private final static String TAG = "DownloadUtil";

	/**
	 * Cached result of isTabletLayout: 0 means not yet computed, 1 means phone layout and 2 means
	 * tablet layout. Once set to 1 or 2 it is never reset, so later calls ignore their context.
	 */
	private static int screenLayoutType = 0;  
      
    /** 
     * Gets the number of cores available in this device, across all processors. 
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu" 
     * @return The number of cores, or 1 if failed to get result 
     */ 
    public static int getCpuCount() { 
        // listFiles returns null when the directory is missing or unreadable, so files.length then
        // throws a NullPointerException that the catch turns into the default of 1.
        try { 
            // Get directory containing CPU info 
            File dir = new File("/sys/devices/system/cpu/"); 
            // Filter to only list the devices we care about 
            File[] files = dir.listFiles(new CpuDirFilter()); 
            return files.length; 
        } catch(Exception e) {
        	e.printStackTrace();
            // Default to return 1 core
        } 
        return 1; 
    }
    
    /**
     * 获取进度
     */
    public static int getPercent(long now, long all){
		// A zero or negative total gives 0 rather than dividing by zero. The result is truncated
		// and not clamped: now 2 of all 3 gives 66, and now above all gives more than 100.
		if(all <= 0){
			return 0;
		}
		return (int) (((double) now / (double) all) * 100);
	}

    /**
     * Returns a delay in milliseconds, or -1 once retry reaches limit. The step cycles every six
     * attempts: retry 0 gives 10000 to 15000, retry 5 gives 35000 to 40000, and retry 6 wraps back
     * to 10000 to 15000. The random part adds 0 to 5 whole seconds.
     */
    public static int retryDelayWithLimit(Random random, int retry, int limit){
    	
    	int delay = -1;
    	if(retry < limit){
    		//循环方式重试
    		int retryTimes = retry % 6;
    		Logger.log(TAG, "retryTimes = " + retryTimes);
    		delay = (random.nextInt(6) + 5 + (retryTimes + 1) * 5) * 1000;
    	}
    	return delay;
    }
	
    /**
     * 循环方式重试
     * 这是一个循环的方式来重试，不会停止。
     */
    public static int cyclicRetryDelay(Random random, int retry){
    	
        int delay = -1;

        //循环方式重试
        int retryTimes = retry % 6;
        Logger.log(TAG, "retryTimes = " + retryTimes);
        delay = (random.nextInt(6) + 5 + (retryTimes + 1) * 5) * 1000;
        return delay;
    }    
    
    /**
     * 线性方式重试
     */
    public static int linearRetryDelay(Random random, int retry){
    	
        int delay = -1;

        //线性方式重试
        delay = (random.nextInt(6) + 5 + retry * 5) * 1000;
        return delay;
    }    
    
    
    /**
     * 根据渠道来选择用户的客户端类型
     */
    public static String getClientType(Context context) {
    	// Two independent choices pick one of four fixed codes: the channel check picks the
    	// four-digit or two-digit family, and the cached tablet check picks the member of that
    	// family.
    	if(!DeliverHelper.isQiyi(context)){
    		if (isTabletLayout(context)) {
    		    return "2023";
    		}
    		return "2033";
    			 
    	}else{
    		if (isTabletLayout(context)) {
    		    return "23";
    		}
    		return "33";
    	}
    	
    }
    /**
     * 在电信的移动网络下，下载任务的URL上增加参数qpdis-spe=0001。
     */
	public static String addTelecomParam(Context context, String url){
		NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(context);
		// The URL is returned untouched when offline, on Wi-Fi, or when the operator is not the
		// one constant compared here; only a mobile connection on that operator gets the
		// parameter.
		if(networkStatus == NetworkStatus.OFF || networkStatus == NetworkStatus.WIFI || Utility.getOperator() != Constants.OPERATOR.China_Telecom){
			Logger.log(TAG, "isOperatorFree:" + Utility.isOperatorFree());
			return url;
		}else{
			
			String addDx_download_url = url;
			// A null or empty URL is returned as it came. The separator depends on whether "?"
			// appears anywhere: "a/b" becomes "a/b?qpdis-spe=0001" and "a/b?x=1" becomes
			// "a/b?x=1&qpdis-spe=0001".
			if(!TextUtils.isEmpty(addDx_download_url)){
				
				if(addDx_download_url.contains("?")){
					
					 addDx_download_url += "&" + "qpdis-spe=0001";
				}else{
					addDx_download_url += "?" + "qpdis-spe=0001";
				}
			}
			Logger.log(TAG, "addDx_download_url:" + addDx_download_url);
			return addDx_download_url;
		}
	}
	
	/**
	 * 请求url并把返回的数据写入savePaht，
	 * 成功返回"true"，失败返回"false"，返回数据为"-5"时返回"-5"
	 */
	public static String downloadToFile(Context context, String url,String savePaht,RetryCondition ret){
		// Any failure inside httpGetBytes, or an empty body, reports "false" before the file is
		// touched, so an existing file at savePaht is then left as it was.
		byte[] content = httpGetBytes(context, url, ret);
		if(content == null || content.length == 0){
			return "false";
		}
		
		String ret_value = new String(content);
		// A body of exactly "-5" is passed up instead of being written. The body is decoded with
		// the platform default charset.
		if(ret_value.equals("-5")){
			return "-5";
		}
		
		FileOutputStream fos = null;
		try{
			 // FileOutputStream truncates an existing file, so a successful request replaces the
			 // whole previous content rather than appending.
			 fos = new FileOutputStream(savePaht);
             fos.write(content, 0, content.length);
             fos.flush();
             
             return "true";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.log(TAG, "downloadData2File，FileNotFoundException");
			return "false";
		} catch (IOException e) {
			e.printStackTrace();
			Logger.log(TAG, "downloadData2File，IOException");
			return "false";
		} finally{
			if(null != fos){
				
				try {
					// Closing happens in finally so the stream is released on the success path and
					// both failure paths; an error while closing is only printed and does not
					// change the returned value.
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
	}
	
	
	public static byte[] httpGetBytes(Context context, String url, RetryCondition ret){	
		HttpClientWrap client = null;
		byte[] data = null;
		// This returns null for a null context, an empty url, a non-zero client error code, a null
		// response, a non-200 status, or an OutOfMemoryError while reading the body. The client is
		// released on every path.
		if(context != null && !TextUtils.isEmpty(url)){
			try {
				client = new HttpClientWrap(context);
				
				int errorCode = client.wrapHttpGet(url, new ByteArrayResponseHandler());
				if (errorCode != 0) {
					Logger.log(TAG, url + ",此地址请求失败!code:" + errorCode);
				}else{
					HttpResponse httpresponse = client.getHttpResponse();
					if(httpresponse == null){
						Logger.log(TAG, url + ",此地址服务器返回response==null");
					}else{
						int code = httpresponse.getStatusLine().getStatusCode();
						if(code != 200){
							Logger.log(TAG, url + ",此地址请求失败，错误返回码:" + code);
						}else{
							// The cast holds because the request above was made with a
							// ByteArrayResponseHandler; a different handler would make this cast
							// fail.
							data = (byte[]) client.getResponseData();
						}
					}
				}
			} catch(OutOfMemoryError e){
				e.printStackTrace();
			} finally {
				if(client != null){
					client.release();
				}
			}
		}
		
		return data;
		
	}
	
	
	
	
	public static String httpGetString(Context context, String url, RetryCondition ret){
		byte[] data = httpGetBytes(context, url, ret);
		// The result is null for a missing or empty body, as for a failed request.
		if(data == null || data.length==0){
			return null;
		}
		// The bytes are decoded with the platform default charset, the same way downloadToFile
		// checks its body.
		return new String(data);
	}

	
	/**
	 * Returns the text output of four pings to the host taken from the argument, or null when no
	 * host can be extracted or the process fails with an I/O or interrupt error.
	 */
	public static String pingHost(String ip) {
	    String resultString = null;
	    InputStream stdin = null;
	    BufferedReader stdout = null;
	    Process process = null;
	    
        String host = DownloadUtils.extractHost(ip);
        if(!TextUtils.isEmpty(host)){
        	
	       try {
	    	   String strCmd = "ping -c 4 " + host;
	    	   Logger.log("ping", "[cmd]: " + strCmd);
	    	   // Runtime.exec splits this command on spaces, so the host string becomes one
	    	   // argument as long as it holds no spaces.
	    	   process = Runtime.getRuntime().exec(strCmd);
	    	   stdin = process.getInputStream();
		       stdout = new BufferedReader(new InputStreamReader(stdin));

	           StringBuilder builder = new StringBuilder();
	           String line = null;
	           // All output is read before waitFor; waiting first could block if the process fills
	           // its output pipe while nobody reads it. Only standard output is collected, error
	           // output is not read.
	           while ((line = stdout.readLine()) != null) {
	               builder.append(line).append("\n");
	           }
	            
	           process.waitFor();
	           resultString = builder.toString();
	       } catch (IOException e) {
	    	   Logger.log("ping", "IOException!  " + e.getMessage());
	    	   e.printStackTrace();
	       } catch (InterruptedException e) {
	    	   Logger.log("ping", "InterruptedException! "+ e.getMessage());
	    	   e.printStackTrace();
	       } finally {
	    	   // The reader is closed before the raw stream and the process is destroyed last; any
	    	   // error while doing so is printed and the text already read is still returned.
	    	   try {
	    		   if(stdout != null){
	    			   stdout.close();
	    		   }
	    		   if (stdin != null){
	    			   stdin.close();
	    		   }
	    		   if(process != null){
	    			   process.destroy();
	    		   }
	           } catch (Exception e) {
    			   e.printStackTrace();
	           }  
	           
	       }
        }
	    return resultString;
	}

	
	
	/**
	 * Rewrites each section's save path in memory so that it keeps its file name under the new
	 * folder; no file is moved on disk. Returns false only for a null content, an empty folder or
	 * a null section array, and true otherwise, even when no section had a path.
	 */
	public static boolean updateSavePaths(F4vSectionContent f4vContent, String selSavePath){
		boolean isSuccess = false;
		if(null == f4vContent ||TextUtils.isEmpty(selSavePath)){
			return false;
		}
		
		F4vSection[] f4Sections = f4vContent.getF4vSections();
		if(null != f4Sections){
			
			String fileName = null;
			String oldSavePath = null;
			String newSavePath = null;
			for(F4vSection f4vSection : f4Sections){
				oldSavePath = f4vSection.getSavePath();
				
				if(!TextUtils.isEmpty(oldSavePath)){
					fileName = new File(oldSavePath).getName();
					// The separator is added only when missing: folder "/sd/a" and old path
					// "/x/001.f4v" give "/sd/a/001.f4v", and folder "/sd/a/" gives the same.
					if(!selSavePath.endsWith(File.separator)){
						newSavePath = selSavePath + File.separator + fileName;
					}else{
						newSavePath = selSavePath + fileName;
					}
					f4vSection.setSavePath(newSavePath);
					
					Logger.logError(TAG, "更新F4v的路径,老路径:" + oldSavePath + ",新路径:" + newSavePath);
				}

			}
			isSuccess = true;

		}
		return isSuccess;
	}
	
	
	/**
	 * Takes the second-to-last path segment: "a/b/v9/list.json" gives "v9", and "a/b/" gives "b".
	 * Null or empty input returns null.
	 */
	public static String extractVid(String jsonUrl){
		if(TextUtils.isEmpty(jsonUrl)){
			return null;
		}
		

		Logger.log(TAG, "jsonUrl = " + jsonUrl);
        String url_1 = jsonUrl;
        int index = jsonUrl.lastIndexOf("/");
        // With no slash the whole string is kept, and the next search then finds none and returns
        // null; "x/y" likewise trims to "x" and also returns null.
        if(index == -1){
        	url_1 = jsonUrl;
        }else{
        	url_1 = jsonUrl.substring(0, index);
         }
        
        Logger.log(TAG, "jsonUrl 1 = " + url_1);

        int i = url_1.lastIndexOf("/");
        if(i == -1){
        	Logger.log(TAG, "url:" + url_1 + ",无法提取vid");
            return null;
        }
        
        String extractVid = url_1.substring(i + 1);
        Logger.log(TAG, "从jsonUrl提取的vid:" + extractVid);
		return extractVid;
		
	}
	/**
	 * 追更的URL拼装
	 */
	public static String buildUpdateUrl(String subscribe_ids,String contentType, int retryCount) {
		
		StringBuffer paramsBuffer = new StringBuffer(ApiHost.getUpdateEpisodeUrl());
		paramsBuffer.append("?");
		
		String appId = Utility.getAppId(QYVideoLib.s_globalContext);
		// Only one exact app id gets app_t 1 and platform_id 5; every other id, including a
		// different spelling, gets 0 and 10.
		if(appId.equals("tv.pps.mobile")){
			paramsBuffer.append("app_t").append("=").append("1");
			paramsBuffer.append("&").append("platform_id").append("=").append("5");
			
		}else{
			paramsBuffer.append("app_t").append("=").append("0");
			paramsBuffer.append("&").append("platform_id").append("=").append("10");
		}

		paramsBuffer.append("&");
		paramsBuffer.append("app_k").append("=").append(QYVideoLib.param_mkey_phone).append("&")
		.append("app_v").append("=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&")
		.append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
		.append("dev_os").append("=").append(Utility.getOSVersionInfo()).append("&")
		.append("secure_p").append("=").append("GPhone").append("&")
		.append("secure_v").append("=").append("1").append("&")
		.append("api_v").append("=").append("3.6").append("&")
		.append("dev_hw").append("=").append(Utility.getDevHdInfo()).append("&")
		.append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(QYVideoLib.s_globalContext)).append("&")
		.append("net_ip").append("=").append(getPpsNetIp()).append("&")
		.append("scrn_sts").append("=").append("1").append("&")
		.append("scrn_res").append("=").append(Utility.getResolution(null)).append("&")
		.append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi()).append("&")
		.append("psp_uid").append("=").append(getPspUserInfo()[1]).append("&")
		.append("psp_cki").append("=").append(getPspUserInfo()[0]).append("&")
		.append("core").append("=").append(getCurrentCore()).append("&")
		.append("album_id").append("=").append(subscribe_ids).append("&")
		.append("content_type").append("=").append(contentType).append("&")
		.append("retry").append("=").append(retryCount).append("&");
		
		// An empty id from the IPC path is replaced by the local value, so qyid is filled whether
		// or not the other process answered. It is the last parameter and has no trailing "&".
		String qyId = getQiyiId();
		if(TextUtils.isEmpty(qyId)){
			qyId = QYVideoLib.getQiyiId();
		}
		paramsBuffer.append("qyid").append("=").append(qyId);
		
		Logger.log(TAG,"buildUpdateEpisodeUrl:" + paramsBuffer.toString());
		return paramsBuffer.toString();
	}
	
	/**
	 * Renders the full stack trace, logs it whole, and returns at most its first 500 characters; a
	 * null error returns null.
	 */
	public static String getStackTraceString(Throwable error){
		if(error == null){
			return null;
		}
		
		// Closing the PrintWriter flushes it into the StringWriter, so toString must come after
		// the close.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		error.printStackTrace(printWriter);
		printWriter.close();
		String retValue = writer.toString();
		Logger.log(TAG, "error = " + retValue);
		if(retValue != null && retValue.length()>500){
			retValue = retValue.substring(0, 500);
		}
		return retValue;
	}
	
	 /*
     * 以下代码用作删除已经下载出错的任务的文件
     * 
     */
    public static List<DownloadObject> deleteDownloadFiles(List<DownloadObject> errorDownloadObjList, IDownloadCreator callback){

    	Logger.log(TAG, "DownloadUtil->开始删除本地视频文件...");
    	
    	List<DownloadObject> downloadObjList = new ArrayList<DownloadObject>();
    	List<DownloadFileEntry> downloadFileEntrys = new ArrayList<DownloadFileEntry>();
    	
    	boolean pcPush = false;
    	for(DownloadObject obj : errorDownloadObjList){
			// Only downloadWay 6 takes the transfer-folder branches; every other way renames the
			// whole download folder.
			if(obj.downloadWay == 6){
				pcPush = true;
			}else{
				pcPush = false;
			}
			
    		/*
    		 * 先对文件做重命名：重命名成功则删除重命名后的File，重命名失败则删除原始File，
    		 * 两者都加入待删除列表。
    		 */
    		
    		
    		if(!TextUtils.isEmpty(obj.downloadFileDir) && !TextUtils.isEmpty(obj.fileName)){
    			if(pcPush){
    				//qsv qsvr
    				if(obj.downloadFileDir.contains("QiYiVideo_Local/QiYiVideo_transfer")){
    					File oldFile = new File(obj.downloadFileDir, obj.fileName);
    					Logger.log(TAG, "单个文件>>PC端推送qsv,原文件名->" + oldFile.getAbsolutePath());
    					// Here only the single file is renamed, with "_" and the current
    					// milliseconds appended; the two folder branches append the milliseconds
    					// without "_".
    					File newFile = new File(oldFile.getAbsolutePath() + "_" + System.currentTimeMillis());
    					Logger.log(TAG, "单个文件>>PC端推送qsvr,重命名文件名->" + newFile.getAbsolutePath());
    					// Whether or not the rename succeeds an entry is added: the new name on
    					// success, the original path on failure, so the second pass always has
    					// something to remove.
    					if(oldFile.renameTo(newFile)){
    						Logger.log(TAG, oldFile.getName() + "重命名为" + newFile.getName() + "成功！");
    						downloadFileEntrys.add(new DownloadFileEntry(obj, newFile));
    					}else{
    						Logger.log(TAG, oldFile.getName() + "重命名为" + newFile.getName() + "失败！");
    						downloadFileEntrys.add(new DownloadFileEntry(obj, oldFile));
    					}
    				}else{
    					//文件夹
    					File oldFile = new File(obj.downloadFileDir);
    					Logger.log(TAG, "文件夹方式>>PC端推送qsv,原文件名为->" + oldFile.getAbsolutePath());
    					File newFile = new File(oldFile.getAbsolutePath() + System.currentTimeMillis());
    					Logger.log(TAG, "文件夹方式>>PC端推送qsv,重命名文件名->" + newFile.getAbsolutePath());
    					if(oldFile.renameTo(newFile)){
    						downloadFileEntrys.add(new DownloadFileEntry(obj, newFile));
    						Logger.log(TAG, "文件夹方式>>PC端推送qsv重命名成功！");
    					}else{
    						downloadFileEntrys.add(new DownloadFileEntry(obj, oldFile));
    						Logger.log(TAG, "文件夹方式>>PC端推送qsv重命名失败！");
    					}
    				}
    				
    			}else{
    				File oldFile = new File(obj.downloadFileDir);
    				Logger.log(TAG, "其他下载-->原文件名为->" + oldFile.getAbsolutePath());
    				File newFile = new File(oldFile.getAbsolutePath() + System.currentTimeMillis());
    				Logger.log(TAG, "其他下载-->重命名文件名->" + newFile.getAbsolutePath());
    				
    				if(oldFile.renameTo(newFile)){
    					downloadFileEntrys.add(new DownloadFileEntry(obj, newFile));
    					Logger.log(TAG, "其他下载重命名成功！");
    				}else{
    					downloadFileEntrys.add(new DownloadFileEntry(obj, oldFile));
    					Logger.log(TAG, "其他下载重命名失败！");
    				}
    			}
    		}else{
    			Logger.log(TAG,"downloadFile Dir is null or fileName is null!");
    		}
    	}
    	
    	if(Logger.isDebug()) {
			StringBuilder sb = new StringBuilder("需要删除的文件为：\n");
			for(DownloadFileEntry file : downloadFileEntrys) {
				sb.append(file.targetFile.getAbsolutePath()).append("\n");
			}
			Logger.log(TAG, sb.toString());
    	}
    	
    	for(DownloadFileEntry file : downloadFileEntrys) {
			// deleteTarget also answers true for a target that no longer exists, so such objects
			// are counted as removed.
			if(deleteTarget(file)) {
        		// 删除广告DB数据库中的数据
        		if(callback != null && (file.downloadObject != null) && !TextUtils.isEmpty(file.downloadObject.tvId) && file.downloadObject.downloadWay == 8) {
					try {
						if(callback.DeleteOfflineAd(file.downloadObject.tvId)) {
							Logger.log(TAG, "ad db->" + file.downloadObject.tvId + "删除成功!");
						}
					} catch (Throwable e) {
						Logger.log(TAG, "ad db ->" + file.downloadObject.tvId + "删除失败!");
						if(Logger.isDebug()) {
							e.printStackTrace();
						}
					}
        		}
				downloadObjList.add(file.downloadObject);
			}
    	}

    	Logger.log(TAG, "需要删除文件个数：" + errorDownloadObjList.size() + "\n" + "成功删除的个数：" + downloadObjList.size());

    	return downloadObjList;
    
	
    }

	/**
	 * Starts an asynchronous request for new episodes of the given comma-separated album ids and
	 * returns without waiting; nothing is sent when offline or when the id string is empty.
	 */
	public static void requestLatestEpisodes(String mSubscribeIds, boolean needUpdateEpisode) {

		Logger.log(TAG,"requestLatestEpisodes execute!");
		
		NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext);
		if(NetworkStatus.OFF == networkStatus){
			Logger.log(TAG,"requestLatestEpisodes no net!");
			return;
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("updates");
		// The value read is the stored next-request time, despite the variable name. When the
		// current time is past it, or needUpdateEpisode is false, the content type becomes
		// "updates,request_ctl"; otherwise it stays "updates".
		long lastRequestTime = AutoDownloadConfig.getInstance().getNextRequestTime();
		Calendar lastRequestCalendar = Calendar.getInstance();
		lastRequestCalendar.setTimeInMillis(lastRequestTime);
		
		Calendar currentTime = Calendar.getInstance();
		
		boolean firtEntry = (currentTime.compareTo(lastRequestCalendar) > 0 || !needUpdateEpisode);
		if(firtEntry){
			Logger.log(TAG,"requestLatestEpisode:currentTime>mNextRequestCalendar or needUpdateEpisode is false!");
			buffer.append(",").append("request_ctl");
		}
		
		Logger.log(TAG,"requestLatestEpisodes->contentType:" + buffer.toString());
		
		// The emptiness check comes after the network check and the content-type work, so an empty
		// id string still reads the stored time before returning.
		if(TextUtils.isEmpty(mSubscribeIds)){
			Logger.log(TAG,"requestLatestEpisodes albumIds is empty!");
			return;
		}
		
		final String url = buildUpdateUrl(mSubscribeIds, buffer.toString(),0);
		String[] aids = mSubscribeIds.split(",");

		// The same StringBuffer that built the content type is handed to the response handler
		// together with the split ids and the flag.
		HttpManager.Request< String > request = new HttpManager.Request< String >(QYVideoLib.s_globalContext, url, new EpisodesResponseHandler(needUpdateEpisode, aids, buffer), String.class);

		// Connect and read timeouts are 6000 ms each, with at most 3 retries spaced 2000 ms apart.
		request.setTimeout(6 * 1000, 6 * 1000);
		request.setMaxRetriesAndTimeout(3, 2 * 1000);
		HttpManager.getInstance().httpGet(request, new DefaultHttpCallback());
	
	}
	
	
	/**
	 * Null entries and entries without a path are skipped, and a missing file is only logged. Each
	 * file is renamed with "_" and the current milliseconds before deletion; if the rename fails
	 * the original is deleted instead. Failures are only logged and nothing is returned.
	 */
	public static void removeDownloadApkFiles(List<DownloadAPK> beans){
		if (beans == null || beans.size() == 0) {
			Logger.log(TAG, "removeDownloadApkFile beans ==null or size==0");
			return;
		}

		for (DownloadAPK d : beans) {
			if (d == null || d.fileAbsPath == null) {
				continue;
			}

			File oldFile = new File(d.fileAbsPath);
			File newFile = new File(oldFile.getAbsolutePath() + "_" + System.currentTimeMillis());
			
			// 先将文件重命名然后再删除，重命名失败则直接删除原文件
			if (oldFile.exists()) {
                if (oldFile.renameTo(newFile)) {
					if (newFile.delete()) {
						Logger.log(TAG, "removeDownloadApkFile rename success! and delete succeess! apk name:" + d.name);
					} else {
						Logger.log(TAG, "removeDownloadApkFile rename success! and delete fail! apk name:" + d.name);
					}
				} else {
					if (oldFile.delete()) {
						Logger.log(TAG, "removeDownloadApkFile rename fail! and delete succeess! apk name:" + d.name);
					}else{
						Logger.log(TAG, "removeDownloadApkFile rename fail! and delete fail! apk name:" + d.name);
					}
				}
			}else{
				Logger.log(TAG, "removeDownloadApkFile file not exist! and fileName:" + d.fileAbsPath);
			}

		}
	}
	
	/**
	 * OverOfDownloaObj为true时，按100毫秒一次分段休眠，共约millis毫秒
	 */
	public static void sleepForDuration(boolean OverOfDownloaObj, long millis){
		int times = 0;
		long duration = millis / 100;
		// OverOfDownloaObj is a value parameter, so it cannot change during the loop. False
		// returns at once, and true sleeps for the whole duration unless the thread is
		// interrupted, which restores the flag and returns. For example, millis 1050 gives
		// 10 slices of 100 ms, about 1000 ms, and any millis under 100 gives no sleep.
		while (OverOfDownloaObj && times < duration) {
			try {
				Thread.sleep(100);
				times++;
			} catch (InterruptedException e) {
				Logger.log(TAG, "InterruptedException->" + e.getMessage());
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	/**
	 * 删除文件
	 */
	public static boolean deleteTarget(DownloadFileEntry entry){
	
		boolean isSuccess = false;
		File deletedPath = entry.targetFile;
		if(deletedPath != null && deletedPath.exists()){
			if(deletedPath.isFile()){
				isSuccess = deletedPath.delete();
				if(isSuccess){
					Logger.log(TAG,"文件" + deletedPath.getAbsolutePath() + "删除成功！");
				}else{
					Logger.log(TAG,"文件" + deletedPath.getAbsolutePath() + "删除失败！");
				}
			}else if(deletedPath.isDirectory()){
				File[] files = deletedPath.listFiles();
				if(files != null){
					for(File f : files){
						// File.delete cannot remove a non-empty subfolder, so a nested tree fails
						// here. The first failing child stops the work with false, leaving the
						// children deleted before it removed and the folder in place.
						isSuccess = f.delete();
						if(isSuccess){
						}else{
							Logger.log(TAG,"文件夹" + deletedPath.getAbsolutePath() + "中的" + f.getAbsolutePath() + "删除失败，导致文件夹删除失败！");
							return false;
						}
					}
					Logger.log(TAG,"文件夹" + deletedPath.getAbsolutePath() + "里面所有的文件都已经删除成功！");
				}
				// Reached also when listFiles returns null; the folder delete then reports the
				// result on its own.
				isSuccess = deletedPath.delete();
				if(isSuccess){
					Logger.log(TAG,"文件夹" + deletedPath.getAbsolutePath() + "删除成功！");
				}else{
					Logger.log(TAG,"文件夹" + deletedPath.getAbsolutePath() + "删除失败！");
				}
			}
		}else{
			// entry.targetFile must not be null here, because this log line reads its path.
			Logger.log(TAG,deletedPath.getAbsolutePath() + "不存在，不用删除，直接返回true");
			isSuccess = true;
		}
		
		return isSuccess;
	}
	
	/**
	 * 点播缓存，PPS使用，
	 * 是否能够播放
	 * @return boolean
	 */
	public static boolean isDownloadPlayable(DownloadObject obj)
    {
        long size;
        boolean isTrue;
        F4vSectionContent f4v;
        F4vSection f4vSection[];
        String savePath;
        boolean result = false;
        
        switch(obj.downloadWay){
        
        case 0:
        	// Way 0 is playable once the completed size is at least 5242880.
        	isTrue = obj.getCompleteSize()>= 5242880L;
            return isTrue;
            
        case 4:
            f4v = (F4vSectionContent)obj.f4vSections;
            
            if(f4v == null)
            {
                result = false;
            } else
            {
                Logger.log(TAG, obj.getName() + "，testCanDownloadPlay 1");
                f4vSection = f4v.getF4vSections();
                if(f4vSection == null)
                {
                    result = false;
                } else
                {
                    Logger.log(TAG, obj.getName() + "，testCanDownloadPlay 2");
                    
                    
        			boolean f001Caced = false;
        			boolean f002Caced = false;
                    // The two flags live outside the loop, so the sections may appear in any
                    // order; the result turns true as soon as the sections whose paths end in
                    // "001.f4v" and "002.f4v" have both been seen finished.
                    for(F4vSection f4vSectionObj : f4vSection)
                    {
                        boolean isFinished = false;
                        long localfileSize = 0L;
                        
                        // 1，不为空 2，文件存在3，文件正确
                        savePath = f4vSectionObj.getSavePath();
    					// A section is finished when its local file has a length above zero and at
    					// least its declared size. Sections flagged as mp4 headers are checked and
    					// logged but never set either flag, so they do not affect the result.
    					if (f4vSectionObj.getIsMp4Header() != 0 && !TextUtils.isEmpty(savePath)) {
    						localfileSize = new File(savePath).length();
    						isFinished = localfileSize > 0 && localfileSize >= f4vSectionObj.getFileSize();
    						Logger.log(TAG, obj.getName() + "，.mp4header path:" + savePath + ",finish:" + isFinished);
    					} else if (!TextUtils.isEmpty(savePath) && savePath.endsWith("001.f4v")) {
    						localfileSize = new File(savePath).length();
    						isFinished = localfileSize > 0 && localfileSize >= f4vSectionObj.getFileSize();
    						f001Caced = isFinished;
    						Logger.log(TAG, obj.getName() + "，001.f4v path:" + savePath + ",finish:" + isFinished);
    					} else if (!TextUtils.isEmpty(savePath) && savePath.endsWith("002.f4v")) {
    						localfileSize = new File(savePath).length();
    						isFinished = localfileSize > 0 && localfileSize >= f4vSectionObj.getFileSize();
    						f002Caced = isFinished;
    						Logger.log(TAG, obj.getName() + "，002.f4v path:" + savePath + ",finish:" + isFinished);
    	                }
                        
    					// 001与002两个分段都已下载完成即可播放
    					if (f001Caced && f002Caced) {
    						result = true;
    						break;
    					}
                    }
                }
            }
            break;

        case 8:
        	// Way 8 uses a completed-size threshold chosen by res_type; any res_type not listed
        	// uses the same threshold as 16.
        	switch(obj.res_type){
        	
			case 4:
				size = 20971520L;
				break;
			case 8:
				size = 37748736L;
				break;
			case 16:
				size = 62914560L;
				break;
			case 128:
				size = 12582912L;
				break;
			
        	default:
        		size = 62914560L;
				break;
        	
        	}
        	
            result = obj.getCompleteSize() >= size;
            break;
            
        default:
        	result = false;
        	break;
        }
        return result;
    }
	
	/**
	 * A reply from the other process decides alone, with 1 meaning enabled. Without a reply the
	 * local config decides: limit false checks the VIP flag, limit true checks the silver-VIP
	 * flag.
	 */
	public static boolean isDownloadEnabled(boolean limit) {
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildBooleanMessageC(limit));
		if (message != null) {
			if (message.intValue == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			if (!limit) {
				return AutoDownloadConfig.getInstance().isVip();
			} else {
				return AutoDownloadConfig.getInstance().isSliverVip();
			}
		}
	}
	
	/**
	 * A reply decides alone, with 1 meaning authorised; without a reply any non-empty stored user
	 * id counts as authorised.
	 */
	public static boolean hasDownloadAuth() {
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741888));
		if (message != null) {
			if (message.intValue == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			if (TextUtils.isEmpty(AutoDownloadConfig.getInstance().getUserId())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A reply with a non-empty path is returned and also seeds the stored SD path when that is
	 * still empty; a reply with an empty path returns null, and the local fallback is used only
	 * when there is no reply at all.
	 */
	public static String getVideoDownloadPath(String vid) {
		String path = null;
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildStringMessageB(vid));
		if (message != null) {
			Logger.log(TAG, "getVideoDownloadPath:" + message.strValue1);
			if (!TextUtils.isEmpty(message.strValue1)) {
				if (TextUtils.isEmpty(AutoDownloadConfig.getInstance().getSdPath())){
					AutoDownloadConfig.getInstance().setSdPath(message.strValue1);
				}
				path = message.strValue1;
			}
		} else {
			String sdCardRootPath = AutoDownloadConfig.getInstance().getSdPath();
			if (!TextUtils.isEmpty(sdCardRootPath)) {
				if (!TextUtils.isEmpty(vid)) {
					// The stored root is joined without adding a separator, so it must end with
					// one: root "/sdcard/" and vid "v1" give
					// "/sdcard/Android/data/<package>/files/v1/". An empty vid gives the files
					// folder itself, and an empty root gives null.
					path = sdCardRootPath + "Android/data/" + QYVideoLib.s_globalContext.getPackageName() + "/files" + "/"
							+ vid + "/";
				} else {
					path = sdCardRootPath + "Android/data/" + QYVideoLib.s_globalContext.getPackageName() + "/files" + "/";
				}
			}
			Logger.log("getVideoDownloadPath", path);
		}
		return path;
	}
	
	/**
	 * Index 0 holds the cookie and index 1 the user id, from the reply or from local config;
	 * either may be null.
	 */
	public static String[] getPspUserInfo() {
		String[] values = new String[2];
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741887));
		if (message != null) {
			values[0] = message.strValue1;
			values[1] = message.strValue2;
		} else {
			values[0] = AutoDownloadConfig.getInstance().getUserCookie();
			values[1] = AutoDownloadConfig.getInstance().getUserId();
		}
		return values;
	}
	
	/**
	 * A non-empty reply also updates QYVideoLib.current_play_core, but the reply value is returned
	 * even when empty, without falling back to the config.
	 */
	public static String getCurrentCore() {
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(-1073741795));
		if (message != null) {
			if(!TextUtils.isEmpty(message.strValue1)){
				QYVideoLib.current_play_core = message.strValue1;
			}
			return message.strValue1;
		} else {
			return AutoDownloadConfig.getInstance().getPlayCore();
		}
	}
	
	/**
	 * Screen sizes large and extra-large count as tablet. A null context before the cache is set
	 * returns false without caching, and an exception leaves the cache at 0 so a later call tries
	 * again.
	 */
	private static boolean isTabletLayout(Context context){
		if (1 == screenLayoutType) {
			return false;
		}else if (2 == screenLayoutType) {
			return true;
		}
		if(context == null){
			return false;
		}
		boolean tablet = false;
        try {
            tablet = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            		>= Configuration.SCREENLAYOUT_SIZE_LARGE);
            
            if(tablet){
            	screenLayoutType = 2;
            }else{
            	screenLayoutType = 1;
            }

        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return tablet;
	}
	
	/**
	 * Returns an empty string only when there is no reply; a reply may still carry a null value,
	 * which buildUpdateUrl would then append as text.
	 */
	public static String getPpsNetIp(){
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741894));
		if (message != null) {
			Logger.log(TAG, "getPpsNetIp:" + message.strValue1);
			return message.strValue1;
		} else {
			return "";
		}
	}
	
	/**
	 * The reply value is returned even when empty; buildUpdateUrl covers that case with its own
	 * fallback.
	 */
	public static String getQiyiId() {
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741895));
		if (message != null) {
			Logger.log(TAG, "getQiyiId:" + message.strValue1);
			return message.strValue1;
		}
		return QYVideoLib.getQiyiId();
	}
	
	/**
	 * Without a reply a new empty list is returned; with one, the list carried by the reply is
	 * returned as is.
	 */
	public static List<DownloadObject> getDownloadObjectList() {
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741913));
		if(message != null) {
			return message.downloadObjectList;
		}
		
		return new ArrayList<DownloadObject>();
	}
	
	public static void setAdSdkVipState() {
		JSONObject jsonObject = new JSONObject(); 
		try {
			// As written, && binds tighter than ||, so a silver VIP counts whether or not logged
			// in, and a VIP counts only when logged in. The state goes to the native player as a
			// JSON object holding is_vip 1 or 0.
			if(UserTools.isLogin(null) && UserTools.isVip(null) || UserTools.isSilverVip(null)) {
				Logger.log(TAG, "setADSDKVipStatu:is vip or  silverVip!");
				jsonObject.put("is_vip", 1);
			} else {
				Logger.log(TAG, "setADSDKVipStatu:is not vip or not silverVip!");
				jsonObject.put("is_vip", 0);
			}
			NativeMediaPlayer.SetADSDKState(jsonObject.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Network codes sent to the native player: offline 0, Wi-Fi 1, MOBILE_3G 8, and any other
	 * state 0, together with the OS release string. Any Throwable, including one from the native
	 * call, is only printed.
	 */
	public static void setAdSdkNetworkState(Context context) {
		NetworkStatus currentNetwork = NetWorkTypeUtils.getNetworkStatus(context);
		JSONObject jsonObject = new JSONObject(); 
		try {
			if(currentNetwork == NetworkStatus.OFF) {
					jsonObject.put("network", 0);
			} else if(currentNetwork == NetworkStatus.WIFI) {
				jsonObject.put("network", 1);
			} else if(currentNetwork == NetworkStatus.MOBILE_3G) {
					jsonObject.put("network", 8);
			} else {
				jsonObject.put("network", 0);
			}
			jsonObject.put("osVersion", Build.VERSION.RELEASE); 
			NativeMediaPlayer.SetADSDKState(jsonObject.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * False both for a reply other than 1 and when no reply arrives; there is no local fallback.
	 */
	public static boolean isCloudDownloadOn() {
		boolean isOn = false;
		DownloadMessage message = DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741885));
		if (message != null) {
			if (message.intValue == 1) {
				isOn = true;
			} else {
				isOn = false;
			}
		}
		return isOn;
	}
	
}
