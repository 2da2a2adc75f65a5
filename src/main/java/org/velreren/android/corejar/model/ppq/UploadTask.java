package org.velreren.android.corejar.model.ppq;

public class UploadTask {
}
