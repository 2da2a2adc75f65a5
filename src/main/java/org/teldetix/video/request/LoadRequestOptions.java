package org.teldetix.video.request;

public class LoadRequestOptions {
}
