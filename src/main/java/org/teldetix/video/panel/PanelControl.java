/*
 * Plays a queue of ad clips followed by content clips inside an inflated panel, driving a
 * SystemVideoPlayer and its on-screen controls. attachToView must run first: it inflates the
 * layout into the host view's container and wires the click and seek listeners. setAdUrlList or
 * setUrlList then starts the first clip through startPlayback and createPlayer, and each
 * completion callback moves one index across both lists, ads first. onPrepared starts or holds
 * playback according to the paused flag and starts progress messages on the main-looper handler.
 * release and destroy stop everything and report through PanelCallback.
 */
package org.teldetix.video.panel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.coreplayer.SystemVideoPlayer;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

/**
 * createPlayer registers this object as the prepared, completion, error and size listener of every
 * new player, so each player reports back here.
 */
public class PanelControl implements OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnVideoSizeChangedListener{

	/**
	 * What code of progress messages; onPrepared sends one and release removes any still pending.
	 */
	private static final int UPDATE_PROGRESS = 5;
	/**
	 * What code of the error message posted by onError, carrying arg1 = 1 and the error codes as
	 * text.
	 */
	private static final int ON_ERROR = 9;

	private String tag = "PanelControl";
	private Activity activity;
	private View rootView;
	private ViewGroup container = null;
	private ViewGroup.LayoutParams layoutParams = null;
	private RelativeLayout videoViewContainer;
	private SystemVideoPlayer playerView;
	private ImageView toLandButton;
	private Button pauseButton;
	private ImageView backButton;
	private TextView currentTimeView;
	private TextView durationView;
	private SeekBar progressBar;
	private ImageView filterView;
	private RelativeLayout controlLayout;
	/**
	 * Index into the combined queue: values below adUrls.size() address adUrls, larger ones
	 * address urls at currentIndex - adUrls.size().
	 */
	private int currentIndex = 0;
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> adUrls = new ArrayList<String>();
	/**
	 * Referer and Cookie entries, handed to each new player before its path is set; release does
	 * not clear them.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	
	private PanelCallback callback;
	
	private PanelSettings settings;
	/**
	 * Read by onPrepared, so a clip that finishes preparing while paused stays paused.
	 */
	boolean paused = false;
	
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set once by setTopOffset and reapplied as container top padding in portrait by onPrepared
	 * and changeOrientation.
	 */
	private int topPadding = 0;
	private boolean topAdjusted = false;
	private String currentPath = "";
	
	/**
	 * Field initializers, including handler, run before this body. Saved settings are loaded when
	 * ready; otherwise the panel is disabled when QYVideoLib.siteData is an empty map.
	 */
	public PanelControl() {		
		settings = new PanelSettings();
		if(settings.isReady()) {
			settings.load();
		} else {
			if(StringUtils.isEmptyMap(QYVideoLib.siteData)) {
				settings.setEnabled(false);
				return;
			} 
		}
	}
	
	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * posts them.
	 */
	private Handler handler = new PanelHandler(this, Looper.getMainLooper());

    /**
     * After this, playerView is null, so setPaused, changeOrientation and updateProgress do
     * nothing until startPlayback builds a new player.
     */
    public void destroy() {
        release();
        if (container != null) container.removeAllViews();
        playerView = null;
    }

