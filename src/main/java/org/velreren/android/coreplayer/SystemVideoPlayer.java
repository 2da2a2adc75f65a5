/*
 * Wraps one MediaPlayer at a time behind its own SurfaceView. setVideoPath throws away the
 * previous player, builds a new one with the stored listeners and headers, and prepares it
 * asynchronously. The prepared flag is set only in the prepared callback and cleared on stop or
 * release; it gates start, pause, seek and the position queries so they reach only a ready player.
 * The completion, size and error listeners are copied onto the player inside setVideoPath, so
 * setting them later takes effect only with the next path. The surface callbacks attach the
 * display when the surface appears and detach it when it goes, so setVideoPath may run before or
 * after the view is laid out.
 */
package org.velreren.android.coreplayer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A video player on the system MediaPlayer, drawing into its own SurfaceView; urls may carry
 * request headers (Referer, Cookie).
 */
public class SystemVideoPlayer implements SurfaceHolder.Callback {
	private final Activity activity;
	private final SurfaceView surfaceView;
	private MediaPlayer player;
	private final Map<String, String> headers = new HashMap<String, String>();
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnVideoSizeChangedListener sizeListener;
	private MediaPlayer.OnErrorListener errorListener;
	private boolean prepared = false;

	public SystemVideoPlayer(Activity activity) {
		this.activity = activity;
		this.surfaceView = new SurfaceView(activity);
		// Registering here lets surfaceCreated attach a player that was built before the surface
		// existed.
		surfaceView.getHolder().addCallback(this);
	}

	public View getVideoView() {
		return surfaceView;
	}

	/**
	 * The entries are copied, so later changes to the caller's map do not reach playback; a null
	 * or empty map clears the headers. They take effect at the next setVideoPath.
	 */
	public void setHeaders(HashMap<String, String> headers) {
		this.headers.clear();
		if (headers != null) {
			this.headers.putAll(headers);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
		this.sizeListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	public void setVideoPath(String path) {
		// Releasing first keeps a single MediaPlayer alive and resets prepared to false for the
		// new source.
		releasePlayer();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The flag is set before the caller's listener runs, so a start() made from inside
				// that listener passes the prepared check.
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
			}
		});
		player.setOnCompletionListener(completionListener);
		player.setOnVideoSizeChangedListener(sizeListener);
		player.setOnErrorListener(errorListener);
		SurfaceHolder holder = surfaceView.getHolder();
		// The surface is valid only after surfaceCreated; when it is not yet valid, that callback
		// attaches the display later.
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			player.setDisplay(holder);
		}
		try {
			player.setDataSource(activity, Uri.parse(path), headers);
			player.prepareAsync();
		} catch (Exception e) {
			// A failing setDataSource or prepareAsync is reported through the same error listener,
			// with MEDIA_ERROR_UNKNOWN and extra 0. The player stays non-null but never becomes
			// prepared.
			if (errorListener != null) {
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void start() {
		if (player != null && prepared) {
			player.start();
		}
	}

	public void pause() {
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public void seekTo(int msec) {
		if (player != null && prepared) {
			player.seekTo(msec);
		}
	}

	public int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return player != null && prepared ? player.getDuration() : 0;
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	/** Sizes the video view; keepRatio fits the video's own ratio into the box. */
	public void setVideoViewSize(int width, int height, boolean keepRatio) {
		if (keepRatio && player != null && prepared && player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
			// Example: a 1080x1080 box and a 1920x1080 video give scale = min(0.5625, 1.0) =
			// 0.5625, so the view becomes 1080x607 (607.5 truncated).
			float scale = Math.min(width / (float) player.getVideoWidth(), height / (float) player.getVideoHeight());
			width = (int) (player.getVideoWidth() * scale);
			height = (int) (player.getVideoHeight() * scale);
		}
		// Existing params are reused so that the parent's LayoutParams subclass and its margins
		// are kept.
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		surfaceView.setLayoutParams(lp);
	}

	/** Stops playback; release also frees the player. */
	public void stopPlayback(boolean release) {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// not prepared yet
			}
			// After stop the player needs preparing again, and only setVideoPath does that;
			// clearing the flag makes the control calls do nothing until then.
			prepared = false;
			if (release) {
				releasePlayer();
			}
		}
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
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
			// Only the display is detached; playback state and the player itself stay as they are.
			player.setDisplay(null);
		}
	}
}
