/*
 * Runs one APK download as an AbstractDownloadTask through two separate mechanisms. The lifecycle
 * hooks start and drop an ApkDownloadWorker built on this task and its bean. createHcdnTask and
 * destroyHcdnTask separately manage an HCDN engine task built from the bean's URL, fid and file
 * path. The worker field is what onStart checks, and pause, cancel, error and reset clear it so a
 * later start can build a new one. The HCDN task is created once, reused, and released only by
 * destroyHcdnTask.
 */
package com.iqiyi.video.download.apk;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.iqiyi.video.download.util.DownloadUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.appstore.DownloadAPK;

public class ApkHcdnDownloadTask extends AbstractDownloadTask<DownloadAPK>
{
    /**
     * Non-null while a worker exists; onStart refuses to run while it is set.
     */
    private ApkDownloadWorker apkTask;
    private Context context;
    //HCDN任务创建器
    private HCDNDownloaderCreator hcdnCreator = null;
    //HCDN下载引擎实例
	HCDNDownloaderTask hcdnTask = null;
    
    public ApkHcdnDownloadTask(Context context, DownloadAPK downloadApk, int status, HCDNDownloaderCreator hcdnCreator)
    {
    	super(downloadApk, status);
        this.context = context;
        this.hcdnCreator = hcdnCreator;
    }
    
    public ApkHcdnDownloadTask(Context context, DownloadAPK downloadApk, HCDNDownloaderCreator hcdnCreator)
    {
    	// Takes the initial status from the bean itself.
    	this(context, downloadApk, downloadApk.getStatus(), hcdnCreator);
    }
    
    @Override
    protected boolean onError(String errorCode, boolean retry){
        // Stores the code on the bean for callers to read and drops the worker so onStart can run
        // again; the error is always reported as handled.
        getBean().errorCode = errorCode;
        this.apkTask = null;
        return true;
    }
    
    @Override
    protected boolean onStart()
    {
    	// A second start while a worker exists fails instead of running two workers.
    	if (this.apkTask != null) {
    		Logger.log("APKHCNDDownloadTask", "APKHCNDDownloadTask-->onStart->mApkTask is not null!");
    		return false;
    	}
    	try
    	{
    		// The worker gets this task and the same bean, so it shares the bean's state with the
    		// hooks.
    		this.apkTask = new ApkDownloadWorker(this, getBean());
    		this.apkTask.start(new Void[0]);
    		Logger.log("APKHCNDDownloadTask", "APKHCNDDownloadTask-->onStart->Success!");
    		return true;
    	}
    	catch (Exception e){
    		if (Logger.isDebug()) e.printStackTrace();
    		Logger.log("APKHCNDDownloadTask", "APKHCNDDownloadTask-->onStart->fail!");
    	}
    	return false;
    }
    
    @Override
    protected boolean onPause(){
    	// With no worker there is nothing to pause, and this still counts as success.
    	if (this.apkTask == null) {
    		Logger.log("APKHCNDDownloadTask", "APKHCNDDownloadTask-->onPause->mApkTask is null!");
    		return true;
    	}
    	// Cancels, then clears the field so the next onStart builds a fresh worker.
    	this.apkTask.cancel(true);
    	this.apkTask = null;
    	Logger.log("APKHCNDDownloadTask", "APKHCNDDownloadTask-->onPause->Success!");
    	return true;
    }
    
    @Override
    protected boolean onCancel(){
    	if (this.apkTask != null) {
    		this.apkTask.cancel(true);
    		this.apkTask = null;
    	}
    	return true;
    }
    
    @Override
    protected boolean onReset(){
    	// Forgets the worker without cancelling it.
    	this.apkTask = null;
    	return true;
    }
    
    /**
     * 创建HCDNTask
     */
    public boolean createHcdnTask()
    {
        Logger.log("APKHCNDDownloadTask", "createHCDNTask...");
        
        // Returns true when a task already exists, without rechecking URL or fid.
        if (hcdnTask != null) {
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask mHCDNTask is already Create!");
        	return true;
        }
        
        // Checks run in the order URL, fid, creator; the first failure sets its error code and
        // returns false.
        String downloadUrl = getBean().downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask downloadUrl is null!");
        	//设置错误码
        	getBean().errorCode = "ERROR_9";
          //返回创建失败
        	return false;
        }
        Logger.log("APKHCNDDownloadTask", "createHCDNTask downloadURl:" + downloadUrl);
        
        String fid = getBean().fid;
        if (TextUtils.isEmpty(fid)) {
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask fid is null!");
        	//设置错误码
        	getBean().errorCode = "ERROR_13";
          //返回创建失败
        	return false;
        }
        Logger.log("APKHCNDDownloadTask", "createHCDNTask fid:" + fid);
        
        if (hcdnCreator == null) {
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask mHCDNCreator is null!");
        	//设置错误码
        	getBean().errorCode = "ERROR_14";
          //返回创建失败
        	return false;
        }
        
        try {
        	String clientType = DownloadUtil.getClientType(context);
        	String qiyiPid = null;
        	// For example, id 123 with client type X gives qiyiPid 123_X, and an empty client type
        	// gives just 123.
        	if (!TextUtils.isEmpty(clientType)) {
        		qiyiPid = getBean().getId() + "_" + clientType;
        	} else {
        		qiyiPid = getBean().getId();
        	}
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask qiyiPid = " + qiyiPid);
        	hcdnTask = hcdnCreator.CreateTaskByUrl(downloadUrl, "0", getBean().fileAbsPath, DownloadDirHelper.getDownloadDir(context), qiyiPid, fid);
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask success!");
        } catch (UnsatisfiedLinkError e) {
        	Logger.log("APKHCNDDownloadTask", "createHCDNTask UnsatisfiedLinkError mHcdnTask = null");
        	hcdnTask = null;
        	//返回创建失败
        	return false;
        }
        return true;
    }
  
    /**
     * 销毁HCDNTask
     */
    public void destroyHcdnTask()
    {
        Logger.log("APKHCNDDownloadTask", "destroyHCNDTask...");
        
        if (hcdnTask != null) {
            // Stops the task before handing it back to its creator; with no creator it is only
            // stopped, and the field is cleared either way so createHcdnTask builds anew.
            hcdnTask.Stop(0);
            //销毁HCDN下载引擎实例
            if (hcdnCreator != null){
        	    hcdnCreator.DestroryTask(hcdnTask);
            }
            hcdnTask = null;
      }
    }
}
