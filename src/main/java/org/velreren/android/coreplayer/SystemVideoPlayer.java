package org.velreren.android.coreplayer;

import android.app.Activity;
import java.util.HashMap;
import org.teldetix.video.panel.PanelControl;

public class SystemVideoPlayer {
	public int getCurrentPosition() {
		return 0;
	}
	public int getDuration() {
		return 0;
	}
	public Object getVideoView() {
		return null;
	}
	public void pause() {
	}
	public void seekTo(int arg0) {
	}
	public void setHeaders(HashMap<String, String> arg0) {
	}
	public void setOnCompletionListener(PanelControl arg0) {
	}
	public void setOnPreparedListener(PanelControl arg0) {
	}
	public void setOnVideoSizeChangedListener(PanelControl arg0) {
	}
	public void setVideoPath(String arg0) {
	}
	public void setVideoViewSize(int arg0, int arg1, boolean arg2) {
	}
	public void start() {
	}
	public void stopPlayback(boolean arg0) {
	}
	public SystemVideoPlayer(Activity arg0) {
	}
}
