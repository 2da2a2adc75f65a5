/*
 * A black placeholder page. When it resumes or is shown, it launches PlayerActivity with the host
 * activity's intent extras, and on the next main-loop turn it asks the host to handle this page's
 * id. The started flag links onResume and onHiddenChanged so the player launches once per showing;
 * hiding the page resets the flag and brings the bottom bar back.
 */
package org.velreren.video.embedded.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.PhoneUiPage;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ui.NaviUiController;

/**
 * 主界面内的播放页：把主界面收到的播放请求交给播放器，然后退出本页并恢复底部标签栏
 */
public class EmbeddedPlayerUI extends BaseUIPage {

    private NaviUiController tabController;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by startPlayer and cleared only when the page is hidden. It prevents a second launch
     * when both onResume and onHiddenChanged(false) fire.
     */
    private boolean started;

    public void setTabController(NaviUiController tabController) {
        this.tabController = tabController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlayer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            started = false;
            if (tabController != null) {
                tabController.setBottomBarVisibility(View.VISIBLE);
            }
        } else {
            startPlayer();
        }
    }

    private void startPlayer() {
        Activity activity = getActivity();
        if (activity == null || started) {
            return;
        }
        started = true;
        Intent request = activity.getIntent();
        Intent intent = new Intent(activity, PlayerActivity.class);
        // Extras are copied only when the request has any; otherwise the player starts with none.
        if (request != null && request.getExtras() != null) {
            intent.putExtras(request.getExtras());
        }
        activity.startActivity(intent);
        // Posted so the host handles the page after startActivity returns, and only if this page
        // is still the current one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && mActivity.getCurrentPageId() == PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal()) {
                    mActivity.handleMessageFromUIPage(PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal());
                }
            }
        });
    }
}
