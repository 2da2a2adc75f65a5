package org.teldetix.video.ui.trysee;

public class TryAndSeeInfo {
}
