/*
 * Moves playback from one video to the next and feeds the floating mini player. requestNextVideo
 * picks the next item in one of four ways: from the recommendation manager, by episode order, from
 * downloaded albums, or through a play-info request handled by NextVideoCallback. Its direct
 * outcomes are posted to the caller's Handler as message 1022, with a result code and the
 * DownloadRecord. onPrepareData and applyDataCache restore a cached play position, or request a
 * play record or play info, before sendPrepareData fires event 1001. switchToMiniPlay sends the
 * user to the home screen, and initPlayback hands the record to the shared PlayerController and
 * floating view and sets MiniPlayState active, which makes later messages carry arg2 0 instead of
 * -1.
 */
package org.velreren.android.commonphonepad.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.iqiyi.video.download.controller.DownloadManager;
import com.velreren.video.WelcomeActivity;

import hessian._A;
import hessian._T;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.playcontrol.PlayerStateManager;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.commonphonepad.PluginKeys;
import org.velreren.android.commonphonepad.miniplay.MiniPlayManager;
import org.velreren.android.commonphonepad.miniplay.MiniPlayState;
import org.velreren.android.commonphonepad.miniplay.PlayerController;
import org.velreren.android.commonphonepad.recommend.RecommendManager;
import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.model.request.AgentRequest;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.dispatch.AbsPlayerAgent;
import org.velreren.android.video.controllerlayer.request.PlayInfoRequest;
import org.velreren.android.video.controllerlayer.request.PlayInfoType;
import org.velreren.android.video.controllerlayer.request.PlayRecordRequest;
import org.velreren.android.video.controllerlayer.utils.MainTabHelper;
import org.velreren.android.video.record.PlayRecordHelper;
import org.velreren.basecore.utils.StringUtils;

public class PlayerAgent extends AbsPlayerAgent {

	/**
	 * Starts true. onPlayCompleted sets it true and dispatchPlayerAction sets it false.
	 * releaseRecommend clears and releases the recommendation manager only while it is true, so
	 * handing playback to the player activity keeps recommendation data alive.
	 */
	private boolean mIsDestoryRecommendUtils = true;

	/**
	 * 在合集的other列表中找到当前视频，取其后一项的id
	 */
	private String resolveCollectionId(DownloadRecord playData) {
		// The album's own id is the fallback. It is returned unchanged when no entry contains it
		// or when the matching entry is the last one.
		String collectionId = playData.getAlbum()._id;
		String collection = "";
		List<String> list = new ArrayList<String>();
		// The album's "other" entry is cast to a list of "~"-separated strings. Matching uses
		// substring containment, so an id that occurs inside another entry's text also matches.
		// Example: id "12" and list ["a~12~b", "99~x"] match at index 0, the next entry splits
		// into ["99","x"], and "99" is returned.
		list = (List<String>) playData.getAlbum().tv.get("other");
		for (int i=0;i<list.size();i++){
			if(list.get(i).contains(collectionId+"")){
				// The loop breaks only after a following entry has been read. A match in the last
				// position falls through and keeps the original id.
				if(list.size()>i+1){
					collection = list.get(i+1);
					String[] videoArray = collection.split("~");
					if(!StringUtils.isEmptyArray(videoArray, 1)){
						collectionId = StringUtils.toStr(videoArray[0],collectionId);
					}
					break;
				}
			}
		}
		return collectionId;
	}

