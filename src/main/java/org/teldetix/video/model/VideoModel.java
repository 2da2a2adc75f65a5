package org.teldetix.video.model;

public class VideoModel {
}
