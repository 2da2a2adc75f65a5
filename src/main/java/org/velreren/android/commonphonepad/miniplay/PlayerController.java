/*
 * Front end for one player. Playback calls go to the PlayerCore singleton, requests and text or
 * config lookups go to a CoreApi set through setPlayerApi, and commands go through CrcLogTag. It
 * also builds and fills a PlayRequest from the current PlayData. createPlayInfo needs playData and
 * must run before updatePlayInfo, prepareVideoInfo, fillPlayInfo, startPlayInfo or the notify
 * methods, because all of them use that request. getPlayerType and resolveBitrate derive the m3u8
 * flag and the bitrate that fillPlayInfo reads.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.Locale;

import org.teldetix.video.player.PlayerCore;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayRequest;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PlayData;
import org.velreren.android.corejar.model.PlayerCallback;
import org.velreren.android.corejar.utils.aVideoPlayTestConstants;
import org.velreren.android.coreplayer.utils.PlayerType;
import org.velreren.android.video.controllerlayer.core.CoreApi;
import org.velreren.basecore.utils.StringUtils;

/** 
 * 播放器控制器的唯一接口
 */
public class PlayerController {
	static private PlayerController instance = null;
	private Context context;
	private PlayData playData;
	private CoreApi coreApi;
	protected PlayerHandler playerListener;
	

	public String getPlayerText(int what, Object... args) {
		// Returns an empty string rather than null when no CoreApi has been set.
		if(coreApi!=null){
			return coreApi.getText(what, args);
		}
		return "";
	}
	
	public void setPlayerFlag(int flag) {
		PlayerCore.getInstance().setFlag(flag);
	}

	public void setPlayerValue(int flag, int what) {
		PlayerCore.getInstance().setValue(flag, what);
	}

	public void setPlayerValueWithFlag(int flag, int what, boolean isSet) {
		PlayerCore.getInstance().setValueWithFlag(flag, what, isSet);
	}
	
	public void requestPlay(int flag, PlayData playData, Handler handleer, Object... args) {
		// Any exception from the request is swallowed, including one from a null coreApi, so a
		// failed request gives the caller no signal.
		try {
			coreApi.request(flag, playData, handleer, args);
		} catch (Exception e) {
		}
	}

	public void init(Context context, PlayData playData, boolean isNetStatusOn) {
		// Only the context is stored; playData and isNetStatusOn are ignored, so setPlayData has
		// to be called separately.
		this.context = context;
	}

	public void registerHandler(Handler handler) {
		CrcLogTag.getInstance(context).register(context, handler, false);
	}

	public void setM3u8Flag(String videoUrl) {
		if (videoUrl != null) {
			boolean isM3u8 = videoUrl.toLowerCase().indexOf(".m3u8") > -1;
			this.isM3u8 = isM3u8;
		}
	}

	public void sendCommand(String methodName, Handler handler, boolean isSynch, Object... objs) {
		if (handler != null) {
			CrcLogTag.getInstance(context).sendCommand(QYVideoLib.s_globalContext, handler, methodName, isSynch, objs);
		}else {
			// With no handler given, the command goes out with playerListener as its handler.
			CrcLogTag.getInstance(context).sendCommand(QYVideoLib.s_globalContext, playerListener, methodName, isSynch, objs);
		}
	}
	
	
	public void setPlayData(PlayData playData) {
		this.playData =	 playData;
	}
	
	/**
	 * Package-private, so getInstance is the way in; initialize runs the empty onInit hook.
	 */
	PlayerController() {
		startTime = new PlayData().getTimestamp();
		initialize();
	}

	public void setPlayerCallback(PlayerCallback playerCallback) {
		PlayerCore.getInstance().setCallback(playerCallback);
	}

	private PlayRequest playParams;
	private boolean isM3u8 = false;
	private int bitrate = 0;
	private boolean bitrateSet=false;
	/**
	 * Empty hook; changePlayData calls it after swapping the data.
	 */
	public static void notifyDataChanged() {
	}
	
	
	public void setPlayerApi(CoreApi coreApi) {
		this.coreApi = coreApi;
	}
	