    /**
     * Returns without change if either argument is null. The panel is added at full screen width
     * and a 16:9 height, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px; the video area stays
     * hidden until createPlayer shows it.
     */
    public void attachToView(Activity act, View videoview) {
    	if (videoview == null || act == null) return;
		this.activity = act;
		screenHeight = ScreenTool.getHeight(activity);
		screenWidth = ScreenTool.getWidth(activity);
		
    	container = (ViewGroup) videoview.findViewById(ResourceUtils.getId("videolayout"));
		rootView = View.inflate(this.activity, ResourceUtils.getLayout("player_sdk_webview_playvideo"), null);
		videoViewContainer = (RelativeLayout) rootView.findViewById(ResourceUtils.getId("videoView"));
		filterView = (ImageView) rootView.findViewById(ResourceUtils.getId("filter"));
		int defaultVideoHeight = screenWidth * 9 / 16;
		container.addView(rootView, new ViewGroup.LayoutParams(screenWidth, defaultVideoHeight));
		
		controlLayout = (RelativeLayout) rootView.findViewById(ResourceUtils.getId("player_control"));
		pauseButton = (Button) rootView.findViewById(ResourceUtils.getId("pause"));
		backButton = (ImageView) rootView.findViewById(ResourceUtils.getId("back"));
		currentTimeView = (TextView) rootView.findViewById(ResourceUtils.getId("currentTime"));
		durationView = (TextView) rootView.findViewById(ResourceUtils.getId("durationTime"));
		progressBar = (SeekBar) rootView.findViewById(ResourceUtils.getId("progress"));
		toLandButton = (ImageView) rootView.findViewById(ResourceUtils.getId("changetoland"));
		videoViewContainer.setVisibility(View.GONE);
		progressBar.setOnSeekBarChangeListener(new ProgressChangeListener());
		pauseButton.setOnClickListener(new PauseClickListener(this));
		videoViewContainer.setOnClickListener(new VideoClickListener(this));
		toLandButton.setOnClickListener(new LandClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
    }
    
    public void setCallback(PanelCallback callback) {
    	this.callback = callback;
    }
    
    /**
     * With no player nothing changes, not even the paused flag. The pause button is visible
     * exactly while paused.
     */
    public void setPaused(boolean paused) {
    	Logger.log("qiso", "onPause");
    	if(playerView != null) {
    		if(paused) {
    			playerView.pause();
    		} else {
    			playerView.start();
    		}
    		this.paused = paused;
    		pauseButton.setVisibility(paused ? View.VISIBLE : View.GONE);
    	}
    }
    
    public Handler getHandler() {
    	return handler;
    }
	
	/**
	 * Takes effect only once and only after attachToView: y = 20 gives dipToPx(64). The padding is
	 * applied now only in portrait, but it is stored for later reuse.
	 */
	void setTopOffset(int y) {
		Logger.log("qiso", "setY:" + y);
		if(!topAdjusted && container != null) {
			topAdjusted = true;
			topPadding = org.teldetix.video.util.PlayTools.dipToPx(y + 44);
			if(!org.teldetix.video.util.PlayTools.isLandscape(activity)) {
				container.setPadding(0, topPadding, 0, 0);
			}
		}
	}
	
	/**
	 * Needs activity, rootView and playerView; returns without change otherwise.
	 */
	void changeOrientation(boolean toLandscape) {
		Logger.log("qiso", "changeToLand-toland:" + toLandscape);
		if(activity == null || rootView == null || playerView == null) return;
		int width;
		int height;
		int paddingTop = topPadding;
		// Built once as a RelativeLayout copy of rootView's current params and reused on every
		// later switch.
		if(layoutParams == null) 
			layoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
		
		if(toLandscape) {
			// Landscape swaps the screen sizes measured in attachToView and drops the top padding.
			width = screenHeight;
			height = screenWidth;
			layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
			layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
			// Sensor landscape, which follows either landscape direction, exists only from
			// Gingerbread on; older systems get fixed landscape.
			activity.setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			toLandButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			paddingTop = 0;
		} else {
			width = screenWidth;
			// Portrait keeps the 16:9 box, e.g. 1080 wide gives 607 high.
			height = screenWidth * 9 / 16;
			layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
			layoutParams.height = height;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			toLandButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		rootView.setLayoutParams(layoutParams);
		if(playerView != null) {
			playerView.setVideoViewSize(width, height, false);
			container.setPadding(0, paddingTop, 0, 0);
		}
	}
	
	
	/**
	 * Negative values are shown as 1 ms, so a duration of -1 sets the seek bar maximum to 1 and
	 * never to a negative number.
	 */
	void updateProgress() {
		if(playerView == null) return;
		int cur = playerView.getCurrentPosition() < 0 ? 1 : playerView.getCurrentPosition();
		int total = playerView.getDuration() < 0 ? 1 : playerView.getDuration();
		currentTimeView.setText(StringUtils.stringForTime(cur));
		durationView.setText(StringUtils.stringForTime(total));
		progressBar.setMax(total);
		progressBar.setProgress(cur);
	}
	
	/**
	 * Resets the queue to empty with index 0, so the next setAdUrlList or setUrlList call starts
	 * playback again. playerView itself stays set; only destroy clears it.
	 */
	void release() {
		Logger.log("qiso", "release");
		currentIndex = 0;
		if(adUrls != null) {
			adUrls.clear();
		}
		if(urls != null) {
			urls.clear();
		}
		if(playerView != null) {
			// The player is stopped before pending progress messages are dropped.
			playerView.stopPlayback(true);
			handler.removeMessages(UPDATE_PROGRESS);
		}
		// Hides the control layout as it is for ads.
		setAdVisible(false);
		if(pauseButton != null) {
			pauseButton.setVisibility(View.GONE);
		}
		if(toLandButton != null) {	
			toLandButton.setVisibility(View.GONE);
		}
		if(videoViewContainer != null) {
			try {
				videoViewContainer.setVisibility(View.GONE);
			} catch (Exception e) {}
		}
		// The callback runs last, after the queue and views are already reset.
		if(callback != null) {
			callback.onRelease();
		}
	}
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.log("qiso", "onCompletion-currIndex:"+currentIndex);
		currentIndex++;
		if(adUrls != null && adUrls.size() > 0 && currentIndex < adUrls.size()) {
			playerView.setVideoPath(adUrls.get(currentIndex));
			currentPath = adUrls.get(currentIndex);
			Logger.log("qiso", "currPath" + currentPath);
		} else if(urls != null && urls.size() > 0 && (currentIndex < (urls.size() + adUrls.size()))) {
			// Controls are shown from the first content clip on.
			setAdVisible(true);
			playerView.setVideoPath(urls.get(currentIndex -adUrls.size()));
			currentPath = urls.get(currentIndex -adUrls.size());
			Logger.log("qiso", "currPath" + currentPath);
		} else {
			release();
		}		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.log("qiso", "onError:" + what + "=" + extra);
		Message msg = handler.obtainMessage();
		msg.what = ON_ERROR;
		msg.arg1 = 1;
		msg.obj = "" + what + "_" + extra;
		handler.sendMessage(msg);
		if(callback != null) {
			callback.onPlaybackError();
		}
		// destroy runs release, so the callback receives onPlaybackError first and then onRelease.
		destroy();
		return true;
	}
	
	/**
	 * Each clip gets a fresh player: createPlayer stops the previous one and the old video view is
	 * swapped for the new one, centred.
	 */
	private void startPlayback(String path) {
		Logger.log("qiso", "setVideoPath:" + path);
		createPlayer();
		if(videoViewContainer != null) {
			try {
				videoViewContainer.removeAllViews();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				videoViewContainer.addView(playerView.getVideoView(), params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The filter image covers the video from here until onPrepared hides it.
		if(playerView == null || filterView == null) return;
		// Headers are handed over before the path, so they are already in place when the path is
		// set.
		playerView.setHeaders(headers);
		filterView.setVisibility(View.VISIBLE);
		playerView.setVideoPath(path);
		currentPath = path;
	}
	
	/**
	 * The previous player is stopped before the reference is replaced, so two players never run at
	 * once through this panel.
	 */
	private void createPlayer() {
		Logger.log("qiso", "build");
		if(playerView != null) playerView.stopPlayback(true);
		if(videoViewContainer != null) videoViewContainer.setVisibility(View.VISIBLE);
		playerView = new SystemVideoPlayer(activity);
		playerView.setOnPreparedListener(this);
		playerView.setOnCompletionListener(this);
		playerView.setOnErrorListener(this);
		playerView.setOnVideoSizeChangedListener(this);
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.log("qiso", "onPrepared");
		if(playerView == null || filterView == null) return;
		if(!org.teldetix.video.util.PlayTools.isLandscape(activity)) {
			container.setPadding(0, topPadding, 0, 0);
			toLandButton.setVisibility(View.VISIBLE);
		}
		if(paused) playerView.pause();
		else playerView.start();
		
		filterView.setVisibility(View.GONE);
		// Starts the progress cycle; release removes any message still queued.
		handler.sendEmptyMessage(UPDATE_PROGRESS);
	}
	
	/**
	 * Starts urls[0] at once only when both queues are empty, and so needs a non-empty list then.
	 * The items are appended afterwards, so index 0 matches the clip just started.
	 */
	void setUrlList(ArrayList<String> list) {
		Logger.log("qiso", "setUrls");
		if(urls != null && urls.size() == 0 && adUrls.size() == 0) {
			startPlayback(list.get(0));
			setAdVisible(true);
		}
		urls.addAll(list);
	}
	
	/**
	 * Starts the first ad at once whenever no ads are queued yet, hiding the controls, and then
	 * appends the list; list must be non-empty in that case.
	 */
	void setAdUrlList(ArrayList<String> list) {
		Logger.log("qiso", "setAdUrls");
		if(adUrls != null && adUrls.size() == 0) {
			startPlayback(list.get(0));
			setAdVisible(false);
		}
		adUrls.addAll(list);
		
	}
	
	/**
	 * True shows the control layout (content clips); false hides it (ads and after release).
	 */
	private void setAdVisible(boolean isad) {
		if(controlLayout != null) controlLayout.setVisibility(isad ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Input that StringUtils.isEmpty flags is stored as an empty string, so the Referer entry is
	 * always present.
	 */
	void setRefererHeader(String header) {
		if(StringUtils.isEmpty(header)) header = "";
		headers.put("Referer", header);
	}
	
	/**
	 * Same rule as setRefererHeader, for the Cookie entry.
	 */
	void setCookieHeader(String header) {
		if(StringUtils.isEmpty(header)) header = "";
		headers.put("Cookie", header);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}
	
	private class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		/**
		 * Seeks only when the finger lifts, to the bar's progress, which uses the position units
		 * set in updateProgress.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(playerView != null) playerView.seekTo(seekBar.getProgress());
		}
		
	}
	
}
