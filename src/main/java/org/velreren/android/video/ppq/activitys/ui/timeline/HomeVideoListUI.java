/*
 * Shows one user's profile page: a FriendsHeadView header above a feed list, with actions to leave
 * a message and to delete a feed. The target user id arrives as transform data. The login user id
 * is compared with it to set isSelf, which drives the header, the empty-list state and the
 * edit-profile actions. Every request goes through static PPQApi calls and carries refreshKey, the
 * login cookie, plus a callback object that holds this page. onDetach resets the callbacks of the
 * shared tasks. Feed requests only go out once onListDataLoaded has set needRefresh.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velreren.video.ppq.api.PPQApi;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.ppq.PPQUserInfo;
import org.velreren.android.video.ppq.PPQModelPool;
import org.velreren.android.video.ppq.activitys.ui.BasePPQListUI;
import org.velreren.android.video.ppq.adapter.DelayedPopupTask;
import org.velreren.android.video.ppq.adapter.WebViewCallbackImpl;
import org.velreren.android.video.ppq.fragment.dialog.InputDialogFragment;
import org.velreren.android.video.ppq.fragment.dialog.ItemSelectDialogFragment;
import org.velreren.android.video.ppq.model.HomeDataModel;
import org.velreren.android.video.ppq.view.FriendsHeadView;
import org.velreren.android.video.ppq.view.HeadViewListener;
import org.velreren.android.video.ppq.view.PPQColumn;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 个人详情列表界面
 */
public class HomeVideoListUI extends BasePPQListUI implements HeadViewListener {
    /**
     * The user whose page this is; an empty value stops requestPage from sending anything.
     */
    String targetUid;
    boolean isSelf = false;
    PPQUserInfo targetUserInfo;
    /**
     * Captured when the page object is built and read in onActivityResult, which expects it to
     * have a login response by then.
     */
    private UserInfo loginUserInfo = QYVideoLib.getUserInfo();
    boolean isBlocked = false;
    private ItemSelectDialogFragment itemSelectDialog;
    InputDialogFragment inputDialog;// 输入留言
    String lastInput = null;
    /**
     * Created lazily; onDestroyView hands it to PPQModelPool only if it exists.
     */
    private HomeDataModel dataModel;
    FriendsHeadView headView;
    /**
     * The login cookie, captured once in onViewCreated and sent with every request; it is "" when
     * nobody is logged in.
     */
    private String refreshKey;

    /**
     * Stays false until onListDataLoaded runs, and gates whether requestData sends anything.
     */
    private boolean needRefresh = false;

    private String getCookie() {
        // Falls back to "" when there is no user or no login response, instead of dereferencing
        // null.
        return QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        // The early return also skips super.onViewCreated, so a detached page sets up nothing.
        if (mActivity == null || isDetached())
            return;

        // 这个界面接收朋友UserId
        targetUid = (String) mActivity.getTransformData();

        // refreshKey must be set before requestPage, which sends it.
        refreshKey = getCookie();
        String userId = getUserId2();
        // When logged out, userId is "", so isSelf stays false for any non-empty targetUid.
        if (userId.equals(targetUid)) {
            isSelf = true;
        }
        requestPage(targetUid);

        this.setBaiduDeliver(false);
        // initViews reads isSelf when it builds the header, so isSelf is settled before the base
        // setup runs.
        super.onViewCreated(parentView, savedInstanceState);

        Logger.log("HomeVideoListUI", "onViewCreated");
    }

    private void requestPage(String targetUid) {
        // A null or empty id sends nothing; otherwise PageRequestCallback receives the result.
        if (TextUtils.isEmpty(targetUid))
            return;

        PPQApi.requestUserInfo(mActivity, "HomeVideoListUI", new PageRequestCallback(this), targetUid, refreshKey);
    }

    void updateListState(boolean isLoading, boolean isLoadFailed) {
        // Does nothing before the adapter exists, while loading or after a failure. In every other
        // case targetUserInfo is dereferenced below, so it must already be set.
        if (adapter == null || isLoadFailed || isLoading)
            return;

        // A closed feed selects display mode 2; an open feed selects mode 1.
        if (!targetUserInfo.getUserSettings().isFeedOpen()) {
            ((WebViewCallbackImpl) adapter).setDisplayMode(2);
        } else {
            ((WebViewCallbackImpl) adapter).setDisplayMode(1);
        }
    }

