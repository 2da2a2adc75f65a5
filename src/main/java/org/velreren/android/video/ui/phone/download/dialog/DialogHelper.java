package org.velreren.android.video.ui.phone.download.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Shows the download screens' confirm dialogs: a message and two buttons whose listeners close the
 * dialog with dismissDialog. One dialog is shown at a time.
 */
public class DialogHelper {
    private static DialogHelper instance;
    /** Shows this helper's own dialog, apart from the episode page's. */
    private final org.velreren.android.video.ui.phone.download.helper.DialogHelper shown =
            new org.velreren.android.video.ui.phone.download.helper.DialogHelper();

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
        shown.show(activity, title, message == null ? "" : message, confirmText == null ? confirmListener : null,
                confirmText, confirmListener, cancelText, cancelListener);
    }

    public void dismissDialog(Activity activity) {
        shown.dismiss();
    }
}
