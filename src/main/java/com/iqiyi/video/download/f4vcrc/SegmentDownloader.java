/*
 * Downloads one video segment into its save file and checks each 2 MB block against a CRC list
 * while writing it. run() calls downloadSegment() repeatedly. Each attempt first authenticates to
 * get the real download URL, through the VIP path (key info) or the non-VIP path (path prefix). It
 * then loads the segment's CRC file, or starts an F4vCrcDownloader in parallel, and resumes with a
 * Range request from the last block boundary. downloadSegment() returns "-5" for network-type
 * failures, which run() retries with growing delays; it returns "false" for other failures, which
 * get at most three retries. Any other result ends the loop. The volatile offset, finished,
 * completed, crcInfo and crcAvailable fields can be read or changed from other threads. cancel()
 * stops the checker and releases the current request.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.Future;

import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.crc.CrcCache;
import com.iqiyi.video.download.crc.CrcFile;
import com.iqiyi.video.download.crc.CrcFileHelper;
import com.iqiyi.video.download.status.DownloadStatusHelper;
import com.iqiyi.video.download.network.check.ConnectionChecker;
import com.iqiyi.video.download.key.KeyInfo;
import com.iqiyi.video.download.key.KeyManager;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import com.iqiyi.video.download.util.StorageChecker;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.engine.http.ApnCheckor;
import org.velreren.basecore.engine.http.HttpRequestAdapter;
import org.velreren.basecore.engine.http.HttpRequestBean;

import tv.pps.jnimodule.localserver.F4vSection;

/**
 * 每个子分段下载器。
 */
public class SegmentDownloader implements Runnable {
    /**
     * Used for the APN tag of each request, the key lookup, the user agent and error recording.
     */
    private Context context;
    /**
     * Supplies the URL, save path, file id, declared size and mp4-header flag that drive every
     * attempt.
     */
    F4vSection section;

    /**
     * 分段索引
     */
    private int segmentIndex;
    /**
     * Created active; every loop and step checks isActive(), and cancel() stops it.
     */
    private ConnectionChecker connectionChecker;
    /**
     * Volatile so that cancel() on another thread sees the request now in flight and can release
     * it.
     */
    private volatile HttpRequestAdapter requestAdapter;
    /**
     * Byte position within the segment. It is set to the aligned start of each attempt and grows
     * as bytes are read, before the block that holds them is written to disk.
     */
    private volatile long offset;
    /**
     * Set only at the end of run(), whatever the outcome.
     */
    private volatile boolean completed;
    /**
     * True only once the file reaches the declared size, or when run() finds it already complete.
     */
    volatile boolean finished;

    /**
     * Index of the 2 MB block being filled in the buffer; it equals startLoc / FILE_BOUNDARY at
     * the start of an attempt.
     */
    private int blockIndex = 0;
    /**
     * Lets the wait for CRC data happen at most once for this downloader, not once per block.
     */
    private boolean firstWait = true;
    
    /**
     * Last failure code set by the request and verify paths; exposed through getErrorCode().
     */
    String errorCode;
    /**
     * Counters passed to the retry-delay helpers for the two network retry modes.
     */
    private int finiteRetryCount,infiniteRetryCount;
    /**
     * Counts "false" results; run() gives up after three retries.
     */
    private int nonNetworkRetryCount;
    /**
     * Set true when an attempt returns "-5" and cleared when the server answers 200 or 206.
     */
    boolean networkError;
    
    /**
     * 每个校验块的大小(2M)
     */
    private static final int FILE_BOUNDARY = 2 * 1024 * 1024;
    /**
     * Null means no CRC list is at hand; full blocks are then written without a check.
     */
    volatile CrcFile crcInfo;
    /**
     * The CRC download task started by downloadSegment(); cancel() stops it.
     */
    F4vCrcDownloader worker;
    /**
     * Kept so that a retry does not start a second CRC download while the previous one is still
     * running.
     */
    private Future future;
    volatile boolean crcAvailable = true;//本地crc文件解析失败时为false
    /**
     * Counts CRC mismatches since the last matching block. It is a field, so it carries across
     * attempts, and the third mismatch ends the segment.
     */
    private int verifyFailCount = 0;

    
    /**
     * 重定向重试次数
     */
    private int redirectRetryCount = 0;
    /**
     * 重定向重试时拼接的z参数
     */
    private StringBuilder zParams = new StringBuilder();
    
    /**
     * DNS调度返回的节点
     */
    private String idcServer;
    /**
     * Shared download record; failure paths write svrip and segidx into it, and the verify path
     * writes errorCode.
     */
    private DownloadObject downloadObject;  
    /**
     * Set only when the limited network retries run out.
     */
    private boolean retryExhausted=false;

    /**
     * 新鉴权用的 vid与uuid.
     */
    private String vid,uuid;
    /**
     * 构造函数
     */
    public SegmentDownloader(Context context, F4vSection section,int segmentIndex,DownloadObject downloadObject,String vid, String uuid) {
         // offset is taken from the existing file length, so a resumed segment reports its
         // progress before the first request.
         this.context = context;
         this.section = section;
         this.segmentIndex =  segmentIndex;
         connectionChecker = new ConnectionChecker(true);
         finished = false;
         completed = false;
         // File.length() returns 0 for a missing file, so a fresh segment starts at offset 0.
         offset = new File(this.section.getSavePath()).length();
         this.downloadObject = downloadObject; 
         this.vid = vid;
         this.uuid = uuid;
    }
    
