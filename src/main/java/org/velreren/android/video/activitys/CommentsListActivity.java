/*
 * Lists comments for a video (tv_id) or a topic (qitanid) in a pull list and lets the user post
 * comments and replies. onNewIntent reads the ids and three enable flags, then calls loadComments
 * to start the fetch. refreshViewObject builds the CommentAdapter over the shared viewObjects list
 * the first time it runs and inserts lonely view objects on later calls. Input goes through a
 * lazily created CommentHelper driven by a CommentsHandler. submitComment and replyToComment may
 * echo a local copy into the current view object's data and re-render through adapter.updateItems,
 * then post to the server through CommentUtils.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.cardview.CommentCard;
import com.velreren.video.cardview.CommentFields;
import com.velreren.video.cardview.CommentViewState;
import com.velreren.video.cardview.ReplyCard;
import com.velreren.video.cardview.adapter.CommentAdapter;
import com.velreren.video.cardview.base.CardItem;
import com.velreren.video.cardview.event.ListDataSource;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class CommentsListActivity extends BaseUIPageActivity implements View.OnClickListener {

    PtrSimpleListView listView;
    CommentAdapter adapter;

    long lastTimestamp = 0;
    com.velreren.android.comment.CommentController commentController;
    Activity hostActivity;
    /**
     * The last non-lonely view object applied by refreshViewObject; addLocalComment writes new
     * comments into its albumIdList and commentInfoArray.
     */
    ViewObject currentViewObject;


    private String tvId;
    private String qitanId;

    private ListDataSource listDataSource;
    private com.velreren.android.comment.CommentHelper commentHelper;
    private View footerView;
    private Pair<Integer, Integer> iconSize;
    /**
     * The list handed to adapter.updateItems. It is seeded with the first view object, and lonely
     * view objects are appended to it later.
     */
    List<ViewObject> viewObjects = new ArrayList<ViewObject>();

    /**
     * True only when tv_id is empty and qitanid is not; this selects topic loading and topic
     * posting.
     */
    private boolean isTopicComment;

    /**
     * These flags start from intent extras that default to true and are overwritten by each
     * non-lonely view object. They control the input row, the local echo of posts and the
     * empty-state text.
     */
    boolean inputBoxEnabled;
    boolean fakeWriteEnabled;
    private boolean contentDisplayEnabled;

    /**
     * Sizes the avatar view to the default icon's bitmap size plus 10 in each dimension, then
     * shows the URL held in its tag. The image comes from the cache when present; otherwise an
     * async ImageLoadTask is started. Views without a String tag are left untouched.
     */
    private void loadAvatar(ImageView contentHead, int resId) {
        if (contentHead != null && contentHead.getTag() instanceof String) {
            ViewGroup.LayoutParams lp = contentHead.getLayoutParams();
            lp.width = getIconSize().first + 10;
            lp.height = getIconSize().second + 10;
            contentHead.setLayoutParams(lp);
            contentHead.setScaleType(ImageView.ScaleType.FIT_XY);
            String headUrl = (String) contentHead.getTag();
            Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmapFromCache(headUrl);
            if (bitmap != null) {
                contentHead.setImageBitmap(bitmap);
            } else {
                contentHead.setImageResource(resId);
                contentHead.setImageBitmap(null);
                new org.velreren.android.corejar.thread.ImageLoadTask(
                		this,
                        null,
                        contentHead,
                        null,
                        false)
                        .execute(
                                new Object[]{headUrl,
                                        2130837728});
            }
        }
    }

    /**
     * Binds the lazily created helper to the tapped card before showing it. A CommentCard passes
     * its fields as the first target and a ReplyCard passes its view state as the second; other
     * item types bind nothing.
     */
    void showCommentHelper(CardItem item) {
        if (commentHelper == null) {
            commentHelper = new com.velreren.android.comment.CommentHelper(this, createCommentHandler());
        }
        if (item instanceof CommentCard) {
            commentHelper.bindTarget(((CommentCard) item).state, null, item);
        } else if (item instanceof ReplyCard) {
            commentHelper.bindTarget(null, ((ReplyCard) item).state, item);
        }
        commentHelper.show();
    }

 


    /**
     * A non-lonely vo copies its three enable flags into the activity and becomes
     * currentViewObject; a lonely one instead takes the activity's current flags. The first call
     * creates the adapter and seeds viewObjects. Later calls only add lonely view objects.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	void refreshViewObject(ViewObject vo, boolean isLonelyComment) {
        if (vo != null && !isLonelyComment) {
            this.inputBoxEnabled = vo.inputBoxEnable;
            this.fakeWriteEnabled = vo.fakeWriteEnable;
            this.contentDisplayEnabled = vo.contentDisplayEnable;
        } else if (isLonelyComment) {
            vo.inputBoxEnable = this.inputBoxEnabled;
            vo.fakeWriteEnable = this.fakeWriteEnabled;
            vo.contentDisplayEnable = this.contentDisplayEnabled;
        }

        if (inputBoxEnabled) {
            findViewById(R.id.rl_enter_comment).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_enter_comment).setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new CommentAdapter(getDataSource());
            viewObjects.clear();
            if (vo != null) {
                viewObjects.add(vo);
            }
            // When checkContent returns true the empty-state label is hidden. Otherwise the label
            // shows the no-data text if input is enabled, or the closed-state text if it is not.
            if (adapter.checkContent(vo)) {
                findViewById(R.id.content_display).setVisibility(View.GONE);
            } else {
                findViewById(R.id.content_display).setVisibility(View.VISIBLE);

                if (inputBoxEnabled) {
                    ((TextView) findViewById(R.id.content_display)).setText(R.string.phone_comment_no_data);
                } else {
                    ((TextView) findViewById(R.id.content_display)).setText(R.string.phone_comment_close_state);
                }
            }
            listView.setPullLoadEnable(true);
            listView.setAdapter(adapter);
        } else if (isLonelyComment) {	
        	
            viewObjects.add(vo);
            // Inserting at position 1 places the new view object right after the first item, then
            // the pending pull load is ended.
            adapter.insertItem(vo,1);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }

        if (!isLonelyComment) {
            this.currentViewObject = vo;
        }
    }

    /**
     * The input box is closed first. The comment is echoed locally only for fake-write or topic
     * comments; otherwise a toast is shown. It is posted in both cases: by qitanId for topics, or
     * by tvId with an empty second argument for videos. An exception is printed only when debug
     * logging is on.
     */
    void submitComment(String comment) {
        cancelCommentHelper();

        if (fakeWriteEnabled || isTopicComment) {
            addLocalComment(comment);
        } else {
            UITools.showToast(this, 2131232713);
        }

        try {
            if (isTopicComment) {
                com.velreren.android.comment.CommentUtils.postComment(comment, com.velreren.android.comment.CommentType.TOPIC, qitanId);
            } else {
                com.velreren.android.comment.CommentUtils.postComment(comment, com.velreren.android.comment.CommentType.VIDEO, "", tvId);
            }
        } catch (Exception e) {
            if (Logger.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty id does nothing. A check-more load whose id contains "platform=internal_next" first
     * gets a signed request header. A normal load passes the current user id (empty when logged
     * out) and the topic flag. Each callback object receives this activity and isCheckMore.
     */
    void loadComments(String id, boolean isCheckMore) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (isCheckMore) {
            if (id.contains("platform=internal_next")) {
                Hashtable<String, String> signedHeader = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone, 0, "");
                IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.setRequestHeader(signedHeader);
            }
            IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.todo(this, this.getClass().getSimpleName(), new AlbumsCheckMoreCallback(this, isCheckMore), id);

        } else {
            IfaceDataTaskFactory.mIfaceGetVideoComments.todo(this, this.getClass().getSimpleName(), new CommentsFetchCallback(this, isCheckMore), getCurrentUserId(), id, isTopicComment);
        }
    }

    /**
     * Tags the head view with the logged-in user's icon URL when there is one, so loadAvatar
     * fetches it; otherwise the view's existing tag is kept. This runs again after a successful
     * login result.
     */
    private void setupAvatar() {
        ImageView contentHead = (ImageView) findViewById(R.id.content_head);
        if (UserInfoController.isLogin(null) && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().icon)) {
            contentHead.setTag(QYVideoLib.getUserInfo().getLoginResponse().icon);
        }

        loadAvatar(contentHead, R.drawable.icon_user_defaulticon);
        contentHead.setOnClickListener(this);
    }

    /**
     * A reply to a CommentCard is displayed locally with a fixed prefix, and a reply to a
     * ReplyCard is displayed as typed. In both cases the raw content is what gets posted.
     */
    final void replyToComment(CardItem item, String content) {
        this.cancelCommentHelper();
        if (item instanceof CommentCard) {
            this.addReply(item, "回复：" + content);
        }
        else if (item instanceof ReplyCard) {
            this.addReply(item, content);
        }
        com.velreren.android.comment.CommentUtils.postReply(item, content);
    }

   /**
    * For each albumIdList entry with show_type 9, the current time in milliseconds becomes a new
    * id at the head of its idlist and keys a new CommentInfo in commentInfoArray. Example: cTime
    * 5000123 gives id "5000123" and addTime 5000. A user without a login response gets a fixed
    * name and an empty icon.
    */
   @SuppressWarnings("unused")
   private void addLocalComment(String localComment) {
	   List list = null;
	   if ( currentViewObject == null ){
		   list = null;
	   }else{
		   list = currentViewObject.albumIdList;
	   }
	   
	   

        if (list != null) {
            ArrayList<String> localIds = null;
            for (int i = 0; i < list.size(); i++) {
                // show_type is read with a default of 0, so only entries whose value converts to 9
                // receive the new id.
                int cmtShowType = StringUtils.toInt(((Map) list.get(i)).get("show_type"), 0);
                switch (cmtShowType) {
                    case 9:
                        localIds = (ArrayList<String>) ((Map) list.get(i)).get("idlist");
                        //add to the head 
                        long cTime = System.currentTimeMillis();
                        localIds.add(0, StringUtils.toStr(cTime, "0"));
                        //保存idlist
                        ((Map) list.get(i)).put("idlist", localIds);
                        CommentInfo info = new CommentInfo();

                        CommentInfo.userInfo usr = new CommentInfo.userInfo();
                        CommentInfo.counterList counter = new CommentInfo.counterList();
                        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
                            usr.uname = QYVideoLib.getUserInfo().getLoginResponse().uname;
                            usr.icon = QYVideoLib.getUserInfo().getLoginResponse().icon;
                            usr.uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
                        } else {
                            usr.uname = "匿名用户";
                            usr.icon = "";
                        }
                        info.content = localComment;
                        info.mCounterList = counter;
                        info.mUserInfo = usr;
                        info.addTime = (int) (cTime / 1000);
                        currentViewObject.commentInfoArray.put(StringUtils.toStr(cTime, "0"), info);
                        break;
                    default:
                        break;
                }
            }
            currentViewObject.albumIdList = list;
        }
        // The empty-state label is hidden and the whole viewObjects list is re-rendered, so the
        // new comment shows without a reload.
        findViewById(R.id.content_display).setVisibility(View.GONE);
        adapter.updateItems(viewObjects, true);
        adapter.notifyDataSetChanged();
    }

    private com.velreren.android.ptr.internal.OnRefreshListener createRefreshListener() {
        return new CommentsRefreshCallback(this);
    }

    private ListDataSource getDataSource() {
        if (listDataSource == null) {
            listDataSource = new CommentCardSource(this);
        }
        return listDataSource;
    }

    private Handler createCommentHandler() {
        return new CommentsHandler(this);
    }

    /**
     * Decodes the default icon once to learn its width and height, caches the pair, and recycles
     * the bitmap right away.
     */
    private Pair<Integer, Integer> getIconSize() {
        if (iconSize == null) {
            Bitmap bitmap = UIUtils.resource2Bitmap(this, 2130837728);
            iconSize = new Pair(bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
        }
        return iconSize;
    }

    private void openCommentInput() {
        if (commentHelper == null) {
            commentHelper = new com.velreren.android.comment.CommentHelper(this, createCommentHandler());
        }
        commentHelper.show();
    }

    final void cancelCommentHelper() {
        if (commentHelper != null) {
            commentHelper.dismiss();
        }
    }

    /**
     * Returns an empty string when no user is logged in, which is the id passed to the comment
     * fetch.
     */
    public String getCurrentUserId() {
        String uid = "";
        if (UserInfoController.isLogin(null)) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        return uid;
    }

    /**
     * Shows a reply locally only when fake write is enabled; otherwise it toasts and returns. For
     * a CommentCard, the reply goes to the head of its reply list and the comment is re-stored
     * under the card's first id. For a ReplyCard, it is re-stored under "c" plus its comment id.
     * The reply counter rises by one only when it already exceeds 3.
     */
    public void addReply(CardItem item, String localComment) {
        if (!fakeWriteEnabled) {
            UITools.showToast(this, 2131232713);
            return;
        }
        CommentInfo.replayInfo reply = new CommentInfo.replayInfo();
        CommentFields fields = null;
        CommentViewState state = null;
        if (item instanceof CommentCard) {
            fields = ((CommentCard) item).state;
        } else if (item instanceof ReplyCard) {
            state = ((ReplyCard) item).state;

        }
        //添加
        com.velreren.android.comment.CommentUtils.fillReplyInfo(reply, localComment, state);
        if (fields != null) {
            if (fields.comment.mReplayInfoList == null) {
                fields.comment.mReplayInfoList = new ArrayList<CommentInfo.replayInfo>();
            }
            fields.comment.mReplayInfoList.add(0, reply);
            fields.extras.put(((CommentCard) item).cardData.idList.get(0), fields.comment);
            if (fields.comment.mCounterList.replies > 3) {
                fields.comment.mCounterList.replies += 1;
            }
        } else if (state != null) {
            if (state.comment.mReplayInfoList == null) {
                state.comment.mReplayInfoList = new ArrayList<CommentInfo.replayInfo>();
            }
            state.comment.mReplayInfoList.add(0, reply);
            state.extras.put("c" + state.commentId, state.comment);
            if (state.comment.mCounterList.replies > 3) {
                state.comment.mCounterList.replies += 1;
            }

        }
        adapter.updateItems(viewObjects, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Request 1234 is the account screen opened from the avatar. Result 1000 re-runs setupAvatar
     * so that the logged-in user's icon appears.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == 1000) {
            setupAvatar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_back:
                finish();
                return;
            case R.id.content_head:
                // Tapping the avatar while logged out opens the account screen for a result; while
                // logged in, the tap does nothing.
                if (!(UserInfoController.isLogin(null))) {
                    Intent intent = new Intent();
                    intent.setClass(this, PhoneAccountActivity.class);
                    intent.putExtra("actionid", 1);
                    intent.putExtra("snhm", true);
                    this.startActivityForResult(intent, 1234);
                    return;
                }
                break;
            case R.id.write_review:
                // A statistics event is logged before the input box opens.
                BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_EXP_HOTSPOT", QYVideoLib.s_globalContext.getString(R.string.stat_hotspot_comment));
                this.openCommentInput();

                break;
        }
    }

    /**
     * Pull refresh is turned off and CommentsRefreshCallback handles list pulls. onNewIntent is
     * called directly so the first intent is handled like later ones. The input row is hidden at
     * the end, and only refreshViewObject makes it visible again when inputBoxEnabled is set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_list_act);
        hostActivity = this;

        listView = (PtrSimpleListView) findViewById(R.id.list_view_all);
        listView.setPullRefreshEnable(false);

        listView.setOnRefreshListener(createRefreshListener());

        findViewById(R.id.content_back).setOnClickListener(this);

        // handle intent
        onNewIntent(getIntent());

        // bind events
        findViewById(R.id.write_review).setOnClickListener(this);

        findViewById(R.id.preloader_footer).setVisibility(View.GONE);
        this.footerView = findViewById(2131429145);

        // bind click events
        this.setupAvatar();


        //设置标题
        setTitle(getString(R.string.write_review_719));

        findViewById(R.id.rl_enter_comment).setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log(this.getClass().getSimpleName(), "onNewIntent ");
        showLoadingBar(getString(R.string.comment_loading));

        this.tvId = intent.getStringExtra("tv_id");
        this.qitanId = intent.getStringExtra("qitanid");

        this.inputBoxEnabled = intent.getBooleanExtra("input_box_enable", true);
        this.fakeWriteEnabled = intent.getBooleanExtra("fake_write_enable", true);
        this.contentDisplayEnabled = intent.getBooleanExtra("content_display_enable", true);

        // Topic mode needs an empty tv_id and a non-empty qitanid; when both are present, the
        // video id is used.
        isTopicComment = StringUtils.isEmpty(tvId) && !StringUtils.isEmpty(qitanId);

        // The initial load is always a normal one, never a check-more load.
        loadComments(isTopicComment ? qitanId : tvId, false);

    }

}
