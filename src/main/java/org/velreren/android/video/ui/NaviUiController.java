/*
 * Runs the bottom tab bar of the main page. It binds five tab buttons and their skin-image
 * overlays from the activity layout, and chooses labels, icons and red-dot preference keys for one
 * of three layouts: Taiwan mode with three tabs, list setting mode, or default mode. It then
 * checks the start tab named in the preferences. Taps on a button go through onClick, which sends
 * a pingback, runs the click listeners registered by tab name, and then calls onTabClicked to open
 * the matching page; in skin mode the image overlays take the selected button's place and their
 * taps are split into single and double clicks. The constructor's call order matters, and the
 * local receiver it registers is removed in onDestroy.
 */
package org.velreren.android.video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.teldetix.video.pingback.PingbackState;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.ScreenTools;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.SmartBarUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.PhoneUiPage;
import org.velreren.android.video.navconfig.NaviConfigManager;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.android.video.view.NaviUIButton;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.UIUtils;

import com.iqiyi.video.search.searchutil.PingbackSender;

public class NaviUiController implements OnClickListener, OnCheckedChangeListener
{

    @SuppressWarnings("unused")
    private final int FULL_MODE_TAB_COUNT = 5;
    @SuppressWarnings("unused")
    private final int TAIWAN_MODE_TAB_COUNT = 3;
    /**
     * Number of tabs taking part in lookups and loops: 5, or 3 in Taiwan mode; indexOfTab,
     * indexOfTabId, indexOfSkinId, setSkinMode and updateSkinTabs only look at positions below it.
     */
    private int currentTabCount = 5;
    
    /**
     * Tab names kept in tabNames and in the preferences that pick the start tab and the second
     * tab; indexOfTab matches registration names against them.
     */
    private static final String DEFAULT_TAB_REC = "rec";
    private static final String DEFAULT_TAB_FIND = "find";
    private static final String DEFAULT_TAB_NAV = "nav";
    private static final String DEFAULT_TAB_VIP = "vip";
    private static final String DEFAULT_TAB_FRIENDS = "friend";
    private static final String DEFAULT_TAB_MY = "my";
    
    /**
     * Values of the rseat parameter that reportTabClick passes to sendTabPingback, one per tab,
     * for the default (poster) layout; the TAB_LIST_ values below are for list setting mode.
     */
    public final String TAB_POSTER_REC = "tab_poster_rec";
    public final String TAB_POSTER_FIND = "tab_poster_find";
    public final String TAB_POSTER_NAV = "tab_poster_nav";
    public final String TAB_POSTER_VIP = "tab_poster_vip";
    public final String TAB_POSTER_MY = "tab_poster_my";
    public final String TAB_POSTER_FRIEND = "tab_poster_friend";
    
    public final String TAB_LIST_REC = "tab_list_rec";
    public final String TAB_LIST_FIND = "tab_list_find";
    public final String TAB_LIST_NAV = "tab_list_nav";
    public final String TAB_LIST_VIP = "tab_list_vip";
    public final String TAB_LIST_MY = "tab_list_my";
    /**
     * Name of the tab at each position, filled by the init*Tabs methods, with position 1 set again
     * by loadPreferences in the default layout; in Taiwan mode slot 4 stays null.
     */
    public String[] tabNames;
    
    private BaseUIPageActivity activity;
    /**
     * Maps each of the five button view ids to its position in tabIds, whatever the mode; unlike
     * indexOfTabId it is not limited by currentTabCount.
     */
    private SparseArray<Integer> tabIdToIndex;
    /**
     * A null entry means that position never stores a red dot; set by initNavibarKeys, and slot 1
     * may be set again by loadPreferences.
     */
    private String[] navibarKeys = new String[5]; /** red dot preference key of each tab */
    private final String SHOW_DF_TAB_KEY = "show_df_tab";
    private final String SHOW_DF_TAB_TW_KEY = "show_df_tab_tw";
    /**
     * Preference flag read as true while absent; loadPreferences writes false the first time it
     * sees it true.
     */
    public final String FIRST_BOOT_FLAG_KEY = "qiyi_first_boot_flag";
    /**
     * True while the navigation skin is on; the skin image of the selected tab is then shown in
     * place of its button.
     */
    private boolean skinMode = false;
    
    /**
     * Ids of the skin image views, in the same position order as tabIds; indexOfSkinId maps a
     * tapped image to its tab position.
     */
    public int[] skinImageIds = new int[]{R.id.tab_rec_img, R.id.tab_nav_img,
            R.id.tab_illegitimate_child_img, R.id.tab_my_img, R.id.tab_friend_img};
    
    /**
     * Id of the button whose checked state changed most recently; changes of slot 4 outside Taiwan
     * mode are not recorded, so after a tap there it still names a button of another slot, which
     * onClick checks again.
     */
    private int lastCheckedId;
    /**
     * View ids of the five tab buttons in position order; index i in tabIds, skinImageIds,
     * naviButtons, skinImages, tabNames and navibarKeys describes the same tab.
     */
    public int[] tabIds = new int[]{R.id.tab_rec, R.id.tab_nav,
            R.id.tab_illegitimate_child, R.id.tab_my, R.id.tab_friend};
    /** Navigation buttons */
    private NaviUIButton[] naviButtons;
    /**
     * Image views shown over the selected tab in skin mode, found in findViews in the same order
     * as tabIds.
     */
    private ImageView[] skinImages;
    
    /**
     * Position of the button checked at startup, chosen in loadPreferences from the stored start
     * tab.
     */
    private int defaultTabIndex = 0;
    private RadioGroup tabGroup;
    private LinearLayout tabContainer;
    private View bottomBar;
    private View overlayView;
    /**
     * Id of the tab treated as selected; starts at the rec tab, is changed by selectTab and
     * onClick, and is read by updateSkinTabs and syncActionBarTab.
     */
    public Integer currentTabId = R.id.tab_rec;
    public int getCurrentTabId()
    {
        return currentTabId;
    }
    
    /**
     * Preference values read in loadPreferences: the start tab, its Taiwan-mode counterpart, and
     * whether position 1 of the default layout is the nav or the find tab.
     */
    private String defaultShowTab;
    private String taiwanDefaultTab;
    private String secondDfTab;
    
    /**
     * True when this construction found the first-boot flag still set, in which case
     * loadPreferences replaced the stored tab choices with fixed defaults.
     */
    public boolean firstBoot = false;
    
