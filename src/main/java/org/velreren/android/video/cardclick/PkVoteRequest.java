/*
 * HTTP request for a PK vote made from a card. For a successful VoteResult, the listener raises
 * the voted side's count and then updates the vote state with 2. A null or failed result and an
 * HTTP error both go to failed, which resets the holder's vote buttons and shows a toast using the
 * view's context.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velreren.card.viewmodel.RunManPKCardModel;

import org.velreren.basecore.card.model.VoteResult;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * A PK vote: on success the side voted for counts one more and the card shows the user voted; on
 * failure both buttons take a vote again.
 */
class PkVoteRequest extends HttpManager.Request<VoteResult> {

	private final CardClickListener listener;
	private final RunManPKCardModel.ViewHolder holder;
	private final _B item;
	private final View view;

	PkVoteRequest(CardClickListener listener, Context context, String url, Object parser, Class<VoteResult> resultClass,
			RunManPKCardModel.ViewHolder holder, _B item, View view) {
		super(context, url, parser, resultClass);
		this.listener = listener;
		this.holder = holder;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onResponse(VoteResult result) {
		if (result == null || !result.isSuccess()) {
			failed();
			return;
		}
		// The count is updated first and the state second, both on the same item and holder.
		listener.updatePkVoteCount(item, holder);
		listener.updatePkVoteState(item, 2, holder);
	}

	@Override
	public void onErrorResponse(HttpException e) {
		failed();
	}

	private void failed() {
		// holder must be non-null here; only the toast is skipped when there is no view.
		holder.resetVote();
		if (view != null) {
			Toast.makeText(view.getContext(), "投票失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
