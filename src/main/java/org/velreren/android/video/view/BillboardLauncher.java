/*
 * Builds web page URLs carrying user, device and client parameters and opens them in
 * BillboardActivity, or through PhoneSearchHelper for openWebUrl. One shared instance keeps state
 * between calls. The public show methods set intentSource and intentIsRedDot first, and
 * launchBillboard then copies them into the intent extras. The URL builders and openWebUrl store
 * the last non-empty URL in actionUrl, so a later call with an empty URL reuses it. When a caller
 * passes no URL, showTips uses the album items cached in BottomTipsPopup.albumInfo, or requests
 * them from the network.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AlbumInfo;
import org.velreren.android.corejar.model.AlbumItem;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.search.PhoneSearchHelper;
import org.velreren.android.video.activitys.BillboardActivity;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.basecore.utils.StringUtils;

/**
 * Manages Billboard Events
 */
public class BillboardLauncher {

    /**
     * Created lazily by getInstance; all callers share this one object, and so share every field
     * below.
     */
    private static BillboardLauncher instance;

    private final String logTag = this.getClass().getSimpleName();

    /**
     * Last non-empty URL given to a builder or to openWebUrl, used as the fallback when a later
     * call passes an empty URL; null until first set.
     */
    private String actionUrl;

    private int intentSource      = 1; // 1 by default, 2 when opened in mode
    private boolean intentIsRedDot  = false;

    /**
     * Set by handleAlbumItems; buildActListUrl falls back to its url when called with an empty
     * action.
     */
    private AlbumItem currentItem = null;

    private String pageSource = "";

    private String defaultTitle = "";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BillboardLauncher getInstance() {
        if(instance == null){
            instance = new BillboardLauncher();
        }
        return instance;
    }

    /**
     * Pull out the tip info card from net
     */
    private void requestTipsInfo(final Activity activity) {
        // The request is sent only when the sync manager allows the mIfaceTipsInfo key; otherwise
        // nothing happens and no callback is created.
        if (QYVideoLib.mSyncRequestManager
                .isCanRequest("mIfaceTipsInfo")) {
            // The last argument is the logged-in user's cookie_qencry, or an empty string when no
            // user is logged in or the cookie is empty.
            IfaceDataTaskFactory.mIfaceTipsInfo.todo(QYVideoLib.s_globalContext,
                    "mIfaceTipsInfo", new TipsInfoCallback(this, activity),
                    (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
                            && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) ?
                            QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "");
        }
    }

