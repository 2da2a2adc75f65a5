package org.teldetix.video.cardcache;

public class RequestHandle2 {
}
