/*
 * Plays one video at a time through a single shared Android MediaPlayer that draws into a lazily
 * built SurfaceView, and reports each state change to one PlayerCallback as an Integer code.
 * setSource frees any previous player, builds a new one and prepares it asynchronously, and
 * playback starts by itself once it is prepared. The display is attached in setSource when the
 * surface is already valid, or later in surfaceCreated, and it is detached in surfaceDestroyed.
 * The ready flag guards every call that needs a prepared player. A flag word and 32 int slots are
 * also kept for callers, but the playback code here never reads them.
 */
package org.teldetix.video.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.PlayerCallback;

/**
 * The small player's engine: one system MediaPlayer drawing into its own SurfaceView. The state
 * codes it reports to its callback: 0 idle, 1 preparing, 2 playing, 3 paused, 4 completed,
 * 5 error.
 */
public class PlayerCore implements SurfaceHolder.Callback {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_PREPARING = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_PAUSED = 3;
	public static final int STATUS_COMPLETED = 4;
	public static final int STATUS_ERROR = 5;

	private static PlayerCore instance;

	private MediaPlayer player;
	private SurfaceView view;
	private PlayerCallback callback;
	/**
	 * Changes through setStatus, which notifies the callback, except in release, which resets it
	 * to idle without telling the callback.
	 */
	private int status = STATUS_IDLE;
	/**
	 * True only from onPrepared until an error or release, so stop, resume, getDuration and
	 * getProgress do nothing before preparation ends.
	 */
	private boolean ready;
	/**
	 * Kept across sources, so each new player gets the same volume through applyMute in setSource.
	 */
	private boolean muted;
	private int flags;
	/**
	 * One slot per flag 0 to 31; flags outside that range are ignored on write and read back as 0.
	 */
	private final int[] values = new int[32];

	public static synchronized PlayerCore getInstance() {
		if (instance == null) {
			instance = new PlayerCore();
		}
		return instance;
	}

	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	private void setStatus(int status) {
		this.status = status;
		if (callback != null) {
			callback.callback(Integer.valueOf(status));
		}
	}

	public void setSource(String path) {
		// Frees the old player first, so a null path leaves the core idle with no player.
		release();
		if (path == null) {
			return;
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts here by itself, so the caller does not need to call resume after
				// setSource.
				ready = true;
				mp.start();
				setStatus(STATUS_PLAYING);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				setStatus(STATUS_COMPLETED);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ready = false;
				setStatus(STATUS_ERROR);
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener and the callback gets 5 rather than 5 followed by 4.
				return true;
			}
		});
		applyMute();
		// The surface may not exist yet when getView was only just called; in that case
		// surfaceCreated attaches the display later.
		if (view != null && view.getHolder().getSurface() != null && view.getHolder().getSurface().isValid()) {
			player.setDisplay(view.getHolder());
		}
		try {
			player.setDataSource(path);
			player.prepareAsync();
			// Status goes to preparing only after prepareAsync returns without throwing; any
			// exception from setDataSource or prepareAsync reports error instead, and the player
			// object is left in place.
			setStatus(STATUS_PREPARING);
		} catch (IOException e) {
			setStatus(STATUS_ERROR);
		} catch (IllegalStateException e) {
			setStatus(STATUS_ERROR);
		} catch (IllegalArgumentException e) {
			setStatus(STATUS_ERROR);
		}
	}

	public View getView() {
		if (view == null && QYVideoLib.s_globalContext != null) {
			// Without the global context no view is built, and getView returns null until a later
			// call finds one.
			view = new SurfaceView(QYVideoLib.s_globalContext);
			view.getHolder().addCallback(this);
		}
		return view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// Detaches the dying surface; surfaceCreated attaches the new one when the view comes
			// back.
			player.setDisplay(null);
		}
	}

	private void applyMute() {
		if (player != null) {
			// Mute sets both channels to 0, and unmute sets them to full volume 1, not to any
			// earlier level.
			float v = muted ? 0f : 1f;
			player.setVolume(v, v);
		}
	}

	public void setMuted(boolean mute) {
		this.muted = mute;
		applyMute();
	}

	public int getStatus() {
		return status;
	}

	public boolean isReady() {
		return ready;
	}

	public void stop() {
		// Pauses without releasing the player, so resume continues from the same position; it only
		// reports a change when the player was actually playing.
		if (player != null && ready && player.isPlaying()) {
			player.pause();
			setStatus(STATUS_PAUSED);
		}
	}

	public void resume() {
		if (player != null && ready && !player.isPlaying()) {
			player.start();
			setStatus(STATUS_PLAYING);
		}
	}

	public int getDuration() {
		// Both values are in milliseconds, as MediaPlayer gives them, and are 0 while preparing,
		// after an error or after release.
		return player != null && ready ? player.getDuration() : 0;
	}

	public int getProgress() {
		return player != null && ready ? player.getCurrentPosition() : 0;
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		ready = false;
		// The callback is not told of this reset to idle.
		status = STATUS_IDLE;
	}

	public void setFlag(int flag) {
		this.flags = flag;
	}

	public int getFlag() {
		return flags;
	}

	/** Stores a value under a flag (0..31). */
	public void setValue(int flag, int what) {
		if (flag >= 0 && flag < values.length) {
			values[flag] = what;
		}
	}

	/** Sets or clears the bits of what in the value stored under flag. */
	public void setValueWithFlag(int flag, int what, boolean isSet) {
		if (flag >= 0 && flag < values.length) {
			// Example: a stored 0b0101 with what 0b0011 becomes 0b0111 when set and 0b0100 when
			// cleared.
			values[flag] = isSet ? (values[flag] | what) : (values[flag] & ~what);
		}
	}

	public int getValue(int flag) {
		return flag >= 0 && flag < values.length ? values[flag] : 0;
	}
}
