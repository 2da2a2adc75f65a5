package org.velreren.android.corejar.bridge;

public class PlayListener {
}
