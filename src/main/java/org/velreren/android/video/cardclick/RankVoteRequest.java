/*
 * Sends a ranking vote through HttpManager and reacts on the tapped card. The request keeps the
 * item, its row holder and the tapped view, so the answer can either animate that row or report a
 * failure.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velreren.card.viewmodel.RunManRankCardModel;

import org.velreren.basecore.card.model.VoteResult;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * A vote in a ranking: a counted vote floats its "+1".
 */
class RankVoteRequest extends HttpManager.Request<VoteResult> {

	private final CardClickListener listener;
	private final _B item;
	private final RunManRankCardModel.ViewHolder holder;
	private final View view;

	RankVoteRequest(CardClickListener listener, Context context, String url, Object parser, Class<VoteResult> resultClass,
			_B item, RunManRankCardModel.ViewHolder holder, View view) {
		super(context, url, parser, resultClass);
		this.listener = listener;
		this.item = item;
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onResponse(VoteResult result) {
		// A null result or an unsuccessful one is handled like a network error, so both paths show
		// the same toast.
		if (result != null && result.isSuccess()) {
			listener.startRankAnimation(item, holder);
		} else if (view != null) {
			Toast.makeText(view.getContext(), "投票失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorResponse(HttpException e) {
		// Without a view there is no context for the toast, so the failure passes silently.
		if (view != null) {
			Toast.makeText(view.getContext(), "投票失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