	public static PlayerController getInstance() {
		synchronized (PlayerController.class) {
			if (instance == null) {
				instance = new PlayerController();
			}
			return instance;
		}
	}
	public void setPlayerMuted(boolean mute) {
		PlayerCore.getInstance().setMuted(mute);
		PlayerStateNotifier.getInstance().notifyChanged();
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setPlayerSource(String path) {
		PlayerCore.getInstance().setSource(path);
	}

	public void changePlayData(PlayData playData) {
		this.playData = playData;
		notifyDataChanged();
	}
	
	public void updatePlayInfo(boolean isNew){
        // Without an album, the ids come from the video source and the pps flag is 0; otherwise
        // the episode and album ids and the album's is_pps are used. sendUpdate goes out only when
        // isNew is true.
        if (playData!=null && !playData.hasAlbum()) {
            playParams.resetVideoRequest();
            playParams.setTvId(playData.getVideoSource().getTVId());
            playParams.setAlbumId(playData.getVideoSource().getAlbumId());
            playParams.setPpsFlag(0);
        } else {
            playParams.resetAlbumRequest();
            playParams.setTvId(playData.getEpisode()._id);
            playParams.setAlbumId(playData.getAlbum()._id);
            playParams.setPpsFlag(playData.getAlbum().is_pps);
        }
        if(isNew){
        	playParams.sendUpdate();
        }
	}
	
	public boolean isM3u8(){
		return isM3u8;
	}
	
	public View getPlayerView(){
		return PlayerCore.getInstance().getView();
	}
	
	/**
	 * resolve bitrate according to the given bitrate info
	 */
	public void resolveBitrate(String bitrateInfo)
	{
		// Empty info gives 1 and leaves bitrateSet unchanged.
		if(StringUtils.isEmpty(bitrateInfo))
		{
			bitrate=1;
		}else{
			bitrateSet=true;
			// Order matters: "128" contains "8", so it is tested before "8". For example, "4k"
			// gives 4, "128" gives 128, "1080" gives 8 and "720" gives 16.
			if(bitrateInfo.contains("4")){
				bitrate=4;
			}else if(bitrateInfo.contains("128")){
				bitrate=128;
			}
			else if(bitrateInfo.contains("8")){
				bitrate=8;
			}
			else{
				bitrate=16;
			}
		}
	}


	public int getPlayerStatus() {
		return PlayerCore.getInstance().getStatus();
	}


	public void stopPlayer() {
		PlayerCore.getInstance().stop();
	}


	public void resumePlayer() {
		PlayerCore.getInstance().resume();
	}

	public int getPlayerDuration() {
		return PlayerCore.getInstance().getDuration();
	}

	public boolean isPlayerReady(){
		return PlayerCore.getInstance().isReady();
	}
	
	/**
	 * 获得播放的时间进度
	 * @return
	 */
	public int getPlayerProgress() {
		return PlayerCore.getInstance().getProgress();
	}

	public void releasePlayer() {
		PlayerCore.getInstance().release();
	}
	
	public PlayData getPlayData() {
		return this.playData;
	}

	public PlayRequest getPlayInfo() {
		return playParams;
	}

	public void createPlayInfo() {
	        Context context = QYVideoLib.s_globalContext;
	        String vtype;
	        if(coreApi!=null){
	        	// Config keys 4210 and 4217 are read only when a CoreApi is set; without one, both
	        	// values are empty strings.
	        	vtype = coreApi.getConfig(4210);
	        } else {
	        	vtype = "";
	        }
	        String sdkver;
	        if(coreApi!=null){
	        	sdkver = coreApi.getConfig(4217);
	        } else {
	        	sdkver = "";
	        }

		// Each call replaces playParams, so any earlier request state is dropped.
		playParams = new PlayRequest(context, vtype, sdkver, playData.getRequestParam());
	}

	public void onInit() {

	}

	public void initialize() {
		onInit();
	}

	public int getBitrate() {
		return bitrate;
	}

	public PlayerType getPlayerType() {
		
		// In debug builds the global hardware-decode flag is overwritten from test constants
		// before it is read below.
		if(Logger.isDebug()) {
			QYVideoLib.isSupportHWDecodeUseNative = aVideoPlayTestConstants.supportHardWare;
		}
		
		if(QYVideoLib.checkIsBigCore() || QYVideoLib.checkIsSimplifiedBigCore()){
			// Big-core builds pick the RT variant only when core info exists and its rt is
			// non-zero.
			return (playData.getCoreInfo() != null && playData.getCoreInfo().rt != 0) ? PlayerType.BIG_CORE_RT : PlayerType.BIG_CORE;
		}else {
			// isM3u8 is set for any URL without ".mp4", so a ".pfv" URL also sets it; "a.mp4.pfv"
			// clears it but still returns a PFV type, because ".pfv" is tested first.
			boolean isVodLive = StringUtils.toStr(playData.getPlayUrl().toLowerCase(), "")
					.indexOf(".mp4") == -1;
			this.isM3u8 = isVodLive;
			String fo = playData.getPlayUrl().toLowerCase(Locale.CHINA);
			if (fo.contains(".pfv")) {
				return QYVideoLib.isSupportHWDecodeUseNative ? PlayerType.PFV_HW : PlayerType.PFV_SOFT;
			} else if (fo.contains(".m3u8")) {
				return QYVideoLib.isSupportHWDecodeUseNative ? PlayerType.M3U8_HW : PlayerType.M3U8_SOFT;
			} else if (fo.contains(".mp4")) {
				return PlayerType.MP4;
			}
			
			//都不匹配时，默认按pfv处理
			return PlayerType.PFV_HW;
		}
	}
	
	public void prepareVideoInfo() {
		playParams.prepare();
		
		if(!playData.isSingleVideo()) {
			// Single videos skip the album fields; for other videos the play counts as free when
			// the album's _pc is zero or below, and status 200 is set either way.
			playParams.setFree(playData.getAlbum()._pc <= 0 ? true : false);
			playParams.setChannelId(playData.getAlbum()._cid);
			playParams.setUploaderId(playData.getAlbum().upderid);
		}
		playParams.setStatus(200);
	}
	
	long startTime;
	public void fillPlayInfo() {
		// Both resets run first, so no value from the previous play survives; the bitrate is
		// whatever resolveBitrate or setBitrate last stored, or 0 if neither ran.
		playParams.reset();
		playParams.resetTime();
		playParams.setBitrate(getBitrate());
		playParams.setPlayUrl(playData.getPlayUrl());
		playParams.setVideoUrl(playData.getPlayUrl());

		String momberId = "";
		// The member id is read only for VIP users, so loggedIn is true only for a VIP user with a
		// non-empty id.
		if (PlayTools.isVipUser() || PlayTools.isVipValid())
		{
			momberId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		boolean userStatus;
		if(StringUtils.isEmpty(momberId)) {
			userStatus = false;
		}else {
			userStatus = true;
		}
		playParams.setLoggedIn(userStatus);
		// A missing preference gives -1.
		playParams.setLoginType(SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", -1));

		if (!playData.hasAlbum()) {
		    playParams.setTvId(playData.getVideoSource().getTVId());
		    playParams.setAlbumId(playData.getVideoSource().getAlbumId());
		    playParams.setPpsFlag(0);
		} else {
		    // A single video reports album id "0" and pps -1, and an album with no episode reports
		    // tv id "0".
		    String tvid = !playData.hasNoEpisode() ? playData.getEpisode()._id : "0";
		    playParams.setTvId(tvid);
		    String aid = playData.isSingleVideo() ? "0" : playData.getAlbum()._id;
		    playParams.setAlbumId(aid);
		   
		    int ispps = playData.isSingleVideo() ? -1 : playData.getAlbum().is_pps;
		    playParams.setPpsFlag(ispps);
		}
	}

	public void startPlayInfo() {
		playParams.start();
		playParams.sendStart();
	}

	public void notifyPlayStart() {
		playParams.onPlay();
	}

	public void notifyPlayPause() {
		playParams.onPause();
	}

	public void notifyPlayResume() {
		// Resume is reported through onPlay, the same call used for start.
		playParams.onPlay();
	}

	public void notifyPlayEnd() {
		playParams.onEnd();
	}

	
	
}