    private void launchBillboard(String action, Activity activity, int actionType) {

        // Action type 2 goes through buildUrlWithParams, which appends parameters to the given
        // URL; every other type goes through buildActListUrl, which inserts an actlist path first.
        String url = (actionType == 2) ? buildUrlWithParams(action, activity) : buildActListUrl(action, activity);
        Logger.log(logTag,"Action url is " +url);

        // An empty result means neither the argument nor the stored actionUrl held a URL, so no
        // activity is started.
        if (StringUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(activity, BillboardActivity.class);
        intent.putExtra("intent_purpose",   "showBillboardWebview");
        intent.putExtra("url",        url);
        intent.putExtra("action_type",    actionType);
        // These two values come from whichever public show method ran last, so that method must
        // set them before calling here.
        intent.putExtra("INTENT_SOURCE",         intentSource);
        intent.putExtra("INTENT_IS_REDDOT",      intentIsRedDot);
        intent.putExtra("title",  "");

        activity.startActivity(intent);
    }

    /**
     * Launches a billboard with the actlist URL for each item of type 6 and skips items of other
     * types. With several such items, each one starts an activity and currentItem ends as the
     * last.
     */
    void handleAlbumItems(AlbumInfo albumInfo, Activity activity) {
        if (albumInfo == null || StringUtils.isEmptyList(albumInfo.items))
            return;

        // dispatch by item type
        for (AlbumItem item : albumInfo.items) {
            switch (item.type) {
                case 6:
                    currentItem = item;
                    launchBillboard(currentItem.url, activity, 1);
                    break;
            }// switch end
        }
    }

    /**
     * Reports whether a package is installed by asking PackageManager for it, treating
     * NameNotFoundException as absent. Colons become dots, so "a:b:c" is looked up as "a.b.c".
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        // replace for the middle :
        packagename = packagename.replace(":", ".");

        // A null context falls back to the library's global context.
        if (context == null)
            context = QYVideoLib.s_globalContext;

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 1);
        } catch (NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * Check whether tips data exists or not
     * @param activity
     */
    private void showTips(Activity activity) {
        // Prefers the album info already cached on BottomTipsPopup. Only when that is null does it
        // fetch from the network, and then no billboard opens during this call.
        if (BottomTipsPopup.albumInfo != null) {
            handleAlbumItems(BottomTipsPopup.albumInfo, activity);
            return;
        }
        requestTipsInfo(activity);
    }

    /**
     * Resolves the base URL, then appends fixed and user parameters after "actlist?". A non-empty
     * argument wins; if it is empty, currentItem's url is tried, then the stored actionUrl. A
     * value resolved from the argument or from currentItem is stored in actionUrl.
     */
    public String buildActListUrl(String action, Activity activity) {
        if (StringUtils.isEmpty(action)) {
            if ((currentItem != null && !StringUtils.isEmpty(currentItem.url)))
                action = currentItem.url;
            else
                action = "";

            if (StringUtils.isEmpty(action)) {
                action = actionUrl;
                // The argument and currentItem gave nothing and the stored URL is empty too, so
                // that stored value is returned as it is, without parameters.
                if (StringUtils.isEmpty(action))
                    return actionUrl;
            } else {
                actionUrl = action;
            }
        } else {
            actionUrl = action;
        }


        String key = QYVideoLib.param_mkey_phone;
        String version = QYVideoLib.getClientVersion(activity);
        // The device model serves as the device id; an empty model becomes "0".
        String deviceId = StringUtils.isEmpty(Utility.getMobileModel()) ? 0 + "" : Utility.getMobileModel();
        // uid and cookie default to "0" and are replaced below only for a logged-in user.
        String uid = 0 + "";
        String cookie = 0 + "";

        // Any exception while reading the user id is swallowed, leaving uid at "0"; the stack
        // trace prints only when Logger reports debug mode.
        try {
            if (UserInfoController.isLogin(null)) {
                uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }

        }
        // The cookie is used only when the user is logged in, a login response exists and its
        // cookie_qencry is non-empty.
        if (UserInfoController.isLogin(null)
                && QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }

        StringBuffer sBuffer = new StringBuffer(action + "actlist?");

        sBuffer.append("type").append('=');
        sBuffer.append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "" : "");
        sBuffer.append('&');

        sBuffer.append("ctype").append('=');
        sBuffer.append("1");
        sBuffer.append('&');

        sBuffer.append("").append('=');
        sBuffer.append(String.valueOf(6));
        sBuffer.append('&');
        
        sBuffer.append("uid").append('=');
        sBuffer.append(uid);
        sBuffer.append('&');
        
        sBuffer.append("key").append('=');
        sBuffer.append(key);
        sBuffer.append('&');
        
        sBuffer.append("version").append('=');
        sBuffer.append(version);
        sBuffer.append('&');
        
        sBuffer.append("").append('=');
        sBuffer.append(cookie);
        sBuffer.append('&');
        
        sBuffer.append("").append('=');
        sBuffer.append(deviceId);
        sBuffer.append('&');

        // Client starts as 1 or 2 from the package check. Both branches below raise it to 3 when
        // isPackageInstalled is true, so the result is 3 whenever that check passes.
        int param_client = Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? 1 : 2;
        if (isPackageInstalled("", activity) && param_client == 2) {
            param_client = 3;
        } else if (isPackageInstalled("", activity) && param_client == 1) {
            param_client = 3;
        }

        // Every parameter, this last one included, is followed by '&', so the returned URL ends
        // with '&'.
        sBuffer.append("client").append('=');
        sBuffer.append(param_client);
        sBuffer.append('&');

        Logger.log("Activity Platform", sBuffer.toString());

        return sBuffer.toString();
        
    }


    /**
     * Opens the billboard for the given url, or shows the tips data when no url is given
     */
    public void showBillboard(long albumId,
                           Activity activity,
                           String actionUrl,
                           int actionType) {
        // Resets the in-mode values so that an earlier showBillboardInMode call does not carry
        // into this launch's extras.
        intentSource = 1;
        intentIsRedDot = false;


        // With no URL, tips data is shown instead and actionType plays no part.
        if(StringUtils.isEmpty(actionUrl)){
            showTips(activity);
            return;
        }
        launchBillboard(actionUrl, activity, actionType);
    }

    /**
     * Entry to open Billboard
     * @param albumId
     * @param activity
     * @param actionUrl
     * @param sourceTag
     */
    public void showBillboardFromSource(long albumId, Activity activity, String actionUrl, String sourceTag) {
        intentSource = 1;
        intentIsRedDot = false;
        pageSource = sourceTag;

        if(StringUtils.isEmpty(actionUrl)){
            showTips(activity);
            return;
        }
        // Always uses action type 1, so the URL goes through buildActListUrl.
        launchBillboard(actionUrl, activity, 1);
    }

