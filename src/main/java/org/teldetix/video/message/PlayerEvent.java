package org.teldetix.video.message;

public class PlayerEvent {
}
