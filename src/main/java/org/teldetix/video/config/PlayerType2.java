package org.teldetix.video.config;

public enum PlayerType2 {
}
