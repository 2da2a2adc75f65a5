package org.teldetix.video.event;

public class PlayerCallback {
}
