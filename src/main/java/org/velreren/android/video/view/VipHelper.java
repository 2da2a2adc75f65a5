/*
 * A single shared instance shows a message dialog with one OK button. The onClosed callback runs
 * from the dismiss listener, so it fires however the dialog closes, whether by OK or by
 * cancelling.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.velreren.android.video.R;

/**
 * 赠送会员成功的提示框；关闭后执行 onClosed
 */
public class VipHelper {

    private static final VipHelper instance = new VipHelper();

    public static VipHelper getInstance() {
        return instance;
    }

    public void show(Activity activity, final Runnable onClosed) {
        // Nothing is shown for a missing or finishing activity, and in that case onClosed is never
        // run.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.video_ui_vip_present_success)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (onClosed != null) {
                            onClosed.run();
                        }
                    }
                })
                .show();
    }
}
