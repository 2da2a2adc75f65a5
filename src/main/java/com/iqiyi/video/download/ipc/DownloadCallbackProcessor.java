/*
 * Routes incoming DownloadMessage callbacks first by logic type and then by action type. Each
 * action either changes local state or builds a reply. processCallback hands video messages to
 * processVideoCallback, public ones to processPublicCallback and the third known type to
 * processUnknownCallback. Query actions return a fresh DownloadMessage with the answer in
 * intValue, strValue1/strValue2 or videoList, and notifications return null. Notifications go to
 * the Handler set with setHandler as what-codes, or are applied to DownloadCache and preferences.
 * One downloadCreator is shared with PumaExitTask: action 65 creates it, action 67 needs it to
 * start an offline ad task, and action 66 destroys it on another thread.
 */
package com.iqiyi.video.download.ipc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.f4vcrc.OfflineAdDownloadTask;
import com.iqiyi.video.download.util.DownloadUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.download.DownloadCoreHelper;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.storage.StorageHelper;
import org.velreren.android.corejar.utils.UserTools;

public class DownloadCallbackProcessor
{
	/**
	 * Native download creator, null until initPuma succeeds and null again after PumaExitTask
	 * destroys it; package-private so PumaExitTask can read and clear it.
	 */
	IDownloadCreator downloadCreator;
	public static DownloadCallbackProcessor instance = null;
	/**
	 * The first check skips the lock once the instance exists; the second, inside the class lock,
	 * makes two threads that both passed the first check still build only one instance.
	 */
	public static DownloadCallbackProcessor getInstance()
	{
		if(null == instance)
		{
			synchronized (DownloadCallbackProcessor.class) 
			{
				if(null == instance)
				{
					instance = new DownloadCallbackProcessor();
				}
			}
		}
		
		return instance;
	}
	/**
	 * Private so that instances come only from getInstance.
	 */
	private DownloadCallbackProcessor()
	{
		
	}
	
	/**
	 * Receives what-codes 5, 6, 8, 9, 10 and 11 from processVideoCallback; while it is null those
	 * notifications are dropped without any log.
	 */
	private Handler handler;
	private Handler secondHandler;
	
	/**
	 * Swaps the handler only when a different one is passed; passing null clears it, and every
	 * forwarding action then does nothing.
	 */
	public void setHandler(Handler h)
	{
		if(handler != h)
		{
			this.handler = h;
		}
	}
	
	public Handler getHandler()
	{
		return this.handler;
	}
	
	/**
	 * Same replace-if-different rule as setHandler.
	 */
	public void setSecondHandler(Handler h) 
	{
		if (secondHandler != h) 
		{
			this.secondHandler = h;
		}
	}

	public Handler getSecondHandler()
	{
		return this.secondHandler;
	}
	/**
	 * Most recent offline ad task started by action 67; action 68 stops it and clears this field.
	 */
	private OfflineAdDownloadTask offlineTask = null;
	
