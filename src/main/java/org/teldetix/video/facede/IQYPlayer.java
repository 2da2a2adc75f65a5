/*
 * Lets a host drive a player. The host forwards its activity's lifecycle, configuration and
 * volume-key events, attaches the video view in place or into an anchor layout, and sets a
 * listener and a play time. It then reads back progress, duration, video size and whether the
 * player is playing.
 */
package org.teldetix.video.facede;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import org.teldetix.video.event.QYVideoPlayerCommonListener;
import org.teldetix.video.ui.QIYIVideoView;

public interface IQYPlayer {
	View getMraidView();

	int getPlayProgress();

	int getVideoDuration();

	int getVideoHeight();

	int getVideoWidth();

	boolean isPlaying();

	void onConfigurationChanged(boolean isChange);

	boolean onKeyVolume(KeyEvent keyEvent);

	void onLifeCycleCreate(Activity activity);

	void onLifeCycleDesotry();

	boolean onLifeCycleNewIntent(Intent intent);

	void onLifeCyclePause();

	void onLifeCycleResume(Activity activity);

	void onLifeCycleStart();

	void onLifeCycleStop();

	void setPlayTime(int playTime);

	void setQYVideoview(QIYIVideoView videoView, View videRoot);

	void setQYVideoviewAnchor(ViewGroup anchorLayout, View videoRoot);

	void setVideoPlayerListener(QYVideoPlayerCommonListener listener);
}
