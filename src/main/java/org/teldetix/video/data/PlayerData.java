package org.teldetix.video.data;

public class PlayerData {
}
