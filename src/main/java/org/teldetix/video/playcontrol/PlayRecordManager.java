package org.teldetix.video.playcontrol;

/**
 * The play record of the current video: where it was started from and the position to resume at.
 */
public class PlayRecordManager {
	private static PlayRecordManager instance;
	private String sourceId = "";
	private long resumePosition = 0;

	public static synchronized PlayRecordManager getInstance() {
		if (instance == null) {
			instance = new PlayRecordManager();
		}
		return instance;
	}

	/** Takes the resume position from the player state of the current video. */
	public void refresh() {
		resumePosition = PlayerStateManager.getInstance().getPosition();
	}

	public long getResumePosition() {
		return resumePosition;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId == null ? "" : sourceId;
	}

	public String getSourceId() {
		return sourceId;
	}
}
