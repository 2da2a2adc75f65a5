/*
 * Handles the search screen's card events and provides static helpers for opening web links.
 * register installs an instance into PhoneSearchActivity. openInBrowser chooses among a configured
 * third-party browser, the in-app web view and a promotion dialog, and keeps a promotion count and
 * last promotion time in shared preferences. Card events launch the voice plugin with a result
 * callback, open a user page or toggle the search controller. Certain typed strings act as hidden
 * commands that turn on debug logging or open debug screens.
 */
package org.velreren.android.search;

import android.diagnostic.test.DebugInfoActivity;
import android.diagnostic.test.DownloadDebugActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.iqiyi.video.search.callback.CardEventHandler;
import com.velreren.crashreporter.NativeCrashHandler;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.UgcUser;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.IResearchTestActivity;
import org.velreren.android.video.card.SearchCardEventListener;
import org.velreren.android.video.controllerlayer.BottomTipsHelper;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ui.phone.SearchController;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.android.video.view.BrowserPromotionDialog;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneSearchHelper implements CardEventHandler {

    public static void register() {
        // Hands a fresh instance to PhoneSearchActivity as its card event handler.
        PhoneSearchActivity.setCardEventHandler(new PhoneSearchHelper());
    }

    public static void openInBrowser(String unqualifiedUrl, final Activity activity, String exceptionTips) {
        // With no usable network, only a toast is shown and nothing opens.
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
            Toast.makeText(activity, 2131232634, Toast.LENGTH_SHORT).show();
            return;
        }

        // Promotion logic runs only when init data exists and asks for a third-party browser.
        // Otherwise the link goes straight to the in-app web view.
        if ((QYVideoLib.mInitApp != null) && QYVideoLib.mInitApp.promoteThirdBrowser) {
            boolean isInstalled;
            // This one package is checked through isPackageVersionInstalled together with the
            // number 33. For any other package, being installed is enough.
            if ("com.baidu.browser.apps".equals(QYVideoLib.mInitApp.thirdBrowser.packageName)) {
                isInstalled = BottomTipsHelper.isPackageVersionInstalled(activity, "com.baidu.browser.apps", 33);

            } else {
                isInstalled = BottomTipsHelper.isPackageInstalled(activity, QYVideoLib.mInitApp.thirdBrowser.packageName);
            }

            if (isInstalled) {
                openUrl(exceptionTips, unqualifiedUrl, activity);

            } else if (shouldPromoteBrowser(activity)) {
                openWebPage(exceptionTips, unqualifiedUrl, activity, "");

            } else {
                // After the dialog is shown, the current time is stored and the count goes up by
                // one. These two values drive the cool-down check in shouldPromoteBrowser.
                showBrowserPromotion(unqualifiedUrl, activity, exceptionTips);
                SharedPreferencesFactory.set(activity, "PHONE_SEARCH_LAST_PROMOTE_THIRD_BROWSER_TIME", System.currentTimeMillis());
                SharedPreferencesFactory.set(activity, "PHONE_SEARCH_THIRD_BROWSER_PROMOTED_TIMES", 1 + SharedPreferencesFactory.get(activity, "PHONE_SEARCH_THIRD_BROWSER_PROMOTED_TIMES", 0));
            }

        } else {
            openWebPage(exceptionTips, unqualifiedUrl, activity, "");
        }
    }

    public static void openUrl(String exceptionTips, String webUrl, Activity activity) {
        openExternalUrl(exceptionTips, webUrl, activity, true);
    }

    public static void openWebPage(String exceptionTips, String webUrl, Activity activity, String title) {
        startWebView(exceptionTips, webUrl, activity, title, 1, false);
    }

    public static void openWebPageWithRedDot(String exceptionTips, String webUrl, Activity activity, String title, boolean hasRedDot) {
        startWebView(exceptionTips, webUrl, activity, title, 2, hasRedDot);
    }

    /**
     * source tells the two public callers apart: openWebPage passes 1 with no red dot, and
     * openWebPageWithRedDot passes 2 with its own flag.
     */
    private static void startWebView(String exceptionTips, String webUrl, Activity activity, String title, int source, boolean hasRedDot) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("intent_jump_url", webUrl);
        intent.putExtra("INTENT_SOURCE", source);
        intent.putExtra("INTENT_IS_REDDOT", hasRedDot);
        intent.putExtra("title", title);
        // A non-empty tip is recorded as a statistics event and toasted in the center of the
        // screen before the web view starts.
        if (!StringUtils.isEmpty(exceptionTips)) {
            BaiduStatisticsController.onEvent(activity, "m_SearchResultUI", activity.getString(2131231947));
            Toast toast = Toast.makeText(activity, exceptionTips, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // A failed start is swallowed, so the caller gets no sign that nothing opened.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * isBrowser true targets the configured third-party browser. false lets the system pick any
     * handler for the URL.
     */
    public static void openExternalUrl(String exceptionTips, String webUrl, Activity activity, boolean isBrowser) {
        if (isBrowser) {
            try {
                // For this package the browser activity is named explicitly. Other packages reuse
                // their launch intent with the URL set as data.
                if (QYVideoLib.mInitApp.thirdBrowser.packageName.equals("com.baidu.browser.apps")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(webUrl));
                    intent.putExtra("from", "");
                    intent.putExtra("package", "");
                    intent.setComponent(new ComponentName(QYVideoLib.mInitApp.thirdBrowser.packageName, "com.baidu.browser.framework.BdBrowserActivity"));
                    activity.startActivity(intent);

                } else {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry.
                    // The resulting exception is caught below, and the method returns.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QYVideoLib.mInitApp.thirdBrowser.packageName);
                    intent.setData(Uri.parse(webUrl));
                    intent.setAction("android.intent.action.VIEW");
                    activity.startActivity(intent);
                }

            } catch (Exception e) {
                // Each failure returns before the tip toast, so the tip appears only after a start
                // that threw nothing.
                return;
            }

        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));

            } catch (Exception e) {
                return;
            }
        }

        try {
            if (!StringUtils.isEmpty(exceptionTips)) {
                Toast.makeText(activity, exceptionTips, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    private static void showBrowserPromotion(String unqualifiedUrl, Activity activity, String exceptionTips) {
        BrowserPromotionDialog browserPromotion = new BrowserPromotionDialog(activity, 2131558533, 2130903185, new BrowserPromotionClickListener(activity, exceptionTips, unqualifiedUrl));
        browserPromotion.setContent(2130838309, QYVideoLib.mInitApp.thirdBrowser.title, QYVideoLib.mInitApp.thirdBrowser.description);
        // The two button labels swap sides according to the browser config, so the same strings
        // can appear on either side.
        if (QYVideoLib.mInitApp.thirdBrowser.isPositiveButtonLeft()) {
            browserPromotion.setLeftButton(2131232649);
            browserPromotion.setRightButton(2131232648);

        } else {
            browserPromotion.setLeftButton(2131232648);
            browserPromotion.setRightButton(2131232649);
        }
        browserPromotion.show();
    }

    private static boolean shouldPromoteBrowser(Activity activity) {
        int usedTimes = SharedPreferencesFactory.get(activity, "PHONE_SEARCH_THIRD_BROWSER_PROMOTED_TIMES", 0);
        long lastPromoteTime = SharedPreferencesFactory.get(activity, "PHONE_SEARCH_LAST_PROMOTE_THIRD_BROWSER_TIME", 0L);
        // The cool-down grows with each promotion. With a 60-minute interval and 2 past
        // promotions, it is 2*60*60*1000 = 7,200,000 ms, so two hours must pass since the last
        // one. At 0 past promotions it is 0, and only the maximum count applies.
        long startCountDownTime = usedTimes * QYVideoLib.mInitApp.thirdBrowser.promoteIntervalMinutes * 60 * 1000;

        if (usedTimes >= QYVideoLib.mInitApp.thirdBrowser.maxPromoteTimes || System.currentTimeMillis() - lastPromoteTime < startCountDownTime) {
            return true;
        } else {
            return false;
        }
    }

    private static BroadcastReceiver promoteReceiver;

    /**
     * Created on the first call and reused afterwards, so the activity passed on later calls is
     * not used.
     */
    private static BroadcastReceiver getPromoteReceiver(Activity activity) {
        if (promoteReceiver == null) {
            promoteReceiver = new PromoteBroadcastReceiver(activity);
        }

        return promoteReceiver;
    }

    @Override
    public CardListEventListener getCardListener(Context context) {
        return new SearchCardEventListener(context);
    }

    @Override
    public void bindCardView(Context context, View view, int index, Handler handler, int pos) {
        // index becomes the plugin request code. The callback registered before launch receives
        // this helper, the handler and pos.
        Intent intent = new Intent();
        intent.putExtra("plugin_id", "com.velreren.module.voice");
        intent.putExtra("request_code", index);
        PluginIpcManager.getInstance().registerCallback(new VoicePluginResultCallback(this, handler, pos));
        PluginUtils.launchPlugin(context, view, intent);
    }

    @Override
    public void handleUrl(Context context, String url) {
        // Typed strings double as hidden commands; this one toasts the key name from the init
        // data.
        if ("su=keyname".equals(url)) {
            UIUtils.toast(context, QYVideoLib.mInitApp.keyName);
        }

        // These are separate ifs, so an empty string matches both this check and the next one. It
        // turns on debug logging, enables raised native crash signals and opens the debug info
        // screen.
        if ("".equals(url)) {
            Logger.setDebug(true);
        }

        if ("".equals(url)) {
            Logger.setDebug(true);
            NativeCrashHandler.getInstance().enableRaiseSignal(true);
            context.startActivity(new Intent(context, DebugInfoActivity.class));

        } else if ("qiyi.download.debug".equals(url)) {
            Logger.setDebug(true);
            context.startActivity(new Intent(context, DownloadDebugActivity.class));
        }

        if ("qiyi.iresearch.debug".equals(url)) {
            Logger.setDebug(true);
            context.startActivity(new Intent(context, IResearchTestActivity.class));
        }

        if ("qiyi.basecore.debug".equals(url)) {
            DebugSwitch.setEnabled(true);
        }
    }

    @Override
    public void handleDeepLink(Context context, String url) {
        // Deep links support only the key-name toast and the empty-string logging switch, and open
        // no debug screens.
        if ("su=keyname".equals(url)) {
            UIUtils.toast(context, QYVideoLib.mInitApp.keyName);
        }

        if ("".equals(url)) {
            Logger.setDebug(true);
        }
    }

    @Override
    public void onDataLoaded(Context context, UgcUser data) {
        // data must not be null. Its uid opens the other-user tab, and the extras mark the request
        // as coming from search.
        Intent intent = new Intent();
        intent.setClass(context, UgcOtherTabActivity.class);
        intent.putExtra("FROM_TYPE", 1);
        intent.putExtra("fromSearch", true);
        intent.putExtra("uid", data.getUid());
        context.startActivity(intent);
    }

    @Override
    public void onLoadingChanged(Context context, boolean changed) {
        // false disables the search controller and true enables it, both with the given context.
        if (!changed) {
            SearchController.getInstance().disable(context);

        } else {
            SearchController.getInstance().enable(context);
        }
    }
}
