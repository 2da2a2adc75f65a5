package org.velreren.android.video.ui.phone.download.dialog;

public class DownloadDialogHelper {
}
