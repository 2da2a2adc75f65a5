/*
 * Starts an offline ad download through the native player's download creator as an AsyncLoadTask.
 * onPreExecute checks its inputs; doInBackground skips VIP users, builds movie parameters and a
 * bit stream from the DownloadObject, and starts the created task. It then registers itself as
 * that task's callback. Completion and error both end by submitting a StopTaskRunnable to the
 * shared DownloadExecutor; progress and start only log.
 */
package com.iqiyi.video.download.f4vcrc;

import android.content.Context;

import com.iqiyi.player.nativemediaplayer.BitStream;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;
import com.iqiyi.player.nativemediaplayer.PlayerType;
import com.iqiyi.player.nativemediaplayer.PumaError;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadCreator;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadTask;
import com.iqiyi.player.nativemediaplayer.loader.IDownloadTaskCallback;

import com.iqiyi.video.download.task.AsyncLoadTask;
import com.iqiyi.video.download.thread.DownloadExecutor;

import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;

public class OfflineAdDownloadTask extends AsyncLoadTask<Void, Void, Void> implements IDownloadTaskCallback{
	IDownloadTask task;
	IDownloadCreator creator;
	private Context context;
	private DownloadObject downloadObject;

	public OfflineAdDownloadTask(Context context, IDownloadCreator creator, DownloadObject downloadObject){
		this.creator = creator;
		this.downloadObject = downloadObject;
		this.context = context;
	}

	/**
	 * A res_type of -1 is treated as 128, then mapped to the player's bit stream value.
	 */
	private IDownloadTask createOfflineTask(){
		int type = downloadObject.res_type;
		if (type == -1)
			type = 128;
		int bitStream = 0;
		try{
			// An unmapped type makes the lookup return null, and unboxing it throws; the catch
			// then falls back to bit stream 0.
			bitStream =RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(type);
		}catch (Exception e)
		{
			bitStream = 0;
		}
		BitStream stream = BitStream.getObjectByValue(bitStream);
		return creator.CreateOfflineADTask(buildMovieParams(), "", stream);
	}
	private MovieInitParams buildMovieParams()
	{
		MovieInitParams movieInitParams = new MovieInitParams();
		String appId = Utility.getAppId(context);
		// The player type is set only for the two recognised app ids; any other app keeps the
		// default in MovieInitParams.
		if (appId.equals("tv.pps.mobile"))
			movieInitParams.type = PlayerType.AT_PPS;
		else if (appId.equals("com.velreren.video"))
			movieInitParams.type = PlayerType.AT_IQIYI;
		movieInitParams.album_id = downloadObject.albumId;
		movieInitParams.tvid = downloadObject.tvId;
		movieInitParams.vid = downloadObject.vid;
		// The user counts as a member when the episode's payment count _pc is positive.
		movieInitParams.is_member = (downloadObject._pc > 0);
		movieInitParams.user_type = 0;
		movieInitParams.playback_scene = 0;
		Logger.log("OffLineADDownloadTask", "aid:" + downloadObject.albumId + " tvid:" + downloadObject.tvId + " vid:" + downloadObject.vid + " isVip:" + (downloadObject._pc > 0));
		return movieInitParams;
	}

	/**
	 * Completion and error share the same path: both hand the task to StopTaskRunnable.
	 */
	@Override
	public void OnComplete(IDownloadTask task)
	{
		Logger.log("OffLineADDownloadTask", "OffLineADDownloadTask->OnComplete");
		submitCallback();
	}

	@Override
	public void OnError(IDownloadTask task, PumaError error)
	{
		Logger.log("OffLineADDownloadTask", "OffLineADDownloadTask->OnError-->"+error.toString());
		submitCallback();
	}

	@Override
	public void OnProcess(IDownloadTask task, long total, long pos)
	{
		Logger.log("OffLineADDownloadTask", "OffLineADDownloadTask->OnProcess");
	}

	@Override
	public void OnStartTaskSuccess(IDownloadTask task)
	{
		Logger.log("OffLineADDownloadTask", "OffLineADDownloadTask->OnStartTaskSuccess");
	}

	@Override
	public Void doInBackground(Void[] arrayOfVoid)
	{
		// VIP users do not get offline ads, so no task is created.
		if (UserTools.isVip(null))
		{
			org.velreren.android.corejar.log.Logger.log("OffLineADDownloadTask", "doInBackground user is vip..");
			return null;
		}
		task = createOfflineTask();
		if (task != null)
		{
			// The callback is registered before Start so that no completion or error event is
			// missed.
			task.RegisterTaskCallback(this);
			if (task.Start())
			{
				org.velreren.android.corejar.log.Logger.log("OffLineADDownloadTask", "doInBackground task start Success!");
				return null;
			}
			org.velreren.android.corejar.log.Logger.log("OffLineADDownloadTask", "doInBackground task start Fail!");
			return null;
		}
		org.velreren.android.corejar.log.Logger.log("OffLineADDownloadTask", "createOffLineTask return null!!");
		return null;
	}

	@Override
	public boolean onPreExecute()
	{
		if ((this.creator == null) || (this.downloadObject == null) || context == null)
		{
			org.velreren.android.corejar.log.Logger.log("OffLineADDownloadTask", "OffLineADDownloadTask->onPreExecute->mCreator or video is null!");
			return false;
		}
		return super.onPreExecute();

	}

	/**
	 * Stopping runs on the download executor rather than on the thread that delivered the
	 * callback.
	 */
	public void submitCallback()
	{
		DownloadExecutor.executor.submit(new StopTaskRunnable(this));
	}
}
