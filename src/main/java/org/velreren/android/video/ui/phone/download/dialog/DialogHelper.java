package org.velreren.android.video.ui.phone.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the download screens' confirm dialogs: a message and two buttons whose listeners close the
 * dialog with dismissDialog. One dialog is shown at a time.
 */
public class DialogHelper {
    private static DialogHelper instance;
    private Dialog dialog;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showConfirmDialog(Activity activity, String message, String confirmText, String cancelText,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        showDialog(activity, null, message, confirmText, cancelText, confirmListener, cancelListener);
    }

    /**
     * A dialog with title and message whose one button (buttonText) runs cancelListener; the
     * confirm action (confirmListener) is taken by a click on the message.
     */
    public void showDialog(Activity activity, String title, String message, String buttonText,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        showDialog(activity, title, message, null, buttonText, confirmListener, cancelListener);
    }

    private void showDialog(Activity activity, String title, String message, String confirmText, String cancelText,
            View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            root.addView(titleView);
        }
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (confirmText != null) {
            Button confirm = new Button(activity);
            confirm.setText(confirmText);
            confirm.setOnClickListener(confirmListener);
            buttons.addView(confirm);
        } else if (confirmListener != null) {
            messageView.setOnClickListener(confirmListener);
        }
        if (cancelText != null) {
            Button cancel = new Button(activity);
            cancel.setText(cancelText);
            cancel.setOnClickListener(cancelListener);
            buttons.addView(cancel);
        }
        root.addView(buttons);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismissDialog(Activity activity) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // window already gone
            }
            dialog = null;
        }
    }
}
