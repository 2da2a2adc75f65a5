package org.velreren.android.coreplayer;

public class SystemVideoPlayer {
}