    void sendComment(String targetUid, String inputContent) {
        if (TextUtils.isEmpty(targetUid)) {
            Logger.log("HomeVideoListUI", "uid == null");
            return;
        }

        // Created lazily here and in deleteItem; onDestroyView pools it only when it exists.
        if (dataModel == null) {
            dataModel = new HomeDataModel();
        }

        // A null inputContent is sent as "". SendCommentCallback carries targetUid alongside the
        // page.
        PPQApi.sendComment(mActivity, "HomeVideoListUI", new SendCommentCallback(this, targetUid), refreshKey, targetUid, inputContent == null ? "" : inputContent);
    }

    void deleteItem(String feedId) {
        if (dataModel == null) {
            dataModel = new HomeDataModel();
        }

        // DeleteItemCallback carries feedId alongside the page.
        PPQApi.deleteFeed(mActivity, "HomeVideoListUI", new DeleteItemCallback(this, feedId), refreshKey, feedId);
    }

    private String getUserId2() {
        // Uses the same "" fallback as getCookie, so the equals call in onViewCreated never runs
        // on null.
        return QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId();
    }

    private void dismissItemSelect() {
        if (itemSelectDialog != null) {
            // Only a visible dialog is dismissed and cleared; a dialog that is not visible keeps
            // its reference.
            if (itemSelectDialog.isVisible()) {
                itemSelectDialog.dismiss();
                itemSelectDialog = null;
            }
        }
    }

