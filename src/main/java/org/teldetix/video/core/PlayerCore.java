/*
 * Puts one set of play, pause, seek, surface and query calls over two engines. Most methods try
 * the native core first and fall back to a system MediaPlayer, which is built lazily by
 * setDataSource and is driven only while prepared is true. Looping, volume, mute, surface and a
 * pending start position are kept in fields, so a setting made before the system player exists or
 * is prepared still applies. Played time is summed from each start or resume to the next pause,
 * completion or stop.
 */
package org.teldetix.video.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.iqiyi.player.nativemediaplayer.ADCommand;
import com.iqiyi.player.nativemediaplayer.AudioTrackLanguage;
import com.iqiyi.player.nativemediaplayer.BitStream;
import com.iqiyi.player.nativemediaplayer.IQiyiMediaPlayer;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;
import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.player.nativemediaplayer.UserInfo;
import com.iqiyi.player.nativemediaplayer.VideoInfo;

import java.io.IOException;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayMode;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.VideoData;
import org.velreren.basecore.utils.NetworkStatus;

import tv.pps.jnimodule.localserver.EmsVodInterface;

/**
 * One playback engine. It drives the native core when its libraries are loaded; otherwise (and
 * whenever creating the native player fails) it plays with the system MediaPlayer, whose callbacks
 * go straight to the PlayerCoreCallback.
 */
public class PlayerCore implements SurfaceHolder.Callback {
	private static final String TAG = "PlayerCore";

	private final PlayMode mode;
	private final Context context;
	private final PlayerCoreCallback callback;
	private final int flag;

	private IQiyiMediaPlayer nativePlayer;
	private MediaPlayer systemPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	private String url;
	/**
	 * Pending seek in ms, applied and cleared in onPrepared; set by setStartPosition or by seekTo
	 * before preparation.
	 */
	private int startPosition;
	private boolean prepared;
	/**
	 * True by default, so a prepared system player starts at once; pause clears it and
	 * startPlayback sets it again.
	 */
	private boolean startWhenPrepared = true;
	private boolean looping;
	private boolean muted;
	/**
	 * Kept on a 0 to 100 scale; applyVolume scales it for each engine.
	 */
	private int volume = 100;
	/**
	 * Set only by the system player's buffering listener, so it stays 0 while the native core
	 * plays.
	 */
	private int bufferPercent;
	private int videoWidth;
	private int videoHeight;
	private Bundle extras;
	private MovieInitParams nextMovie;
	private UserInfo userInfo;
	private VideoData videoData;
	private long playedTime;
	/**
	 * Wall-clock start of the running span, or 0 when none runs; playedTime holds the finished
	 * spans in ms.
	 */
	private long playStartedAt;

	public PlayerCore(PlayMode mode, Context context, PlayerCoreCallback callback) {
		this(mode, context, callback, 0);
	}

	public PlayerCore(PlayMode mode, Context context, PlayerCoreCallback callback, int flag) {
		this.mode = mode;
		this.context = context;
		this.callback = callback;
		this.flag = flag;
		// The native core is tried only when its library loaded and a big or simplified big core
		// is present; otherwise nativePlayer stays null and the system player is used.
		if (EmsVodInterface.isLoadLibraryOK && (QYVideoLib.checkIsBigCore() || QYVideoLib.checkIsSimplifiedBigCore())) {
			try {
				nativePlayer = NativeMediaPlayer.CreateIQiyiMediaPlayer();
			} catch (Throwable t) {
				// the core library is not here: the system player plays
				Logger.e(TAG, "native core unavailable, using system player: " + t);
				// Clearing the shared flag makes later PlayerCore instances skip the native
				// attempt.
				EmsVodInterface.isLoadLibraryOK = false;
				nativePlayer = null;
			}
		}
	}

	public PlayMode getPlayMode() {
		return mode;
	}

