package org.teldetix.video.panel;

public class PauseClickListener {
}
