package org.teldetix.video.constants;

public enum ContentPageType {
}
