package com.iqiyi.qyplayercardview.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iqiyi.qyplayercardview.portraitcomment.PortraitCommentCard;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * Every reply of a comment, in a panel over the lower part of the screen: "name: text" per reply.
 */
public class AllReplyPopupPanel {
	private final Activity activity;
	private final PortraitCommentCard owner;
	private final PopupWindow popup;
	private final ArrayAdapter<String> adapter;
	private final List<String> rows = new ArrayList<String>();
	private Card card;

	public AllReplyPopupPanel(Card card, Activity activity, PortraitCommentCard owner) {
		this.activity = activity;
		this.owner = owner;
		ListView list = new ListView(activity);
		list.setBackgroundColor(0xFFFFFFFF);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		int height = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
		popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setCard(card);
	}

	public void setCard(Card card) {
		this.card = card;
		rows.clear();
		if (card != null && card.commentItems != null) {
			for (CommentInfo comment : card.commentItems) {
				if (comment == null || comment.mReplayInfoList == null) {
					continue;
				}
				for (CommentInfo.replayInfo reply : comment.mReplayInfoList) {
					String name = reply.mUserInfo != null && reply.mUserInfo.uname != null ? reply.mUserInfo.uname : "";
					rows.add(name + ": " + (reply.content == null ? "" : reply.content));
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void clear() {
		card = null;
		rows.clear();
		adapter.notifyDataSetChanged();
	}

	public void show() {
		View root = activity.getWindow().getDecorView();
		if (root.getWindowToken() != null && !popup.isShowing()) {
			popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		}
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	public void release() {
		clear();
	}
}