	/**
	 * Null input, and any logic type other than the three handled, yields null. Only the video
	 * branch sits inside try/catch, so an exception there (for example a null map in action 44) is
	 * printed and turned into a null reply; the public branch has no such guard.
	 */
	public DownloadMessage processCallback(DownloadMessage message)
	{
		if(null == message)
		{
			Logger.log("CallBackProcesser", "CallBackProcesser-->processCallback->message is null!");
			return null;
		}
		else
		{
			int logicType = message.getLogicType();
			Logger.log("CallBackProcesser", "CallBackProcesser->processCallback->logicType:"+ logicType);
			switch(logicType)
			{
				// video messages
				case 1073741824:
				{  
					try
					{
						return processVideoCallback(message);
					}
					catch(Exception ex)
					{
						message.getActionType();
						ex.printStackTrace();
						return null;
					}
				}
				// public messages
				case -1073741824:
				{
					return processPublicCallback(message);
				}
				case -2147483648:
				{
					return processUnknownCallback(message);
				}
				default:
				{
					return null;
				}
			}
		}
	}
	
	
	private DownloadMessage processVideoCallback(DownloadMessage message)
	{
		Logger.log("CallBackProcesser", "CallBackProcesser->processVideoCallback");	
		if(null == message)
		{
			Logger.log("CallBackProcesser", "CallBackProcesser->processVideoCallback ->message is null!");	
			return null;
		}
		int actionType = message.getActionType();
		Logger.log("CallBackProcesser", "CallBackProcesser->processVideoCallback->actionType:"+ actionType);
		
		switch(actionType)
		{
			case 28:
			{
				// The received list goes straight to the IpcClient callback, and no reply is
				// built.
				List<DownloadObject> listRet = message.videoList;
				IpcClient.getInstance().getCallback().onAddVideoSuccess(listRet);
				return null;
			}
			case 30:
			{
				if(null != handler)
				{	
					handler.sendEmptyMessage(6);
				}
				return null;
			}
			case 31:
			{
				if(null != handler && null != message.videoObject)
				{	
					// obtainMessage hands back a Message already targeted at this handler; obj
					// carries the video and arg1 carries the request's intValue.
					Message msg = handler.obtainMessage();
					msg.what = 5;
					msg.obj = message.videoObject;
					msg.arg1 = message.intValue;
					handler.sendMessage(msg);
				}
				return null;
			}
			case 32:
			{
				if(null != handler)
				{	
					handler.sendEmptyMessage(11);
				}
				return null;
			}
			case 33:
			{
				if(null != handler)
				{	
					handler.sendEmptyMessage(10);
				}
				return null;
			}
			case 34:
			{
				if(null != handler)
				{	
					handler.sendEmptyMessage(9);
				}
				return null;
			}
			
			case 46: 
			{
				DownloadMessage dm = new DownloadMessage();	
				// Resolves a download path from the request's strValue1 against the global context
				// and returns it in strValue1 of a new reply.
				dm.strValue1 = StorageHelper.getDownloadPath(QYVideoLib.s_globalContext, message.strValue1);
				Logger.log("CallBackProcesser", "download_path:"+ dm.strValue1);
				return dm;
			}
			case 47:
			{
				Logger.log("CallBackProcesser", "CALLBACK_DELETE_SUCCESS");
				if(null != handler)
				{	
					Logger.log("CallBackProcesser", "CALLBACK_DELETE_SUCCESS1");
					handler.sendEmptyMessage(8);
					
					Logger.log("CallBackProcesser", "CALLBACK_DELETE_SUCCESS2");
				}
				
				return null;
			}
			
			case 64:
			{
				DownloadMessage dm = new DownloadMessage();	
				// Booleans travel as intValue 1 or 0; UserTools is queried with a null argument.
				dm.intValue = UserTools.isLogin(null) ? 1 : 0;
				return dm;
			}
			
			case 62:
			{
				DownloadMessage dm = new DownloadMessage();
				// Request intValue 1 widens the check to silver VIP, so a user who is only silver
				// VIP gets 1 here but 0 in the else branch.
				if ( message.intValue == 1 ) {
					Logger.log("CallBackProcesser", "containSilverVip");
					dm.intValue = (UserTools.isVip(null) || UserTools.isSilverVip(null)) ? 1 : 0;
				} else {
					Logger.log("CallBackProcesser", "not containSilverVip");
					dm.intValue = UserTools.isVip(null) ? 1 : 0;
				}
				return dm;
			}
			
			case 61:
			{
				DownloadMessage dm = new DownloadMessage();	
				dm.intValue = DownloadCoreHelper.allowMobileNetworkDownloadFromSetting(QYVideoLib.s_globalContext) ? 1 : 0;
				return dm;
			}
			
			case 63:
			{
				DownloadMessage dm = new DownloadMessage();
				// Without user info or a login response, the reply goes back with both strings
				// unset. Otherwise a null or empty cookie or user id becomes "", so this branch
				// never sends null.
				if(null != QYVideoLib.getUserInfo() && null != QYVideoLib.getUserInfo().getLoginResponse())
				{
					String cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
					String userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
					if(TextUtils.isEmpty(cookie))
						cookie = "";
					dm.strValue1 = cookie;
					
					if(TextUtils.isEmpty(userId))
						userId = "";
					dm.strValue2 = userId;
				}
				return dm;
			}
	
			case 71:{
				DownloadMessage dm = new DownloadMessage();	
				dm.strValue1 = QYVideoLib.getQiyiId();
				return dm;
			}
			
			case 89:
			{
				DownloadMessage dm = new DownloadMessage();	
				List<DownloadObject> downloadObjects = new ArrayList<DownloadObject>();
				// Each cached item becomes a DownloadObject built from album id, tv id and an
				// empty third argument, with playRc copied; a null cache list gives an empty
				// videoList, not null.
				List<BaseItem> cachedItems = DownloadCache.getInstance().getDefaultList();
				if (cachedItems != null) {
					for (BaseItem item : cachedItems) {
						DownloadObject downloadObject = new DownloadObject(item.albumId, item.tvId, "");
						downloadObject.playRc = item.playRc;
						downloadObjects.add(downloadObject);
					}
				
				}
				dm.videoList = downloadObjects;
				return dm;
			}
			case 45: {
				Logger.log("CallBackProcesser", "ACTION_UPDATE_LOCAL_CACHE");
				List<DownloadObject> objs = message.videoList;
				long callbackUpdateLocalCacheCost = System.currentTimeMillis();
				if (objs != null) {
					for(DownloadObject obj : objs)
					{
						// Entries go into the DOWNLOAD group keyed albumId~tvId; for example,
						// album 100 and tv 200 give "100~200". A null list skips the loop, and
						// only the elapsed time is logged.
						DownloadCache.getInstance().putItem("DOWNLOAD", obj.getAlbumId() + "~" + obj.getTVId(), obj);
					}
				}
				Logger.log("CallBackProcesser", "update local cache cost = " + (System.currentTimeMillis() - callbackUpdateLocalCacheCost));
				return null;
			}
			case 44: {
				Logger.log("CallBackProcesser", "ACTION_RESET_LOCAL_CACHE");
				// Copies the received map into a LinkedHashMap, which keeps its iteration order,
				// before installing it; a null map throws here, and processCallback turns that
				// into a null reply.
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>(message.map);
				DownloadCache.getInstance().setDownloadMap(map);
			    return null;
			}
			case 99: {
				Logger.log("CallBackProcesser", "ACTION_CLEAR_LOCAL_CACHE");
				DownloadCache.getInstance().clearDownloads();				
				return null;
			}
			case 69:
			{
				SharedPreferencesFactory.setDownloadVipTipsTime(QYVideoLib.s_globalContext, message.longValue);
				return null;
			}
		
			case 55:
			{
				// intValue 1 stores true; any other value, including 0, stores false.
				SharedPreferencesHelper.getInstance(QYVideoLib.s_globalContext).putBooleanValue("showDownloadRedDot", message.intValue == 1);
				return null;
			}
			
			case 65: {
				Logger.log("CallBackProcesser", "ACTION_INIT_PUMA");
				initPuma();
				return null;
			}
			case 66: {
				Logger.log("CallBackProcesser", "ACTION_EXIT_PUMA");
				exitPuma();
				return null;
			}
			
			case 70: {
				DownloadMessage dm = new DownloadMessage();
				dm.strValue1 = SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, "");
				return dm;
			}
			
			case 67:
			{
				Logger.log("CallBackProcesser", "ACTION_START_OFFLINE_TASK");
				// Requires action 65 to have created downloadCreator first, or the request is only
				// logged. Each start overwrites offlineTask, so a later stop reaches only the
				// newest task.
				if(null != downloadCreator)
				{
					Logger.log("CallBackProcesser", "ACTION_START_OFFLINE_TASK mBigCoreCreator is not null!");
					
					offlineTask = new OfflineAdDownloadTask(QYVideoLib.s_globalContext, 
						downloadCreator, message.videoObject);
					
					offlineTask.execute(new Void[0]);
				}
				else
				{
					Logger.log("CallBackProcesser", "ACTION_START_OFFLINE_TASK mBigCoreCreator is null!");
				}	
				
				return null;
			}
			case 68:
			{
				Logger.log("CallBackProcesser", "ACTION_STOP_OFFLINE_TASK");
				// submitCallback runs first and then the reference is dropped, so a second stop
				// with no new start does nothing.
				if(null != offlineTask)
				{
					offlineTask.submitCallback();
					offlineTask = null;
				}
				return null;
			}
			default:
			{
				return null;
			}		
		}
	}
	
	/**
	 * Answers public action 29 with the current play core in strValue1; every other action gets
	 * null.
	 */
	private DownloadMessage processPublicCallback(DownloadMessage message)
	{
		Logger.log("CallBackProcesser", "CallBackProcesser->processPublicCallback");
		if(null == message)
		{
			Logger.log("CallBackProcesser", "CallBackProcesser->processPublicCallback->message is null!");
			return null;
		}
		
		int actionType = message.getActionType();
		Logger.log("CallBackProcesser", "CallBackProcesser->processPublicCallback->actionType:"+ actionType);
		
		switch (message.getActionType())
		{
            case 29:
			{
            	DownloadMessage dm = new DownloadMessage();	
            	dm.strValue1 = QYVideoLib.current_play_core;
            	Logger.log("CallBackProcesser", "core:"+ dm.strValue1);
				return dm;
			}
			default:
			{
				return null;
			}
		}
		
	}
	
	
	/**
	 * Every message of this logic type is answered with null.
	 */
	private DownloadMessage processUnknownCallback(DownloadMessage message)
	{
		return null;
	}
	
	/**
	 * Returns at once if a creator already exists, so repeated init requests keep the first one.
	 * The ad SDK network and VIP state are set before createDownloadCreator runs. Catching
	 * Throwable covers Errors as well as exceptions, and on any failure downloadCreator stays
	 * null, so action 67 then only logs.
	 */
	private void initPuma()
	{
		Logger.log("CallBackProcesser", "initPumaForOffLineAD...");
		
		if(null != downloadCreator)
		{
			Logger.log("CallBackProcesser", "initPumaForOffLineAD...mBigcoreCreator is not null!");
			return;
		}
		
		try
		{
			DownloadUtil.setAdSdkNetworkState(QYVideoLib.s_globalContext);
			DownloadUtil.setAdSdkVipState();
			downloadCreator = NativeMediaPlayer.createDownloadCreator(
					org.teldetix.video.util.PumaUtils.getDownloadCreatorParam());
		
			Logger.log("CallBackProcesser", "initPumaForOffLine Success!!");
		}
		
		catch(Throwable e)
		{
			e.printStackTrace();
			Logger.log("CallBackProcesser", "initPumaForOffLine Fail!!");
			downloadCreator = null;
			return;
		}
		
	}	
	
	/**
	 * Class-wide monitor that PumaExitTask holds while it destroys and clears downloadCreator.
	 */
	public static Object lock = new Object();
	/**
	 * Hands teardown to DownloadExecutor.executor and returns at once. downloadCreator therefore
	 * stays set until that task runs, and an action 67 arriving in between still sees it.
	 */
	private void exitPuma()
	{
		DownloadExecutor.executor.submit(new PumaExitTask(this));
	}

}
