/*
 * Process-wide facade that routes player calls to a VideoPlayerDelegate chosen per host activity.
 * bind keys delegates by the activity's hashCode, reuses one already made for that key, and points
 * four managers reached through getInstance at the same key; detach destroys the current delegate
 * and unregisters the key. Almost every other method forwards to the current delegate and, while
 * none is bound, does nothing or returns a fixed fallback. Call getInstance, then init or bind,
 * before relying on any forwarded result.
 */
package org.teldetix.video.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.player.nativemediaplayer.AudioTrackLanguage;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;
import com.iqiyi.player.nativemediaplayer.VideoInfo;

import hessian._R;

import java.util.HashMap;

import org.teldetix.video.data.PlayerData;
import org.teldetix.video.event.AbsQYVideoPlayerListener;
import org.teldetix.video.event.QYAdvertisingListener;
import org.teldetix.video.message.PlayerEvent;
import org.teldetix.video.model.VideoModel;
import org.teldetix.video.pingback.PlayerController;
import org.teldetix.video.pingback.panel.PanelController;
import org.teldetix.video.web.WebViewCallbackImpl;
import org.velreren.android.corejar.bridge.PlayListener;
import org.velreren.android.corejar.bridge.PlayRequest;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.basecore.utils.NetworkStatus;

public class VideoPlayer {
	
	/**
	 * Created lazily by getInstance; detach sets it back to null when no delegates remain.
	 */
	private static VideoPlayer instance;
	private final String tag = "VideoPlayer";
	/**
	 * The delegate for the most recently bound activity; every forwarding method reads only this
	 * one.
	 */
	private VideoPlayerDelegate delegate;
	/**
	 * Delegates keyed by activity hashCode, created on first bind; binding the same activity again
	 * returns its existing delegate.
	 */
	private HashMap<Integer, VideoPlayerDelegate> delegates;
	private Activity activity;
	private Context context;
	/**
	 * Key of the last bound or detached activity.
	 */
	private int playerKey;

	private VideoPlayer() {
	}

	/**
	 * Locks on the class for every call, so two threads cannot both see null and build two
	 * instances.
	 */
	public static VideoPlayer getInstance() {
		synchronized (VideoPlayer.class) {
			if (instance == null) {
				instance = new VideoPlayer();
			}
			return instance;
		}
	}

	/**
	 * True when the unfinished downloads already reach the allowed count (DownloadCache) and this
	 * video is not among the cached downloads yet.
	 */
	public boolean isDownloadLimitReached(String albumId, String tvId) {
		// updateDownloadCount refreshes the static downloadingCount before the comparison reads
		// it.
		org.velreren.android.corejar.DownloadCache cache = org.velreren.android.corejar.DownloadCache.getInstance();
		cache.updateDownloadCount();
		// Cache keys join the ids with a tilde, e.g. albumId "123" and tvId "456" give "123~456";
		// isDownloaded builds the same key.
		return org.velreren.android.corejar.DownloadCache.downloadingCount >= org.velreren.android.corejar.DownloadCache.maxDownloadCount
				&& cache.getItem("DOWNLOAD", albumId + "~" + tvId) == null;
	}

	/** True when this video is already among the cached downloads (DownloadCache). */
	public boolean isDownloaded(String albumId, String tvId) {
		// The key format must match isDownloadLimitReached, e.g. "123~456".
		return org.velreren.android.corejar.DownloadCache.getInstance().getItem("DOWNLOAD", albumId + "~" + tvId) != null;
	}

	public void onActivityStart() {
		if (delegate != null) {
			delegate.onActivityStart();
		}
	}

	public void onActivityResume() {
		if (delegate != null) {
			delegate.onActivityResume();
		}
	}

