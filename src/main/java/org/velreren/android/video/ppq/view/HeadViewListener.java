/*
 * Callbacks for taps on parts of a profile header, including the fans and follows entries.
 */
package org.velreren.android.video.ppq.view;

/**
 * 个人主页头部的点击
 */
public interface HeadViewListener {
	void onFansClick();

	void onFollowsClick();

	void onEditProfileClick();

	void onAccountClick();

	void onAvatarClick();
}
