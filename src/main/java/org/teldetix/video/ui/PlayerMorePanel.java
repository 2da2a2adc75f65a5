/*
 * A view click opens a dialog list, and the picked row either starts the sleep timer through
 * PlayerTimerManager or casts. Casting hands the playing record to DlanPlayDataCenter and pushes
 * it through the casting plugin proxy. When the plugin is not loaded, the panel registers itself
 * as QimoManager's callback and the push waits for the bind event. The panel is also the push
 * listener, and it stores the push result as the casting flag.
 */
package org.teldetix.video.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import hessian.Qimo;

import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.playcontrol.PlayerTimerManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.plugin.qimo.IQimoService;
import org.velreren.android.plugin.qimo.QimoCallback;
import org.velreren.android.plugin.qimo.QimoManager;
import org.velreren.android.plugin.qimo.QimoPluginProxy;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

/**
 * The player's more panel: the sleep timer (playback stops after 30 or 60 minutes) and casting the
 * playing video to a TV through the casting plugin. While the timer guide is due
 * (PlayerTimerManager.isShowGuide), the panel's title points at the timer.
 */
public class PlayerMorePanel implements View.OnClickListener, DialogInterface.OnClickListener, QimoCallback,
		IQimoService.PushListener {
	private static final int[] TIMER_MINUTES = { 30, 60 };
	private final Activity activity;

	public PlayerMorePanel(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The first two rows line up with the indexes of TIMER_MINUTES, and the third falls
		// through to casting, so reordering either array breaks that mapping.
		String[] items = { ResourceUtils.getStringResource("player_more_timer_30"),
				ResourceUtils.getStringResource("player_more_timer_60"), ResourceUtils.getStringResource("player_more_cast") };
		new AlertDialog.Builder(activity)
				.setTitle(ResourceUtils.getStringId(PlayerTimerManager.getInstance().isShowGuide() ? "player_more_timer_guide" : "player_more"))
				.setItems(items, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which 0 gives 30 minutes, 1 gives 60, and any higher index, here 2, casts.
		if (which < TIMER_MINUTES.length) {
			startTimer(TIMER_MINUTES[which]);
		} else {
			cast();
		}
	}

	private void startTimer(int minutes) {
		PlayerTimerManager timer = PlayerTimerManager.getInstance();
		timer.setTimerMode(minutes);
		// For 30 minutes the end is now plus 30 × 60000 = 1,800,000 ms; the long literal keeps the
		// product in long arithmetic.
		timer.setTimerEndTime(System.currentTimeMillis() + minutes * 60000L);
		timer.setTiming(true);
		// Starting a timer turns the guide off, so the next time the panel opens it uses the plain
		// title.
		timer.setShowGuide(false);
		SharedPreferencesFactory.setOperateTimer(true);
		// Scheduling comes last, after the mode, end time and flags are stored.
		timer.scheduleTimerEnd();
	}

	/** The playing video goes to the TV; without the casting plugin bound, the plugin is started first. */
	private void cast() {
		DownloadRecord record = VideoPlayer.getInstance().getDownloadRecord();
		// Nothing is cast while the player has no record.
		if (record == null) {
			return;
		}
		DlanPlayDataCenter center = DlanPlayDataCenter.getInstance();
		Qimo qimo = new Qimo.Builder(record.getAlbumId(), record.getTvId()).build();
		qimo.setVideoName(record.getVideo() != null ? record.getVideo()._n : null);
		center.setQimo(qimo);
		center.applyPlayTypeSource();
		// The position is divided by 1000 and truncated, e.g. 95,400 becomes 95.
		center.setSeekTime((int) (VideoPlayer.getInstance().getCurrentPosition() / 1000));
		if (QimoManager.getInstance().isPluginLoaded()) {
			push();
			return;
		}
		// The callback is set before the plugin intent is dispatched, so the bind event can reach
		// onEvent, which then pushes.
		QimoManager.getInstance().setCallback(this);
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(QimoManager.PLUGIN_PACKAGE, QimoManager.PLUGIN_PACKAGE + ".QimoService"));
		intent.putExtra("plugin_id", QimoManager.PLUGIN_PACKAGE);
		intent.putExtra("from", "player");
		PluginUtils.dispatchPluginIntent(activity, null, intent, null);
	}

	private void push() {
		DlanPlayDataCenter center = DlanPlayDataCenter.getInstance();
		// Album id, tv id and name come from the copy, and the source comes from the stored Qimo.
		// This panel is passed as the listener, so the result lands in onResult.
		Qimo copy = center.buildQimoCopy();
		QimoPluginProxy.getInstance().push(copy.getAlbum_id(), copy.getTv_id(), center.getQimo().getFromSource(), 0,
				copy.getVideoName(), center.getSourceName(), "", "", "", "", "", "", 0, this);
	}

	/** The casting plugin's service has bound (event 1): the video waiting for it is pushed. */
	@Override
	public void onEvent(int eventId, Object obj) {
		if (eventId == 1) {
			// The callback is cleared before pushing, so a later event 1 does not push again
			// through this panel.
			QimoManager.getInstance().setCallback(null);
			push();
		}
	}

	@Override
	public void onResult(boolean success) {
		// The casting flag follows the push result; PlayerUIController.changeDlanVolume reads it.
		DlanPlayDataCenter.getInstance().setCasting(success);
	}
}
