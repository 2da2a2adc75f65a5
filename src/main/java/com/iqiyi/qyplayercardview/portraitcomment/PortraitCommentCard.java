/*
 * Drives the portrait comment card. Comment UI events arrive through onInnerEvent and
 * onEventConsume and open popups for writing comments, replies and replies to replies, or for
 * viewing all replies; other events send likes, open profiles and send pingbacks. Submitted text
 * comes back through listener objects into submitComment or submitReply. When the card's
 * fakeWriteEnable flag is set, those methods add the item to CommentDataMgr and to the holder's
 * model list before the network request; otherwise they only show a toast. Scrolling to the end
 * loads the next page from the last holder's next_path, guarded by isLoading and pendingHide, and
 * appendCommentsToHolder turns a loaded ViewObject into item models. One CommentPopupPanel is
 * shared by the three write flows, and onDestroy releases it together with the reused
 * AllReplyPopupPanel.
 */
package com.iqiyi.qyplayercardview.portraitcomment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.qyplayercardview.event.CheckAllReplyEvent;
import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.CommentItemEvent;
import com.iqiyi.qyplayercardview.event.EditCommentEvent;
import com.iqiyi.qyplayercardview.event.PortraitCardViewHolder;
import com.iqiyi.qyplayercardview.event.ReplyEventResult;
import com.iqiyi.qyplayercardview.event.ReplyReplyEvent;
import com.iqiyi.qyplayercardview.popup.AllReplyPopupPanel;
import com.iqiyi.qyplayercardview.popup.CommentPopupPanel;
import com.iqiyi.qyplayercardview.model.PortraitCommentAddItemModel;
import com.iqiyi.qyplayercardview.model.PortraitCommentBaseItemModel;
import com.iqiyi.qyplayercardview.model.PortraitCommentReplyItemModel;
import com.iqiyi.qyplayercardview.model.PortraitCommentReplyMoreItemModel;

import hessian.ViewObject;

import java.util.LinkedList;

