package org.velreren.android.corejar.deliver.download;

public class DownloadDeliverHelper {
}
