package com.iqiyi.qyplayercardview.portraitcomment;

import com.iqiyi.qyplayercardview.event.PortraitCardViewHolder;

import hessian.ViewObject;

import java.util.LinkedHashMap;

import org.teldetix.video.cardcache.CallbackType;
import org.teldetix.video.cardcache.ResultCallback;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.utils.StringUtils;

/**
 * Takes a loaded page of comments: adds its comments to the list's last holder and updates the
 * footer (more to load, or none).
 */
class LoadDataCallback implements ResultCallback<Page> {
    final PortraitCommentCard owner;
    final PortraitCardViewHolder holder;

    LoadDataCallback(PortraitCommentCard owner, PortraitCardViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Page page) {
        run(new Runnable() {
            @Override
            public void run() {
                owner.isLoading = false;
                ViewObject result = new ViewObject();
                result.commentInfoArray = new LinkedHashMap<String, Object>();
                boolean hasNext = false;
                if (page != null && !StringUtils.isEmptyList(page.cards)) {
                    Card card = page.cards.get(0);
                    if (card.commentItems != null) {
                        for (CommentInfo comment : card.commentItems) {
                            String id = comment.contentId != null ? comment.contentId : String.valueOf(result.commentInfoArray.size());
                            result.commentInfoArray.put(id, comment);
                        }
                    }
                    hasNext = !StringUtils.isEmpty(card.next_path);
                }
                owner.appendCommentsToHolder(holder, result);
                owner.setLoadingVisibility(false, !hasNext, holder);
            }
        });
    }

    @Override
    public void onFailure(CallbackType resType, Object data) {
        run(new Runnable() {
            @Override
            public void run() {
                owner.isLoading = false;
                owner.setLoadingVisibility(false, false, holder);
            }
        });
    }

    private void run(Runnable task) {
        if (holder != null && holder.container != null) {
            holder.container.post(task);
        } else {
            task.run();
        }
    }
}