    private void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isVisible()) {
                inputDialog.dismiss();
                inputDialog = null;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The header is only built after the base setup, and not at all when mActivity is null.
        if (mActivity == null) {
            return;
        }
        //获取HeadView
        headView = new FriendsHeadView(mActivity);
        // The header starts unblocked and takes the self flag. This page handles its clicks
        // through the HeadViewListener methods below.
        headView.setBlocked(false);
        headView.setSelf(isSelf);
        headView.setListener(this);
        //设置HeadView
        listView.addHeader(headView);
    }

    @Override
    protected void createAdapter() {
        // Every cast of adapter to WebViewCallbackImpl in this class depends on this being the
        // adapter that is created.
        adapter = new WebViewCallbackImpl(mActivity);
        ((WebViewCallbackImpl) adapter).setCallback(new ListCallback(this));
    }

    @Override
    protected void onListDataLoaded() {
        if (adapter == null) {
            return;
        }

        needRefresh = true;
        // Only the first load moves the adapter from INITIAL to NORMAL; later loads leave its
        // state as it is.
        if (((WebViewCallbackImpl) adapter).getState() == DelayedPopupTask.INITIAL) {
            ((WebViewCallbackImpl) adapter).setState(DelayedPopupTask.NORMAL);
        }
    }

    @Override
    protected void requestData(String... url) {
        // Before onListDataLoaded has run, no request is sent; the list is only told to stop
        // loading.
        if (needRefresh) {
            PPQApi.requestUserFeeds(mActivity, "HomeVideoListUI", dataCallback, targetUid, readType, refreshKey);
        } else {
            if (listView != null) {
                listView.stopLoading();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("HomeVideoListUI", "onDestroyView");
        // Dialogs are closed before the model is returned to the shared pool.
        dismissItemSelect();
        dismissInputDialog();
        if (dataModel != null) {
            PPQModelPool.models.add(dataModel);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // setCallback is called on every non-null shared task for the four kinds of request this
        // page starts: comment, user info, feed delete and feeds. Each one gets resetCallback.
        if (PPQApi.sendCommentTask != null) {
            PPQApi.sendCommentTask.resetCallback();
        }

        if (PPQApi.userInfoTask != null) {
            PPQApi.userInfoTask.resetCallback();
        }

        if (PPQApi.deleteFeedTask != null) {
            PPQApi.deleteFeedTask.resetCallback();
        }

        if (PPQApi.userFeedsTask != null) {
            PPQApi.userFeedsTask.resetCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("HomeVideoListUI", "onDestroy");
    }

    @Override
    public void onFansClick() {
    }

    @Override
    public void onFollowsClick() {
    }

    @Override
    public void onEditProfileClick() {
        // Only the page owner can open profile editing; on someone else's page the click does
        // nothing.
        if (isSelf) {
            Intent intent = new Intent(mActivity, PhoneAccountActivity.class);
            intent.putExtra("actionid", 2);
            intent.putExtra("actionType", 1);
            // Request code 1001 is handled in onActivityResult, which refreshes the header.
            mActivity.startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onAccountClick() {
        if (isSelf) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PhoneAccountActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onAvatarClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1001 with RESULT_OK rebuilds the header; every other result is ignored, and super
        // is not called.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                PPQUserInfo u = new PPQUserInfo();
                u.setUid(loginUserInfo.getLoginResponse().getUserId());
                u.setIcon(loginUserInfo.getLoginResponse().icon);
                u.setNick(loginUserInfo.getLoginResponse().uname);

                // The keys are a prefix plus the user id; for example, id "42" gives
                // "signature_42" and "gender_42". A missing value is read as "".
                StringBuilder sb = new StringBuilder("signature_").append(loginUserInfo.getLoginResponse().getUserId());
                StringBuilder sbGender = new StringBuilder("gender_").append(loginUserInfo.getLoginResponse().getUserId());
                String signature = SharedPreferencesFactory.get(mActivity, sb.toString(), "");
                String gender = SharedPreferencesFactory.get(mActivity, sbGender.toString(), "");
                u.setSignature(signature);
                u.setGender(gender);
                headView.setUserInfo(u);
            }
        }
    }

    @Override
    public void onCommand(int command, Object... params) {
        super.onCommand(command, params);

        // Command 8193 only acts while isBlocked is set, and it opens the item dialog with type
        // 4099.
        if (command == 8193) {
            if (isBlocked) {
                showItemSelect(mActivity.getString(2131233006), 4099);
            }
        } else if (command == 8194 && targetUserInfo != null) {
            if (targetUserInfo.getUserSettings().isRestricted()) {
                showInputDialog();
            } else {
                sendComment(targetUid, null);
            }
        }
    }

    @Override
    protected void onFrameStateChanged(PPQColumn column) {
        // EMPTY picks the owner or visitor empty state based on isSelf, and ERROR picks
        // LOAD_ERROR. Any other column keeps the current state, but the list is still refreshed
        // whenever the adapter exists.
        if (adapter != null) {
            if (column == PPQColumn.EMPTY) {
                if (isSelf) {
                    Logger.error("HomeVideoListUI", "test-------->1");
                    ((WebViewCallbackImpl) adapter).setState(DelayedPopupTask.OWNER_EMPTY);
                } else {
                    Logger.error("HomeVideoListUI", "test-------->2");
                    ((WebViewCallbackImpl) adapter).setState(DelayedPopupTask.VISITOR_EMPTY);
                }
            } else if (column == PPQColumn.ERROR) {
                Logger.error("HomeVideoListUI", "test-------->3");
                ((WebViewCallbackImpl) adapter).setState(DelayedPopupTask.LOAD_ERROR);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void showInputDialog() {
        // Any earlier dialog with the same tag is removed in the same transaction before the new
        // one is shown, and the transaction goes on the back stack.
        FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
        Fragment prev = mActivity.getFragmentManager().findFragmentByTag("input_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Kept in inputDialog so that dismissInputDialog can close it in onDestroyView.
        inputDialog = new InputDialogFragment();
        inputDialog.setTitle(mActivity.getString(2131232995));
        inputDialog.setPositiveButton(mActivity.getString(2131230926), new InputConfirmListener(this));
        inputDialog.setNegativeButton(mActivity.getString(2131231444), new InputCancelListener(this));
        inputDialog.show(ft, "input_dialog");
    }

    public void showItemSelect(String message, int type) {
        FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
        Fragment prev = mActivity.getFragmentManager().findFragmentByTag("ItemSelectDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        itemSelectDialog = new ItemSelectDialogFragment();
        itemSelectDialog.setTitle(mActivity.getString(2131233695));
        // The type is passed through together with the message, and SingleChoiceClick receives the
        // user's choice.
        itemSelectDialog.setContent(message, type);
        itemSelectDialog.setOnItemSelectListener(new SingleChoiceClick(this));
        itemSelectDialog.show(ft, "ItemSelectDialogFragment");
    }
}
