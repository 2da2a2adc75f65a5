package org.teldetix.video.util;

public class DelayedStartTask {
}
