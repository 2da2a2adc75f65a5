package org.velreren.android.video.ui.phone.download.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The episode page's dialogs: confirm (title, cancel and confirm buttons), tips (message with a
 * "don't remind" and an ok button) and alert (title, message and one button). A button runs its
 * listener; the listeners close the dialog with dismiss. One dialog is shown at a time.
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

    public void showConfirmDialog(Activity activity, String title, String cancelText, String confirmText,
            View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        show(activity, title, null, null, cancelText, cancelListener, confirmText, confirmListener);
    }

    public void showTipsDialog(Activity activity, String message, String cancelText, String confirmText,
            View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        show(activity, null, message, null, cancelText, cancelListener, confirmText, confirmListener);
    }

    public void showAlertDialog(Activity activity, String title, String message, View.OnClickListener listener) {
        show(activity, title, message, null, null, null, activity == null ? "" : activity.getString(android.R.string.ok), listener);
    }

    /**
     * A dialog with an optional title and message (null leaves it out) and up to two buttons, cancel
     * first (a null text leaves the button out); messageListener, when set, runs on a click on the message.
     */
    public void show(Activity activity, String title, String message, View.OnClickListener messageListener,
            String cancelText, View.OnClickListener cancelListener, String confirmText,
            View.OnClickListener confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            if (messageListener != null) {
                messageView.setOnClickListener(messageListener);
            }
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (cancelText != null) {
            Button cancel = new Button(activity);
            cancel.setText(cancelText);
            cancel.setOnClickListener(cancelListener);
            buttons.addView(cancel);
        }
        if (confirmText != null) {
            Button confirm = new Button(activity);
            confirm.setText(confirmText);
            confirm.setOnClickListener(confirmListener);
            buttons.addView(confirm);
        }
        root.addView(buttons);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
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
