package org.velreren.android.corejar.deliver.check;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the messages of the account and delivery checks.
 */
public class DeliverCheck {

    /** Shows a short toast; an empty or null message shows nothing. */
    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
