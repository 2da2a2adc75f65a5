package org.velreren.android.corejar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog with a title, a message and two buttons. Each button closes the dialog and
 * then runs its listener (which may be null); the view passed to it is null.
 */
public class QyBuilder {

    /**
     * @param leftText text of the left (negative) button
     * @param rightText text of the right (positive) button
     */
    public static AlertDialog call(Activity activity, String title, String message, String leftText, String rightText,
            final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(null);
                }
            }
        });
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(null);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