	/**
	 * 准备完数据，进行分发
	 * 
	 * @param playData
	 * @param handler
	 */
	void prepareAndDispatch(DownloadRecord playData, Handler handler) {
		// Result code sent as arg1. It stays 4172 unless a branch below changes it: 4114 when a
		// download object is involved, 1024 when there is no next item at all.
		int what = 4172;
		String nextTvId = null;
		// These stat slots are written on the agent's own mPlayData, not on the playData argument.
		// Slot 1 gets 4, the same value the recommendation path in requestNextVideo uses.
		mPlayData.getStatParams()[0] = StringUtils.toStr(23, "23");
		mPlayData.getStatParams()[1] = 4;
		// Order of precedence: a queued next download first, then a next online video with a known
		// address, then a next online video without an address.
		if (playData.getNextDownloadObject() != null) {
			playData.setDownloadObject(playData.getNextDownloadObject());
			playData.setVideo(new _T());
			// Directory and file name are joined without adding a separator.
			playData.setPlayAddress(playData.getDownloadObject().downloadFileDir + playData.getDownloadObject().fileName);
			playData.getVideo()._id = playData.getDownloadObject().getTVId();
			playData.getVideo()._n = playData.getDownloadObject().text;
			// Looks ahead for the episode after this one, so the record already holds a next video
			// for the following request. If none is found, the next-video fields are cleared.
			selectOtherVideo(playData,playData.getDownloadObject().episode);
			if(!playData.isCollection()){ //不是合集的话，重设albumid
				playData.getAlbum()._id = playData.getDownloadObject().getAlbumId();
			}
			what = 4114;
		} else if (playData.getNextVideo() != null && !StringUtils.isEmpty(playData.getNextVideoAddress())) {
			if (playData.getDownloadObject() != null) {
				what = 4114;
			}
			// nextTvId stays null when the next video has the same id as the current one, so the
			// play address is set to null in that case.
			if (!TextUtils.equals(playData.getVideo()._id, playData.getNextVideo()._id)) {
				nextTvId = playData.getNextVideoAddress();
			}
			playData.setPlayAddress(nextTvId);
			// The next-video fields are cleared once consumed, so the record holds no pending next
			// item after the switch.
			playData.setNextVideoAddress(null);
			playData.setVideo(playData.getNextVideo());
			playData.setNextVideo(null);
			playData.setDownloadObject(null);
			// This branch advances the album id only for category 6 albums. The branch below uses
			// isCollection instead.
			if(playData.getAlbum()._cid==6){
				playData.getAlbum()._id = resolveCollectionId(playData);
			}
		} else if(playData.getNextVideo() != null) {
			if (playData.getDownloadObject() != null) {
				what = 4114;
			}
			playData.setNextVideoAddress(null);
			playData.setVideo(playData.getNextVideo());
			playData.setNextVideo(null);
			playData.setDownloadObject(null);
			if (playData.isCollection()) {
				playData.getAlbum()._id = resolveCollectionId(playData);
			}
			
		} else {
			what = 1024;
		}
		
		// arg2 is 0 while mini playback is active and -1 otherwise, the same convention
		// requestNextVideo uses.
		if (MiniPlayState.isActive()) {
			sendMessage(handler, 1022, what, 0, playData);
		} else {
			sendMessage(handler, 1022, what, -1, playData);
		}
	}
	/**
	 * 从other列表中选取集数不小于nextCounter+1的第一部视频作为下一部视频，
	 * 找不到则清空下一部视频的数据
	 * */
	private void selectOtherVideo(DownloadRecord playData,int nextCounter) {
		List<String> list = new ArrayList<String>();
		boolean isFind = false;
		// If any link in this chain is null, the list stays empty, the loop is skipped, and the
		// not-found branch clears every next-video field.
		if(playData != null && playData.getAlbum()!=null && playData.getAlbum().tv!=null && playData.getAlbum().tv.get("other")!=null){
			list = (List<String>) playData.getAlbum().tv.get("other");
		}
		if(list!=null){
			for (int i=0;i<list.size();i++){
				// Field 2 is read as the tv id, field 3 as the name and field 4 as the episode
				// counter. Example: nextCounter 3 with entries counting 2, 4, 5 picks the entry
				// with counter 4, the first one that is at least 4. A non-numeric counter parses
				// as -1.
				String[] videoArray = list.get(i).split("~");
				if(!StringUtils.isEmptyArray(videoArray, 5)){ // 获取不到counter，忽略
					if(StringUtils.toInt(videoArray[4], -1)>=nextCounter+1){
						playData.setNextVideo(new _T());
						playData.getNextVideo()._id = videoArray[2];
						playData.getNextVideo()._n = videoArray[3];
						playData.setNextDownloadObject(null);
						isFind = true;
						break;
					}
				}
			}
			if(!isFind){ // 没找到适合的，清空下一部视频的记录
				playData.setNextVideo(null);
				playData.setNextDownloadObject(null);
				playData.setNextVideoAddress(null);
			}
		}
	}

