package org.velreren.android.corejar.common;

public class DownloadStatus {
}
