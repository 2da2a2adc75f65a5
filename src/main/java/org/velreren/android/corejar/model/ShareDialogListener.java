package org.velreren.android.corejar.model;

public class ShareDialogListener {
}
