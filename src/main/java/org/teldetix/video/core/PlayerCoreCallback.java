package org.teldetix.video.core;

public interface PlayerCoreCallback {
}
