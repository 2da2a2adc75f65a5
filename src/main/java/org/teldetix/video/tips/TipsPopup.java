package org.teldetix.video.tips;

public class TipsPopup {
}
