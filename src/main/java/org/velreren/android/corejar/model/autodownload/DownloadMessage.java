package org.velreren.android.corejar.model.autodownload;

public class DownloadMessage {
}
