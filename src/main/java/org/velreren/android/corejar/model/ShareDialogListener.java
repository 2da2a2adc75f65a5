package org.velreren.android.corejar.model;

/**
 * Told which channel the user picked in a share dialog, or that it was closed.
 */
public interface ShareDialogListener {
	void onChannelSelected(int channel);

	void onDismiss();
}
