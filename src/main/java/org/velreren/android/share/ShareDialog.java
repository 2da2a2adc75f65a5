package org.velreren.android.share;

public class ShareDialog {
}