    /**
     * Builds the id-to-position map for all five tabs, then runs setup in a fixed order: findViews
     * fills naviButtons, which initTabs labels, and initTabs allocates tabNames, which
     * loadPreferences writes into.
     */
    public NaviUiController(BaseUIPageActivity activity)
    {
        this.activity = activity;
        this.tabIdToIndex = new SparseArray<Integer>();
        for (int i = 0; i < tabIds.length; i++)
        {
            tabIdToIndex.append(tabIds[i], i);
        }
        naviButtons = new NaviUIButton[tabIds.length];
        skinImages = new ImageView[tabIds.length];
        
        registerModeReceiver();
        findViews();
        initNavibarKeys();
        initTabs();
        loadPreferences();
        
        // Applies the navigation skin in its plain form; setSkinMode makes the same call with true
        // when the skin is switched on.
        NaviConfigManager.getInstance().applyNaviSkin(activity, this, false);
        
        // finish the tab setup after the current init work
        handler.postDelayed(new DelayedTabInitTask(this, activity), 200);
    }
    
    /**
     * Handler bound to the looper of the thread that builds the controller; field initializers run
     * before the constructor body, so it exists when the constructor posts the delayed task even
     * though it is declared below.
     */
    private Handler handler = new Handler();
    
    /**
     * clickCount and lastClickTime split taps on skin images into single and double clicks in
     * onClick.
     */
    private int clickCount = 0;
    private long lastClickTime;
    
    /**
     * Listeners keyed by tab position: tabClickListeners run on button clicks,
     * tabSingleClickListeners and tabDoubleClickListeners on single and double taps of skin
     * images, and tabCallbacks keeps the chained re-click callback given to each button. Keys come
     * from indexOfTab, so a name not among the current tabs is stored under -1.
     */
    private SparseArray<TabClickListener> tabClickListeners = new SparseArray<TabClickListener>();
    private SparseArray<TabClickListener> tabSingleClickListeners = new SparseArray<TabClickListener>();
    private SparseArray<TabDoubleClickListener> tabDoubleClickListeners = new SparseArray<TabDoubleClickListener>();
    private SparseArray<TabDoubleClickListener> tabCallbacks = new SparseArray<TabDoubleClickListener>();
    
    /**
     * Receiver for the mode-switch and main-page local broadcasts, registered in the constructor
     * and removed in onDestroy.
     */
    private BroadcastReceiver modeSwitchReceiver = new ModeSwitchReceiver(this);
    
