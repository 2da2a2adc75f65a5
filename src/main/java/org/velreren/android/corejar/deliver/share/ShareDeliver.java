package org.velreren.android.corejar.deliver.share;

public class ShareDeliver {
}