	void sendPrepareData() {
		Logger.log("PlayerAgent","PlayerAgent.prepare_A_TandSendData()");
		String albumId;
		String tvId;
		// A download object's ids take precedence. A missing video is created from the download's
		// tv id so later steps find one.
		if (mPlayData.getDownloadObject() != null) {
			albumId = mPlayData.getDownloadObject().getAlbumId();
			tvId = mPlayData.getDownloadObject().getTVId();
			if (mPlayData.getVideo() == null) {
				mPlayData.setVideo(new _T());
				mPlayData.getVideo()._id = tvId;
			}
		} else {
			albumId = mPlayData.getAlbum()._id;
			if (mPlayData.getVideo() != null) {
				tvId = mPlayData.getVideo()._id;
			}
		}

		// Fired after mPlayData's video has been filled in where possible, with both arguments
		// zero.
		sendEvent(1001, 0, 0);
	}


	@Override
	public void onPrepareData() {
		Logger.log("PlayerAgent","PlayerAgent.onPrepareData()");
		if (mPlayData.getDownloadObject() != null) {
			int type = 0;
			// For downloaded content the cache is looked up by album id first, then by tv id.
			BaseItem item = (BaseItem) ControllerManager.getDataCacheController().getCacheData(type, String.valueOf(mPlayData.getDownloadObject().getAlbumId()));
			BaseItem record = item;
			if(item == null){
				record = (BaseItem) ControllerManager.getDataCacheController().getCacheData(type, String.valueOf(mPlayData.getDownloadObject().getTVId()));
			}
			// A position is restored only when the cached record refers to the same tv id, and it
			// is scaled by 1000 (90 becomes 90000). A position of zero, or at or past the
			// duration, restarts at 0. A mismatched record leaves the start time untouched.
			if (record != null && TextUtils.equals(record.tvId, mPlayData.getDownloadObject().getTVId())) {
				if(record.playTime >0 && record.playTime<record.videoDuration){
					mPlayData.setStartTime(record.playTime * 1000);
				} else {
					mPlayData.setStartTime(0l);
				}
			} 
			sendPrepareData();
		} else if (mPlayData.getAlbum() != null) {
			int type = 0;
			// A cache hit for an online album continues in applyDataCache. A miss requests the
			// play record, sending an empty user id when logged out, and PlayRecordCallback takes
			// over. With neither a download nor an album, nothing happens.
			BaseItem item = (BaseItem) ControllerManager.getDataCacheController().getCacheData(type, String.valueOf(mPlayData.getAlbum()._id));
			if (item != null) {
				applyDataCache(item);
				return;
			}
			String userId = "";
			if (UserInfoController.isLogin(null)) {
				userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
			}
			ControllerManager.getRequestController().sendRequest(
					new PlayRecordRequest(mPlayData.getAlbum()._id, userId,
							new PlayRecordCallback(this)));
			return;
		}
	}
	

	void applyDataCache(BaseItem item) {
		String requestA_id = "-1";
		PlayInfoType requestType = PlayInfoType.BY_TV;
		boolean isRequestCdn = false;

		BaseItem matchedItem = item;
		// The cached item is ignored when a video is already set with a different id. The "+ \"\""
		// turns a null id into the text "null" for the comparison.
		if (matchedItem != null
				&& mPlayData.getVideo() != null
				&& !TextUtils.equals(matchedItem.tvId, mPlayData.getVideo()._id
						+ "")) {
			matchedItem = null;
		}
		if (matchedItem != null) {
			if (mPlayData.getVideo() == null) {
				mPlayData.setVideo(new _T());
			}
			mPlayData.getVideo()._id = matchedItem.tvId;
			mPlayData.getVideo()._dn = matchedItem.videoDuration + "";
			// A position inside the duration resumes. Otherwise the video counts as finished: it
			// restarts at 0 and switches to nextTvId unless that is "0". Example: playTime 600
			// with duration 600 gives start 0 and the id of nextTvId.
			if(matchedItem.playTime>0 && matchedItem.playTime<matchedItem.videoDuration){
				mPlayData.setStartTime(matchedItem.playTime * 1000);
			} else {
				mPlayData.setStartTime(0l);
				if (!TextUtils.equals(matchedItem.nextTvId, "0")) {
					mPlayData.getVideo()._id = matchedItem.nextTvId;
				}			
			}
		} else {
			mPlayData.setStartTime(0l);
		}
		
		// With a video, play info is requested by tv id. Without one, only category 4 albums
		// request by album, using id "1". Every other case skips the request and calls
		// sendPrepareData directly.
		if (mPlayData.getVideo() != null) {
			requestA_id = mPlayData.getVideo()._id;
			requestType = PlayInfoType.BY_TV;
			isRequestCdn = true;
		} else {
			if (mPlayData.getAlbum() != null && mPlayData.getAlbum()._cid == 4) {
				requestA_id = "1";
				requestType = PlayInfoType.BY_ALBUM;
				isRequestCdn = true;
			}
		}
		if (isRequestCdn) {
			if (mPlayData != null && mPlayData.getAlbum() != null) {
				ControllerManager.getRequestController().sendRequest(
						new PlayInfoRequest(mPlayData.getAlbum()._id, requestA_id, requestType,
								new PlayInfoCallback(this)));
			}
		} else {
			sendPrepareData();
		}
	}
	
