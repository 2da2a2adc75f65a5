package org.teldetix.video.websocket;

public class WebSocketFactory {
}
