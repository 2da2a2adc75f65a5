package org.velreren.android.corejar.bridge;

public interface CallbackListener {
}
