package org.velreren.android.corejar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Tips of the account and card pages: a dialog or toast with an icon and a text, a loading
 * dialog, and a long toast. Only one tip dialog shows at a time; dismissDialog closes it.
 */
public class QYTips {

    private static Dialog currentDialog;

    private static LinearLayout tipView(Context context, int iconRes, CharSequence text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = ScreenTools.dip2px(16);
        layout.setPadding(pad, pad, pad, pad);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            try {
                icon.setImageResource(iconRes);
            } catch (Exception e) {
                // no such drawable: the text alone is shown
            }
            layout.addView(icon);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        return layout;
    }

    private static CharSequence text(Context context, int textRes) {
        try {
            return context.getText(textRes);
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows a dialog with an icon and a text; it closes on a touch outside or on back. */
    public static void showDialog(Activity activity, int iconRes, int textRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(tipView(activity, iconRes, text(activity, textRes)));
        dialog.setCanceledOnTouchOutside(true);
        currentDialog = dialog;
        dialog.show();
    }

    public static void showLoadingDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        currentDialog = dialog;
        dialog.show();
    }

    public static void dismissDialog() {
        if (currentDialog != null) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                // the window is already gone
            }
            currentDialog = null;
        }
    }

    /** A short toast with an icon and a text. */
    public static void showToast(Context context, int iconRes, int textRes) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(tipView(context, iconRes, text(context, textRes)));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongRectToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