import org.teldetix.video.cardcache.CommentDataMgr;
import org.teldetix.video.pingback.PingbackManager;
import org.teldetix.video.playcontrol.PlayerSessionManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.request.CommentRequest;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.impl.SendCommentTask;
import org.velreren.android.corejar.thread.impl.TopFeedTask;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PortraitCommentCard extends BaseCommentCard{
    private final String logTag = "PortraitCommentCard";

    /**
     * Shared by the edit, reply and reply-to-reply flows and created lazily from an Activity
     * context. Each flow sets its own listener before showing the panel, so only the most recently
     * set listener receives submitted text.
     */
    private CommentPopupPanel commentPopup;
    /**
     * Built once with the first card shown, then cleared and given the new card on later uses; a
     * back key press dismisses it while it is showing.
     */
    private AllReplyPopupPanel allReplyPopup;
    /**
     * Set when a page request starts; while it is true, loadNextPage issues no further request.
     */
    boolean isLoading = false;
    /**
     * Set when setLoadingVisibility schedules the footer hide; while it is true, loadNextPage also
     * refuses to load.
     */
    boolean pendingHide = false;

    public PortraitCommentCard(Card card)
    {
        super(card);
    }

    /**
     * Opens the shared popup to answer an existing reply, with the reply author's name in the
     * hint; does nothing if the reply or the author name is missing.
     */
    private void showReplyToReplyPanel(ReplyReplyEvent replyEvent){
        CommentInfo.replayInfo reply = replyEvent.reply;
        if(reply == null || reply.mUserInfo.uname == null){
            return;
        }
        if(commentPopup == null){
            // The popup needs an Activity, so with any other context no panel is built and the
            // method logs and returns.
            if(context instanceof Activity){
                commentPopup = new CommentPopupPanel((Activity) context);
            }
            else{
                Logger.log(logTag, "mCommentPopuPanel is null!");
                return;
            }
        }
        // The hint is the localized reply tip, a full-width colon, then @ and the name, the same
        // prefix ReplyToReplyCallback puts in front of the submitted text.
        commentPopup.setHintText(this.context.getString(ResourcesTool.getResourceIdForString("reply_head_tip")) + "："+ "@" +reply.mUserInfo.uname);
        commentPopup.setListener(new ReplyToReplyCallback(this, reply,replyEvent));
        commentPopup.show();

        // The pingback and the statistics event are sent only while the player is not playing.
        if(!VideoPlayer.getInstance().isPlaying()) {
            sendCommentPingback("BFY-pl-hfhf");
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_reply_reply")));

        }
    }

    /**
     * Appends the comments of a loaded page to the model list of the last holder; each comment
     * becomes a base item followed by its replies.
     */
    void appendCommentsToHolder(PortraitCardViewHolder parent, ViewObject result)
    {
        // Only the last holder is extended. With no holders the index is -1, getHolderAt returns
        // null and nothing is appended.
        CardModelHolder holder = getHolderAt(getHolderCount(parent) - 1, parent);
        if(holder == null)
        {
            return;
        }
        LinkedList<AbstractCardModel> list = holder.mModelList;
        if(result == null || result.commentInfoArray == null)
        {
            return;
        }
        for(String id : result.commentInfoArray.keySet())
        {
            CommentInfo comment = (CommentInfo)result.commentInfoArray.get(id);
            if(comment == null)
            {
                return;
            }
            list.add(new PortraitCommentBaseItemModel(null, (BaseCommentCard)holder, this.mCard, comment));

            if(comment.mReplayInfoList == null)
            {
                continue;
            }

            // At most three replies are listed per comment. For replies r0..r3, r0 is added and
            // marked first, then r1 and r2; when i reaches 2 a more item follows r2 and the loop
            // stops, so r3 is not listed. A comment with exactly three replies also gets the more
            // item.
            int i = 0;
            for(CommentInfo.replayInfo reply : comment.mReplayInfoList)
            {
                PortraitCommentReplyItemModel model = new PortraitCommentReplyItemModel(null,
                        (BaseCommentCard)holder, this.mCard, reply, comment);
                if(i == 0){
                    model.setFirstItem(true);
                }
                list.add(model);
                if((i >= 2))
                {
                    list.add(new PortraitCommentReplyMoreItemModel(null,
                            (BaseCommentCard)holder, this.mCard, reply, comment));
                    break;
                }
                ++i;
            }
        }
    }

    /**
     * Opens the shared popup with an empty hint for writing a new comment; the listener is an
     * AdVisibilityListener built from the event.
     */
    private void showEditCommentPanel(EditCommentEvent editEvent){
        if(commentPopup == null){
            if(context instanceof Activity){
                commentPopup = new CommentPopupPanel((Activity) context);
            }
            else{
                Logger.log(logTag, "mCommentPopuPanel is null!");
                return;
            }
        }
        commentPopup.setHintText("");
        commentPopup.setListener(new AdVisibilityListener(this, editEvent));
        commentPopup.show();

        if(!VideoPlayer.getInstance().isPlaying()) {
            sendCommentPingback("507013_5");
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_I_will_comment")));
        }
    }

    /**
     * Sends a pingback for the given block code. rpage comes from the page statistics and rseat
     * from the card id, each empty when missing, and the player position is sent as a string.
     */
    void sendCommentPingback(String block) {
        String rpage = "";
        if (mCard != null && mCard.page != null && mCard.page.statistics != null) {
            rpage = mCard.page.statistics.rpage;
        }
        String rseat = "";
        if (mCard != null) {
            rseat = mCard.id;
        }
        PingbackManager.getInstance().sendPingback(20, mPlayerPosition + "", rpage, rseat, block);
    }
    /**
     * Starts loading one page of comments from url into holder; CommentDataMgr.loadComments
     * delivers the results to a LoadDataCallback.
     */
    private void loadData(String url, PortraitCardViewHolder holder)
    {
        Logger.e("cqx0107", "loadData");
        // With no URL, the footer switches to its empty-view state and its hide is scheduled; no
        // loading indicator is shown.
        if(StringUtils.isEmpty(url))
        {
            //没有跳转URL，直接不更新数据。
            setLoadingVisibility(false, true,holder);
            return;
        }
        // The flag is set before the request so that repeated scroll-to-end events are ignored.
        isLoading = true;
        setLoadingVisibility(true, false,holder);
        if(mCardMgr != null && (mCardMgr instanceof CommentDataMgr))
        {
            CommentDataMgr commentMgr = (CommentDataMgr)mCardMgr;
            commentMgr.loadComments(url, new LoadDataCallback(this,holder));
        }
    }

    /**
     * Posts a new top-level comment. With fakeWriteEnable, the comment is added locally and shown
     * after the add item, listeners are told to refresh, and a success toast appears; otherwise
     * the auditing toast appears. In both cases SendCommentTask sends the album id, tv id and
     * text.
     */
    void submitComment(CardModelHolder holder, String msg)
    {
        // Without a card manager nothing happens: no toast and no request.
        if(mCardMgr == null)
        {
            return;
        }
        String message = "";


        if(mCard != null && mCard.kvpairs != null && mCard.kvpairs.fakeWriteEnable) {
            ((CommentDataMgr)mCardMgr).addComment(msg);

            // insertCommentAfterAddItem takes the first entry of mCard.commentItems as the comment
            // to show.
            insertCommentAfterAddItem(holder);

            if (eventListener != null && eventListener.get() != null)
                eventListener.get().onInnerEvent(CommentEventType.INSERT_REPLY_SO_UPDATE_LIST, null);

            message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_succ"));
            UIUtils.toast(this.context, message);
        }
        else
        {
            message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_reply_auditing"));
            UIUtils.toast(this.context,message);
        }
        SendCommentTask sendTask = new SendCommentTask();
        String albumId = "";
        String tvId = "";
        if (mCardMgr != null && (mCardMgr instanceof CommentDataMgr)) {
            CommentDataMgr commentMgr = (CommentDataMgr)mCardMgr;
            albumId = commentMgr.getAlbumId();
            tvId = commentMgr.getTvId();
        }
        // Null ids are sent as empty strings, so the task's argument array holds no nulls.
        if (albumId == null) {
            albumId = "";
        }
        if (tvId == null) {
            tvId = "";
        }
        sendTask.todo(context , "SendCommentTask", new SendCommentCallback(this), new Object[]{albumId , tvId , msg});
    }

    /**
     * Posts a reply under parentComment with the same local-insert-then-send pattern as
     * submitComment. Toasts appear only with an Activity context, and CommentRequest.sendReply
     * gets the parent's contentId, an empty second field and the text.
     */
    void submitReply(CardModelHolder holder, CommentInfo parentComment, String msg)
    {
        // Unlike submitComment, a manager that is not a CommentDataMgr also stops this method, so
        // the casts below cannot fail.
        if(mCardMgr == null || !(mCardMgr instanceof CommentDataMgr))
        {
            return;
        }

        if(mCard != null && mCard.kvpairs != null && mCard.kvpairs.fakeWriteEnable) {
            ((CommentDataMgr) mCardMgr).addReply(parentComment, msg);

            insertReplyAfterComment(holder, parentComment);

            if(eventListener != null && eventListener.get() != null)
            {
                // The refresh event carries the reply text in a ReplyEventResult, where
                // submitComment passes null.
                ReplyEventResult result = new ReplyEventResult();
                result.content = msg;
                eventListener.get().onInnerEvent(CommentEventType.INSERT_REPLY_SO_UPDATE_LIST, result);
            }

            if(context instanceof Activity) {
                String message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_succ"));
                UIUtils.toast(context, message);
            }
        }else{
            if(context instanceof Activity) {
                String message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_reply_auditing"));
                UIUtils.toast(context, message);
            }
        }

        CommentRequest.sendReply(QYVideoLib.s_globalContext, new CommentSendCallback(this), new Object[]{parentComment.contentId, "", msg});
    }

    /**
     * 显示所有回复
     */
    private void showAllReplies(Card comment){
        if(comment == null){
            return;
        }
        // The first use builds the panel with this card as owner; later uses clear the old content
        // and set the new card instead of building a new panel.
        if(allReplyPopup == null){
            if(context instanceof Activity){
                allReplyPopup = new AllReplyPopupPanel(comment, (Activity) context, this);
            }
            else{
                Logger.log(logTag, "mAllReplyPopuPanel is null!");
                return;
            }
        }
        else{
            allReplyPopup.clear();
            allReplyPopup.setCard(comment);
        }
        // Unlike the write flows, this tracking is sent whether or not the player is playing.
        allReplyPopup.show();

        sendCommentPingback("BFY-pl-ckqbhf");
        BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_see_all_reply")));

    }

    /**
     * Switches the list footer between three looks. With both flags false, a negative top padding
     * equal to the container height collapses it; a 120 px tall container gets top padding -120.
     * Otherwise the padding is reset, the loading view shows when isLoading is true and the empty
     * view shows when hasNextPage is true. The isLoading parameter shadows the field and does not
     * change it.
     */
    void setLoadingVisibility(boolean isLoading, boolean hasNextPage, PortraitCardViewHolder holder){

        if(holder == null){
            return;
        }
        if(isLoading == false && hasNextPage == false){
            holder.container.setPadding(0, -holder.container.getHeight(), 0, 0);
        }
        else {
            holder.container.setPadding(0, 0, 0, 0);

            if (holder.loadingView != null) {
                holder.loadingView.setVisibility(isLoading == true ? View.VISIBLE:View.INVISIBLE);
            }
            if (holder.emptyView != null) {
                holder.emptyView.setVisibility(hasNextPage == true ? View.VISIBLE:View.INVISIBLE);
                // Showing the empty view sets pendingHide and posts HideFooterRunnable after 2500
                // ms. The Handler binds to the calling thread's Looper, so this must run on a
                // thread that has one, such as the main thread.
                if (hasNextPage == true) {
                    pendingHide = true;
                    new Handler().postDelayed(new HideFooterRunnable(this, holder), 2500);
                }
            }
        }
    }

    /**
     * Likes a comment once. The count view's selected state marks a comment as already liked, so a
     * second tap only shows the already-liked toast.
     */
    protected void likeComment(CommentItemEvent commentHolder){
        TextView countView = commentHolder.likeCountView;
        ImageView icon = commentHolder.likeIcon;
        CommentInfo info = commentHolder.comment;

        if(countView.isSelected())
            {
                String message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_up_already"));
                UIUtils.toast(this.context, message);
            }
        else
            {
                info.hasToped = true;
                // The count rises locally before the server call, for example 41 becomes 42 in
                // both the view and info.mCounterList.likes; TopFeedTask then sends the contentId
                // without a callback.
                int likeCount = info.mCounterList.likes;

                likeCount=likeCount+1;
                countView.setText(StringUtils.toStr(Integer.valueOf(likeCount), "0"));
                info.mCounterList.likes = likeCount;

                countView.setSelected(true);
                if(icon != null){
                    icon.setSelected(true);
                }
                new TopFeedTask().todo(QYVideoLib.s_globalContext, "onClickTopFeed", null, new Object[]{info.contentId});
                String message = context.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_up_succ"));
                UIUtils.toast(this.context, message);
                String log;
                if("CommentInfo contentid:" + info!=null)
                    log = info.contentId;
                else
                    log = "null";
                Logger.log(logTag, log);

                // The pingback and the statistics event fire only in portrait orientation.
                if (context instanceof Activity) {
                    if (!PlayTools.isLandscape((Activity) context)) {
                        sendCommentPingback("BFY-pl-zpl");
                        BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_comment_top")));
                    }
                }

        }
    }

    /**
     * Opens the shared popup to reply to a top-level comment; a missing comment, user info or user
     * name means no panel opens.
     */
    private void showReplyPanel(CommentItemEvent commentEvent){
        CommentInfo comment = commentEvent.comment;
        if(comment == null || comment.mUserInfo == null || comment.mUserInfo.uname == null){
            return;
        }
        if(commentPopup == null){
            if(context instanceof Activity){
                commentPopup = new CommentPopupPanel((Activity) context);
            }
            else{
                Logger.log(logTag, "mCommentPopuPanel is null!");
                return;
            }
        }
        // This hint uses a literal prefix and colon before the author name, not the string
        // resource used by the reply-to-reply hint.
        commentPopup.setHintText("回复" +":"+ comment.mUserInfo.uname);
        commentPopup.setListener(new CommentReplyCallback(this, commentEvent));
        commentPopup.show();

        if(!VideoPlayer.getInstance().isPlaying()) {
            sendCommentPingback("BFY-pl-hfpl");
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_coment_reply")));
        }
    }


    /**
     * Returns the number of card holders in parent, or 0 when parent or its list is null.
     */
    public int getHolderCount(PortraitCardViewHolder parent)
    {
        if(parent != null && parent.cardHolders != null)
        {
            return  parent.cardHolders.size();
        }
        return 0;
    }

    /**
     * Bounds-checked access that returns null for a null parent, a null list or an index outside
     * 0..size-1.
     */
    public CardModelHolder getHolderAt(int idx, PortraitCardViewHolder parent)
    {
        if(parent != null && parent.cardHolders != null && (idx >= 0 && idx < parent.cardHolders.size()))
        {
            return parent.cardHolders.get(idx);
        }
        return null;
    }

    private void loadNextPage(PortraitCardViewHolder holder)
    {
        // Skipped while a request is running or a footer hide is pending, so repeated scroll
        // events do not start duplicate loads.
        if(this.isLoading || pendingHide)
        {
            return;
        }
        int holderCount = getHolderCount(holder);
        if(holderCount > 0)
        {
            CardModelHolder last = getHolderAt(holderCount - 1, holder);
            // The next page URL comes from the last holder's card; an empty next_path makes
            // loadData show the empty-view footer instead.
            String path = last.mCard.next_path;
            loadData(path, holder);
            sendCommentPingback("BFY-pl-xhjzpl");
        }
        else
        {
            // With no holders there is nothing to page from, so the footer container is hidden
            // entirely.
            holder.container.setVisibility(View.GONE);
            return;
        }

    }

    /**
     * Releases both popups and drops the references so that later calls rebuild them, then lets
     * the base class clean up.
     */
    @Override
    public void onDestroy()
    {
        if(commentPopup != null) {
            commentPopup.release();
            commentPopup.hide();
            commentPopup = null;
        }

        if(allReplyPopup != null){
            allReplyPopup.dismiss();
            allReplyPopup.release();
            allReplyPopup = null;
        }
        super.onDestroy();
    }

    /**
     * Routes comment UI events to the matching action. Each case casts data to the event class it
     * expects, so a mismatched payload throws ClassCastException. The event is always passed on to
     * super afterwards, and super's result is returned.
     */
    @Override
    public boolean onInnerEvent(CommentEventType event, Object data) {
        Logger.log(logTag, "onInnerEvent Event Type = "+ event);
        switch(event){
            case START_EDIT_COMMENT:
                showEditCommentPanel((EditCommentEvent)data);
                break;
            case START_COMMENT_FACE:
                requestLoginForComment();
                break;
            case START_COMMENT_REPLY_FROM_ICON:
            case START_COMMENT_REPLY:
                this.showReplyPanel((CommentItemEvent)data);
                break;
            case START_SOMEONE:
                openUserProfile(data);
                break;
            case START_TOP_FEED:
                likeComment((CommentItemEvent)data);
                break;
            case START_REPLY_REPLY:
            case START_REPLY_REPLY_FROM_ICON:
                this.showReplyToReplyPanel((ReplyReplyEvent)data);
                break;
            case CHECK_ALL_REPLY:
                CheckAllReplyEvent checkEvent =  ((CheckAllReplyEvent)data);
                Card card =  checkEvent.card;
                showAllReplies(card);
                break;
            default:
                break;
        }
        return super.onInnerEvent(event, data);
    }

    /**
     * 评论相关事件会调用他
     */
    protected void requestLoginForComment() {
        // A network is required first; without one, a short toast is shown and nothing else
        // happens.
        if(NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null){
            Toast.makeText(QYVideoLib.s_globalContext, "请先连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no login response, a bridge call is made with the player handler and this context,
        // and the have_click_ugc_login preference is set to true; a logged-in user gets no action.
        if (QYVideoLib.getUserInfo()==null || QYVideoLib.getUserInfo().getLoginResponse() == null ) {
            PlayerBridge.getInstance().callWithHandler(4234, null, VideoPlayer.getInstance().getPlayerHandler(), new Object[]{context});
            SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "have_click_ugc_login", true);
        }
    }

    @Override
    public boolean onEventConsume(CommentEventType event, Object data) {
        // Returning true here stops the event from reaching super.
        boolean result = false;
        PortraitCardViewHolder holder = null;
        switch(event)
        {
            case LIST_SCROLL_TO_END:
                // Paging happens only when the card's contentDisplayEnable flag is set; result
                // stays false, so super still sees the scroll event.
                if(mCard != null && mCard.kvpairs != null && mCard.kvpairs.contentDisplayEnable) {
                    holder = (PortraitCardViewHolder)data;
                    loadNextPage(holder);
                }
                break;
            case KEY_EVENT_BACK:
                // Back closes the all-replies popup and is consumed only if that popup is showing.
                if(allReplyPopup != null && allReplyPopup.isShowing()){
                    allReplyPopup.dismiss();
                    result =  true;
                }
                break;
        }
        Logger.log(logTag, "evenConsume:" + result);

        if(result)
        {
            String msg = "return event eventConsume = ";
            msg = msg + result;
            Logger.d(logTag, msg);
            return result;
        }

        return super.onEventConsume(event, data);
    }

    /**
     * Opens the profile of a comment's or reply's author, taking the uid and source from whichever
     * of the two event types data is; any other type leaves the wrapper empty.
     */
    protected void openUserProfile(Object data) {
        if(NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null){
            Toast.makeText(QYVideoLib.s_globalContext, "请先连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        StarInfoWrapper starInfoWrapper = new StarInfoWrapper();
        Object[] extras = null;
        if (data instanceof CommentItemEvent) {
            starInfoWrapper.source = ((CommentItemEvent)data).source;
            starInfoWrapper.uid = ((CommentItemEvent)data).comment.mUserInfo.uid;
            extras = ((CommentItemEvent)data).extras;
        } else if (data instanceof ReplyReplyEvent) {
            starInfoWrapper.source = ((ReplyReplyEvent)data).source;
            starInfoWrapper.uid = ((ReplyReplyEvent)data).reply.mUserInfo.uid;
            extras = ((ReplyReplyEvent)data).extras;
        }
        // The bridge call needs an Activity context, but the pingback below is sent either way.
        if (context instanceof Activity) {
            PlayerBridge.getInstance().callWithHandler(4271, null, VideoPlayer.getInstance().getPlayerHandler(), new Object[]{context, starInfoWrapper, StringUtils.toStr(Integer.valueOf(PlayerSessionManager.getInstance().getAudioTrack()), "2"), "isFromPlayer"});
        }

        sendCommentPingback("BFY-pl-pldxzy");
        // extras[0] equal to UGC_USER_ICON selects the ugc statistics label; any other or empty
        // extras select the commenter-homepage label.
        if (extras instanceof String[] && extras.length > 0 && extras[0].equals("UGC_USER_ICON")) {
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_ugc")));
        } else {
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString("vertical_comment_commenter_homepage")));
        }
    }

    //评论修改
    protected void insertCommentAfterAddItem(CardModelHolder holder) {
        // Shows a locally added comment right after the add item. The first entry of
        // mCard.commentItems is inserted there as the new first comment, and the comment that
        // followed loses its first flag, so [Add, C1(first), R1] becomes [Add, New(first), C1,
        // R1].
        if(holder == null){
            return;
        }
        LinkedList<AbstractCardModel> list = holder.mModelList;
        CommentInfo comment = null;
        if(mCard != null && mCard.commentItems != null && mCard.commentItems.size() > 0){
            comment = mCard.commentItems.get(0);
        }

        for(int i = 0; list != null && i < list.size() ; i ++){
            AbstractCardModel model = list.get(i);
            if(model instanceof PortraitCommentAddItemModel){
                // Only the first add item is handled; with no comment to insert, the scan
                // continues and the list stays unchanged.
                if(comment != null){
                    PortraitCommentBaseItemModel firstCommentModel= new PortraitCommentBaseItemModel(null, holder, this.mCard, comment);
                    firstCommentModel.setFirstItem(true);
                    if(list != null && list.size() == i + 1){
                        list.add(firstCommentModel);
                    }
                    else if(list != null && list.size() > i + 1){
                        AbstractCardModel nextModel = list.get(i + 1);
                        if(nextModel instanceof PortraitCommentBaseItemModel){
                            ((PortraitCommentBaseItemModel)nextModel).setFirstItem(false);
                        }
                        list.add(i + 1, firstCommentModel);
                    }
                    return;
                }
            }
        }
    }

    //回复修改
    protected void insertReplyAfterComment(CardModelHolder holder, CommentInfo parentComment) {
        // Shows a locally added reply directly under its parent. The first reply of parentComment
        // is inserted after the base item that holds that same comment object, and it takes the
        // first-reply flag from the reply that followed.
        if(holder == null){
            return;
        }
        LinkedList<AbstractCardModel> list = holder.mModelList;
        CommentInfo.replayInfo reply = null;
        if(parentComment != null && parentComment.mReplayInfoList!= null && parentComment.mReplayInfoList.size() > 0){
            reply = parentComment.mReplayInfoList.get(0);
        }
        for(int i = 0; list != null && i < list.size() ; i ++){
            AbstractCardModel model = list.get(i);
            if(model instanceof PortraitCommentBaseItemModel){
                CommentInfo comment = ((PortraitCommentBaseItemModel) model).getComment();
                // The comparison is by identity, so an equal copy of parentComment that is not the
                // same instance matches no item and nothing is inserted.
                if(comment == parentComment){
                    if(reply != null){
                        PortraitCommentReplyItemModel firstReplyModel = new PortraitCommentReplyItemModel(null, holder, this.mCard, reply, parentComment);
                        firstReplyModel.setFirstItem(true);
                        if(list != null && list.size() > i + 1){
                            AbstractCardModel nextModel = list.get(i + 1);
                            if(nextModel instanceof PortraitCommentReplyItemModel){
                                ((PortraitCommentReplyItemModel)nextModel).setFirstItem(false);
                            }
                            list.add(i + 1, firstReplyModel);
                        }
                        else if(list != null && list.size() == i + 1){
                            list.add(firstReplyModel);
                        }
                        return;
                    }
                }
            }
        }
    }

}
