package org.velreren.android.video.controllerlayer;

/**
 * Told whether the stored login credential is still valid.
 */
public interface AuthListener {
	void onAuthSuccess();

	void onAuthFail();
}
