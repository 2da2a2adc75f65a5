package org.teldetix.video.stat;

public class PlayerStatRecorder {
}
