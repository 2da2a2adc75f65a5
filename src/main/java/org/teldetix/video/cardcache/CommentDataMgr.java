/*
 * Keeps the player page's comment card in step with the user. On bind it turns the card's plain
 * items into comment objects. It appends comments from further pages fetched by url and puts the
 * user's own comments and replies first. Comments added by loadComments and addComment go into a
 * synchronized list under a lock on this manager. Each page load calls dataRequestSend once and
 * dataRequestBack once on either outcome.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.teldetix.video.request.PageLoadTask;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;

/**
 * Holds the comment card of the player page: loads further pages of comments and shows the user's
 * own new comments and replies at once.
 */
public class CommentDataMgr extends ContentCardDataMgr {

    public CommentDataMgr(Context context) {
        super(context);
    }

    /**
     * The page gives the first comments as the card's items (the text in meta): they become the
     * card's comments, which later pages and the user's own comments join.
     */
    @Override
    public void bindCard(String aid, String tid, Card card) {
        // Items are converted only once: a card that already has comment objects, or has no items,
        // is left as it is.
        if (card != null && card.commentItems == null && card.bItems != null) {
            List<CommentInfo> comments = Collections.synchronizedList(new ArrayList<CommentInfo>());
            for (_B item : card.bItems) {
                CommentInfo comment = new CommentInfo();
                comment.contentId = item._id;
                // An item without meta gets empty text rather than null.
                comment.content = item.meta != null && !item.meta.isEmpty() ? item.meta.get(0).text : "";
                // Each comment gets its own counter object, so addReply can raise its reply count.
                comment.mCounterList = new CommentInfo.counterList();
                comment.card = card;
                comments.add(comment);
            }
            card.commentItems = comments;
        }
        // The comments are built before the parent binds the card, so it binds a card that already
        // holds them.
        super.bindCard(aid, tid, card);
    }

    public String getAlbumId() {
        return aid;
    }

    public String getTvId() {
        return tid;
    }

    /** Loads the next comment page at url; its comments are appended to the card. */
    public void loadComments(String url, final ResultCallback<Page> callback) {
        // An empty url fails at once, with no request and no change to the request counter.
        if (StringUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(CallbackType.FAILED, null);
            }
            return;
        }
        // Counted before the load; both branches below call dataRequestBack, so the count comes
        // back down.
        dataRequestSend();
        new PageLoadTask().loadUrl(mContext, url, new ResultCallback<PageLoadTask.Result>() {
            @Override
            public void onSuccess(PageLoadTask.Result result) {
                dataRequestBack();
                Page page = result.page;
                // Only the first card of the new page is read. Its comments are appended, and its
                // next_path replaces the card's, so the card holds the path that follows the
                // latest page loaded.
                if (mCard != null && page != null && !StringUtils.isEmptyList(page.cards)
                        && page.cards.get(0).commentItems != null) {
                    synchronized (CommentDataMgr.this) {
                        if (mCard.commentItems == null) {
                            mCard.commentItems = Collections.synchronizedList(new ArrayList<CommentInfo>());
                        }
                        mCard.commentItems.addAll(page.cards.get(0).commentItems);
                        mCard.next_path = page.cards.get(0).next_path;
                    }
                }
                if (callback != null) {
                    // The caller gets the page even when there were no comments to append.
                    callback.onSuccess(page);
                }
            }

            @Override
            public void onFailure(CallbackType resType, Object data) {
                dataRequestBack();
                if (callback != null) {
                    callback.onFailure(resType, data);
                }
            }
        });
    }

    /**
     * Builds the author of a local comment or reply from the logged-in user; with no login the
     * fields stay unset.
     */
    private static CommentInfo.userInfo currentUser() {
        CommentInfo.userInfo user = new CommentInfo.userInfo();
        UserInfo info = QYVideoLib.getUserInfo();
        if (info != null && info.getLoginResponse() != null) {
            user.uid = info.getLoginResponse().getUserId();
            user.uname = info.getLoginResponse().uname;
            user.icon = info.getLoginResponse().icon;
        }
        return user;
    }

    /** Puts the user's new comment first in the card. */
    public void addComment(String msg) {
        // With no bound card, the comment is dropped.
        if (mCard == null) {
            return;
        }
        CommentInfo comment = new CommentInfo();
        comment.content = msg;
        // Time in seconds, cast to int here; the reply's time below stays a long.
        comment.addTime = (int) (System.currentTimeMillis() / 1000);
        comment.mUserInfo = currentUser();
        comment.mCounterList = new CommentInfo.counterList();
        comment.mReplayInfoList = new ArrayList<CommentInfo.replayInfo>();
        comment.card = mCard;
        synchronized (this) {
            if (mCard.commentItems == null) {
                mCard.commentItems = Collections.synchronizedList(new ArrayList<CommentInfo>());
            }
            // Index 0 puts the new comment ahead of those loaded from the server.
            mCard.commentItems.add(0, comment);
        }
    }

    /** Puts the user's reply first under the comment it answers. */
    public void addReply(CommentInfo parent, String msg) {
        if (parent == null) {
            return;
        }
        CommentInfo.replayInfo reply = new CommentInfo.replayInfo();
        reply.content = msg;
        reply.mainContentId = parent.contentId;
        reply.addTime = System.currentTimeMillis() / 1000;
        reply.mUserInfo = currentUser();
        synchronized (this) {
            if (parent.mReplayInfoList == null) {
                parent.mReplayInfoList = new ArrayList<CommentInfo.replayInfo>();
            }
            // The reply goes first and the parent's reply count rises by one, so 3 becomes 4. A
            // parent without counters keeps no count.
            parent.mReplayInfoList.add(0, reply);
            if (parent.mCounterList != null) {
                parent.mCounterList.replies++;
            }
        }
    }
}
