package org.teldetix.video.cardcache;

public enum LoadState {
}
