package org.teldetix.video.ad.ui;

public class WebClientFactory {
}
