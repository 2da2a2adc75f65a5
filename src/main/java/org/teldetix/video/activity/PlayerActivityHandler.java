/*
 * Runs the player activity's deferred work on the thread that created the handler. The activity is
 * held weakly so queued delayed messages do not keep a destroyed activity alive, and messages that
 * arrive after it is collected are dropped.
 */
package org.teldetix.video.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 1: 隐藏at tips；2: 恢复播放界面；3: 执行onResume后的任务
 */
class PlayerActivityHandler extends Handler {

	private WeakReference<PlayerActivity> activityRef;

	public PlayerActivityHandler(PlayerActivity eActivity) {
		activityRef = new WeakReference<PlayerActivity>(eActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef != null && activityRef.get() != null) {
			PlayerActivity m = activityRef.get();
			if (msg.what == 1) {
				m.hideTips();
			}else if(msg.what==2){
				m.resumePlayback(m.getHostActivity());
			}else if(msg.what==3){
				m.resumeTasks();
			}
		}
	}
}
