/*
 * Set on the controller; ShareDialogDismissListener calls it when the share panel closes.
 */
package org.velreren.android.share;

/**
 * 分享面板关闭时回调
 */
public interface ShareDismissListener {
	void onDismiss();
}