    /**
     * 根据F4v地址转成相应的Crc地址<br>
     * xxxx.f4v?xxxx=yyy转成xxx.f4vcrc?xxx=yyy
     * @param f4vUrl F4v地址
     * @return Crc地址
     */
    private String toCrcUrl(String f4vUrl){
    	// Swaps only the suffix in front of the query. For example "x/a.f4v?k=1" gives
    	// "x/a.f4vcrc?k=1" and "x/a.pfvmeta?k=1" gives "x/a.pfvmetacrc?k=1". An empty URL, or one
    	// with neither suffix, gives null.
    	String crcUrl=null;
    	if(!TextUtils.isEmpty(f4vUrl)){
    		if(f4vUrl.contains(".f4v?")) {
    			//.f4v
    			crcUrl = f4vUrl.replace(".f4v?", ".f4vcrc?");
    		}
    		else if(f4vUrl.contains(".pfvmeta?")) {
    			//.pfvmeta
    			crcUrl = f4vUrl.replace(".pfvmeta?", ".pfvmetacrc?");
    		}
    	}
    	
    	return crcUrl;
    }

    /**
     * 发送鉴权请求
     * @return 实际下载地址，请求失败时为错误码或null
     */
    private String requestRealUrl(String baseUrl, String fileId, byte[] buff) {
        // Returns the "l" value from the JSON reply on success. It returns the adapter's non-zero
        // code as a string (so "-5" reaches the caller unchanged) when the request itself fails,
        // and null for other failures.
        String url=null;
    	Logger.log(CrcLogTag.TAG, fileId+",鉴权获取l字段,请求地址:" +baseUrl);
    	
    	//crc校验失败或405之后的重试
    	if(zParams.length()>0
		|| ( !TextUtils.isEmpty(errorCode) && (errorCode.equals("10000")
											||errorCode.equals("4037") ) ) ){
			Logger.log(CrcLogTag.TAG, fileId+":requestRealUrl "+"由于405或者crc校验失败重试"+(redirectRetryCount+1)+"次");
			// Only a non-empty zParams changes the request. For base "h/p?a=1" and zParams "S1",
			// the first retry asks "h/p?a=1&z=S1&retry=1". The counter is pre-incremented, so
			// retries are numbered from 1.
			if(zParams.length()>0){
				//重定向重试
				baseUrl = new StringBuilder(baseUrl).append(baseUrl.contains("?") ? "&z=" : "?z=").append(zParams.toString()).append("&retry=").append(++redirectRetryCount).toString();
				Logger.log(CrcLogTag.TAG, "启明星调度地址为："+baseUrl);
			}
		}
    	
    	// The authentication request uses 10-second connect and socket timeouts.
    	HttpRequestBean reqbean = new HttpRequestBean();
    	reqbean.setApnTag(ApnCheckor.getCurrentUsedAPNTag(context));
    	reqbean.setRequestUrl(baseUrl);
    	reqbean.setMethod("GET");
    	reqbean.setConnectionTimeout(10000);
    	reqbean.setSocketTimeout(10000);
    	HttpRequestAdapter adapter = new HttpRequestAdapter(reqbean);
        try{
        	// A non-zero code means no HTTP response was obtained; it is passed back as text so
        	// the caller can tell "-5" apart.
        	int code = adapter.request();
        	Logger.log("DownloadTimer", "code = " + code);
        	if(code!=0){
        		Logger.log(CrcLogTag.TAG, fileId+",,鉴权获取l字段失败!code:" +code);
        		return String.valueOf(code);
        	}

        	//获取返回内容 
        	HttpResponse response = adapter.getHttpResponse();
        	if(response==null){
        		Logger.log(CrcLogTag.TAG, fileId+"，,鉴权获取l字段没有响应，Response == null");
        		return null;
        	}

        	// Checks cancellation after the response arrives; returning null makes the caller
        	// record 4026 and return "false".
        	if(!connectionChecker.isActive()){
        		Logger.log(CrcLogTag.TAG, fileId+" ,鉴权获取l字段 Cancelled!");
        		return null;
        	}
        	//检测状态
        	int statusCode = response.getStatusLine().getStatusCode();

        	// Any status other than 200 returns null without setting errorCode here.
        	if(statusCode!=HttpStatus.SC_OK){
        		Logger.log(CrcLogTag.TAG, fileId+",鉴权获取l字段，错误返回码:" +statusCode);
        		return null;
        	}

        	InputStream in = (InputStream)adapter.getResponseData();
        	if(in==null){
        		Logger.log(CrcLogTag.TAG, fileId+"，鉴权获取l字段，InputStream == null");
        		return null;
        	}
        	// A missing entity counts as length 0, which passes the size check below.
        	long contentLength = response.getEntity() == null ? 0 : response.getEntity().getContentLength();
    		Logger.log(CrcLogTag.TAG, fileId+"，鉴权获取l字段的请求"+",ContentLength="+contentLength);
    		// A reply declared larger than 5 MB is not read. The server IP from a ping of the base
    		// URL and the segment number are recorded, and url, still null, is returned.
    		if(contentLength>5 * 1024 * 1024){//异常，处理
    			Logger.log(CrcLogTag.TAG, fileId+"，鉴权获取l字段的请求异常,返回数据量太大!");
    			String pingResult = DownloadUtil.pingHost(baseUrl);
            	downloadObject.svrip = DownloadHelper.extractIpAddress(pingResult);
            	downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
            	Logger.log(CrcLogTag.TAG, fileId+",ping结果:" + pingResult);
    			return url;
    		}

    		String responseData = "";

    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
    		int count = 0;
    		// The 2 MB block buffer is reused here as scratch space. Its contents are overwritten,
    		// which is harmless because downloadSegment() refills it from position 0 afterwards.
    		while ((count = in.read(buff, 0, FILE_BOUNDARY)) != -1) {
    			bos.write(buff, 0, count);
    		}
    		// Decodes with the platform default charset.
    		responseData = new String(bos.toByteArray());

         	Logger.log(CrcLogTag.TAG, fileId+",鉴权获取l字段，服务器返回内容:"+responseData);
         	// Both "l" and "z" must be present. If either is missing, JSONException sets errorCode
         	// 4025 and url goes back to null, even if "l" was already read. An empty body sets
         	// errorCode 4021 instead.
         	if(!TextUtils.isEmpty(responseData)){
         		try {
         			JSONObject json = new JSONObject(responseData);
         			url = json.getString("l");//下载地址
         			idcServer = json.getString("z");//DNS调度返回的节点
         			Logger.log(CrcLogTag.TAG, fileId+",鉴权获取l字段,提取的实际下载地址为:"+url);
        			Logger.log(CrcLogTag.TAG, "idcServer:"+idcServer);
         		} catch (JSONException e) {
         			e.printStackTrace();
         			url = null;
         			errorCode = "4025";
         		}
         	}else{
         		// 由于没有返回l字段
         		errorCode = "4021";
         	}

        }catch (OutOfMemoryError e) {
			// Out-of-memory while reading is caught like an I/O failure: ping diagnostics are
			// recorded and the method falls through to return url.
			Logger.log(CrcLogTag.TAG, fileId+"，鉴权获取l字段的请求失败,内存溢出!");
			e.printStackTrace();
			String pingResult = DownloadUtil.pingHost(baseUrl);
        	downloadObject.svrip = DownloadHelper.extractIpAddress(pingResult);
        	downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
        	Logger.log(CrcLogTag.TAG, fileId+",ping结果:" + pingResult);
        	
		} catch (IOException e) {
        	Logger.log(CrcLogTag.TAG, fileId+"，鉴权获取l字段的请求失败,IOException!");
            e.printStackTrace();
			String pingResult = DownloadUtil.pingHost(baseUrl);
        	downloadObject.svrip = DownloadHelper.extractIpAddress(pingResult);
        	downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
        	Logger.log(CrcLogTag.TAG, fileId+",ping结果:" + pingResult);
        	
        }
        finally{
        	// Runs on every path, including the early returns above, so the adapter is always
        	// released.
        	adapter.release();
        }
        return url;
    }
    
