package org.velreren.android.video.download;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Once the download tips were dismissed they are marked shown, so they are not shown again.
 */
public class DownloadTipsDismissListener implements DialogInterface.OnDismissListener {
    private final Context context;

    public DownloadTipsDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PpsToQiyiDownloadController.saveShowPps2QyMode(context, true);
    }
}
