package org.teldetix.video.cardcache;

public class PlayDetailDataMgr {
}
