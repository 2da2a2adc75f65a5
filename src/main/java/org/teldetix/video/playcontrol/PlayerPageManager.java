package org.teldetix.video.playcontrol;

/**
 * Which page of the player screen shows (0 the player itself).
 */
public class PlayerPageManager {
	private static PlayerPageManager instance;
	private int currentPage = 0;

	public static synchronized PlayerPageManager getInstance() {
		if (instance == null) {
			instance = new PlayerPageManager();
		}
		return instance;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}
}
