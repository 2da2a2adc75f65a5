package org.velreren.android.video.activitys.fragment.setting;

/**
 * After a mismatch was shown: the input is cleared and entry starts over at step one.
 */
class ResetStateRunnable implements Runnable {

	private final CustomServiceChangePwdFragment fragment;

	ResetStateRunnable(CustomServiceChangePwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.pwdInput == null) {
			return;
		}
		fragment.isWaiting = false;
		fragment.setErrorState(false);
		fragment.clearInput();
		fragment.isFirstStep = true;
		fragment.inputCount = 0;
		fragment.updateButtonsEnabled();
	}
}