    /**
     * 下载分段，并按块进行CRC校验
     * @return "true"、"false"或网络异常时的"-5"
     */
	private String downloadSegment(F4vSection section, File file, byte[] buff) {    
    	//注意:F4v、mp4分段都需要鉴权!
    	//鉴权
    	String realUrl = null;
    	// The VIP path is used only for a section without the mp4-header flag whose save path does
    	// not end in "001.f4v". Every other section, VIP or not, goes through the non-VIP path.
    	if(downloadObject.isVip()){
    		if(this.section.getIsMp4Header()==0 && !this.section.getSavePath().endsWith("001.f4v") ){
    			realUrl = requestVipUrl(section,buff);
        	}else{
        		realUrl = requestNonVipUrl(section,buff);
        	}
    	}else{
    		realUrl = requestNonVipUrl(section,buff);
    	}
        
        
        //鉴权返回-5为网络异常,网络问题的重试
		if(!TextUtils.isEmpty(realUrl) 
				&& realUrl.equals("-5")){
			// "-5" can come from a missing path prefix, a URL without "videos/", null VIP key info
			// or a failed auth request; run() treats all of these as network errors.
			Logger.log(CrcLogTag.TAG,section.getFileId()+"鉴权获取l字段失败！！>>>网络异常");
			return "-5";
		}
        
        
        //鉴权失败
        if(realUrl==null){
            // A null URL is a non-network failure; errorCode 4026 and "false" give it one of the
            // three limited retries.
            Logger.log(CrcLogTag.TAG, section.getFileId()+"鉴权获取l字段失败！！");
            errorCode="4026";
            return "false";
        }
        
        
        //本地crc文件存在则直接解析，否则启动crc文件下载(详见回调)
        File crcFile = CrcFileHelper.getCrcFile(this.section);
        File profileFile = CrcFileHelper.getProfileFile(this.section);
        // An existing CRC file is parsed. If parsing fails, crcAvailable is set false so no block
        // waits for CRC data. With no local file, the CRC file downloads in parallel. A null
        // crcFile does neither.
        if (crcFile != null && crcFile.exists()) {
            try {
                crcInfo = CrcFileHelper.loadCrcFile(crcFile);
                Logger.log(CrcLogTag.TAG, this.section.getFileId()+":本地已经存在该crcFile");
            } catch (IOException ex) {
            	errorCode = "88888";
            	DownloadStatusHelper.recordError(context, errorCode);
                crcInfo = null;
                crcAvailable = false;
                Logger.log(CrcLogTag.TAG, "解析本地f4vCRC文件出错-->" + ex.getMessage());
            }
        }
        else if (crcFile != null && (future == null || future.isDone())) {
            //没有本地的CRCFILE
        	//crcUrl:xxx.f4vcrc?xxxx = xxx
            String crcUrl = toCrcUrl(realUrl);//返回crcUrl
            worker = new F4vCrcDownloader(context, downloadObject, this.section, 3, crcUrl, new F4vCrcCallback(this));
            future = DownloadExecutor.executor.submit(worker);
        }
        
        
        
        // An empty profile file is created if missing; a failure is only logged and the download
        // goes on.
        if (profileFile != null && !profileFile.exists()) {
        	try {
				if(profileFile.createNewFile()){
					Logger.log(CrcLogTag.TAG, this.section.getFileId()+":profile->"+profileFile.getAbsolutePath()+"创建成功！");
				}
			} catch (IOException e) {
				Logger.log(CrcLogTag.TAG, this.section.getFileId()+":IOException->"+e.getMessage());
			}
        }
        // Resume point alignment example: a file of 5,000,000 bytes gives 5,000,000 / 2,097,152 =
        // 2, so startLoc = 4,194,304 and blockIndex = 2. The partial third block is downloaded
        // again so it can be verified whole.
        long startLoc = file.length();
        Logger.log(CrcLogTag.TAG, section.getFileId()+",断点续传的位置："+startLoc+",分段大小："+section.getFileSize()+",url:"+realUrl);
        Logger.log(CrcLogTag.TAG, section.getFileId()+"调整前startLoc->"+startLoc);
        //按块边界对齐
        startLoc = (startLoc/FILE_BOUNDARY)*FILE_BOUNDARY;
        offset = startLoc;
        Logger.log(CrcLogTag.TAG, section.getFileId()+"调整后startLoc->"+startLoc);
        //记录块索引
        blockIndex = (int)(startLoc/FILE_BOUNDARY);
        DownloadUtil.addTelecomParam(context, realUrl);
        HttpRequestBean reqbean = new HttpRequestBean();
        reqbean.setApnTag(ApnCheckor.getCurrentUsedAPNTag(context));
    	reqbean.setRequestUrl(realUrl);
    	reqbean.setMethod("GET");//GET模式
    	//header
    	reqbean.addHeader("Connection", "Keep-Alive");
    	reqbean.addHeader("User-Agent",DownloadHelper.getVideoAgentInfo(context));
    	
    	//超时释放
    	reqbean.setConnectionTimeout(10000);
    	reqbean.setSocketTimeout(10000);
    	
        // The Range header asks for the data from the aligned start; a 200 reply is handled as a
        // full resend below.
        reqbean.addHeader("Range", "bytes=" + startLoc + "-");
        
        requestAdapter = new HttpRequestAdapter(reqbean);
    	
        try {
        	
        	// An adapter code of -5 becomes "-5" for a network retry; any other non-zero code
        	// becomes "false". Both record ping diagnostics of the real URL.
        	int code = requestAdapter.request();
    		if(code!=0){
    			Logger.log(CrcLogTag.TAG, section.getFileId()+",httpClient请求失败!code:" +code);
                errorCode="4031";
                //检查实际下载的URL问题
    			String pingResult = DownloadUtil.pingHost(realUrl);
            	downloadObject.svrip = DownloadHelper.extractIpAddress(pingResult);
            	downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
            	Logger.log(CrcLogTag.TAG, section.getFileId()+",ping结果:" + pingResult);
                return code == -5 ? "-5" : "false";       
    		}

    		HttpResponse response = requestAdapter.getHttpResponse();
    		if(response == null){
    			//由于下载服务器没有响应
    			Logger.log(CrcLogTag.TAG, section.getFileId()+"，下载服务器没有响应，Response == null");
    			errorCode="4031";
    			//检查realUrl的错误
    			String pingResult = DownloadUtil.pingHost(realUrl);
            	downloadObject.svrip = DownloadHelper.extractIpAddress(pingResult);
            	downloadObject.segidx = DownloadHelper.getEpisodeNumber(section.getSavePath());
            	Logger.log(CrcLogTag.TAG, section.getFileId()+",ping结果:" + pingResult);
    			return "false";
    		}   
    		
    		
    		// Cancellation after the response but before any write returns "false"; run() then
    		// exits its loop because the checker is inactive.
    		if(!connectionChecker.isActive()){
    			Logger.log(CrcLogTag.TAG, section.getFileId()+" Is Cancelled2");
    			return "false";

    		}    		
    		
            //获取服务器返回状态码200 206
            int statusCode = response.getStatusLine().getStatusCode();
            Logger.log(CrcLogTag.TAG, section.getFileId() + ",下载服务器返回状态:" + statusCode);//如果鉴权错误可能是405，需要跳回上层(下次重新鉴权)
            
            // A 405 reply records the node from the last auth reply in zParams, so the next
            // requestRealUrl() sends it back as z. Nodes are joined with the URL-encoded "|", for
            // example "A" then "B" gives "A%7CB".
            if(statusCode == HttpStatus.SC_METHOD_NOT_ALLOWED){
            	errorCode = "4037";
            	//记录调度节点
            	if(!TextUtils.isEmpty(idcServer)){//记录"|"
            		if(zParams.length()==0){
            			zParams.append(idcServer);
            		}
            		else{
                		try {
                			zParams.append(URLEncoder.encode("|", "utf-8")).append(idcServer);
    					} catch (UnsupportedEncodingException e) {
    						if(Logger.isDebug()){
    							e.printStackTrace();
    						}
    					}
            		}
            	}
            	
            	return "false";//返回后重新鉴权
            }
            else if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                networkError = false;
                // A 200 reply carries the whole segment, so it is written again from the start.
                if (statusCode == HttpStatus.SC_OK) {
                    startLoc = 0;
                    offset = 0;
                    blockIndex = 0;
                }
                // A length of 0 or below, including an unknown length of -1, is rejected with
                // 4032.
                long contentLength = response.getEntity() == null ? 0 : response.getEntity().getContentLength();
                Logger.log(CrcLogTag.TAG, section.getFileId()+"，ContentLength ="+contentLength+"，真实分段文件大小="
                        + (startLoc + contentLength) + "，声明分段文件大小=" + section.getFileSize());
                if (contentLength <= 0) {
                	Logger.log(CrcLogTag.TAG, section.getFileId()+"，下载请求失败，ContentLength<0");
                	errorCode="4032";
                	return "false";
                }
                //正常获取数据数据流..
                InputStream binaryInput = (InputStream) requestAdapter.getResponseData();
                if (binaryInput == null) {
                	Logger.log(CrcLogTag.TAG, section.getFileId()+"，下载服务器响应没有内容，InputStream == null");
                    errorCode="4033";
                    return "false";
                }
                else{
                	Logger.log(CrcLogTag.TAG, section.getFileId()+",通信成功，开始写文件");
                }
                
                //进行写文件操作+CRC校验！
                
                BufferedInputStream in = null;
                FileOutputStream out = null;

                try {
                    in = new BufferedInputStream(binaryInput);
                    //true则追加最后,false则覆盖
                    out = new FileOutputStream(file, true);
                    out.getChannel().truncate(startLoc);

                    // Bytes received in this response only, compared with contentLength to stop
                    // reading.
                    long downloadLoc = 0;
                    int bytesRead = 0;
                    //缓冲区中当前块已读的字节数
                    int buffLoc = 0;
                    
                    while (true) {
                        if (!connectionChecker.isActive()){
                			Logger.log(CrcLogTag.TAG, section.getFileId()+" Is Cancelled3");
                			return "false";
                        }
                    	
                        // Fills only the rest of the current block. For example, with buffLoc =
                        // 1,500,000 at most 597,152 bytes are read, so a block never spans two
                        // buffers.
                        bytesRead = in.read(buff, buffLoc, FILE_BOUNDARY-buffLoc);
                        
                        // Stops when the stream ends, or when the declared content length was
                        // already reached before this read.
                        if (bytesRead == -1 || downloadLoc == contentLength){
                        	break;
                        }
                        else{
                            offset += bytesRead;
                            downloadLoc += bytesRead;
                            
                        	// A partial block stays in memory and nothing is written until 2 MB
                        	// have built up.
                        	if((buffLoc+bytesRead)< FILE_BOUNDARY){
                        		//未读满
                        		buffLoc += bytesRead;
                        		continue;
                        	}
                        	
                        	//已经读满一个
                            if (!connectionChecker.isActive()){
                            	Logger.log(CrcLogTag.TAG, section.getFileId()+" Is Cancelled5");
                                return "false";
                            }

                            // Sections with the mp4-header flag are written block by block without
                            // any CRC check.
                            if (section.getIsMp4Header() != 0) {
                                out.write(buff, 0, FILE_BOUNDARY);
                                buffLoc = 0;
                                continue;
                            }
                            
                            // At the first full block with no CRC list yet, waits up to 30 s for
                            // it, but only if CRC data can still arrive. firstWait is cleared
                            // first, so later blocks never wait.
                            if(firstWait && crcInfo==null){
                            	firstWait = false;
                            	Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>>最多等待30秒后启动下载....");
                            	if(crcAvailable){//如果有CRCFILE可以去等待下载
                            		CrcFileHelper.waitForCrc(section, 30 * 1000);
                            	}else{
                            		Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>由于没有正确拿到crc文件，所以不用等待30秒....");
                            	}
                            	Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>>已经被通知可以继续下载了....");
                            }
                            
                            // A block fails if its index is beyond the CRC list or if the CRC of
                            // the full 2 MB buffer differs from the listed entry.
                            if(crcInfo != null && (crcInfo.getBlockCount() <= blockIndex 
                            		|| crcInfo.getCrcList().get(blockIndex) != CrcFileHelper.computeCrc(buff))){
                        		// On a mismatch the block is not written, so the file still ends
                        		// at the last good boundary and the next attempt resumes there.
                        		verifyFailCount++;
                        		errorCode = "10000";
                        		//校验失败3次不让下载
                        		if(verifyFailCount == 3){
                        			Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验失败！");
                        			finished = false;
                        			downloadObject.errorCode= "" ;
                        			downloadObject.segidx = DownloadHelper.getEpisodeNumber(this.section.getSavePath());
                        			finished = false;
                        			return "true";
                        		}
                        		else{
                        			//准备重新鉴权
                        			//z=|ip
                        			if(!TextUtils.isEmpty(idcServer)){//记录"|"
                                		// Earlier mismatches record the current node in zParams
                                		// and return "false", so re-authentication asks for a
                                		// different node.
                                		if(zParams.length()==0){
                                			zParams.append(idcServer);
                                		}
                                		else{
                                			zParams.append(URLEncoder.encode("|", "utf-8")).append(idcServer);
                                		}
                                	}
                        			Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验失败！第"+verifyFailCount+"失败");
                        			return "false";
                        		}
                        	}
                            else if(crcInfo == null){
                            	Logger.log(CrcLogTag.TAG, this.section.getFileId()+":校验文件没有获取到，没有进行校验！");
                            }
                        	else{
                        		// A match resets the mismatch count and records the verified block
                        		// index in CrcCache under the profile file and file id.
                        		verifyFailCount = 0;
                            	CrcCache.getInstance().put(CrcFileHelper.getProfileFile(this.section), section.getFileId(), blockIndex);
                            	Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验成功！");
                        	}
                            
                            // The index advances before the write; it always names the next block
                            // to fill.
                            blockIndex++;
                            out.write(buff, 0, FILE_BOUNDARY);
                            buffLoc = 0;
                        }
                    }
                    
            		//读完所有
            		if(!connectionChecker.isActive()){
            			Logger.log(CrcLogTag.TAG, section.getFileId()+" Is Cancelled4");
            			return "false";
            		}
        			// The leftover bytes after the loop: the tail of the segment, or whatever was
        			// read before the stream ended early.
        			int lastBlock = buffLoc;
        			if(lastBlock > 0){
        				if(section.getIsMp4Header() != 0){
        					out.write(buff,0,lastBlock);
        				}
        				else{
        					if(firstWait && crcInfo==null){
        						firstWait = false;
        						Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>>最多等待30秒后启动下载....");
        						if(crcAvailable){//如果有CRCFILE可以去等待下载
        							CrcFileHelper.waitForCrc(section, 30 * 1000);
        						}else{
        							Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>由于没有正确拿到crc文件，所以不用等待30秒....");
        						}
        						Logger.log(CrcLogTag.TAG, "fileId"+section.getFileId()+"Wait>>>>>>>>已经被通知可以继续下载了....");
        					}
        					// The tail is checked with a CRC over only lastBlock bytes. For a
        					// 5,500,000-byte segment, blocks 0 and 1 are full and the
        					// 1,305,696-byte tail is checked as block 2.
        					if(crcInfo != null && (crcInfo.getBlockCount() <= blockIndex 
        							|| crcInfo.getCrcList().get(blockIndex) != CrcFileHelper.computeCrc(buff,0,lastBlock))){
        						verifyFailCount++;
        						errorCode = "10000";
        						//校验失败3次不让下载
        						if(verifyFailCount==3){
        							Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验失败！");
        							finished = false;
        							downloadObject.errorCode= "" ;
        							finished = false;
        							return "true";
        						}
        						else{
        							//准备重新鉴权
        							//z=|ip
        							if(!TextUtils.isEmpty(idcServer)){//记录"|"
        								if(zParams.length()==0){
        									zParams.append(idcServer);
        								}
        								else{
        									zParams.append(URLEncoder.encode("|", "utf-8")).append(idcServer);
        								}
        							}
        							Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验失败！第"+verifyFailCount+"失败");
        							return "false";
        						}
        					}
        					else if(crcInfo == null){
        						Logger.log(CrcLogTag.TAG, this.section.getFileId()+":校验文件没有获取到，没有进行校验！");
        					}
        					else{
        						// A matching tail is recorded in CrcCache the same way as a full
        						// block.
        						verifyFailCount = 0;
        						CrcCache.getInstance().put(CrcFileHelper.getProfileFile(this.section), section.getFileId(), blockIndex);
        						Logger.log(CrcLogTag.TAG, this.section.getFileId()+":"+(blockIndex+1)+"/"+crcInfo.getBlockCount()+"校验成功！");
        					}
        					out.write(buff,0,lastBlock);
    				}
        			}

                    out.flush();

                    // 判断实际和申明的文件大小是否一致
                    if (file.length() >= section.getFileSize()) {
                        finished = true;
                        return "true";
                    }
                    return "false";

                } catch (IOException e) {
                	e.printStackTrace();        	
                	Logger.log(CrcLogTag.TAG, section.getFileId()+"IOException:"+e.getMessage());
                    Logger.log(CrcLogTag.TAG,"检测容量是否已满？");
                    //存储是否充足
                    if(StorageChecker.isStorageFull(downloadObject.downloadFileDir, FILE_BOUNDARY)){
                    	Logger.log(CrcLogTag.TAG,"存储已满，无法继续下载..");
                    	errorCode = "0003";
                    	finished=false;
                    	return "true";
                    }
                    else{
                    	return "-5";
                    }
                    
                    
                } finally {
                    // Each stream is closed in its own try, so a failure closing one does not skip
                    // the others.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                    	binaryInput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
            	// Any status other than 200, 206 or 405 sets 4036 and returns "false".
            	Logger.log(CrcLogTag.TAG, section.getFileId()+",返回状态码错误，重新请求");
            	errorCode = "4036";
                return "false";
            }
		} finally {
			// Nulling the field after release means a later cancel() does not release an adapter
			// that is already finished.
			requestAdapter.release();
			requestAdapter = null;
		}
    }
	
