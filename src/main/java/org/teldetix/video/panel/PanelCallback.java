/*
 * Receives notice from PanelControl when playback is released or fails.
 */
package org.teldetix.video.panel;

public interface PanelCallback {
	
	public void onRelease();
	
	public void onPlaybackError();

}
