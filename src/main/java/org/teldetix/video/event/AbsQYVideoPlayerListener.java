package org.teldetix.video.event;

public class AbsQYVideoPlayerListener {
}