	/**
	 * 非VIP的鉴权
	 * @param buff 预备buffer,2M
	 */
	private String requestNonVipUrl(F4vSection section,byte[] buff){
		// The host in the section URL is replaced and the key path prefix is inserted before
		// "videos/". For example ".../videos/a.f4v" with prefix "k" becomes ".../k/videos/a.f4v".
		Logger.log(CrcLogTag.TAG,"非VIP鉴权！！！"+section.getFileId());
        String url = section.getUrl();
        String domain = "data-cdn.example";
        url = url.replace("source-cdn.example", domain);
        String pathPrefix = KeyManager.getInstance().getPathPrefix(section.getFileId());
        // A missing prefix sets 4920 and returns "-5", so it is retried on the network schedule
        // rather than the limited one.
        if (pathPrefix == null) {
            errorCode = "4920";
        	return "-5";
        }
        
        StringBuilder sb = new StringBuilder(url);
        int index = url.indexOf("videos/");
        if (index == -1) {
            return "-5";
        }
        sb.insert(index, pathPrefix + "/");
        return requestRealUrl(sb.toString(), section.getFileId(),buff);
	}
	
	/**
	 * VIP的鉴权
	 * @param buff 预备buffer,2M
	 */
	private String requestVipUrl(F4vSection section,byte[] buff){

    	// Fetches key info for the album, vid and uuid, then appends cid, vid, key and token to
    	// the host-swapped URL as a new query string.
    	Logger.log(CrcLogTag.TAG,"VIP鉴权！！！"+section.getFileId());
        String aid = downloadObject.albumId;
        String cid = "CID_PLACEHOLDER";
        String vid = this.vid;
        String uuid = this.uuid;
        Logger.log(CrcLogTag.TAG,"调用getVipInfoFromLibKey().aid="+aid+",cid="+cid+",vid="+vid+",uuid="+uuid);
        KeyInfo vipInfo = KeyManager.getInstance().fetchKeyInfo(context,aid,cid,vid,uuid);
        // Null key info returns "-5", so run() keeps retrying on the network schedule.
        if (vipInfo == null) {
        	Logger.log(CrcLogTag.TAG,"调用getVipInfoFromLibKey().返回为null");
        	return "-5";
        }else{
        	Logger.log(CrcLogTag.TAG,"调用getVipInfoFromLibKey().返回成功!");
        }


        String baseUrl = section.getUrl();
        Logger.log(CrcLogTag.TAG,"baseUrl:" +baseUrl );
        String domain = "data-cdn.example";
        String url = baseUrl.replace("source-cdn.example", domain);
        Logger.log(CrcLogTag.TAG,"VIP鉴权前的url:" +url);
        url += "?cid=" + cid + "&vid=" + vid + "&t=" + vipInfo.getKey() + "&QY00001=" + vipInfo.getToken();
        Logger.log(CrcLogTag.TAG,"VIP鉴权后拼接的url:" +url);
        return requestRealUrl(url,section.getFileId(),buff);
        
	}
	
