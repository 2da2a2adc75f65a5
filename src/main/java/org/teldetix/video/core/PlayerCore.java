package org.teldetix.video.core;

public class PlayerCore {
}
