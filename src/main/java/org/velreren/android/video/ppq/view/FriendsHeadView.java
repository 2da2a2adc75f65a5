/*
 * Builds a profile header in code, stacked vertically: a square avatar, the nickname, the
 * signature, an edit-profile link and a blocked notice. Taps on the avatar, name and edit link go
 * to the HeadViewListener. The listener is checked for null at tap time, so it can be set after
 * construction. The edit link and the blocked notice start hidden and are toggled by setSelf and
 * setBlocked. setUserInfo fills the texts and starts loading the avatar.
 */
package org.velreren.android.video.ppq.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.android.corejar.model.ppq.PPQUserInfo;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 个人主页头部：头像、昵称、签名；自己的主页有“编辑资料”，被屏蔽时显示提示。点击交给 HeadViewListener。
 */
public class FriendsHeadView extends LinearLayout {

	private final ImageView avatarView;
	private final TextView nameView;
	private final TextView signatureView;
	private final TextView editView;
	private final TextView blockedView;
	private HeadViewListener listener;

	public FriendsHeadView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// 12dp in pixels; the avatar side is five times this, that is 60dp, for example 180px at a
		// density of 3.0.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		int size = pad * 5;
		avatarView = new ImageView(context);
		avatarView.setBackgroundColor(0xffe0e0e0);
		addView(avatarView, new LayoutParams(size, size));
		nameView = new TextView(context);
		nameView.setTextColor(Color.DKGRAY);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(nameView);
		signatureView = new TextView(context);
		signatureView.setTextColor(Color.GRAY);
		addView(signatureView);
		editView = new TextView(context);
		editView.setText("编辑资料");
		editView.setTextColor(0xff46b035);
		addView(editView);
		blockedView = new TextView(context);
		blockedView.setText("已屏蔽该用户");
		blockedView.setTextColor(Color.GRAY);
		addView(blockedView);
		avatarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAvatarClick();
				}
			}
		});
		nameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAccountClick();
				}
			}
		});
		editView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onEditProfileClick();
				}
			}
		});
		// Starts as someone else's profile, not blocked.
		setSelf(false);
		setBlocked(false);
	}

	public void setListener(HeadViewListener listener) {
		this.listener = listener;
	}

	public void setSelf(boolean self) {
		editView.setVisibility(self ? VISIBLE : GONE);
	}

	public void setBlocked(boolean blocked) {
		blockedView.setVisibility(blocked ? VISIBLE : GONE);
	}

	public void setUserInfo(PPQUserInfo info) {
		// A null info leaves the earlier texts and avatar in place.
		if (info == null) {
			return;
		}
		nameView.setText(info.getNick() == null ? "" : info.getNick());
		signatureView.setText(info.getSignature() == null ? "" : info.getSignature());
		// The icon is put in the view's tag before loadImage is called; an empty or missing icon
		// skips loading and keeps the current image.
		if (info.getIcon() != null && info.getIcon().length() > 0) {
			avatarView.setTag(info.getIcon());
			ImageLoader.loadImage(avatarView);
		}
	}
}