	/**
	 * 新的鉴权是否到达重试最大次数，已经到达重试最大次数的分段不在重试
	 */
	public boolean isRetryExhausted() {
		// Lets the caller skip segments whose limited network retries have run out.
		return retryExhausted;
	}
	
	public String getSavePath(){
		return section.getSavePath();
	}
	
    /**
     * Order matters: the CRC task is stopped and its file deleted first. Stopping the checker
     * makes every loop exit at its next isActive() check, and releasing the adapter ends a read
     * that is still waiting.
     */
    public void cancel() {
    	if (worker != null) {
            worker.cancel();
        }
        if (future != null) {
            future.cancel(true);
        }
        CrcFileHelper.deleteCrcFile(section);
        
        connectionChecker.stop();
        if (requestAdapter!=null) {
        	requestAdapter.release();
        }
    }
    
    /**
     * May be read while the download thread is writing; it counts bytes received, some of which
     * may not be on disk yet.
     */
    public long getOffset() {
        return offset;
    }
    
    public String getErrorCode() {
        return errorCode;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCompleted() {
        return completed;
    }
    
    /**
     * Retries downloadSegment() until it gives a result that needs no retry, the retries run out
     * or the checker is stopped.
     */
    @Override
    public void run() {
    	int retryDelay = 0;
    	
        File file = new File(section.getSavePath());
        // A download is needed when the file is missing, the declared size is unknown (0 or below)
        // or the file is still short; otherwise the segment is marked finished at once.
        if (!file.exists() || section.getFileSize() <= 0 || file.length() < section.getFileSize()) {
            Logger.log(CrcLogTag.TAG, ">>>>>>>>>>>>" + section.getFileId() + "开始下载分段,存储路径：" + section.getSavePath());

        	// One 2 MB buffer serves every attempt, both for the auth reply and for the block
        	// data.
        	byte[] buff = new byte[FILE_BOUNDARY];
        	Random rand = new Random();
        	
            while (connectionChecker.isActive()) {
            	String result = downloadSegment(section, file, buff);
            	if(result != null && result.equals("-5") 
    					&& connectionChecker.isActive()){//网络问题重试，无限次或者有限次重试
                	//上一次是网络出错，那么延时递增后下一次继续重试。
            		networkError = true;
            		// Infinite mode clears the limited counter and takes a delay from a growing
            		// counter that is never reset here.
            		if (DownloadConfig.infiniteRetry) {//无限次重试
            			finiteRetryCount = 0;
            			retryDelay = DownloadUtil.cyclicRetryDelay(rand, infiniteRetryCount);
            			infiniteRetryCount++;
            			Logger.log(CrcLogTag.TAG, downloadObject.getName() + ">>>" + section.getFileId() + "无限重试>>>下载分段失败，infiniteRetry:" + infiniteRetryCount + ">>>sleepTime>>>" + retryDelay);
            		} else {//有限次重试
            			// Limited mode gets -1 once the limit of 3 is passed. Returning there
            			// skips the completed = true at the end.
            			int waitTime = DownloadUtil.retryDelayWithLimit(rand, finiteRetryCount, 3);
            			finiteRetryCount++;
            			//下载失败后不再重试
            			if (waitTime == -1) {
                            finiteRetryCount = 0;
                            Logger.log(CrcLogTag.TAG,downloadObject.getName() + ">>>" + section.getFileId() + "有限重试>>>下载分段失败，有限重试结束");
                            retryExhausted = true;
                            return;
                        }
            			retryDelay = waitTime;
            			Logger.log(CrcLogTag.TAG,downloadObject.getName() + ">>>" + section.getFileId() + "有限重试>>>下载分段失败，finiteRetry:" + finiteRetryCount + ">>>sleepTime>>>" + retryDelay);
            		}
            		// The checker state is read once when the sleep starts.
            		DownloadUtil.sleepForDuration(connectionChecker.isActive(), retryDelay);
            	}
            	else if(result != null && result.equals("false") && connectionChecker.isActive()){//非网络问题(鉴权出错，服务器问题，下载出错等)
        			Logger.log(CrcLogTag.TAG, downloadObject.getName() + ">>>" + section.getFileId() + "非网络问题的重试" + nonNetworkRetryCount);
            		// "false" results get three retries with growing delays; the fourth breaks the
            		// loop and resets the counter.
            		if (nonNetworkRetryCount >= 3) {
                        nonNetworkRetryCount = 0;
                        break;
                    }
            		retryDelay = DownloadUtil.retryDelayWithLimit(rand, nonNetworkRetryCount, 3);
            		nonNetworkRetryCount++;
            		DownloadUtil.sleepForDuration(connectionChecker.isActive(), retryDelay);
            	}else{
            		//结束，传回下载状态、错误信息
            		Logger.log(CrcLogTag.TAG, downloadObject.getName() + ">>>" + section.getFileId() + "下载分段不需要重试");
            		break;
            	}
            }//end while
            // Outcome logging is skipped after cancel(); completed is still set below.
            if (connectionChecker.isActive()) {
                if(finished){
                	Logger.log(CrcLogTag.TAG, ">>>>>>>>>>>>" + section.getFileId() + "下载分段成功!");
                }else{
                	Logger.log(CrcLogTag.TAG, ">>>>>>>>>>>>" + section.getFileId() + "下载分段失败!");
                }
            }

        }
        else{
        	//分段之前下载过，finished = true
        	Logger.log(CrcLogTag.TAG, ">>>>>>>>>>>>" + section.getFileId() + "分段已下载完成！存储路径：" + section.getSavePath());
        	// An existing file at or past the declared size counts as already downloaded.
        	finished = true;
        }
        // Marks the end of run() for callers polling isCompleted(), whether or not the segment
        // finished.
        completed = true;
    }
}
