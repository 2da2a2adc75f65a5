package org.teldetix.video.pingback;

public class PlayerExitController {
}
