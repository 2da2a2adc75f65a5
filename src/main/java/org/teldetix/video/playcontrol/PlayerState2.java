package org.teldetix.video.playcontrol;

public class PlayerState2 {
}
