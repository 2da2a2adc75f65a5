/*
 * Opens an album in the player activity through the VIP-checking controller and shows an
 * indeterminate progress dialog until then. show puts up the dialog, startOrder launches the play
 * and always ends with dismiss, and release drops the dialog and the activity. After release, show
 * and startOrder do nothing, because the activity is null.
 */
package org.teldetix.video.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import org.teldetix.video.ui.entry.EntrySource;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * "Cache more": opens the album in the player, where the episodes to download are picked. show
 * puts up a short progress dialog until the player opens.
 */
public class DownloadOrderHelper {

    private static final String TAG = "DownloadOrderHelper";
    /**
     * Resolved by name when startOrder runs; a missing class is only logged.
     */
    private static final String PLAYER_CLASS = "org.teldetix.video.activity.PlayerActivity";

    private Activity activity;
    private final EntrySource source;
    private ProgressDialog dialog;

    public DownloadOrderHelper(Activity activity, EntrySource source, Object extra) {
        this.activity = activity;
        this.source = source;
    }

    public void show() {
        // No dialog over an activity that is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * dismiss may throw once the window is gone; the exception is ignored.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // window already gone
            }
        }
    }

    public void startOrder(String albumId, String tvId) {
        // Without an activity or album id, nothing is launched and the dialog is closed.
        if (activity == null || TextUtils.isEmpty(albumId)) {
            dismiss();
            return;
        }
        try {
            Class<?> playerClass = Class.forName(PLAYER_CLASS);
            // A null source is passed as an empty string.
            ControllerManager.getPlayerControllerCheckVip().play(source == null ? "" : source.name(), activity,
                    albumId, tvId, playerClass, null, new Object[0]);
        } catch (ClassNotFoundException e) {
            Logger.log(TAG, "player activity missing: " + PLAYER_CLASS);
        }
        // Runs whether the launch worked or the class was missing.
        dismiss();
    }

    public void release() {
        dismiss();
        dialog = null;
        activity = null;
    }
}
