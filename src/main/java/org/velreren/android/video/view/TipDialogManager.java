/*
 * Keeps one shared confirm dialog and shows it on the activity last passed to getInstance. Each
 * showConfirmDialog call discards any existing dialog, builds a new one from the confirm layout
 * and then attaches the caller's two button listeners. dismissDialog closes the dialog only if it
 * is showing.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TipDialogManager {

    private static TipDialogManager instance;
    private Dialog dialog;
    private Activity activity = null;
    protected TipDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebinds the activity on every call, so the dialog is built on the caller's activity even
     * though the instance is shared.
     */
    public static TipDialogManager getInstance(Activity activity) {
        if(instance == null)
            instance = new TipDialogManager(activity);
        instance.activity = activity;
        return instance;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the confirm dialog, recreating it if one exists.
     * @param btn1OnclickListener listener of the first button
     * @param btn2OnclickListener listener of the second button
     */
    public void showConfirmDialog(final View.OnClickListener btn1OnclickListener,
                                  final View.OnClickListener btn2OnclickListener) {
        if (activity == null)
            return;
        if (dialog != null) {
            try {
                // Failures while dismissing the old dialog are ignored; the old dialog is
                // discarded either way.
                dialog.dismiss();
            } catch (Exception e) {

            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.qiyi_base_translucent_dialog);
        }
        dialog.setContentView(R.layout.public_confirm_dialog);
        dialog.setCanceledOnTouchOutside(false);

        TextView msg_tv = (TextView) dialog.findViewById(R.id.msg_tv);
        TextView btn1_tv = (TextView) dialog.findViewById(R.id.btn1);
        TextView btn2_tv = (TextView) dialog.findViewById(R.id.btn2);

        // Offsets the window by -100 on the y axis and sets the dim behind it to 0.6 before it is
        // shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -100;
        lp.dimAmount = 0.6f;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();

        btn2_tv.setOnClickListener(btn2OnclickListener);
        btn1_tv.setOnClickListener(btn1OnclickListener);
    }
}