	@Override
	public String getCacheString() {
		return null;
	}
	

	@Override
	public void init(Object[] objs) {
	}
	
	@Override
	public Object handleRequest(AgentRequest interceptorE) {
		return null;
	}
	
	@Override
	public Object getExtraData(Object[] objs) {
		return null;
	}

	@Override
	public boolean checkState(Object[] objs) {
		return false;
	}

	@Override
	public String getTsList() {
		return PlayTools.getTsList();
	}

	@Override
	public String getUserId() {
		// Empty string when no user is logged in.
		String userId = "";
		if (UserInfoController.isLogin(null)) {
			userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		return userId;
	}

	@Override
	public String getPluginKey() {
		return PluginKeys.pluginKey;
	}
	
	@Override
	public void onPlayStop(DownloadRecord playData, Handler handler, Object[] objs) {

	}
	
	
	@Override
	public boolean isRecommendEnabled() {
		return RecommendManager.getInstance().isRecommendB();
	}

	public void initPlayback(DownloadRecord downloadRecord, int selectedIndex) {
		// mPlayData must be assigned before setVideoIndex reads it. The active flag is set last,
		// after the floating view has been updated and switched to mode 2.
		this.mBitrate = selectedIndex;
		this.mPlayData = downloadRecord;
		PlayerStateManager.getInstance().setVideoIndex(mPlayData.getVideoIndex());
		PlayerController.getInstance().changePlayData(downloadRecord);
		PlayerController.getInstance().setPlayerSource(downloadRecord.getPlayUrl());
		PlayerController.getInstance().setBitrate(mBitrate);
		MiniPlayManager.getInstance().getFloatingView(QYVideoLib.s_globalContext).updateView(new Object[0]);
		MiniPlayManager.getInstance().getFloatingView(QYVideoLib.s_globalContext).switchMode(2);
		MiniPlayState.setActive(true);
	}

	@Override
	public void onPlayError(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void preparePlay(DownloadRecord playData, Handler handler) {

	}

	@Override
	public void playVideo(DownloadRecord playData, Handler handler, _T video,
			Activity activity, String from, int type) {

	}

	@Override
	public void requestNextVideo(DownloadRecord playData, Handler handler,
			Object[] objs) {
		if (playData != null && playData.getAlbum() != null) {
			// The next item always starts from the beginning.
			playData.setStartTime(0L);
			if (isRecommendEnabled()) {
				playData.getStatParams()[1] = 4;
				RecommendManager.getInstance().requestRecommend(playData, handler);
			} else {
				if (playData.getAlbum()._cid == 2 || playData.getAlbum()._cid == 4) {
					boolean hasNextEpisode = false;
					// For categories 2 and 4, a next episode exists when the current order _od is
					// positive and below the album's p_s. Example: _od 5 and p_s 12 give a next
					// _od of 6. For downloaded playback the next _od is the download's episode
					// plus 1 instead.
					if (playData.getVideo()._od > 0) { // 根据当前od，算出下一集
						if(playData.getVideo()._od < playData.getAlbum().p_s){
							hasNextEpisode = true;
						}
					}
					if (hasNextEpisode && playData.isContinuousPlay()) {
						playData.setNextVideo(new _T());
						playData.getNextVideo()._od = playData.isOnlineVideo()?playData.getVideo()._od+1:playData.getDownloadObject().episode+1;
					}
				}

				// 需要下一集地址而地址为空时，不再请求
				boolean shouldReqCdn = true;
				if (playData.isContinuousPlay()) {
					if (StringUtils.isEmpty(playData.getNextVideoAddress())) {
						shouldReqCdn = false;
					}
				}
				
				// With no address: mini mode ends with 1024 and arg2 0. Otherwise the agent's
				// mPlayData downloaded albums are scanned for the first one whose _od exceeds the
				// current download episode, and its object is loaded from DownloadCache under
				// "albumId~tvId". A find sends 4172 with arg2 0, and a miss sends 1024 with arg2
				// -1.
				if(!shouldReqCdn){
					if(MiniPlayState.isActive()){
						sendMessage(handler, 1022, 1024, 0, playData);
					} else {
						// 从已下载的剧集中找下一集
						boolean foundOne = false;
						if(!mPlayData.isOnlineOnly() && mPlayData.getDownloadedAlbums()!=null&&mPlayData.getDownloadedAlbums().size()>0){
							for(_A album:mPlayData.getDownloadedAlbums()){
								if(mPlayData.getDownloadObject()!=null&&album.mT._od>mPlayData.getDownloadObject().episode){
									mPlayData.setVideo(album.mT);
									mPlayData.setDownloadObject((DownloadObject)DownloadCache.getInstance().getItem("DOWNLOAD", album._id+"~"+mPlayData.getVideo()._id));
									foundOne = true;
									break;
								}
							}
						}
						if(foundOne){
							sendMessage(handler, 1022, 4172, 0, playData);
						} else {
							sendMessage(handler, 1022, 1024, -1, playData);
						}
					}
				} else if (playData.getNextVideo() == null) {
					sendMessage(handler, 1022, 1024, MiniPlayState.isActive() ? 0 : -1, playData);
				} else {
					// For categories 6 and 14 the album id moves to the next video's album before
					// any request.
					if(playData.getAlbum()._cid == 6 || playData.getAlbum()._cid == 14 ){
						playData.getAlbum()._id = playData.getNextVideo().albumid;
					}
					// The comparison is lexicographic: "123" is after "0", but "", "0" and ids
					// starting with "-" are not. Those ids skip the network and go straight to
					// prepareAndDispatch.
					if (playData.getNextVideo()._id.compareTo("0") > 0) {
						ControllerManager.getRequestController()
								.sendRequest(new PlayInfoRequest(playData.getNextVideo()._id, new NextVideoCallback(this, playData, handler)));
					} else {
						prepareAndDispatch(playData, handler);
					}
				}
			}
		}else{
			// Without a record or album, the end result 1024 is sent with arg2 0.
			sendMessage(handler, 1022, 1024, 0, playData);
		}
	}

	@Override
	public void requestCacheList(int what, Handler handler, Object... objs) {
		int result = 1;
		List list = ControllerManager.getDataCacheController().getCacheDataList(0);
		// Result 1 for a non-empty cache list and 2 for an empty one, with the list as the message
		// object.
		if (list.size() < 1) {
			result = 2;
		}
		sendMessage(handler, what, result, 0, list);
	}
	
	@Override
	public void requestDownloadList(int what, Handler handler, Object... objs) {
		ArrayList<DownloadObject> list = new ArrayList<DownloadObject>();
		DownloadMessage message = DownloadManager.getInstance(QYVideoLib.s_globalContext)
				.handleMessage(new DownloadMessage(1073741835));

		if (message != null) {
			if (message.downloadList != null) {
	
				// A null message or null download list leaves the list empty, which is reported
				// with result 2.
				list.addAll(message.downloadList);
	
			}
	
		}
		if (list == null || list.size() < 1) {
			sendMessage(handler, what, 2, 0, list);
			return;
		} else {
			sendMessage(handler, what, 1, 0, list);
			return;
		}
	}
	
	@Override
	public void requestRecordList(int what, Handler handler, Object... objs) {

	}
	
	@Override
	public void updateGpsInfo(int what, Handler handler, Object[] objs) {
		Logger.log("aaaaa", "gpsinfo.................."
				+ GpsLocByBaiduSDK.getInstance(QYVideoLib.s_globalContext).getGPSLocationStr());
		// Copies the current location string into the PlayerController's play info.
		PlayerController.getInstance().getPlayInfo()
		.setGpsInfo(GpsLocByBaiduSDK.getInstance(QYVideoLib.s_globalContext).getGPSLocationStr());
	}
	
	@Override
	public void openMainPage(int what, DownloadRecord playData, Handler handler, Object... objs) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Acts only when the first argument is a Boolean. true opens MainActivity and false opens
		// WelcomeActivity, both with bottom tab 1 and init type 2. NEW_TASK is needed because the
		// launch uses the application context, not an activity.
		if(!StringUtils.isEmptyArray(objs, 1)&&objs[0] instanceof Boolean){
			MainTabHelper.setBottomTabIndex(QYVideoLib.s_globalContext, 1);
			if ((Boolean) objs[0]) {
				intent.setClass(QYVideoLib.s_globalContext, MainActivity.class);
			} else {
				intent.setClass(QYVideoLib.s_globalContext, WelcomeActivity.class);
			}
			intent.putExtra("KEY_INIT_TYPE", 2);
			QYVideoLib.s_globalContext.startActivity(intent);
		}
	}

	@Override
	public void checkFloatingWindow(int what, DownloadRecord playData, Handler handler, Object... objs) {
		// The setting defaults to "1" when unset.
		String floatingShow = SharedPreferencesFactory.getSettingFloatingShow(QYVideoLib.s_globalContext, "1");
		if ("-1".equals(floatingShow)) {
		}
		ActivityManager activityManager = (ActivityManager) QYVideoLib.s_globalContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		ComponentName topActivity = runningTasks.get(0).topActivity;
		topActivity.getPackageName();
	}

	@Override
	public void handleViewAction(int what, DownloadRecord playData, Handler handler, Object... objs) {

	}

	@Override
	public void onPlayStart(DownloadRecord playData, Handler handler,
			Object[] objs) {

	}

	@Override
	public void onPlayPause(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onPlayResume(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onBufferStart(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onBufferEnd(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onSeek(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onBitrateChange(DownloadRecord playData, Handler handler, Object[] objs) {

	}

	@Override
	public void onPlayerRelease(DownloadRecord playData, Handler handler, Object[] objs) {

	}
	
	@Override
	public void setFloatingShow(DownloadRecord playData, Handler handler, Object... objs) {
		if (!StringUtils.isEmptyArray(objs, 1) && objs[0] instanceof Boolean) {
			// true is stored as "-1" and false as "1". "-1" is the value checkFloatingWindow
			// compares against.
			SharedPreferencesFactory.setSettingFloatingShow(QYVideoLib.s_globalContext, (Boolean) objs[0] ? "-1":"1");
		}
	}

	@Override
	public void onPlayCompleted(DownloadRecord playData, Handler handler,
			Object[] objs) {
		// Setting the flag first makes releaseRecommend actually clear and release the
		// recommendation manager.
		mIsDestoryRecommendUtils = true;
		releaseRecommend();
	}

	@Override
	public void releaseRecommend() {
		Logger.log("mini mIsDestoryRecommendUtils",mIsDestoryRecommendUtils);
		if(mIsDestoryRecommendUtils){
			RecommendManager.getInstance().clearCache();
			RecommendManager.getInstance().release();
		}
	}
	
	@Override
	public void handlePageAction(int what, DownloadRecord playData, Handler handler, Object... objs) {
		
	}


	@Override
	public void switchToMiniPlay(int what, DownloadRecord playData, Handler handler,
			Object[] objs) {
        // The record is saved before leaving, so progress survives the switch. A failure to open
        // the home screen is swallowed, and mini playback still starts.
        recordPlayData(playData);
        // 回到桌面，由悬浮窗继续播放
        Intent intent = new Intent("android.intent.action.MAIN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
        intent.addCategory("android.intent.category.HOME");
        try {
			QYVideoLib.s_globalContext.startActivity(intent);
		} catch (Exception e) {
		}
        playData.setStatParams(new Object[]{25,"0",null,null});
        // objs[0] must be an Integer bitrate index. A missing or differently typed value throws
        // before initPlayback runs.
        initPlayback(playData , (Integer)objs[0]);
	};
	
	@Override
	public void dispatchPlayerAction(int what, DownloadRecord playData, Handler handler, Object[] objs) {
		// Clearing the flag keeps recommendation data when playback is handed to the player
		// activity.
		mIsDestoryRecommendUtils = false;
		ControllerManager.getPlayerController().getPlayerAgent().startPlayerActivity(what, playData,  handler, objs);
	};
	
	@Override
	public void savePlayProgress(DownloadRecord playData, Handler handler, Object[] objs) {
		// objs[0] is parsed as a long through its string form, so "12345" becomes 12345. Text that
		// does not parse is ignored and the existing start time is kept before the record is
		// saved.
		if (objs != null && objs.length > 0 && objs[0] != null) {
			try {
				playData.setStartTime(Long.valueOf(String.valueOf(objs[0])));
			} catch (NumberFormatException e) {
			}
		}
		PlayRecordHelper.saveRecord(playData, false);
	};
}
