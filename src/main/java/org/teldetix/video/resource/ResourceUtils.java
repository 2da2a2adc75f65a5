package org.teldetix.video.resource;

public class ResourceUtils {
}
