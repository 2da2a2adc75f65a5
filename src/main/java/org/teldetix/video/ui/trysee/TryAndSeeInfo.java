package org.teldetix.video.ui.trysee;

/**
 * A trial-viewing notice from the core: its type, the free part (start and end, ms) and the
 * core's json.
 */
public class TryAndSeeInfo {
	public final int type;
	public final int startTime;
	public final int endTime;
	public final String json;

	public TryAndSeeInfo(int type, int startTime, int endTime, String json) {
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.json = json;
	}
}
