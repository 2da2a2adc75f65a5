/*
 * Downloads one MP4 video for a DownloadObject in phases run by the base runnable. onPreExecute
 * checks free space and resolves the real media URL from the request URL. onRepeatExecute streams
 * the file with HTTP Range resumption and retries while the request layer reports -5.
 * onPostExecute, onPreExecuteError and onCancelled report through the callback and the statistics
 * holder. The phases share realUrl, buffer, errorCode and finished, so onRepeatExecute relies on a
 * successful onPreExecute having set realUrl and allocated buffer.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.Constants;
import org.velreren.basecore.engine.http.ApnCheckor;
import org.velreren.basecore.engine.http.HttpRequestAdapter;
import org.velreren.basecore.engine.http.HttpRequestBean;
import org.velreren.basecore.utils.StringUtils;

import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.http.retry.RetryCondition;
import com.iqiyi.video.download.engine.task.DownloadTaskCallback;
import com.iqiyi.video.download.task.base.runnable.AbstractHcdnRunnable;
import com.iqiyi.video.download.listener.DownloadListener;
import com.iqiyi.video.download.helper.DownloadStatistics;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;
import com.iqiyi.video.download.util.StorageChecker;

public class Mp4DownloadTask extends AbstractHcdnRunnable implements RetryCondition{
	
	/**
	 * Receives progress (always passed -1 here), completion and error reports; onProgress is
	 * called whenever fileSize or speed changes.
	 */
	private DownloadTaskCallback<DownloadObject> callback;
	/**
	 * Set from outside through setFuture; cancel() interrupts it so a blocked read or sleep can
	 * end.
	 */
	private Future future;
	private Context context;
	private DownloadObject downloadObject;
	private String realUrl;
	/**
	 * Allocated with 16384 bytes only when onPreExecute resolves a URL, and set to null again in
	 * onPostExecute and onCancelled.
	 */
	private byte[] buffer;
	/**
	 * Set true only when the whole file is on disk; onPostExecute uses it to choose onComplete
	 * over onError.
	 */
	private boolean finished = false;
	private DownloadListener listener;
	//为处理下载异常情况所增加的一些统计信息
	protected DownloadStatistics holder = new DownloadStatistics();
	/**
	 * Holds the code of the latest failure from whichever step set it; onPreExecuteError and
	 * onPostExecute pass it to callback.onError.
	 */
	private String errorCode;
	/**
	 * Counts consecutive -5 retries in the limited mode; reset when the unlimited mode runs or
	 * when the limit is reached.
	 */
	private int finiteRetryCount = 0;		//有限重试次数
	private int infiniteRetryCount = 0;		//无限重试次数
	
	protected Mp4DownloadTask(Context context,DownloadObject downloadObject,
			DownloadTaskCallback<DownloadObject> callback,DownloadListener listener){
		super(6L);
		this.context = context;
		this.downloadObject = downloadObject;
		this.callback = callback;
		this.listener = listener;
	}
	
	@Override
	public long getTimeout(long retries) {
		return 10000L;
	}

	public void setFuture(Future future) {
		this.future = future;
	}

	@Override
	public boolean shouldContinue() {
		return isRunning();
	}
	
	
	
	@Override
	public boolean onPreExecute(Object o) {
		return onPreExecute((DownloadObject)o);
	}

	/**
	 * Returns true only when storage has room, the task is still running and a real URL was found
	 * within six attempts; otherwise errorCode tells onPreExecuteError why, except after
	 * cancellation where no code is set.
	 */
	public boolean onPreExecute(DownloadObject download) {
		
		Logger.log(DownloadTaskQueue.TAG, getDownloadObject().getName()+"onPreExecute");
	
		holder.start(download);
	
		// With no directory given, one is derived from albumId and tvId, e.g. "12_34" for album 12
		// and episode 34.
		if (TextUtils.isEmpty(download.downloadFileDir)) {
			download.downloadFileDir = DownloadUtil.getVideoDownloadPath(download.albumId + "_" + download.tvId);
		}
		
		String contentStr = null;
		String requestUrl = null;
		
		//判断下磁盘空间是否足够
		Logger.log(DownloadTaskQueue.TAG,"检测容量是否已满？");
		boolean isFull = StorageChecker.isFull(download.downloadFileDir, 16384L);
		if(isFull){
			Logger.log(DownloadTaskQueue.TAG,"存储已满，无法下载...");
			errorCode = "0003";
			return false;
		}

		//获取真实的地址
		Matcher matcher = null;
		// Cleared so a URL left from an earlier run cannot end the loop below before a fresh
		// request is made.
		realUrl = null;
		
		int retry = 0;
		// At most six attempts; each pass requests the page, passing this object as its retry
		// condition, and leaves early once a URL is found or the task stops.
		while(isRunning() && retry<6){
			
			retry++;
			Logger.log(DownloadTaskQueue.TAG, "retry = "+retry);
			
			requestUrl = download.downloadRequestUrl;
			Logger.log(DownloadTaskQueue.TAG,
					download.getName()+",获取真实的下载地址，请求url:"+requestUrl);
			contentStr = DownloadUtil.httpGetString(context,requestUrl,this);
			
			if(contentStr!=null){
				Logger.log(DownloadTaskQueue.TAG,download.getName()+"contentStr = "+contentStr);
				
				// The first match of Constants.PATTERN in the response is taken as the download
				// URL; with no match realUrl stays null and the loop tries again.
				matcher = Constants.PATTERN.matcher(contentStr);
				if (matcher.find()) {
					//下载地址
					this.realUrl = matcher.group();
					Logger.log(DownloadTaskQueue.TAG,
							downloadObject.getName()+",获取真实的下载地址，请求结果:"+realUrl);
				}
			}
			
			if(!StringUtils.isEmpty(realUrl) || !isRunning()){//relUrl顺利获得
				break;
			}
			
		}
		
		
		// When cancelled during resolution the method returns false without touching errorCode.
		if(isRunning()){
			if(StringUtils.isEmpty(realUrl)){
				Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+",获取真实url失败，网络异常或解析异常超出最大次数");
				errorCode="7006";
				return false;
			}else{
				buffer = new byte[16384];
				return true;
			}
			
		}
		
		return false;
	}
	

	
	@Override
	public void onPreExecuteError(Object o) {
		onPreExecuteError((DownloadObject)o);
	}

	/**
	 * Reports the errorCode left by onPreExecute after recording statistics.
	 */
	public void onPreExecuteError(DownloadObject download) {
		Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+"onPreExecuteError");
		holder.record(download, listener);
		callback.onError(errorCode, true);
	}

	
	@Override
	public boolean onRepeatExecute(Object o) {
		return onRepeatExecute((DownloadObject)o);
	}
	/**
	 * Repeats downloadMp4 while it returns "-5" and the task runs; "true" or "false" ends the loop
	 * at once.
	 */
	public boolean onRepeatExecute(DownloadObject download) {
		
		Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+"onRepeatExecute");
		String result = null;
		Random random = new Random();
		int sleepTime = 0;
		while(shouldContinue()){
			result = downloadMp4(download);
			
			if(result==null || !result.equals("-5") || !shouldContinue()){
				break;
			}
			Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+">>>-5");
			//无限重试
			if(DownloadConfig.infiniteRetry){
				finiteRetryCount = 0;
				++infiniteRetryCount;
				sleepTime = DownloadUtil.cyclicRetryDelay(random, infiniteRetryCount);
				
				Logger.log(DownloadTaskQueue.TAG,
						"无限重试>>>下载MP4视频，infiniteRetry:"+infiniteRetryCount+">>>sleepTime>>>"+sleepTime);
				
				DownloadUtil.sleepForDuration(shouldContinue(), sleepTime);
			}else{//有限重试
				++finiteRetryCount;
				// Limited mode allows 3 retries; the helper returns -1 once the count passes the
				// limit, and the method then returns true with errorCode set and finished still
				// false, so onPostExecute reports an error.
				sleepTime = DownloadUtil.retryDelayWithLimit(random, finiteRetryCount, 3);
				
				if(sleepTime == -1){
					Logger.log(DownloadTaskQueue.TAG, "有限重试结束");
					finiteRetryCount = 0;
					this.errorCode = "7010";
					return true;
				}
				
				Logger.log(DownloadTaskQueue.TAG,
						"有限重试>>>下载MP4视频，finiteRetry:"+finiteRetryCount+">>>sleepTime>>>"+sleepTime);
				DownloadUtil.sleepForDuration(shouldContinue(), sleepTime);
			}
		}
		
		// Only "true" and "false" map directly; a null result (loop never ran) or a "-5" seen
		// after cancellation falls through to true.
		if(result != null && result.equals("true")){
			Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+">>>true");
			return true;
		}
		if(result != null && result.equals("false")){
			Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+">>>false");
			return false;
		}
		Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName()+">>>other>>>false");
		return true;
	}
	
	
	/**
	 * @param downloadObject
	 * @return  "true"、"false"，请求返回 -5 时为 "-5"
	 */
	private String downloadMp4(DownloadObject downloadObject) {
		
		// Returns "true" when the file completes or a storage failure ends the task, "-5" when the
		// request layer reports -5, and "false" for any other failure.
		Logger.log(DownloadTaskQueue.TAG,getDownloadObject().getName() + "downloadMp4");
		// The existing file length is the resume offset; a missing file, or one that cannot be
		// created, leaves the offset at 0.
		File file = new File(downloadObject.downloadFileDir, downloadObject.fileName);
		
		if(!file.exists()) {
			File parentFile = new File(file.getParent());
			
			if ( !parentFile.exists() ) {
				boolean reMkdirSuccess = parentFile.mkdirs();
				Logger.log(DownloadTaskQueue.TAG,
						getDownloadObject().getName() + ",下载目录被删除,尝试重新创建结果：" + reMkdirSuccess);
			}
	
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		long localSize = 0;
		
		if (file.exists()) {
			localSize = file.length();
			Logger.log(DownloadTaskQueue.TAG,
					downloadObject.getName()+",文件已存在！已下载大小(起始位置):"+localSize+",保存路径:"+file.getAbsolutePath());
		} else {
			Logger.log(DownloadTaskQueue.TAG,
					downloadObject.getName()+",文件不存在.."+"已经下载大小(起始位置):"+localSize+",保存路径:"+file.getAbsolutePath());
		}
		
		// The returned URL replaces realUrl, so every retry passes the previously adjusted URL
		// back in.
		realUrl = DownloadUtil.addTelecomParam(context,realUrl);
		Logger.log(DownloadTaskQueue.TAG,downloadObject.getName() + ",下载realUrl:" + realUrl);
		
		HttpRequestBean requestBean  = new HttpRequestBean();
		requestBean.setApnTag(ApnCheckor.getCurrentUsedAPNTag(context));
		requestBean.setRequestUrl(realUrl);
		requestBean.setMethod("GET");
		requestBean.addHeader("Connection","Keep-Alive");
		requestBean.addHeader("User-Agent", DownloadHelper.getVideoAgentInfo(context));
		requestBean.setConnectionTimeout(30000);
		requestBean.setSocketTimeout(30000);
		
		//初始化Range
		requestBean.addHeader("Range", "bytes=" + localSize + "-");
		HttpRequestAdapter requestAdapter  = new HttpRequestAdapter(requestBean);
		try {
			int code = requestAdapter.request();
			
			// A non-zero code means no usable response; -5 is returned as its own result so
			// onRepeatExecute can retry.
			if(code!=0){
				Logger.log(DownloadTaskQueue.TAG,downloadObject.getName() + ",httpClient请求失败!code:" + code);
				this.errorCode = "7010";
				if(code == -5){
					return "-5";
				}
				return "false";
			}
			
			HttpResponse httpResponse = requestAdapter.getHttpResponse();
			
			if (httpResponse == null) {
				Logger.log(DownloadTaskQueue.TAG,downloadObject.getName() + ",http无响应,response == null");
				this.errorCode = "7020";
				
				//ping 一下
				String pingResult = DownloadUtil.pingHost(realUrl);
				Logger.log(DownloadTaskQueue.TAG,downloadObject.getName()+",ping结果:"+pingResult);
				return "false";
			}
			
			if (!isRunning()) {
				Logger.log(DownloadTaskQueue.TAG, downloadObject.getName() + " Is Cancelled1");
				return "false";
			}
			
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			Logger.log(DownloadTaskQueue.TAG, downloadObject.getName()+",服务器返回状态:"+statusCode);
			
			// 416 is let through as well as 200 and 206. For 416 the known file size decides
			// whether the file is already complete.
			if ( statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE ) {
				// For example fileSize 5000000 and a 5000000-byte file counts as complete, while
				// an unknown fileSize of 0 always fails here.
				if (downloadObject.fileSize > 0 && localSize >= downloadObject.fileSize) {
					downloadObject.setCompleteSize(downloadObject.fileSize);
					this.finished = true;
					return "true";
				}
				this.errorCode = "7026";
				return "false";
			}
			// A 200 reply carries the whole file, so writing starts again from the beginning.
			if ( statusCode == HttpStatus.SC_OK ) {
				// Because the append flag below is localSize > 0, resetting it also makes the file
				// be overwritten from its start.
				localSize = 0;
			}
			if ( statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT && statusCode != HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE ) {
				Logger.log(DownloadTaskQueue.TAG, downloadObject.getName()+",下载错误，重新请求");
				this.errorCode = "7026";
				
				return "false";
			} else {
				InputStream inputStream = (InputStream) requestAdapter.getResponseData();
				
				if (inputStream == null) {
					Logger.log(DownloadTaskQueue.TAG, downloadObject.getName()+",服务器响应没有内容，InputStream == null");
					this.errorCode = "7021";
					return "false";
				}
				
				long totalCount = 0;
				// A response without an entity is treated as having length 0.
				long contentLength = httpResponse.getEntity() == null ? 0
						: httpResponse.getEntity().getContentLength();
				
				Logger.log(DownloadTaskQueue.TAG, downloadObject.getName()+"，服务器返回ContentLength ="+contentLength);
				
				// Without a positive length, success requires a known fileSize that the local file
				// already reaches.
				if (contentLength <= 0) {
					if (downloadObject.fileSize <= 0 || localSize < downloadObject.fileSize) {
						Logger.log(DownloadTaskQueue.TAG,downloadObject.getName()+",请求失败,ContentLength<0");
						this.errorCode = "7022";		//请求错误
						return "false";
					}
					//本地文件已完整
					return "true";
				} else {
					// Total size is the remaining bytes plus those already held, e.g. 4000 sent
					// after 1000 local gives 5000.
					totalCount = contentLength + localSize;
				}

				// The known size is replaced only when the computed total is positive and differs,
				// and listeners are told through onProgress.
				if ( totalCount <= 0 || totalCount == downloadObject.fileSize ) {
					
				} else {
					Logger.log(DownloadTaskQueue.TAG,downloadObject.getName()+",更新总大小！真实总大小:"+totalCount);
					downloadObject.fileSize = totalCount;
					
					callback.onProgress(-1L);
				}
				
				BufferedInputStream bis = null;
				FileOutputStream fileOutputStream = null;
				
				try {
					bis = new BufferedInputStream(inputStream);
					// When resuming, append mode keeps the new bytes after the existing ones, which
					// matches the Range start sent with the request.
					fileOutputStream = new FileOutputStream(file, localSize > 0);

					// Reads fill the buffer after the held bytes, whole 16384-byte blocks are
					// written, and a partial block is flushed only when the stream ends.
					int hasReadCount = 0;
					//上次没写入文件、留在缓冲区的字节数
					int unwrittenCount = 0;
					long completeSize = localSize;
					
					long lastover1SecondSize = completeSize;
					long currentTime = System.currentTimeMillis();
					long oLastTime = currentTime;
					
					do {
						
						if (!isRunning()) {
							Logger.log(DownloadTaskQueue.TAG,downloadObject.getName() + " Is Cancelled2");
							return "false";
						}
						
						currentTime = System.currentTimeMillis();
						// The length argument limits the read to the free tail, e.g. 10000 held
						// bytes allow at most 6384 more; after each full write unwrittenCount is
						// 0, so at least one byte always fits.
						hasReadCount = bis.read(buffer, unwrittenCount, 16384 - unwrittenCount);

						if (hasReadCount == -1) {
							
							// 保存流数据到本地文件
							if(unwrittenCount > 0){
								fileOutputStream.write(buffer, 0, unwrittenCount);
							}

							// A stream that ends with the file shorter than fileSize returns
							// "false", which ends onRepeatExecute without another try.
							if (file.length() >= downloadObject.fileSize) {
								downloadObject.setCompleteSize(downloadObject.fileSize);
								callback.onProgress(-1);
								this.finished = true;
								break;
							}
							
							//流已结束但文件未下载完整
							return "false";
						}
						
						// Counts bytes read, including ones still in the buffer, so it can run up
						// to 16383 bytes ahead of the file between block writes.
						completeSize += hasReadCount;
						
						/////每一秒计算速度和刷新进度条 start//////
						if ( currentTime - oLastTime >= 1000 ) {

							// The result is bytes per second. The multiply happens before the
							// division, so 32768 bytes in 1024 ms gives 32768000 / 1024 = 32000.
							downloadObject.speed = (completeSize - lastover1SecondSize) * 1000L / (currentTime - oLastTime);

							callback.onProgress(-1);
							
							Logger.log(DownloadTaskQueue.TAG,
									downloadObject.getName()+",downloading:"+completeSize+", "+
											DownloadUtil.getPercent(completeSize, downloadObject.fileSize)+"%");

							lastover1SecondSize = completeSize;
							oLastTime = currentTime;
						}
						/////每一秒计算速度和刷新进度条 end//////

						// write local file
						// 如果这次读取到的字节数+上次没写到的字节数 不够写入16k，累积到下次一起写入
						if ((hasReadCount + unwrittenCount) < 16384) {
							unwrittenCount += hasReadCount;
							continue;
						}

						// 到这一步说明这次读取到的字节数+上次没写入的字节数 >=16K
						// 写入16K到本地文件
						fileOutputStream.write(buffer, 0, 16384);
						unwrittenCount = 0;

						// The playability check runs until it first reports true; the completed
						// size stored just after is taken right after a full block write, when
						// every byte read is on disk.
						if (!downloadObject.isDownloadPlay) {
							downloadObject.isDownloadPlay = DownloadUtil.isDownloadPlayable(downloadObject);
						}
						
						// 刷新完成的字节数
						downloadObject.setCompleteSize(completeSize);
						
					} while (true);
				} catch (IOException e) {
					
					//检测容量是否已满
					Logger.log(DownloadTaskQueue.TAG,"下载失败了啊:"+errorCode+":"+e.getMessage());
					Logger.log(DownloadTaskQueue.TAG,"检测容量是否已满？");
					// A full disk or unwritable directory returns "true" with finished false, so
					// no retry happens and onPostExecute reports the storage code; other IO
					// failures return "false".
					boolean isFull = StorageChecker.isFull(downloadObject.downloadFileDir, 16384L);
					if (isFull) {
						Logger.log(DownloadTaskQueue.TAG,"存储已满，无法继续下载..");
						errorCode = "0003";
						this.finished = false;
						return "true";
					}
					
					//检测IO是否异常
					Logger.log(DownloadTaskQueue.TAG,"检测IO是否异常？");
					boolean isIOValid = StorageChecker.canWrite(downloadObject.downloadFileDir);
					if (!isIOValid) {
						Logger.log(DownloadTaskQueue.TAG,"检测结果:IO异常..");
						errorCode = "0002";
						this.finished = false;
						return "true";
					}
					return "false";

				} finally {
					// Each stream is closed in its own try so one failing close does not leave the
					// others open.
					try {
						if (bis != null)
							bis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (inputStream != null)
							inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (fileOutputStream != null)
							fileOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached only through the break after the file was found complete.
				return "true";

			}
		} finally {
			// Runs on every return path above, including the early failure returns.
			requestAdapter.release();
		}
	}
	
	@Override
	public void cancel() {
		// Stops the base runnable first so loops see isRunning() false, then interrupts the
		// running future.
		super.cancel();
		if(this.future!=null){
			this.future.cancel(true);
		}
	}
	@Override
	public void onPostExecute(Object o) {
		onPostExecute((DownloadObject)o);
		
	}
	public void onPostExecute(DownloadObject download) {
		Logger.log(DownloadTaskQueue.TAG, getDownloadObject().getName()+"onPostExecute");
		
		// Drops the 16384-byte buffer; a later onRepeatExecute would need onPreExecute to allocate
		// it again.
		this.buffer = null;
		
		holder.record(download, listener);
		
		// Success is decided only by finished; a true return from onRepeatExecute with finished
		// false still reports errorCode.
		if(this.finished){
			Logger.log(DownloadTaskQueue.TAG,download.getName() + ",下载结束，成功");
			callback.onComplete();
		}else{
			Logger.log(DownloadTaskQueue.TAG,download.getName() + ",下载失败了，errorCode:"+errorCode);
			holder.record(download, listener);
			callback.onError(errorCode, true);
		}
	}
	@Override
	public Object getTarget() {
		return getDownloadObject();
	}
	
	@Override
	public void onCancelled(Object o) {
		onCancelled((DownloadObject)o);
	}

	public void onCancelled(DownloadObject download) {

		Logger.log(DownloadTaskQueue.TAG,download.getName() + "onCancelled，下载中断..");

		// Releases the buffer on cancellation, as onPostExecute does on normal completion.
		this.buffer = null;
		
		holder.record(download, listener);
	}
	
	
	public DownloadObject getDownloadObject(){
		return this.downloadObject;
	}


}
