package com.iqiyi.qyplayercardview.popup;

/**
 * Told what happened to the comment popup: the text sent, or cancelled.
 */
public interface CommentPopupListener {
	void onSubmit(String result);

	void onCancel();
}