    /**
     * Builds a flat JSON object by hand, of the form
     * {"source1":"findpg","source2":"findpg","mKey":K,"version":V}, with the phone mKey parameter
     * as K and the client version as V, each in quotes.
     */
    private String buildSourceJson(Context context)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("{").append("\"source1\"").append(":")
                .append("\"findpg\"").append(",").append("\"source2\"")
                .append(":").append("\"findpg\"").append(",").append("\"mKey\"")
                .append(":").append("\"").append(QYVideoLib.param_mkey_phone)
                .append("\"").append(",").append("\"version\"").append(":")
                .append("\"").append(QYVideoLib.getClientVersion(context))
                .append("\"").append("}");
        Logger.log("navi_json", "json:" + sb.toString());
        return sb.toString();
    }
    
    /**
     * Brings the red dot of the given button in line with show. The button only offers a toggle,
     * so it is toggled only when its state differs, and repeated calls with the same value change
     * nothing. An id that is not found gives null, which fails the instanceof test.
     */
    private void syncTabCheckState(int tabViewId, boolean show)
    {
        NaviUIButton utb = (NaviUIButton) tabGroup.findViewById(tabViewId);
        if (utb instanceof NaviUIButton && utb.isRedDotShown() != show)
        {
            utb.toggleRedDot();
        }
    }
    
    /**
     * True for the five skin image ids, which onClick treats as single or double taps rather than
     * as tab button clicks.
     */
    private boolean isSubTabId(int tabViewId)
    {
        switch (tabViewId)
        {
        case R.id.tab_friend_img:
        case R.id.tab_my_img:
        case R.id.tab_rec_img:
        case R.id.tab_nav_img:
        case R.id.tab_illegitimate_child_img:
            return true;
        default:
            break;
        }
        return false;
    }
    
    /**
     * Does nothing in Taiwan mode. Turning the skin on shows the overlay and lets updateSkinTabs
     * swap the selected button for its image; turning it off makes every button of the current
     * layout visible again.
     */
    public void setSkinMode(boolean isSkin)
    {
        if (QYVideoLib.isTaiwanMode())
            return;
        if (isSkin)
        {
            // skinMode must be set before updateSkinTabs, which returns at once while it is false.
            skinMode = true;
            overlayView.setVisibility(View.VISIBLE);
            updateSkinTabs();
            NaviConfigManager.getInstance().applyNaviSkin(activity, this, true);
        }
        else
        {
            skinMode = false;
            overlayView.setVisibility(View.INVISIBLE);
            for (int i = 0; i < currentTabCount; i++)
            {
                naviButtons[i].setVisibility(View.VISIBLE);
            }
            NaviConfigManager.getInstance().applyNaviSkin(activity, this, false);
        }
    }
    
    /**
     * Linear search over the first currentTabCount button ids; gives -1 for an id outside the
     * current layout, for example tab_friend in Taiwan mode, where the count is 3.
     */
    private int indexOfTabId(int tabViewId)
    {
        for (int i = 0; i < currentTabCount; i++)
        {
            if (tabIds[i] == tabViewId)
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Same search over the skin image ids, so a tapped image maps to the position of its tab, or
     * -1.
     */
    private int indexOfSkinId(int tabViewId)
    {
        for (int i = 0; i < currentTabCount; i++)
        {
            if (skinImageIds[i] == tabViewId)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the tab with this name among the current tabs, or -1 for null or an unknown
     * name. In the default layout position 1 holds "find" or "nav" depending on secondDfTab, so
     * only one of those names matches there.
     */
    public int indexOfTab(String tabName)
    {
        if (tabName == null)
        {
            return -1;
        }
        for (int i = 0; i < currentTabCount; i++)
        {
            if (tabName.equals(tabNames[i]))
            {
                return i;
            }
        }
        return -1;
    }
    
    /** The square (video discovery) page has its own tab, the "find" one. */
    public boolean hasSquareTab()
    {
        // True in the default layout when position 1 is find and in list mode, where find sits at
        // position 2; false in Taiwan mode, whose names do not include find.
        return indexOfTab(DEFAULT_TAB_FIND) >= 0;
    }
    
    /**
     * Stores the show-search-word flag only when asked to, so false leaves the stored value
     * untouched, then opens the tab's page.
     */
    public void selectTabWithSearchWord(boolean showSearchContent ,int id){
        if(showSearchContent){
            SharedPreferencesFactory.setShowSearchWord(activity, true);
        }
        onTabClicked(id);
    }
        
    /**
     * Sets the red-dot preference key of each position for the layout in use; restoreRedDots reads
     * these keys, and the page openers clear NAVIBAR1 to NAVIBAR4. Taiwan mode has no key at
     * positions 2 and 4, list mode none at 4, and default mode none for the vip tab at 2.
     */
    void initNavibarKeys()
    {
        if (QYVideoLib.isTaiwanMode())
        {
            navibarKeys[0] = "NAVIBAR1";
            navibarKeys[1] = "NAVIBAR2";
            navibarKeys[2] = null;
            navibarKeys[3] = "NAVIBAR4";
            navibarKeys[4] = null;
        }
        else
        {
        	// List layout order: rec, nav, find, my, vip.
        	if (SettingModeUtils.isSettingModeList(activity)) {
        		navibarKeys[0] = "NAVIBAR1";
                navibarKeys[1] = "NAVIBAR2";
                navibarKeys[2] = "NAVIBAR3";
                navibarKeys[3] = "NAVIBAR4";
                navibarKeys[4] = null;
        	} else {
        		navibarKeys[0] = "NAVIBAR1"; // rec
                navibarKeys[1] = "NAVIBAR3"; // find
                navibarKeys[2] = null; // vip, no reddots
                navibarKeys[3] = "NAVIBAR4"; // my
                navibarKeys[4] = "NAVIBAR7"; // friend
        	}            
        }
    }
    
    /**
     * Allocates five name slots and picks one of the three layouts. It runs before
     * loadPreferences, so in default mode secondDfTab is still null here and position 1 starts as
     * find; loadPreferences sets it again afterwards.
     */
    private void initTabs()
    {
        tabNames = new String[5];
        if (QYVideoLib.isTaiwanMode())
        {
            initTaiwanTabs();
        }
        else
        {
            if (SettingModeUtils.isSettingModeList(activity))
                initListTabs();
            else          
                initDefaultTabs();
        }
    }
    
    /**
     * Order rec, nav, find, my, vip. Vip sits in slot 4, the tab_friend button, and gets a
     * white-to-yellow color state list for its text.
     */
    public void initListTabs() {
    	currentTabCount = 5;
    	tabNames[0] = DEFAULT_TAB_REC;
        tabNames[1] = DEFAULT_TAB_NAV;
        tabNames[2] = DEFAULT_TAB_FIND;
        tabNames[3] = DEFAULT_TAB_MY;
        tabNames[4] = DEFAULT_TAB_VIP;
        
        naviButtons[0].setText(R.string.tab_rec);
        naviButtons[1].setText(R.string.tab_nav);
        naviButtons[2].setText(R.string.tab_find);
        naviButtons[3].setText(R.string.tab_my);
        naviButtons[4].setText(R.string.tab_vip);
        
        naviButtons[0].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_rec_ic, 0, 0);
        naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_nav_ic, 0, 0);
        naviButtons[2].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_find_ic, 0, 0);
        naviButtons[3].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_my_ic, 0, 0);
        naviButtons[4].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_vip_ic, 0, 0);
        
        naviButtons[4].setTextColor(activity.getResources().getColorStateList(R.color.white_to_yellow));
    }
    
    /**
     * Order rec, find-or-nav, vip, my, friend. For position 1, a null secondDfTab or any value
     * other than nav keeps the find label and icon, while the name slot copies secondDfTab
     * whenever it is not null.
     */
    public void initDefaultTabs()
    {
        currentTabCount = 5;
        tabNames[0] = DEFAULT_TAB_REC;
        if (secondDfTab == null) {
        	tabNames[1] = DEFAULT_TAB_FIND;	
        } else {
        	tabNames[1] = secondDfTab;
        }        
        
        tabNames[2] = DEFAULT_TAB_VIP;
        tabNames[3] = DEFAULT_TAB_MY;
        tabNames[4] = DEFAULT_TAB_FRIENDS;
        
        naviButtons[0].setText(R.string.tab_rec);
        naviButtons[2].setText(R.string.tab_vip);
        if (DEFAULT_TAB_NAV.equals(secondDfTab)) {
            naviButtons[1].setText(R.string.tab_nav);
        } else {
            naviButtons[1].setText(R.string.tab_find);
        }
        naviButtons[3].setText(R.string.tab_my);
        naviButtons[4].setText(R.string.tab_friend);
        
        naviButtons[0].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_rec_ic, 0, 0);
        if (DEFAULT_TAB_NAV.equals(secondDfTab)) {
            naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_nav_ic, 0, 0);
        } else {
            naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_find_ic, 0, 0);                
        }
        naviButtons[2].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_vip_ic, 0, 0);
        naviButtons[3].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_my_ic, 0, 0);
        naviButtons[4].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_friend_ic, 0, 0);
        
        naviButtons[4].setTextColor(activity.getResources().getColor(R.color.paopao_color));
        // Hides the vip button's red dot; with show false nothing is written to preferences.
        updateTabRedDot(2, tabIds[2], false);
    }

	/**
	 * Three tabs in use: rec, nav and vip. Slot 3 still gets the my name, label and icon, but
	 * currentTabCount 3 leaves it out of indexOfTab and the other count-bound scans, and the slot
	 * 4 button is removed from the layout with GONE.
	 */
	private void initTaiwanTabs() {
		currentTabCount = 3;
		tabNames[0] = DEFAULT_TAB_REC;
        tabNames[1] = DEFAULT_TAB_NAV;
        tabNames[2] = DEFAULT_TAB_VIP;
        tabNames[3] = DEFAULT_TAB_MY;
        naviButtons[0].setText(R.string.tab_rec);
        naviButtons[1].setText(R.string.tab_nav);
        naviButtons[2].setText(R.string.tab_vip);
        naviButtons[3].setText(R.string.tab_my);
        naviButtons[0].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_rec_ic, 0, 0);
        naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_nav_ic, 0, 0);
        naviButtons[2].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_vip_ic, 0, 0);
        naviButtons[3].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_my_ic, 0, 0);
        naviButtons[4].setVisibility(View.GONE);
	}
    
    /**
     * Looks up the bar views in the activity layout. It makes this controller the check and click
     * listener of each of the five buttons and the click listener of each skin image, so every tap
     * reaches onClick. With a null activity nothing is looked up.
     */
    private void findViews()
    {
        if(activity != null){
            tabContainer = (LinearLayout) activity.findViewById(R.id.tabs_container);
            tabGroup = (RadioGroup) activity.findViewById(R.id.rg_tabs);
            for (int i = 0; i < tabIds.length; i++)
            {
                naviButtons[i] = (NaviUIButton) activity.findViewById(tabIds[i]);
                naviButtons[i].setOnCheckedChangeListener(this);
                naviButtons[i].setOnClickListener(this);
            }

            bottomBar = activity.findViewById(R.id.navibar_layout);
            overlayView = activity.findViewById(R.id.navigation_tab_overlay);
            skinImages[0] = (ImageView) activity.findViewById(R.id.tab_rec_img);
            skinImages[1] = (ImageView) activity.findViewById(R.id.tab_nav_img);
            skinImages[2] = (ImageView) activity.findViewById(R.id.tab_illegitimate_child_img);
            skinImages[3] = (ImageView) activity.findViewById(R.id.tab_my_img);

            skinImages[4] = (ImageView) activity.findViewById(R.id.tab_friend_img);
            for (int i = 0; i < tabIds.length; i++)
            {
                skinImages[i].setOnClickListener(this);
            }
        }
    }
    
    /**
     * Reads the three tab preferences, then on first boot overrides them with second tab nav and
     * start tab rec. The nav value is written back only when the app has no navigation tab config;
     * with a config the stored value stays for later starts while this run still uses nav.
     */
    private void loadPreferences()
    {
        secondDfTab = SharedPreferencesFactory.get(activity, "second_df_tab", DEFAULT_TAB_FIND);
        defaultShowTab = SharedPreferencesFactory.get(activity, SHOW_DF_TAB_KEY, DEFAULT_TAB_REC);
        taiwanDefaultTab = SharedPreferencesFactory.get(activity, SHOW_DF_TAB_TW_KEY, DEFAULT_TAB_REC);
        
        firstBoot = SharedPreferencesFactory.get(activity, FIRST_BOOT_FLAG_KEY, true);
        if (firstBoot)
        {
            SharedPreferencesFactory.set(activity, FIRST_BOOT_FLAG_KEY, false);
            if(QYVideoLib.mInitApp.naviTabConfig == null){
            	 SharedPreferencesFactory.set(activity, "second_df_tab", DEFAULT_TAB_NAV);
            }
            secondDfTab = DEFAULT_TAB_NAV;
            defaultShowTab = DEFAULT_TAB_REC;
            taiwanDefaultTab= DEFAULT_TAB_REC;
        }
        
        // In the default layout position 1 is set to match secondDfTab, and its red-dot key
        // changes to NAVIBAR2 for nav; for find, the NAVIBAR3 key from initNavibarKeys stays.
        if (!QYVideoLib.isTaiwanMode() && !SettingModeUtils.isSettingModeList(activity)) {
        	if (secondDfTab.equals(DEFAULT_TAB_NAV)) { // nav tab 
            	naviButtons[1].setText(R.string.tab_nav);
            	naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_nav_ic, 0, 0);
            	tabNames[1] = DEFAULT_TAB_NAV;
            	navibarKeys[1] = "NAVIBAR2";
            	NaviConfigManager.getInstance().updateTabConfig(activity, 1, this, "nav");
            } else { // find tab
            	naviButtons[1].setText(R.string.tab_find);
            	naviButtons[1].setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_find_ic, 0, 0);
            	tabNames[1] = DEFAULT_TAB_FIND;
            	NaviConfigManager.getInstance().updateTabConfig(activity, 1, this, "find");
            }
        }
        
        Log.d("NaviUI", "cloudConfigNavi: " + "defaultShowTab is " + defaultShowTab + ", defaultShowTabTW is " + taiwanDefaultTab + ", tab3Type is " + secondDfTab);
        
        // Maps the stored start-tab name to a position in the layout in use, with 0 for unknown
        // names. Example: "find" gives 2 in list mode but 1 in default mode; "friend" gives 0, and
        // the plugin is launched below. In Taiwan mode "vip" also falls back to 0.
        if (!QYVideoLib.isTaiwanMode()) {
        	if (SettingModeUtils.isSettingModeList(activity)) {
        		if (defaultShowTab.equals(DEFAULT_TAB_REC)) {
                    defaultTabIndex = 0;
                } else if (defaultShowTab.equals(DEFAULT_TAB_NAV)) {
                    defaultTabIndex = 1;
                } else if (defaultShowTab.equals(DEFAULT_TAB_FIND)) {
                    defaultTabIndex = 2;
                } else if (defaultShowTab.equals(DEFAULT_TAB_MY)) {
                    defaultTabIndex = 3;
                } else if (defaultShowTab.equals(DEFAULT_TAB_VIP)) {
                    defaultTabIndex = 4;
                } else {
                    defaultTabIndex = 0;
                }
        	} else {
            	if (defaultShowTab.equals(DEFAULT_TAB_REC)) {
                    defaultTabIndex = 0;
                } else if (defaultShowTab.equals(DEFAULT_TAB_NAV) || defaultShowTab.equals(DEFAULT_TAB_FIND)) {
                    defaultTabIndex = 1;
                } else if (defaultShowTab.equals(DEFAULT_TAB_VIP)) {
                    defaultTabIndex = 2;
                } else if (defaultShowTab.equals(DEFAULT_TAB_MY)) {
                    defaultTabIndex = 3;
                } else if (defaultShowTab.equals(DEFAULT_TAB_FRIENDS)) {
                    defaultTabIndex = 0;
        	    } else {
        		    defaultTabIndex = 0;
        	    }
        	}
        	
        } else {
            if (taiwanDefaultTab.equals(DEFAULT_TAB_REC)) {
                defaultTabIndex = 0;
            } else if (taiwanDefaultTab.equals(DEFAULT_TAB_NAV)) {
                defaultTabIndex = 1;
            } else if (taiwanDefaultTab.equals(DEFAULT_TAB_MY)) {
                defaultTabIndex = 3;
            } else {
                defaultTabIndex = 0;
            }
        }
        // If this changes the button's state, onCheckedChanged runs and records it as
        // lastCheckedId, unless it is slot 4 outside Taiwan mode.
        naviButtons[defaultTabIndex].setChecked(true);
        
        // A stored start tab of friend launches the plugin whatever the mode, while the button
        // checked above stays at position 0.
        if (defaultShowTab.equals(DEFAULT_TAB_FRIENDS)) {
            openPaopaoPlugin();
        }
        
    }
    
    /**
     * Acts only in skin mode outside Taiwan mode. For the selected tab it shows the skin image and
     * hides the button; every other tab gets the reverse. Example: with currentTabId tab_nav,
     * position 1 shows its image and positions 0, 2, 3 and 4 show their buttons.
     */
    private void updateSkinTabs()
    {
        // 台版直接return
        if (QYVideoLib.isTaiwanMode() || !skinMode)
            return;
        for (int i = 0; i < currentTabCount; i++)
        {
            if (currentTabId != tabIds[i])
            {
                skinImages[i].setVisibility(View.INVISIBLE);
                naviButtons[i].setVisibility(View.VISIBLE);
            }
            else
            {
                skinImages[i].setVisibility(View.VISIBLE);
                Log.d("NaviUI", "switchSkinTab  " + i);
                naviButtons[i].setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Selects the action bar tab at the same position as currentTabId when that position is 0 or
     * 1, the selected action bar tab is at another position, and the bar has enough tabs;
     * otherwise nothing changes.
     */
    private void syncActionBarTab()
    {
        // only the first two smartbar tabs follow the current tab
        if (SmartBarUtils.hasSmartBar())
        {
            for (int i = 0; i < currentTabCount; i++)
            {
                int tabid = tabIds[i];
                if (currentTabId == tabid)
                {
                    if (i == 1 && activity.getActionBar().getSelectedTab() != null && activity.getActionBar().getSelectedTab().getPosition() != 1 && activity.getActionBar().getTabCount() > i)
                    {
                        activity.getActionBar().getTabAt(i).select();
                    }
                    if (i == 0 && activity.getActionBar().getSelectedTab() != null && activity.getActionBar().getSelectedTab().getPosition() != 0 && activity.getActionBar().getTabCount() > i)
                    {
                        activity.getActionBar().getTabAt(i).select();
                    }
                }
            }
        }
        
    }
    
    /**
     * Opens the index page with openUIPage, where the other openers replace the page, and clears
     * the rec red-dot preference; when the tap came through onClick, the dot on the button is
     * hidden there.
     */
    private void openIndexPage()
    {
        BaiduStatisticsController.onEvent(activity, "m_Navi", activity.getString(R.string.navi_stat_rec));
        activity.openUIPage(PhoneUiPage.PHONE_INDEX.ordinal());
        
        // remove red dot when tab clicked by user
        SharedPreferencesFactory.set(activity, "NAVIBAR1", false);
    }
    
    /**
     * Replaces the page with the category page with the same extra argument as openMyPage, records
     * two statistics events and clears the NAVIBAR2 preference.
     */
    private void openCategoryPage()
    {
        activity.replaceUIPage(PhoneUiPage.PHONE_CATEGORY.ordinal(), 1);
        BaiduStatisticsController.onEvent(activity, "m_Navi", activity.getString(R.string.tab_nav_ex));
        SharedPreferencesFactory.set(activity, "NAVIBAR2", false);
        BaiduStatisticsController.onEvent(activity, "m_SecondNavi", "底tab导航_点击");
    }
    
    /**
     * Used for position 1 of the default layout when it is find; unlike openExplorePage it records
     * no event and clears no dot.
     */
    private void openSquarePage()
    {
        activity.replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), false, null);
    }
    
    /**
     * The explore event's label tells whether the NAVIBAR3 dot was set at the moment of the tap,
     * so the preference is read before it is cleared below. Afterwards the dot of position 2,
     * where find sits in list mode, is hidden.
     */
    private void openExplorePage() {
        BaiduStatisticsController.onEvent(activity, "m_Navi", activity.getString(R.string.navi_stat_find));
        if (SharedPreferencesFactory.get(activity, "NAVIBAR3", false)) {
            BaiduStatisticsController.onEvent(activity, "m_Explore", activity.getString(R.string.navi_stat_find) + "_红点");
        } else {
            BaiduStatisticsController.onEvent(activity, "m_Explore", activity.getString(R.string.navi_stat_find) + "_无点");
        }
        
        activity.replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE.ordinal(), false, null);
        
        // remove red dot when tab clicked by user
        SharedPreferencesFactory.set(activity, "NAVIBAR3", false);
        updateTabRedDot(2, R.id.tab_illegitimate_child, false);
    }
    
    /**
     * Records the tap, replaces the page with the my page and clears the NAVIBAR4 preference;
     * onTabClicked stores the click time before calling it.
     */
    private void openMyPage()
    {
        BaiduStatisticsController.onEvent(activity, "m_Navi", activity.getString(R.string.navi_stat_my));
        activity.replaceUIPage(PhoneUiPage.PHONE_MY.ordinal(), 1);
        
        // remove red dot when tab clicked by user
        SharedPreferencesFactory.set(activity, "NAVIBAR4", false);
    }
    
    /**
     * Launches the plugin through PluginUtils with an intent carrying the plugin id and the JSON
     * from buildSourceJson, plus a freshly inflated empty layout as the view argument.
     */
    private void openPaopaoPlugin()
    {
        // 第三方唤起方法
        Intent intent = new Intent();
        // 参数1、第三方传递唯一标示，唯一标示是判断是否唤起插件用的标示
        intent.putExtra("plugin_id", "com.iqiyi.paopao");
        // 参数2、第三方传递唯一标示，第三方打开插件用的源信息
        intent.putExtra("source_json", buildSourceJson(activity));
        PluginUtils.launchPlugin(activity, UIUtils.inflateView(activity, R.layout.empty_layout, null), intent);
    }
    
    /**
     * Records the tap, replaces the page with the VIP page and clears the NAVIBAR5 preference.
     */
    private void openVipPage()
    {
        BaiduStatisticsController.onEvent(activity, "m_Navi", activity.getString(R.string.navi_stat_vip));
        activity.replaceUIPage(PhoneUiPage.PHONE_VIP.ordinal(), false, null);
        
        // remove red dot when tab clicked by user
        SharedPreferencesFactory.set(activity, "NAVIBAR5", false);
    }
    
    /**
     * Registers with the in-process LocalBroadcastManager for two actions, so only broadcasts sent
     * inside the app arrive; onDestroy unregisters the same receiver object.
     */
    private void registerModeReceiver()
    {
        final IntentFilter filter = new IntentFilter("com.velreren.android.video.navi.SWITCHMODE");
        filter.addAction("com.velreren.video.navi.mainpage");
        LocalBroadcastManager.getInstance(activity).registerReceiver(modeSwitchReceiver, filter);
    }
    
    /**
     * Sets the callback of the tab button with the given name.
     * 
     * @param tabName
     * @param tabCallbackListener
     */
    public void setTabCallbackListener(String tabName, TabDoubleClickListener tabCallbackListener)
    {
        // Only tabs of the current layout are reached; an unknown name leaves the buttons
        // untouched. The listener is wrapped in a TabCallbackAdapter bound to this controller and
        // set on the button.
        int tabIndex = indexOfTab(tabName);
        if (tabIndex != -1)
        {
            View tabView = tabGroup.findViewById(tabIds[tabIndex]);
            if (tabView != null && tabView instanceof NaviUIButton)
            {
                NaviUIButton tabButton = (NaviUIButton) tabView;
                tabButton.setTabCallback(new TabCallbackAdapter(this, tabCallbackListener));
            }
        }
    }
    
    /**
     * Registers the click listener of the tab with the given name.
     * 
     * @param tabName
     * @param listener
     */
    public void setTabClickListener(String tabName, TabClickListener listener)
    {
        int tabIndex = indexOfTab(tabName);
        // The index from indexOfTab is stored as it is, so an unknown name puts the listener under
        // -1, which onClick never reads because it only looks up positions of 0 or more.
        tabClickListeners.put(tabIndex, listener);
    }
    
    /**
     * Registers the single click listener of the skin tab with the given name.
     * 
     * @param tabName
     * @param listener
     */
    public void setTabSingleClickListener(String tabName, TabClickListener listener)
    {
        int tabIndex = indexOfTab(tabName);
        tabSingleClickListeners.put(tabIndex, listener);
    }
    
    /**
     * Adds a click listener to the tab with the given name; the ones added before still run, first.
     */
    public void addTabListener(String tabName, TabClickListener listener)
    {
        // Reads the listener already stored for the tab and stores a chain of it and the new one,
        // so listeners build up in the order added. Example: adding A, then B, gives a listener
        // that calls A and then B.
        setTabClickListener(tabName, chain(tabClickListeners.get(indexOfTab(tabName)), listener));
    }
    
    /** The listener that runs before (when there is one), then listener. */
    private static TabClickListener chain(final TabClickListener before, final TabClickListener listener)
    {
        // Returns the new listener itself when nothing came before, so the first registration adds
        // no wrapper.
        return before == null ? listener : new TabClickListener()
        {
            @Override
            public void onTabClick(int tabViewId)
            {
                before.onTabClick(tabViewId);
                listener.onTabClick(tabViewId);
            }
        };
    }
    
    /**
     * Same as addTabListener.
     */
    public void addTabClickCallback(String tabName, TabClickListener listener)
    {
        addTabListener(tabName, listener);
    }
    
    /**
     * Adds a callback to the tab with the given name, told when the selected tab is clicked again;
     * the ones added before still run, first.
     */
    public void addTabCallback(String tabName, final TabDoubleClickListener listener)
    {
        // The chain is kept in tabCallbacks as well as on the button. Each call builds the full
        // chain from it and passes that to setTabCallbackListener again, so the button always
        // holds every callback added so far.
        final TabDoubleClickListener before = tabCallbacks.get(indexOfTab(tabName));
        TabDoubleClickListener all = before == null ? listener : new TabDoubleClickListener()
        {
            @Override
            public void onTabDoubleClick(int tabViewId)
            {
                before.onTabDoubleClick(tabViewId);
                listener.onTabDoubleClick(tabViewId);
            }
        };
        tabCallbacks.put(indexOfTab(tabName), all);
        setTabCallbackListener(tabName, all);
    }
    
    /**
     * Same as addTabCallback.
     */
    public void addTabReclickCallback(String tabName, TabDoubleClickListener listener)
    {
        addTabCallback(tabName, listener);
    }
    
    public void addTabClickListener(String tabName, TabClickListener listener)
    {
        addTabListener(tabName, listener);
    }
    
    /**
     * Overload on the listener type: a TabClickListener joins the click chain, a
     * TabDoubleClickListener the re-click chain.
     */
    public void addTabClickListener(String tabName, TabDoubleClickListener listener)
    {
        addTabCallback(tabName, listener);
    }
    
    /**
     * Adds a listener of the skin-mode tab with the given name, told when it is tapped; the ones
     * added before still run, first.
     */
    public void addTabSelectedListener(String tabName, TabClickListener listener)
    {
        // Chains onto the single-tap listener of the skin image at that position, which onClick
        // calls on the first tap.
        setTabSingleClickListener(tabName, chain(tabSingleClickListeners.get(indexOfTab(tabName)), listener));
    }
    
    /**
     * Adds a listener of the skin-mode tab with the given name, told when it is tapped twice; the
     * ones added before still run, first.
     */
    public void addTabSelectedListener(String tabName, final TabDoubleClickListener listener)
    {
        // Chains onto the double-tap listener of the skin image at that position, which onClick
        // calls on the second tap within 300 ms.
        final TabDoubleClickListener before = tabDoubleClickListeners.get(indexOfTab(tabName));
        setTabDoubleClickListener(tabName, before == null ? listener : new TabDoubleClickListener()
        {
            @Override
            public void onTabDoubleClick(int tabViewId)
            {
                before.onTabDoubleClick(tabViewId);
                listener.onTabDoubleClick(tabViewId);
            }
        });
    }
    
    /**
     * Takes a position, not a view id; null when nothing is registered there.
     */
    public TabClickListener getTabClickListener(int tabIndex)
    {
        return tabClickListeners.get(tabIndex);
    }
    
    /**
     * Registers the double click listener of the skin tab with the given name.
     * 
     * @param tabName
     * @param listener
     */
    public void setTabDoubleClickListener(String tabName, TabDoubleClickListener listener)
    {
        // Replaces whatever double-tap listener the position had; addTabSelectedListener uses it
        // to store the chained one.
        int tabIndex = indexOfTab(tabName);
        tabDoubleClickListeners.put(tabIndex, listener);
    }
    
    /**
     * Shows or hides the red dot of a tab; a shown dot is also stored in the preferences.
     * 
     * @param tabIndex
     * @param tabId
     * @param show
     */
    public void updateTabRedDot(int tabIndex, int tabId, boolean show)
    {
        // A shown dot is stored only for positions that have a key, while hiding never writes, so
        // restoreRedDots shows a hidden dot again until its page opener clears the preference.
        // Because of the short-circuit, tabIndex is not read at all when show is false.
        if (show && navibarKeys[tabIndex] != null)
        {
            SharedPreferencesFactory.set(activity, navibarKeys[tabIndex], true);
        }
        syncTabCheckState(tabId, show);
    }
    
    /**
     * Shows the badge count on the tab.
     * 
     * @param count
     */
    public void setTabBadge(final int count)
    {
        // Uses the tab_illegitimate_child button in list mode and the tab_friend button otherwise.
        // The dot is switched on if it is off, then the text is set: 3 gives "3", and 0 shows the
        // dot with empty text.
        NaviUIButton moreTab = null;
        if (SettingModeUtils.isSettingModeList(activity))
            moreTab = (NaviUIButton) tabGroup.findViewById(tabIds[2]);
        else moreTab = (NaviUIButton) tabGroup.findViewById(tabIds[4]);
        if (moreTab instanceof NaviUIButton)
        {
            if (!moreTab.isRedDotShown())
            {
                moreTab.toggleRedDot();
            }
            moreTab.setBadgeText(count == 0 ? "" : count + "");
        }
    }
    
    /**
     * Clears the badge of the tab.
     */
    public void clearTabBadge()
    {
        // Reverse of setTabBadge on the same button: the dot is switched off if it is on and the
        // text emptied.
        NaviUIButton moreTab = null;
        if (SettingModeUtils.isSettingModeList(activity))
            moreTab = (NaviUIButton) tabGroup.findViewById(tabIds[2]);
        else moreTab = (NaviUIButton) tabGroup.findViewById(tabIds[4]);
        if (moreTab instanceof NaviUIButton)
        {
            if (moreTab.isRedDotShown())
            {
                moreTab.toggleRedDot();
            }
            moreTab.setBadgeText("");
        }
    }
    
    /**
     * On devices with a smart bar the bottom bar is set GONE whatever is asked. The page
     * container's bottom margin is 0 only when GONE is requested and 50 dp otherwise, INVISIBLE
     * included.
     */
    public void setBottomBarVisibility(int visibility)
    {
        if (bottomBar != null)
        {
            if (SmartBarUtils.hasSmartBar())
            {
                bottomBar.setVisibility(View.GONE);
            }
            else
            {
                bottomBar.setVisibility(visibility);
            }
            if (activity != null)
            {
                View pageContainer = activity.findViewById(R.id.pageContainer);
                if (pageContainer != null)
                {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pageContainer.getLayoutParams();
                    if (layoutParams != null)
                    {
                        if (visibility == View.GONE)
                        {
                            layoutParams.bottomMargin = 0;
                        }
                        else
                        {
                            layoutParams.bottomMargin = ScreenTools.dip2px(50.0F);
                        }
                        pageContainer.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }
    
    /**
     * An out-of-range index keeps the current id, but the group is still checked and the skin and
     * action bar synced, which applies the current selection again. No page is opened here.
     */
    public void selectTab(int tabIndex)
    {
        if (tabIndex >= 0 && tabIndex < currentTabCount)
        {
            currentTabId = tabIds[tabIndex];
        }
        tabGroup.check(currentTabId);
        updateSkinTabs();
        
        syncActionBarTab();
    }
    
    /**
     * Returns early on smart bar devices while tab switching is blocked. Every tab except nav
     * stops the text-loop card through a broadcast. Which page opens depends on the mode: the
     * tab_friend button opens VIP in list mode and the plugin otherwise, and tab_nav opens the
     * category page except in the default layout with find at position 1.
     */
    public void onTabClicked(int tabId)
    {
        Log.d("NaviUI", "tabClicked  " + tabIdToIndex.get(tabId));
        if (SmartBarUtils.hasSmartBar() && PingbackState.isTabSwitchBlocked())
            return;
        
        if (tabId != R.id.tab_nav)
        {
            Intent intent = new Intent("textLoopCardStopLoop");
            CardBroadcastManager.getInstance().sendBroadcast(intent);
        }
        switch (tabId)
        {
        case R.id.tab_nav:
            if (QYVideoLib.isTaiwanMode()) {
                openCategoryPage();
            } else if (SettingModeUtils.isSettingModeList(activity)) {
                openCategoryPage();
            } else if (secondDfTab.equals(DEFAULT_TAB_NAV)) {
                openCategoryPage();
            } else {
                openSquarePage();
            }
            break;
        case R.id.tab_rec:
            openIndexPage();
            break;
        case R.id.tab_illegitimate_child:
            if (QYVideoLib.isTaiwanMode()) {
                openVipPage();
            } else if (SettingModeUtils.isSettingModeList(activity)) {
                openExplorePage();
            } else {
                openVipPage();
            }
            break;
        case R.id.tab_my:
            SharedPreferencesFactory.setLastTimeClickTabMe(activity, System.currentTimeMillis());
            openMyPage();
            break;
        case R.id.tab_friend:
            if (SettingModeUtils.isSettingModeList(activity)) {
                openVipPage();
            } else {
                openPaopaoPlugin();
            }
            break;
        default:
            break;
        }
        // Skin images are refreshed except for slot 4 outside list mode, where the selection does
        // not move to that tab.
        if (SettingModeUtils.isSettingModeList(activity) || tabIdToIndex.get(tabId) != 4)
        {
            updateSkinTabs();
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        
        // Slot 4 changes are ignored outside Taiwan mode. In skin mode a checked button is hidden
        // so its skin image shows in its place, and an unchecked one is shown again; outside skin
        // mode nothing more happens.
        if (!QYVideoLib.isTaiwanMode() && tabIdToIndex.get(buttonView.getId()) == 4)
            return;
        
        lastCheckedId = buttonView.getId();
        
        if (skinMode)
        {
            if (isChecked)
            {
                buttonView.setVisibility(View.INVISIBLE);
            }
            else
            {
                buttonView.setVisibility(View.VISIBLE);
            }
            return;
        }
    }
    
    public void onClick(View view)
    {
        // Skin images go to the tap-counting branch and tab buttons to the page-opening branch.
        if (isSubTabId(view.getId()))
        {
            // a second click within 300 ms counts as a double click
            if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime > 300)
            {
                // lastClickTime is set only on the first tap, so the window runs from it. Example:
                // taps at 0 and 200 ms give counts 1 and 2, a double tap; a third at 250 ms makes
                // 3 and calls nothing; a tap at 400 ms resets the count and is a new single tap.
                clickCount = 0;
            }
            clickCount++;
            if (clickCount == 1)
            {
                lastClickTime = System.currentTimeMillis();
                
                // The single-tap listener runs at once on the first tap, so a double tap also
                // fires it before the double-tap listener.
                if (indexOfSkinId(view.getId()) >= 0 && tabSingleClickListeners.get(indexOfSkinId(view.getId())) != null)
                {
                    tabSingleClickListeners.get(indexOfSkinId(view.getId())).onTabClick(view.getId());
                }
            }
            else if (clickCount == 2)
            {
                if (indexOfSkinId(view.getId()) >= 0 && tabDoubleClickListeners.get(indexOfSkinId(view.getId())) != null)
                {
                    tabDoubleClickListeners.get(indexOfSkinId(view.getId())).onTabDoubleClick(view.getId());
                }
                return;
            }
        }
        else
        {
            if (view.getId() == R.id.tab_rec_img || view.getId() == R.id.tab_friend_img || view.getId() == R.id.tab_nav_img)
            {
                return;
            }
            
            // The pingback is sent and the registered click chain run before the page opens.
            reportTabClick(view.getId());
            if (indexOfTabId(view.getId()) >= 0 && tabClickListeners.get(indexOfTabId(view.getId())) != null)
            {
                tabClickListeners.get(indexOfTabId(view.getId())).onTabClick(view.getId());
            }
            
            // In default mode slot 4 launches the plugin without becoming the selected tab: the
            // group is checked back to lastCheckedId and currentTabId keeps its value.
            if (!SettingModeUtils.isSettingModeList(activity) && tabIdToIndex.get(view.getId()) == 4) {
            	tabGroup.check(lastCheckedId);
            } else {
            	currentTabId = view.getId();
            }
            
            // Opens the page with the show-search-word flag set.
            selectTabWithSearchWord(true, view.getId());
            // The position passed is the button's index among the RadioGroup's children, but with
            // show false updateTabRedDot does not use it.
            updateTabRedDot(tabGroup.indexOfChild(tabGroup.findViewById(view.getId())), view.getId(), false);
        }
    }
    
    public void hideTabBadge()
    {
        // Acts only on smart bar devices outside Taiwan mode when the action bar has more than two
        // tabs, and hides the badge text and indicator of the third tab's custom view.
        if (SmartBarUtils.hasSmartBar() && !QYVideoLib.isTaiwanMode() && activity.getActionBar().getTabCount() > 2)
        {
            View badgeText = activity.getActionBar().getTabAt(2).getCustomView().findViewById(R.id.people_tab_badge_text);
            View noticeDot = activity.getActionBar().getTabAt(2).getCustomView().findViewById(R.id.people_tab_indicator);
            if (noticeDot != null)
                noticeDot.setVisibility(View.GONE);
            if (badgeText != null)
            {
                badgeText.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 刷新tab上的badge
     */
    public void updateTabBadge(int badge)
    {
        // Under the same conditions as hideTabBadge, it shows the count on the third action bar
        // tab and hides its dot and icon; above 99 the number is hidden and the dot shown instead.
        // Example: 5 shows "5", while 120 shows only the dot.
        if (SmartBarUtils.hasSmartBar() && !QYVideoLib.isTaiwanMode() && activity.getActionBar().getTabCount() > 2)
        {
            TextView badgeText = (TextView) activity.getActionBar().getTabAt(2).getCustomView().findViewById(R.id.people_tab_badge_text);
            View noticeDot = activity.getActionBar().getTabAt(2).getCustomView().findViewById(R.id.people_tab_indicator);
            View icon = activity.getActionBar().getTabAt(2).getCustomView().findViewById(R.id.tab_icon);
            if (badgeText != null)
            {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(badge + "");
            }
            if (noticeDot != null)
            {
                noticeDot.setVisibility(View.GONE);
            }
            if (icon != null)
            {
                icon.setVisibility(View.GONE);
            }
            if (badge > 99)
            {
                if (badgeText != null)
                {
                    badgeText.setVisibility(View.GONE);
                }
                if (noticeDot != null)
                {
                    noticeDot.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * Shows or hides each keyed tab's dot from its preference, which is false when absent.
     * NAVIBAR3 is skipped outside list mode, where it belongs to the find tab at position 1, so
     * its stored value neither shows nor hides that dot.
     */
    public void restoreRedDots()
    {
        for (int i = 0; i < navibarKeys.length; i++)
        {
            if (navibarKeys[i] != null)
            {
                boolean isShowRedDot = SharedPreferencesFactory.get(activity, navibarKeys[i], false);
                if (navibarKeys[i].equals("NAVIBAR3") && !SettingModeUtils.isSettingModeList(activity)) continue;
                updateTabRedDot(i, tabIds[i], isShowRedDot);
            }
        }
    }
    
    /**
     * Picks the rseat value by button and mode, in step with the page onTabClicked opens; for
     * example tab_illegitimate_child reports find in list mode and vip otherwise. For two of the
     * buttons Taiwan mode returns right after sending; the others fall through to the list or
     * poster choice.
     */
    private void reportTabClick(int tabId){
        switch (tabId)
        {
        case R.id.tab_rec:
            if (SettingModeUtils.isSettingModeList(activity))
                sendTabPingback(TAB_LIST_REC);
            else sendTabPingback(TAB_POSTER_REC);
            break;
        case R.id.tab_illegitimate_child:
            if (QYVideoLib.isTaiwanMode()) {
                sendTabPingback(TAB_POSTER_VIP);
                return;
            }
            if (SettingModeUtils.isSettingModeList(activity)) {
                sendTabPingback(TAB_LIST_FIND);
            } else {
                sendTabPingback(TAB_POSTER_VIP);
            }
            break;
        case R.id.tab_nav:
            if (QYVideoLib.isTaiwanMode()) {
                sendTabPingback(TAB_POSTER_NAV);
                return;
            }
            if (SettingModeUtils.isSettingModeList(activity)) {
                sendTabPingback(TAB_LIST_NAV);
            } else {
            	if (secondDfTab.equals(DEFAULT_TAB_NAV)) {
            		sendTabPingback(TAB_POSTER_NAV);
            	} else {
            		sendTabPingback(TAB_POSTER_FIND);
            	}
            }
            break;
        case R.id.tab_my:
            if (SettingModeUtils.isSettingModeList(activity)) {
                sendTabPingback(TAB_LIST_MY);
            } else {
                sendTabPingback(TAB_POSTER_MY);
            }
            break;
        case R.id.tab_friend:
        	if (SettingModeUtils.isSettingModeList(activity)) {
                sendTabPingback(TAB_LIST_VIP);
            } else {
            	sendTabPingback(TAB_POSTER_FRIEND);
            }
            break;
        }
    }
    
    public void sendTabPingback(String rseat)
    {
        // The user id is filled only when a login response exists; otherwise the null reference is
        // appended by StringBuilder as the text "null".
        String uid = null;
        if (null != QYVideoLib.getUserInfo() && null != QYVideoLib.getUserInfo().getLoginResponse())
        {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        String mod = PingbackSender.getLanguageCode();
        int hu = PingbackSender.getVipType();
        StringBuilder url = new StringBuilder("http://stats.example/v5/mbd/act?");
        url.append("t").append("=").append("20").append("&").append("bstp").append("=").append("0").append("&")
                .append("p1").append("=").append(Utility.isQiyiPackage(activity) ? "2_22_222":"202_22_222").append("&").append("u").append("=")
                .append(DeliverHelper.getNewDeviceId(activity)).append("&").append("pu").append("=").append(uid).append("&")
                .append("v").append("=").append(QYVideoLib.getClientVersion(activity)).append("&")
                .append("mkey").append("=").append(QYVideoLib.param_mkey_phone).append("&")
                .append("hu").append("=").append(hu).append("&")
                .append("stime").append("=").append(Long.toString(System.currentTimeMillis())).append("&")
                .append("de").append("=").append(QYVideoLib.getSid()).append("&")
                .append("mod").append("=").append(mod);
        // rseat is added last, and only when it is not null.
        if(rseat != null){
            url.append("&").append("rseat").append("=").append(rseat);
        }
        HttpManager.Request request = new TabPingbackRequest(this, QYVideoLib.s_globalContext, url.toString(), new TabPingbackCallback(), String.class);
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }
    
    public int tabIdOf(String tabName)
    {
        // Expects a name among the current tabs; for an unknown name indexOfTab gives -1 and the
        // array access throws ArrayIndexOutOfBoundsException.
        int index = indexOfTab(tabName);
        return tabIds[index];
    }
    
    public boolean isSecondTabFind() {
    	// Looks only at the preference, not at the mode, so it is true for any value but nav,
    	// including null before loadPreferences runs.
    	if (DEFAULT_TAB_NAV.equals(secondDfTab)) {
    		return false;
    	}
    	return true;
    }

    public void onRecycle() {
    }

    /** The host activity is destroyed: the mode receiver stops with it. */
    public void onDestroy() {
        // Removes the receiver object registered in registerModeReceiver; after this the
        // controller gets no mode-switch or main-page broadcasts.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(modeSwitchReceiver);
    }
}
