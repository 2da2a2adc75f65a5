/*
 * Hosts the card-based discovery page. The constructor hands a CardPageController a
 * DiscoveryPageLoader aimed at ApiHost's discovery page URL, and the lifecycle callbacks forward
 * to that controller. onCreateView builds the root layout once, places the controller's view below
 * the title bar, then sets up the popup, the title-bar buttons and the "find" tab hooks on
 * MainActivity's tab controller. Resume and pause also broadcast start and stop messages for
 * looping text cards through CardBroadcastManager.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.velreren.video.R;
import com.velreren.video.pages.CardPageController;
import com.velreren.video.pages.cache.CachedPageLoader;
import com.velreren.video.pages.cache.DiscoveryPageLoader;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ui.NaviUiController;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.utils.UIUtils;

public class PhoneDiscoveryUINew extends BaseUIPage {
    CardPageController cardController;
    PopupWindow popupWindow;
    private RelativeLayout rootLayout;
    RelativeLayout titleBar;

    public PhoneDiscoveryUINew() {
        cardController = new CardPageController();
        CachedPageLoader cachedLoader = new DiscoveryPageLoader();
        // The page URL is set before the loader is handed to the controller.
        cachedLoader.pageUrl = ApiHost.getDiscoveryPageUrl();
        cardController.setPageLoader(cachedLoader);
    }

    private void initViews() {
        titleBar = (RelativeLayout)rootLayout.findViewById(R.id.discover_title_bar);
        ((ImageView)rootLayout.findViewById(2131428489)).setOnClickListener(new NewTitleIconClickListener(this));
        ((ImageView)rootLayout.findViewById(R.id.camera_btn)).setOnClickListener(new NewCameraClickListener(this));
    }

    private void initPopup() {
        View popupMenu = LayoutInflater.from(QYVideoLib.s_globalContext).inflate(R.layout.popout_more, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the popup is
        // focusable.
        popupWindow = new PopupWindow(popupMenu, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View menuItem = popupMenu.findViewById(R.id.popup_uplosa_video);
        // The upload entry is hidden when capture upload is turned off; otherwise it gets a click
        // listener.
        if (QYVideoLib.hideCaptureUpload()) {
            menuItem.setVisibility(View.GONE);
        } else {
            menuItem.setOnClickListener(new NewUploadClickListener(this));
        }
        popupMenu.findViewById(R.id.popup_qr_scan).setOnClickListener(new NewQrScanClickListener(this));
    }

    /**
     * Registers two tab listeners and two tab callbacks under the "find" key. This runs once, when
     * the view is first built, and requires mActivity to be a MainActivity.
     */
    private void registerListeners() {
        if (mActivity != null) {
            NaviUiController naviUiController = ((MainActivity) mActivity).getTabController();
            if (naviUiController != null) {
                naviUiController.addTabListener("find", new FindTabClickListener(this));
                naviUiController.addTabListener("find", new FindTabStateListener(this));
                naviUiController.addTabCallback("find", new FindTabRefreshCallback(this));
                naviUiController.addTabCallback("find", new FindTabReselectCallback(this));
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so that inflation, popup setup, button wiring and tab registration run only
        // once; a later call returns the same layout without registering the tab hooks again.
        if(rootLayout==null) {
            rootLayout = (RelativeLayout) UIUtils.inflateView(mActivity, R.layout.discovery_root_layout_new, null);
            View v=cardController.onCreateView(inflater,container,savedInstanceState);
            LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
            // Anchoring below the title bar lets the card view fill the space under it.
            layoutParams.addRule(RelativeLayout.BELOW,R.id.discover_title_bar);
            rootLayout.addView(v,layoutParams);
            initPopup();
            initViews();
            registerListeners();

        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cardController.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void onResume() {
        // The visibility hint is set to true before the controller resumes and to false before it
        // pauses.
        cardController.setUserVisibleHint(true);
        super.onResume();
        cardController.onResume();
        Intent intent = new Intent("textLoopCardStartLoop");
        CardBroadcastManager.getInstance().sendBroadcast(intent);
    }
    @Override
    public void onPause(){
        cardController.setUserVisibleHint(false);
        super.onPause();
        // A stop message is sent both here and in onDestroyView.
        Intent intentStop =new Intent("textLoopCardStopLoop");
        CardBroadcastManager.getInstance().sendBroadcast(intentStop);
        cardController.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        cardController.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Intent intent = new Intent("textLoopCardStopLoop");
        CardBroadcastManager.getInstance().sendBroadcast(intent);
        // The controller's onStop is driven from view destruction rather than from a separate stop
        // callback.
        if (cardController != null) cardController.onStop();
    }
}
