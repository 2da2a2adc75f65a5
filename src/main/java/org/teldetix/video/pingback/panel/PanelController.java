package org.teldetix.video.pingback.panel;

public class PanelController {
}
