package org.teldetix.video.ad.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad layers that are alive, so leaving the player releases them all.
 */
public class AdUiManager {
	private static AdUiManager instance;
	private final List<AdUiController> controllers = new ArrayList<AdUiController>();

	public static synchronized AdUiManager getInstance() {
		if (instance == null) {
			instance = new AdUiManager();
		}
		return instance;
	}

	public void register(AdUiController controller) {
		if (!controllers.contains(controller)) {
			controllers.add(controller);
		}
	}

	public void release() {
		for (AdUiController controller : controllers) {
			controller.release();
		}
		controllers.clear();
	}
}
