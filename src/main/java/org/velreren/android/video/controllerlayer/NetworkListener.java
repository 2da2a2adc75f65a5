package org.velreren.android.video.controllerlayer;

/**
 * Told the result of a NetworkTaskController request.
 */
public interface NetworkListener {
	void onSuccess(Object result);

	void onFailure(Object error);
}
