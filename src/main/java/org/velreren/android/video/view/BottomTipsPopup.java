/*
 * Shows a bottom popup holding either an ad tip, taken from the cached ad view object for this
 * slot, or, when that is unavailable, an app upgrade tip built from the init-app upgrade info.
 * Each show builds the view lazily through initView, fills it, and tags the container and the
 * close button with the ad or with -1, so that click handling can tell the two kinds apart. Clicks
 * on the ad container go to TipsClickListener. Close clicks and upgrade clicks go through onClick,
 * which records the choice in shared preferences and dismisses the popup. Timing and seen-state
 * live in shared preferences, and the static showing flag is shared by every instance.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.video.VideoApplication;
import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.EventType;

import hessian.ViewObject;
import hessian._A;
import hessian._T;

import java.util.ArrayList;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.AlbumInfo;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.video.AdDataCache;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.BottomTipsHelper;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PingbackDispatcher;
import org.velreren.android.video.controllerlayer.PingbackType;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class BottomTipsPopup implements OnClickListener {
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView descText;
    private RelativeLayout tipsContainer;
    private ImageView closeButton;
    /**
     * Static, so while any instance is showing, show on every instance does nothing until
     * dismissPopup clears the flag.
     */
    private static boolean showing = false;
    private boolean isInitialized = false;
    private CardListenerCommon clickListener;
    public static AlbumInfo albumInfo=null;
    private ViewObject vo;
    /**
     * Shared across instances: computed on the first show while it is 0, then reused as the
     * popup's offset from the bottom.
     */
    private static int naviHeight = 0;
    /**
     * Looked up in VideoApplication.adSlotIds to find this popup's ad entry, and sent with every
     * ad pingback.
     */
    private static int slotId = 352;
    
    public BottomTipsPopup(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Plays the ad's album and tv ids through the player controller that checks VIP status; an ad
     * without an album id is ignored. createParams(41) passes [41, "0", null, null] as the extra
     * params.
     */
    void playAd(AD ad) {
        if (StringUtils.isEmpty(ad.ad_json.albumId))
            return;
        PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", BottomTipsPopup.slotId, ad==null?"":ad.partner_id+":"+ad.ad_id);
        Object[] params = createParams(41);
        _A album = new _A();
        _T video = new _T();
        album._id = ad.ad_json.albumId;
        video._id = ad.ad_json.tvId;
        ControllerManager.getPlayerControllerCheckVip().play("", false, activity, album, video, params, PlayerActivity.class, AccountUIActivity.class);
    }
    
    /**
     * Maps the action codes used here to an event label: 3 when the upgrade tip shows, 1 when it
     * is closed and 2 when it is clicked. Any other code sends a null label.
     */
    private void reportPopupEvent(int action){
        String actionDes = null;
        if(2 == action){
            actionDes = "";
        }else if(3 == action){
            actionDes = "";
        }else if(1 == action){
            actionDes = "";
        }
        BaiduStatisticsController.onEvent(activity, "m_Popup", actionDes);
    }

    /**
     * Builds the popup at full width and content height. Only the close button is wired here; the
     * container's listener is set by whichever tip fills the popup.
     */
    private void initView() {
        View layout = UIUtils.inflateView(activity, R.layout.tips_popup_with_close, null);
        popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.iqiyi_title_popwindow);
        descText = (TextView) layout.findViewById(R.id.tips_desc);
        tipsContainer = (RelativeLayout) layout.findViewById(R.id.rl_tips);
        closeButton = (ImageView) layout.findViewById(R.id.tips_close_btn);
        closeButton.setOnClickListener(this);
        clickListener = new TipsClickListener(this);
        isInitialized = true;
    }

    /**
     * Fills the popup with the first ad listed for this slot and returns true only while that ad
     * is inside its show window. Any missing data returns false, so show can fall back to the
     * upgrade tip.
     */
    private boolean tryShowAdTips() {
        vo = AdDataCache.viewObject;
        if (vo == null ||vo.adArray == null) {
            Logger.log("BottomTipsPopup", "vo or vo.adArray is null");
            return false;
        }
        int index = VideoApplication.adSlotIds.indexOf(slotId);
        
        // The slot's position in adSlotIds must also be a valid index into albumIdList, and that
        // entry's idlist must be non-empty; its first id is the key into adArray.
        if(index == -1 || vo.albumIdList == null||vo.albumIdList.size()==0 || vo.albumIdList.size()<=index|| ((ArrayList) vo.albumIdList.get(index).get("idlist")).size()==0){
            Logger.log("BottomTipsPopup","vo.albumIdList.size==0 or idlist size==0");
            return false;
        }
        
        String id = ((ArrayList) vo.albumIdList.get(index).get("idlist")).get(0).toString();
        
        AD ad = (AD) vo.adArray.get(id);

        if (ad == null){
            Logger.log("BottomTipsPopup","");
            return false;
        }

        // Game-center ads with open type 1 and sub type 5 or 6 are suppressed while the game
        // center is disabled.
        if (CustomServiceController.isGameCenterDisabled() && ad.ad_json != null && ad.ad_json.openType == 1 && (ad.ad_json.subType == 5 || ad.ad_json.subType == 6)) {
            return false;
        }
        // An uptime newer than the stored one marks a new ad: its uptime is saved and the show
        // window restarts now, so each new ad gets a full window.
        long adTime = SharedPreferencesFactory.getBottomTipsADTime(activity, 0);
        long currentAdTime = ad.uptime;
        if (currentAdTime - adTime > 0) {
            SharedPreferencesFactory.setBottomTipsADTime(activity, currentAdTime);
            SharedPreferencesFactory.setBottomTipsStartShowTime(activity, System.currentTimeMillis());
        }

        int showTime = 43200000; // 缺省12小时 毫秒
        // The server's show_time is in seconds and is multiplied by 1000 in int arithmetic, so
        // "7200" gives 7,200,000 ms. Values above 2147483 wrap, and a non-numeric value makes
        // Integer.valueOf throw.
        if(vo.albumIdList.get(index).get("show_time")!=null){
            Logger.log("BottomTipsPopup", "show_time---->"+vo.albumIdList.get(index).get("show_time").toString());
            showTime = Integer.valueOf(vo.albumIdList.get(index).get("show_time").toString());
            showTime = 1000*showTime;
        }
        long startTime = SharedPreferencesFactory.getBottomTipsStartShowTime(activity, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: with a 7,200,000 ms window that started 3,600,000 ms ago, the tip shows and the
        // timeout below fires after the remaining 3,600,000 ms.
        if (elapsed < showTime) {   
            if (!isInitialized) initView();
            // schedule the tips timeout message for the remaining show time
            if (activity instanceof MainActivity) {
                // The hasMessages check stops repeated shows from queuing a second timeout
                // message.
                if (!((MainActivity) activity).getInitDataHandler().hasMessages(12)) {
                    Logger.log("tips","BottomTipsPopup:tipsHandler: phone index ui new: time is " + (showTime-elapsed));
                    ((MainActivity) activity).getInitDataHandler().sendEmptyMessageDelayed(12, showTime-elapsed);
                }
            }
            PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "3", BottomTipsPopup.slotId, ad==null?"":ad.partner_id+":"+ad.ad_id);
            PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "1", BottomTipsPopup.slotId, ad==null?"":ad.partner_id+":"+ad.ad_id);
            Logger.log("BottomTipsPopup", "status-->slotid->"+slotId+"act_type->"+"1");
            
            descText.setText(ad.ad_desc);
            tipsContainer.setOnClickListener(clickListener);
            // The CardEvent tag carries the ad to TipsClickListener, and the AD tag on the close
            // button lets onClick recognise an ad tip.
            tipsContainer.setTag(new CardEvent(EventType.START_DOWN, null, ad));
            closeButton.setTag(ad);
            return true;
        }

        return false;
    }

    /**
     * Shows the upgrade tip only when all of these hold: the init-app data has upgrade type 1, the
     * upgrade has a name and a non-empty URL, the stored KEY_BOTTOM_TIPS_FLAG differs from this
     * upgrade's tips flag, and BottomTipsHelper returns apk info. Once onClick stores the flag,
     * the same upgrade is not offered again.
     */
    private boolean tryShowDefaultTips() {
        if (QYVideoLib.mInitApp == null || QYVideoLib.mInitApp.upgradeType != 1) return false;
        if (QYVideoLib.mInitApp == null || QYVideoLib.mInitApp.upgradeInfo == null || QYVideoLib.mInitApp.upgradeInfo.name == null
                || StringUtils.isEmpty(QYVideoLib.mInitApp.upgradeInfo.url)) return false;
        if (SharedPreferencesFactory.get(activity, "KEY_BOTTOM_TIPS_FLAG", "").equals(QYVideoLib.mInitApp.upgradeInfo.getTipsFlag())) return false;
        if (BottomTipsHelper.getApkInfo(activity) == null) return false;
        String serviceName = QYVideoLib.mInitApp.upgradeInfo.name;
        String serviceDiscount = QYVideoLib.mInitApp.discountText;
        // Without a discount text, "10%" is used both in the message and as the text to colour.
        if (serviceDiscount == null) serviceDiscount = "10%";
        String tipsString = activity.getString(R.string.slide_tips, new Object[]{serviceName, serviceDiscount});
        // Only the first occurrence of the discount text is coloured; if it is not found, the text
        // stays uncoloured.
        int discountStartIndex = tipsString.indexOf(serviceDiscount);
        int discountLength = serviceDiscount.length();
        SpannableString tipsText = new SpannableString(tipsString);
        if (discountStartIndex != -1) tipsText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_color)), discountStartIndex, discountStartIndex + discountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!isInitialized) initView();
        reportPopupEvent(3);
        descText.setText(tipsText);
        // The -1 tags and this listener send both clicks on the upgrade tip to the Integer
        // branches of onClick.
        tipsContainer.setTag(-1);
        tipsContainer.setOnClickListener(this);
        closeButton.setTag(-1);    
        return true;
    }
    
    /**
     * Does nothing while a popup is showing or when neither tip has content. The ad tip is tried
     * first, so the upgrade tip appears only when the ad tip is unavailable. Exceptions while
     * measuring or showing are only logged.
     */
    public void show(View parent, int x, int y) {
        if(!showing) {
            if (!tryShowAdTips() && !tryShowDefaultTips()) return;
            try {
                if (naviHeight == 0)
                    naviHeight = UIUtils.getNaviHeight(MainActivity.instance, activity, R.id.layout_tab_group,
                            2130838290);
                showing = true;
                // The vertical offset is the cached navigation height, measured from the tab group
                // layout.
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, naviHeight);
            } catch (Exception e) {
                Logger.log("BottomTipsPopup", "" + e);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public Object[] createParams(int action){
        return createParamsWithExtra(action, "0");
    }
    
    /**
     * Returns a four-slot array with the action first and the extra second. An empty extra leaves
     * slot 1 null, and slots 2 and 3 always stay null.
     */
    protected Object[] createParamsWithExtra(int action, String extra){
        Object[] params = new Object[4];
        params[0] = action;
        if(!StringUtils.isEmpty(extra)){
            params[1] = extra;
        }
        return params;
    }

    /**
     * Clears the static showing flag first, so it is reset even if dismiss throws. Dropping the
     * window and clearing isInitialized makes the next show rebuild the view through initView.
     */
    public void dismissPopup() {
        try {
            showing = false;
            popupWindow.dismiss();
            popupWindow = null;
            isInitialized = false;
        } catch (Exception e) {
            Logger.log("BottomTipsPopup", "" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_close_btn:
                Object tag = v.getTag();
                if(tag instanceof AD){
                    final AD ad = (AD) v.getTag();
                    // A start time of 1 puts the elapsed time far beyond any window, so the ad tip
                    // stays hidden until an ad with a newer uptime restarts the window.
                    SharedPreferencesFactory.setBottomTipsStartShowTime(activity, 1);// 重新计时
                    if(slotId!=-1){
                        PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "5", BottomTipsPopup.slotId, ad==null? "":ad.partner_id+":"+ad.ad_id);
                    }
                }else if(tag instanceof Integer){
                    if (QYVideoLib.mInitApp != null && QYVideoLib.mInitApp.upgradeInfo != null && QYVideoLib.mInitApp.upgradeInfo.name != null) {
                        reportPopupEvent(1);
                        // Storing this upgrade's flag makes tryShowDefaultTips skip it from now
                        // on.
                        SharedPreferencesFactory.setBottomTipsFlag(activity, QYVideoLib.mInitApp.upgradeInfo.getTipsFlag());
                    }
                }
                break;

            case R.id.rl_tips:
                Object tag2 =  v.getTag();
                // Ad tips never reach this branch, because their container uses TipsClickListener;
                // only the upgrade tip starts the apk download here.
                if(tag2 instanceof Integer){
                    // Returning here skips dismissPopup, so the popup stays open when the upgrade
                    // info is missing.
                    if (QYVideoLib.mInitApp == null || QYVideoLib.mInitApp.upgradeInfo == null || QYVideoLib.mInitApp.upgradeInfo.url == null) return;
                    reportPopupEvent(2);
                    BottomTipsHelper.getInstance().startDownload(false, activity, -1, false, DownloadNotificationConfigs.apkUpgradeConfig());
                    if (QYVideoLib.mInitApp != null && QYVideoLib.mInitApp.upgradeInfo != null && QYVideoLib.mInitApp.upgradeInfo.name != null) SharedPreferencesFactory.setBottomTipsFlag(activity, QYVideoLib.mInitApp.upgradeInfo.getTipsFlag());
                }
                break;
        }
        // Every path except the early return above closes the popup after the click is handled.
        dismissPopup();
    }
}