	/**
	 * Builds the system player once and reuses it; listeners are wrapped where this class must
	 * record state before the callback hears of the event.
	 */
	private MediaPlayer obtainSystemPlayer() {
		if (systemPlayer == null) {
			systemPlayer = new MediaPlayer();
			systemPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			systemPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					bufferPercent = percent;
					callback.onBufferingUpdate(mp, percent);
				}
			});
			systemPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					addPlayedTime();
					callback.onCompletion(mp);
				}
			});
			systemPlayer.setOnErrorListener(callback);
			systemPlayer.setOnInfoListener(callback);
			systemPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					// A seek asked for before preparation lands here: seekTo(30000) while
					// unprepared stores 30000, so play begins at 30 s, and the value is then
					// cleared so a later prepare does not seek again.
					if (startPosition > 0) {
						mp.seekTo(startPosition);
						startPosition = 0;
					}
					callback.onPrepared(mp);
					// Runs after callback.onPrepared, so the callback sees a prepared player that
					// has not started yet; a pause before preparation turns this auto start off.
					if (startWhenPrepared) {
						startPlayback();
					}
				}
			});
			systemPlayer.setOnSeekCompleteListener(callback);
			systemPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					videoWidth = width;
					videoHeight = height;
					callback.onVideoSizeChanged(mp, width, height);
				}
			});
			// Applies looping, volume and surface that were set before the player existed.
			systemPlayer.setLooping(looping);
			applyVolume();
			if (surfaceHolder != null) {
				systemPlayer.setDisplay(surfaceHolder);
			}
		}
		return systemPlayer;
	}

	private void addPlayedTime() {
		// The guard and the reset to 0 make repeated calls, such as pause and then stop, count a
		// span only once.
		if (playStartedAt > 0) {
			playedTime += System.currentTimeMillis() - playStartedAt;
			playStartedAt = 0;
		}
	}

	private void applyVolume() {
		// Example: volume 60 gives 0.6f to the system player and 60 to the native core; muted
		// gives 0 to both.
		float v = muted ? 0f : volume / 100f;
		if (systemPlayer != null) {
			systemPlayer.setVolume(v, v);
		}
		if (nativePlayer != null) {
			int nv = muted ? 0 : volume;
			nativePlayer.SetVolume(nv, nv);
		}
	}

	public void setDataSource(String path) {
		this.url = path;
		// Clearing prepared makes the system-player methods wait for the new onPrepared.
		prepared = false;
		// A null path only clears the stored url and loads nothing.
		if (path == null) {
			return;
		}
		if (nativePlayer != null) {
			nativePlayer.PrepareMovie(path);
			return;
		}
		MediaPlayer mp = obtainSystemPlayer();
		try {
			// reset returns the reused player to idle, so setDataSource is legal after an earlier
			// source.
			mp.reset();
			mp.setDataSource(path);
			mp.prepareAsync();
		} catch (IOException e) {
			// Failures are reported through callback.onError with MEDIA_ERROR_UNKNOWN and an extra
			// naming the cause, rather than thrown to the caller.
			callback.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		} catch (IllegalStateException e) {
			callback.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e) {
			callback.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
		}
	}

	public void setUrl(String path) {
		setDataSource(path);
	}

	public String getUrl() {
		return url;
	}

	public void startPlayback() {
		// Set even when nothing can start yet, so onPrepared starts the system player later.
		startWhenPrepared = true;
		if (nativePlayer != null) {
			nativePlayer.Start();
			playStartedAt = System.currentTimeMillis();
		} else if (systemPlayer != null && prepared) {
			systemPlayer.start();
			playStartedAt = System.currentTimeMillis();
			// OnStart is sent only on this system-player path.
			callback.OnStart();
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (nativePlayer != null) {
			nativePlayer.Pause(false);
			addPlayedTime();
		} else if (systemPlayer != null && prepared && systemPlayer.isPlaying()) {
			systemPlayer.pause();
			addPlayedTime();
		}
	}

	public void pausePlayer() {
		pause();
	}

	public void resumePlayback() {
		if (nativePlayer != null) {
			nativePlayer.Resume();
			playStartedAt = System.currentTimeMillis();
		} else {
			startPlayback();
		}
	}

	public void resumePlayer() {
		resumePlayback();
	}

	public void seekTo(long msec) {
		if (nativePlayer != null) {
			nativePlayer.SeekTo(msec);
		} else if (systemPlayer != null && prepared) {
			systemPlayer.seekTo((int) msec);
		} else {
			// Without a prepared player the seek is stored and applied in onPrepared.
			startPosition = (int) msec;
		}
	}

	public void setStartPosition(int msec) {
		this.startPosition = msec;
	}

	public boolean isPlaying() {
		if (nativePlayer != null) {
			return nativePlayer.GetState() == com.iqiyi.player.nativemediaplayer.PlayerState.PS_Playing.getValue();
		}
		return systemPlayer != null && prepared && systemPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		if (nativePlayer != null) {
			return (int) nativePlayer.GetCurrentTime();
		}
		return systemPlayer != null && prepared ? systemPlayer.getCurrentPosition() : 0;
	}

	public long getTotalTime() {
		if (nativePlayer != null) {
			return nativePlayer.GetDuration();
		}
		return systemPlayer != null && prepared ? systemPlayer.getDuration() : 0;
	}

	public long getPlayedTime() {
		// Counts the span still running: 50000 ms stored plus a span started 10000 ms ago gives
		// 60000.
		long now = playStartedAt > 0 ? System.currentTimeMillis() - playStartedAt : 0;
		return playedTime + now;
	}

	public int getLoadedTime() {
		// Example: 200000 ms total at 40% buffered gives 80000; the product is taken as long
		// before the cast.
		return (int) (getTotalTime() * bufferPercent / 100);
	}

	public int getBufferPercent() {
		return bufferPercent;
	}

	public int getVideoWidth() {
		// Live size from a prepared system player; otherwise the last size the size-changed
		// listener saw, which is 0 before any report.
		if (systemPlayer != null && prepared) {
			return systemPlayer.getVideoWidth();
		}
		return videoWidth;
	}

	public int getVideoHeight() {
		if (systemPlayer != null && prepared) {
			return systemPlayer.getVideoHeight();
		}
		return videoHeight;
	}

	public int getBitRate() {
		BitStream bs = getCurrentBitStream();
		return bs == null ? 0 : bs.getValue();
	}

	public View getVideoView() {
		// Builds a default surface once, with no rotation.
		if (surfaceView == null && context != null) {
			setSurface(new SurfaceView(context), 0, 1);
		}
		return surfaceView;
	}

	public void setSurface(SurfaceView surface, int degrees, int isPhone) {
		if (surfaceHolder != null) {
			// Detaches from the old holder first, so its surface events stop reaching this object.
			surfaceHolder.removeCallback(this);
		}
		this.surfaceView = surface;
		this.surfaceHolder = surface == null ? null : surface.getHolder();
		if (surfaceHolder != null) {
			surfaceHolder.addCallback(this);
		}
		if (nativePlayer != null) {
			nativePlayer.SetWindow(surfaceHolder);
			if (degrees != 0) {
				nativePlayer.Zoom(degrees);
			}
		} else if (systemPlayer != null && surfaceHolder != null && surfaceHolder.getSurface() != null
				&& surfaceHolder.getSurface().isValid()) {
			// The display is set only on a valid surface; otherwise surfaceCreated sets it when
			// the surface appears.
			systemPlayer.setDisplay(surfaceHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (systemPlayer != null) {
			systemPlayer.setDisplay(holder);
		}
		if (nativePlayer != null) {
			nativePlayer.SetWindow(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (systemPlayer != null) {
			// Detaches both engines from the surface that is going away.
			systemPlayer.setDisplay(null);
		}
		if (nativePlayer != null) {
			nativePlayer.ClearSurface();
		}
	}

	public void setWindowMode(int mode) {
		if (nativePlayer != null) {
			nativePlayer.Set3DMode(mode);
		}
	}

	public void setRenderSize(int x, int y) {
		if (nativePlayer != null) {
			nativePlayer.SetVideoRect(0, 0, x, y);
		}
	}

	public int[] getPlayRect() {
		return new int[]{0, 0, getVideoWidth(), getVideoHeight()};
	}

	public void setPlayInfo(int firstInfo, int secondInfo, int fistChange, String prog) {
		if (nativePlayer != null && prog != null) {
			nativePlayer.SetPlayerState(prog);
		}
	}

	public void clearPlayInfo() {
		if (nativePlayer != null) {
			nativePlayer.SetPlayerState("");
		}
	}

	public void setSubtitleState(int fontColor, int size, boolean style) {
	}

	public void setSubtitlePath(String path) {
		if (nativePlayer != null && path != null) {
			nativePlayer.LoadSubtitle(path);
		}
	}

	public void setExtras(Bundle extra) {
		this.extras = extra;
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setNextPlayInfo(MovieInitParams info) {
		this.nextMovie = info;
		if (nativePlayer != null && info != null) {
			nativePlayer.SetNextMovie(info);
		}
	}

	public void prepareNext() {
		// Needs setNextPlayInfo first and does nothing on the system player.
		if (nextMovie != null && nativePlayer != null) {
			nativePlayer.PrepareMovie(nextMovie);
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		if (nativePlayer != null && userInfo != null) {
			nativePlayer.Login(userInfo);
		}
	}

	public void setVideoInfo(VideoData info) {
		this.videoData = info;
	}

	public void onNetworkChanged(NetworkStatus networkStatus) {
		Logger.e(TAG, "network changed: " + networkStatus);
	}

	public void setVolume(int volume) {
		this.volume = volume;
		applyVolume();
	}

	public void setMuted(boolean mute) {
		this.muted = mute;
		applyVolume();
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		if (systemPlayer != null) {
			systemPlayer.setLooping(looping);
		}
	}

	public BitStream[] getBitStreams(AudioTrackLanguage language) {
		return nativePlayer != null ? nativePlayer.GetBitStreams(language) : null;
	}

	public BitStream getCurrentBitStream() {
		return nativePlayer != null ? nativePlayer.GetCurrentBitStream() : null;
	}

	public AudioTrackLanguage[] getAudioTracks() {
		return nativePlayer != null ? nativePlayer.GetAudioTracks() : null;
	}

	public AudioTrackLanguage getCurrentAudioTrack() {
		return nativePlayer != null ? nativePlayer.GetCurrentAudioTrack() : null;
	}

	public void selectAudioTrack(AudioTrackLanguage language) {
		if (nativePlayer != null && language != null) {
			nativePlayer.SwitchAudioStream(language);
		}
	}

	public VideoInfo getVideoInfo() {
		if (nativePlayer != null) {
			return nativePlayer.GetVideoInfo();
		}
		// Without the native core, only width and height are filled in, from the values above.
		VideoInfo info = new VideoInfo();
		info.width = getVideoWidth();
		info.height = getVideoHeight();
		return info;
	}

	/** The system player plays no ads: no ad time and no click url. */
	public int getAdTime() {
		return nativePlayer != null ? nativePlayer.GetAdCountDown() : 0;
	}

	public String sendAdCommand(ADCommand command, String argument) {
		return nativePlayer != null ? nativePlayer.AdCommand(command, argument) : "";
	}

	public void hideControls() {
	}

	public void stopPlayer() {
		// Closes the running span before stopping, so it is counted.
		addPlayedTime();
		if (nativePlayer != null) {
			nativePlayer.Stop();
		} else if (systemPlayer != null) {
			// stop throws IllegalStateException in some states, such as before preparation; that
			// case is ignored.
			try {
				systemPlayer.stop();
			} catch (IllegalStateException e) {
				// not prepared yet
			}
		}
		prepared = false;
	}

	public void resetPlayer() {
		stopPlayer();
		if (systemPlayer != null) {
			// reset returns the system player to idle; clearing bufferPercent makes getLoadedTime
			// read 0.
			systemPlayer.reset();
		}
		bufferPercent = 0;
	}

	public void releasePlayer() {
		stopAndRelease(true);
	}

	public void stopAndRelease(boolean isReset) {
		// Afterwards both engines are null, so a later setDataSource builds a new system player
		// even if the native core was in use.
		stopPlayer();
		if (systemPlayer != null) {
			systemPlayer.release();
			systemPlayer = null;
		}
		if (nativePlayer != null) {
			nativePlayer.Release();
			nativePlayer = null;
		}
		// Only isReset forgets the url, the pending start position and the played time; otherwise
		// they survive the release.
		if (isReset) {
			url = null;
			startPosition = 0;
			playedTime = 0;
		}
		if (surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
		}
	}
}
