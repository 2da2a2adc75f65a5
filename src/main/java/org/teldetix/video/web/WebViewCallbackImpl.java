package org.teldetix.video.web;

public class WebViewCallbackImpl {
}