	public void onActivityPause() {
		if (delegate != null) {
			delegate.onActivityPause();
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public PlayRequest getPlayRequest() {
		if (delegate != null) {
			return delegate.getPlayRequest();
		}
		return null;
	}

	public PanelController getPanelControl() {
		if (delegate != null) {
			return delegate.getPanelControl();
		}
		return null;
	}

	/**
	 * Does nothing while no delegate is bound.
	 */
	public void clearPlayer() {
		if (delegate != null) {
			delegate.clearPlayer();
		}
	}

	/**
	 * Lets go of the current player (as clearPlayer).
	 */
	public void release() {
		clearPlayer();
	}

	/**
	 * Hands msg to the player's handler; dropped while there is no player.
	 */
	public void postMessage(android.os.Message msg) {
		Handler handler = getPlayerHandler();
		if (handler != null && msg != null) {
			handler.sendMessage(msg);
		}
	}

	public void prepareForExit() {
		if (delegate != null) {
			delegate.prepareForExit();
		}
	}

	public void onStartPlay() {
		if (delegate != null) {
			delegate.onStartPlay();
		}
	}

	public void onResumeVideo() {
		if (delegate != null) {
			delegate.onResumeVideo();
		}
	}

	public void onPauseVideo() {
		if (delegate != null) {
			delegate.onPauseVideo();
		}
	}

	public void onStopVideo() {
		if (delegate != null) {
			delegate.onStopVideo();
		}
	}

	public void onActivityStop() {
		if (delegate != null) {
			delegate.onActivityStop();
		}
	}

	public void onBufferStart() {
		if (delegate != null) {
			delegate.onBufferStart();
		}
	}

	public boolean isAdShowing() {
		if (delegate != null) {
			return delegate.isAdShowing();
		}
		return false;
	}

	public boolean isStopped() {
		if (delegate != null)
			return delegate.isStopped();
		return false;
	}

	public void restoreState() {
		if (delegate != null) {
			delegate.restoreState();
		}
	}

	public void saveState() {
		if (delegate != null) {
			delegate.saveState();
		}
	}

	public void onScreenChanged() {
		if (delegate != null) {
			delegate.onScreenChanged();
		}
	}

	public void switchToSmallScreen() {
		if (delegate != null) {
			delegate.switchToSmallScreen();
		}
	}

	public void switchToFullScreen() {
		if (delegate != null) {
			delegate.switchToFullScreen();
		}
	}

	public void onAdStart() {
		if (delegate != null) {
			delegate.onAdStart();
		}
	}

	/**
	 * With no delegate, playing is reported as allowed.
	 */
	public boolean canPlay() {
		if (delegate != null) {
			return delegate.canPlay();
		}
		return true;
	}

	public int getCurrentQuality() {
		if (delegate != null) {
			return delegate.getCurrentQuality();
		}
		return 0;
	}

	public boolean isPlaying() {
		if (delegate != null) {
			return delegate.isPlaying();
		}
		return false;
	}

	public void onOrientationChanged() {
		if (delegate != null) {
			delegate.onOrientationChanged();
		}
	}

	public DownloadRecord createDownloadRecord(Activity activity2, Intent intent) {
		if (delegate != null) {
			return delegate.createDownloadRecord(activity2, intent);
		}
		return null;
	}

	public void initPlayer() {
		if (delegate != null) {
			delegate.initPlayer();
		}
	}

	public void updatePlayInfo(int type, int playCount, int mode, String url) {
		if (delegate != null) {
			delegate.updatePlayInfo(type, playCount, mode, url);
		}
	}

	/**
	 * Expects a non-null activity: bind creates or selects a delegate only for one, and
	 * attachActivity is then called on that delegate.
	 */
	public void init(Activity activity, Context ctx) {
		bind(activity, ctx);
		delegate.attachActivity(activity);
	}

	public void setContext(Context context) {
		if (delegate != null) {
			delegate.setContext(context);
		}
	}

	/**
	 * Messages arriving while no delegate is bound are dropped.
	 */
	public void handleMessage(Message message) {
		if (delegate != null) {
			delegate.handleMessage(message);
		}
	}

	public void setSurfaceView(SurfaceView surfaceView, int width, int height) {
		if (delegate != null) {
			delegate.setSurfaceView(surfaceView, width, height);
		}
	}

	public void attachViews(ViewGroup vg, View view) {
		if (delegate != null) {
			delegate.attachViews(vg, view);
		}
	}

	public void setAudioTrack(AudioTrackLanguage audioTrack) {
		if (delegate != null) {
			delegate.setAudioTrack(audioTrack);
		}
	}

	public void setPlayUrl(String url) {
		if (delegate != null) {
			delegate.setPlayUrl(url);
		}
	}

	public void setPlayerData(PlayerData player) {
		if (delegate != null) {
			delegate.setPlayerData(player);
		}
	}

	public void setVideoPlayerListener(AbsQYVideoPlayerListener listener) {
		if (delegate != null) {
			delegate.setVideoPlayerListener(listener);
		}
	}

	public void setAdvertisingListener(QYAdvertisingListener listener) {
		if (delegate != null) {
			delegate.setAdvertisingListener(listener);
		}
	}

	public void postEvent(PlayerEvent event) {
		if (delegate != null) {
			delegate.postEvent(event);
		}
	}

	/**
	 * The varargs array is passed through as one array, not re-spread.
	 */
	public void changeState(PlayerState2 state, Object... objects) {
		if (delegate != null) {
			delegate.changeState(state, objects);
		}

	}

	public void onNetworkChanged(WebViewCallbackImpl callback, NetworkStatus status) {
		if (delegate != null) {
			delegate.onNetworkChanged(callback, status);
		}
	}

	public void setPlayRequest(PlayRequest playRequest) {
		if (delegate != null) {
			delegate.setPlayRequest(playRequest);
		}
	}

	public void addPlayListener(PlayListener listener) {
		if (delegate != null) {
			delegate.addPlayListener(listener);
		}
	}

	public void setDownloadRecord(DownloadRecord download) {
		if (delegate != null) {
			delegate.setDownloadRecord(download);
		}
	}

	public void preparePlay(boolean isMuted, int i, boolean openMode) {
		if (delegate != null) {
			delegate.preparePlay(isMuted, i, openMode);
		}
	}

	public void resetPlayer(boolean reset, boolean start) {
		if (delegate != null) {
			delegate.resetPlayer(reset, start);
		}
	}

	public boolean checkPlayType(int type) {
		if (delegate != null) {
			return delegate.checkPlayType(type);
		}
		return false;
	}

	public boolean checkResource(_R resourceInfo) {
		if (delegate != null) {
			return delegate.checkResource(resourceInfo);
		}
		return false;
	}

	public boolean invokeService(String serviceName, String content) {
		if (delegate != null) {
			return delegate.invokeService(serviceName, content);
		}
		return false;
	}

	public boolean invokeMethod(String method, String params, int flowType) {
		if (delegate != null) {
			return delegate.invokeMethod(method, params, flowType);
		}
		return false;
	}

	public boolean requestExit(boolean aed) {
		if (delegate != null) {
			return delegate.requestExit(aed);
		}
		return false;
	}

    /**
     * Without a delegate the command is reported as not handled.
     */
    public boolean invokeCommand(Object ... args1) {
        if (delegate != null) {
			return delegate.invokeCommand(args1);
        }
        return false;
    }

    public void onAdEnd() {
        if (delegate != null) {
			delegate.onAdEnd();
        }
    }

    public void onAdPause() {
        if (delegate != null) {
			delegate.onAdPause();
        }
    }

    public void onAdResume() {
        if (delegate != null) {
			delegate.onAdResume();
        }
    }

    public Context getContext() {
        if (delegate != null) {
			return delegate.getContext();
        }
        return null;
    }

    public long getCurrentPosition() {
        if (delegate != null) {
			return delegate.getCurrentPosition();
        }
        return 0;
    }

    public void showLoading() {
        if (delegate != null) {
			delegate.showLoading();
        }
    }

    public void hideLoading() {
        if (delegate != null) {
			delegate.hideLoading();
        }
    }

    public void onBufferEnd() {
        if (delegate != null) {
			delegate.onBufferEnd();
        }
    }

    public void onSeekComplete() {
        if (delegate != null) {
			delegate.onSeekComplete();
        }
    }

    public boolean isBuffering() {
        if (delegate != null) {
			return delegate.isBuffering();
        }
        return false;
    }

    public AudioTrackLanguage getAudioTrack() {
        if (delegate != null) {
			return delegate.getAudioTrack();
        }
        return null;
    }

    public VideoInfo getVideoInfo() {
        if (delegate != null) {
			return delegate.getVideoInfo();
        }
        return null;
    }

    public int getPlayerType() {
        if (delegate != null) {
			return delegate.getPlayerType();
        }
        return 0;
    }

    public long getPlayedTime() {
        if (delegate != null) {
			return delegate.getPlayedTime();
        }
        return 0;
    }

    public boolean isLive() {
        if (delegate != null) {
			return delegate.isLive();
        }
        return false;
    }

    public void resetPlayData() {
        if (delegate != null) {
			delegate.resetPlayData();
        }
    }

    public boolean isFullScreen() {
        if (delegate != null) {
			return delegate.isFullScreen();
        }
        return false;
    }

    public DownloadRecord getDownloadRecord() {
        if (delegate != null) {
			return delegate.getDownloadRecord();
        }
        return null;
    }

    public PlayerData getPlayerData() {
        if (delegate != null) {
			return delegate.getPlayerData();
        }
        return null;
    }

    public VideoModel getVideoModel() {
        if (delegate != null) {
			return delegate.getVideoModel();
        }
        return null;
    }

    public PlayerController getPlayerController() {
        if (delegate != null) {
			return delegate.getPlayerController();
        }
        return null;
    }

    /**
     * Without a delegate this returns 1 and ignores defValue.
     */
    public int getPlayStatus(int defValue) {
        if (delegate != null) {
			return delegate.getPlayStatus(defValue);
        }
        return 1;
    }
	
	/**
	 * activity and context are stored even when act is null, but no delegate is selected then.
	 * Otherwise the key is act.hashCode(), selectPlayer is called with it on all four managers,
	 * and the delegate stored under that key is reused or a new one is created and stored.
	 * Example: bind A, bind B, bind A again leaves two delegates and makes A's current.
	 */
	public void bind(Activity act, Context ctx) {
        this.context = ctx;
        this.activity = act;
        if (act == null) 
			return;
        playerKey = act.hashCode();
        // The managers are switched to the key before the delegate is chosen, so any delegate
        // created here starts with that key selected.
        MovieInfoManager.getInstance().selectPlayer(playerKey);
        PlayerStateManager.getInstance().selectPlayer(playerKey);
        PlayerDataManager.getInstance().selectPlayer(playerKey);
        PlayerSessionManager.getInstance().selectPlayer(playerKey);
        if (delegates == null) 
			delegates = new HashMap<Integer, VideoPlayerDelegate>();
        if (delegates.get(playerKey) != null) {
			delegate = delegates.get(playerKey);
			return;
        }
        delegate = new VideoPlayerDelegate(act);
        delegates.put(playerKey, delegate);

    }

	public void setPlayFrom(String playFrom) {
		if (delegate != null) {
			delegate.setPlayFrom(playFrom);
		}
	}

    public void putExtra(String name , String value) {
        if (delegate != null) {
			delegate.putExtra(name , value);
        }
    }

	public void removePlayListener(PlayListener listener) {
		if (delegate != null) {
			delegate.removePlayListener(listener);
		}
	}

    public void removeDownloadRecord(DownloadRecord dr) {
        if (delegate != null) {
			delegate.removeDownloadRecord(dr);
        }
    }

	public void setAutoPlay(boolean autoPlay) {
		if (delegate != null) {
			delegate.setAutoPlay(autoPlay);
		}
	}

	public void sendCommand(Object ... objs) {
		if (delegate != null) {
			delegate.sendCommand(objs);
		}
	}

    public void doPlay() {
        if (delegate != null) {
			delegate.doPlay();
        }
    }

	public void seekTo(int position) {
		if (delegate != null) {
			delegate.seekTo(position);
		}
	}

	/**
	 * With no delegate, exiting is reported as allowed.
	 */
	public boolean canExit(boolean aed) {
		if (delegate != null) {
			return delegate.canExit(aed);
		}
		return true;
	}

    public void doPause() {
        if (delegate != null) {
			delegate.doPause();
        }
    }

    public void setBitRate(int bitsPerSecond) {
        if (delegate != null) {
			delegate.setBitRate(bitsPerSecond);
        }
    }

	public void setMute(boolean mute) {
		if (delegate != null) {
			delegate.setMute(mute);
		}
	}

	public void doStop() {
		if (delegate != null) {
			delegate.doStop();
		}
	}

	public void setPlayTime(int seconds) {
		if (delegate != null) {
			delegate.setPlayTime(seconds);
		}
	}

	public void setFinished(boolean finished) {
		if (delegate != null) {
			delegate.setFinished(finished);
		}
	}

	public int getDuration() {
		if (delegate != null) {
			return delegate.getDuration();
		}
		return 0;
	}

	public void setLandscape(boolean isFull) {
		if (delegate != null) {
			delegate.setLandscape(isFull);
		}
	}

	public int getBufferPercent() {
		if (delegate != null) {
			return delegate.getBufferPercent();
		}
		return 0;
	}

    public void setPaused(boolean isPuased) {
        if (delegate != null) {
			delegate.setPaused(isPuased);
        }
    }

    public void setRecording(boolean isRecoding) {
        if (delegate != null) {
			delegate.setRecording(isRecoding);
        }
    }

	/**
	 * Without a delegate this reports true, as isSoundOn does.
	 */
	public boolean isRecording() {
		if (delegate != null) {
			return delegate.isRecording();
		}
		return true;
	}

	public void setSoundOn(boolean isSoundOn) {
		if (delegate != null) {
			delegate.setSoundOn(isSoundOn);
		}
	}

	public boolean isSoundOn() {
		if (delegate != null) {
			return delegate.isSoundOn();
		}
		return true;
	}

	public int getVideoWidth() {
		if (delegate != null) {
			return delegate.getVideoWidth();
		}
		return 0;
	}

	public void setFullScreenMode(boolean bFull) {
		if (delegate != null) {
			delegate.setFullScreenMode(bFull);
		}
	}

	public int getVideoHeight() {
		if (delegate != null) {
			return delegate.getVideoHeight();
		}
		return 0;
	}

	public void setLiveMode(boolean live) {
		if (delegate != null) {
			delegate.setLiveMode(live);
		}
	}

    public int getPlayMode() {
        if (delegate != null) {
			return delegate.getPlayMode();
        }
        return 0;
    }

	public void setLockScreen(boolean lock) {
		if (delegate != null) {
			delegate.setLockScreen(lock);
		}
	}

	/**
	 * Without a delegate this returns Integer.MAX_VALUE, so any position compared against it stays
	 * below it.
	 */
	public int getMaxPosition() {
		if (delegate != null) {
			return delegate.getMaxPosition();
		}
		return Integer.MAX_VALUE;
	}

	public int getAdDuration() {
		if (delegate != null) {
			return delegate.getAdDuration();
		}
		return 0;
	}

	public int getAdCountdown() {
		if (delegate != null) {
			return delegate.getAdCountdown();
		}
		return 0;
	}

	public View getPlayerView() {
		if (delegate != null)
			return delegate.getPlayerView();
		return null;
	}

	public boolean isViewAttached() {
		if (delegate != null) {
			return delegate.isViewAttached();
		}
		return false;
	}

	public void showControlPanel() {
		if (delegate != null) {
			delegate.showControlPanel();
		}
	}

    public void hideControlPanel() {
        if (delegate != null) {
			delegate.hideControlPanel();
        }
    }

    public void showTipsView() {
        if (delegate != null) {
			delegate.showTipsView();
        }
    }

	public void hideTipsView() {
		if (delegate != null) {
			delegate.hideTipsView();
		}
	}

	public void retryPlay() {
		if (delegate != null) {
			delegate.retryPlay();
		}
	}

	public boolean isComplete() {
		if (delegate != null) {
			return delegate.isComplete();
		}
		return false;
	}

	public void playNext() {
		if (delegate != null) {
			delegate.playNext();
		}
	}

    /**
     * Destroys the current delegate, then recomputes the key from the stored activity and removes
     * it from all four managers. delegate, activity and context are cleared, so forwarding methods
     * fall back until the next bind. If the map is missing or empty the singleton itself is
     * dropped; otherwise only this key's entry is removed. With no stored activity, the delegate
     * is destroyed but nothing else changes.
     */
    public void detach() {
        if (delegate != null) {
			delegate.destroy();
        }
        if (activity == null)
			return;
        playerKey = activity.hashCode();
        PlayerDataManager.getInstance().removePlayer(playerKey);
        MovieInfoManager.getInstance().removePlayer(playerKey);
        PlayerStateManager.getInstance().removePlayer(playerKey);
        PlayerSessionManager.getInstance().removePlayer(playerKey);
        delegate = null;
        activity = null;
        context = null;
        if (delegates == null || delegates.isEmpty())
			instance = null;
        else
			delegates.remove(Integer.valueOf(playerKey));
    }

	public void releasePlayer() {
		if (delegate != null) {
			delegate.releasePlayer();
		}
	}

	public void setAdView(View adView) {
		if (delegate != null) {
			delegate.setAdView(adView);
		}
	}

	public void setStopMode(int stopMode) {
		if (delegate != null) {
			delegate.setStopMode(stopMode);
		}
	}

	public void clearAds() {
		if (delegate != null) {
			delegate.clearAds();
		}
	}

	public void setPlayIds(String tvId, String albumId) {
		if (delegate != null) {
			delegate.setPlayIds(tvId, albumId);
		}
	}

	public void handleLocalPlayError() {
		if (delegate != null) {
			delegate.handleLocalPlayError();
		}
	}

	public void onSeekFailed() {
		if (delegate != null) {
			delegate.onSeekFailed();
		}
	}

	public void resizeVideo(MovieInitParams movieInfo) {
		if (delegate != null) {
			delegate.resizeVideo(movieInfo);
		}
	}

	public AdRequester getAdRequester() {
		if (delegate != null) {
			return delegate.getAdRequester();
		}
		return null;
	}
	/**
	 * Same result as getDownloadRecord.
	 */
	public DownloadRecord getCurrentRecord() {
		return getDownloadRecord();
	}

	public int getOrientationMode() {
		if (delegate != null) {
			return delegate.getOrientationMode();
		}
		return 0;
	}
	/**
	 * postMessage uses this handler, which is null while no delegate is bound.
	 */
	public Handler getPlayerHandler() {
		if (delegate != null) {
			return delegate.getPlayerHandler();
		}
		return null;
	}
}