    /**
     * Open webpage when needed
     * @param actionUrl     input url
     * @param activity
     * @param fromType
     * @param fromSubType
     */
    public void showBillboardIfValid(final Activity activity, String actionUrl, String fromType, String fromSubType){

        // Returning here means this entry never falls back to the stored actionUrl, unlike a call
        // to openWebUrl with an empty URL.
        if(StringUtils.isEmpty(actionUrl)) return;

        openWebUrl(actionUrl, activity, fromType, fromSubType);
    }

    /**
     * Opens the billboard in mode with the given source and red dot flag
     * @param activity
     * @param actionUrl
     */
    public void showBillboardInMode(Activity activity, String actionUrl,String sourceValue,boolean isRedDot) {
        // Source 2 and the caller's red-dot flag end up in the intent extras that launchBillboard
        // builds.
        intentSource = 2;
        intentIsRedDot = isRedDot;

        pageSource = sourceValue;

        if(StringUtils.isEmpty(actionUrl)){
            showTips(activity);
            return;
        }
        launchBillboard(actionUrl, activity, 1);
    }

    /**
     * Opens a URL through PhoneSearchHelper after adding gateway and user parameters, and stores a
     * non-empty argument in actionUrl. An empty argument reuses the stored URL, and nothing
     * happens if that is empty too. fromType and fromSubType must be decimal integer strings, or
     * Integer.parseInt throws NumberFormatException.
     */
    public void openWebUrl(String actionUrl,Activity activity,String fromType, String fromSubType) {
        if(StringUtils.isEmpty(actionUrl)){
            if(StringUtils.isEmpty(this.actionUrl))
                return;
            actionUrl = this.actionUrl;
        }else{
            this.actionUrl = actionUrl;
        }

        if(!StringUtils.isEmpty(actionUrl)) {
            actionUrl = StringUtils.appendGateway(actionUrl, Integer.parseInt(fromType), Integer.parseInt(fromSubType));
            // User info is appended only for a logged-in user, taken from the login response's
            // cookie and user id.
            if(UserInfoController.isLogin(null))
                actionUrl = StringUtils.appendUserInfo(actionUrl, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry, QYVideoLib.getUserInfo().getLoginResponse().getUserId());
            // Makes sure the URL holds a '?' before it is opened.
            if(!actionUrl.contains("?"))
                actionUrl += "?";
            PhoneSearchHelper.openUrl("", actionUrl, activity);
        }
    }

    /**
     * Returns the last stored URL, or null if none has been set yet.
     */
    public String getActionUrl(){
        return actionUrl;
    }

    /**
     * 构建url，
     * @param url 如果非空，更新actionUrl
     * @return
     */
    public String buildUrlWithParams(String url, Activity activity) {
        // An empty URL with no stored actionUrl yields an empty string, which makes
        // launchBillboard skip the launch.
        if (StringUtils.isEmpty(url)){
            if(StringUtils.isEmpty(actionUrl)) {
                return "";
            }
            url = actionUrl;
        }else{
            actionUrl = url;
        }

        String separator = "?";
        String key       = QYVideoLib.param_mkey_phone;
        String version   = QYVideoLib.getClientVersion(activity);
        String deviceId  = StringUtils.isEmpty(Utility.getMobileModel()) ? 0+"" : Utility.getMobileModel();
        String uid       = 0+"";
        String cookie        = 0+"";

        try {
            if (UserInfoController.isLogin(null)) {
                uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }

        if (UserInfoController.isLogin(null)
                && QYVideoLib.getUserInfo().getLoginResponse() != null
                && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }

        if (url.contains("?")) {
            separator = "&";
        }
        if (url.endsWith("?")) {
            separator = "";
        }

        StringBuffer sBuffer = new StringBuffer(url).append(separator);
        sBuffer.append("type").append('=');
        sBuffer.append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "" : "");
        sBuffer.append('&');

        sBuffer.append("uid=");
        sBuffer.append(uid);
        sBuffer.append('&');

        sBuffer.append("key=");
        sBuffer.append(key);
        sBuffer.append('&');

        sBuffer.append("version=");
        sBuffer.append(version);
        sBuffer.append('&');

        sBuffer.append("");
        sBuffer.append(cookie);
        sBuffer.append('&');

        sBuffer.append("");
        sBuffer.append(deviceId);
        sBuffer.append('&');

        // Same client rule as in buildActListUrl: 3 when isPackageInstalled passes, otherwise 1 or
        // 2.
        int param_client = Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? 1 : 2;
        if (isPackageInstalled("", activity) && param_client == 2) {
            param_client = 3;
        } else if (isPackageInstalled("", activity) && param_client == 1) {
            param_client = 3;
        }

        sBuffer.append("client").append('=');
        sBuffer.append(param_client);
        sBuffer.append('&');

        Logger.log("Activity Platform", sBuffer.toString());

        // As in buildActListUrl, the result ends with '&'.
        return sBuffer.toString();
    }

}
