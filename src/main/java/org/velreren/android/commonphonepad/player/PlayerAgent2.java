/*
 * Handles the player's requests for work around playback: login, favourites, downloads, sharing,
 * payment, ads and app-store jumps, card and user-space navigation, plugins, pingbacks and
 * choosing what plays next. Most overrides take a DownloadRecord, a Handler and a loosely typed
 * Object[] whose positions carry the real arguments, and each either starts an Activity, forwards
 * to a singleton controller, or posts a Handler message whose what/arg codes the caller
 * interprets. Playback preparation runs onPrepareData into applyCachedData or a PlayRecordRequest,
 * then prepareAndSendData into the inherited sendPlayData, reading and writing the inherited
 * currentRecord. Next-video selection runs prepareNextVideo into a NextVideoRequestCallback
 * request or prepareDownloadPlay and selectDownloadEpisode. PhoneGlobals.defaultCode is shared
 * global state: startPlayerActivity writes it, and getPlayScene and the checkDefaultCode methods
 * read it.
 */
package org.velreren.android.commonphonepad.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.util.DownloadUtils;
import com.velreren.video.cardview.CardViewItem;
import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.EventType;

import hessian._A;
import hessian._T;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.model.PlayerCallback;
import org.teldetix.video.model.EducationPlanInfo;
import org.teldetix.video.pingback.PadPingbackCache;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.ui.PlayerUiContext;
import org.json.JSONObject;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.PluginKeys;
import org.velreren.android.commonphonepad.recommend.RecommendManager;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PendingPingback;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.bridge.StarTypes;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.download.DownloadDeliverHelper;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.model.AppEventData;
import org.velreren.android.corejar.model.AppEventType;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.CardJumpEventData;
import org.velreren.android.corejar.model.CardJumpEventType;
import org.velreren.android.corejar.model.DownloadEventData;
import org.velreren.android.corejar.model.DownloadEventType;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.ExtraEventData;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.LoginEventData;
import org.velreren.android.corejar.model.LoginEventType;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginDataTask;
import org.velreren.android.corejar.model.PluginPathTask;
import org.velreren.android.corejar.model.QiDanEventData;
import org.velreren.android.corejar.model.QiDanEventType;
import org.velreren.android.corejar.model.QidanResponse;
import org.velreren.android.corejar.model.RouterEventData;
import org.velreren.android.corejar.model.RouterEventType;
import org.velreren.android.corejar.model.SearchData;
import org.velreren.android.corejar.model.ShareDataBean;
import org.velreren.android.corejar.model.ShareDialogListener;
import org.velreren.android.corejar.model.ShareEventData;
import org.velreren.android.corejar.model.ShareEventType;
import org.velreren.android.corejar.model.TagEventConfig;
import org.velreren.android.corejar.model.TagEventData;
import org.velreren.android.corejar.model.TicketEventData;
import org.velreren.android.corejar.model.TicketEventType;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.model.autodownload.ParamBean;
import org.velreren.android.corejar.model.ppq.PpqEventData;
import org.velreren.android.corejar.pingback.PingbackRequest;
import org.velreren.android.corejar.thread.impl.QidanSubscribeTask;
import org.velreren.android.corejar.utils.ADConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.plugin.common.PluginCallback;
import org.velreren.android.plugin.common.PluginDeliverData;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.plugin.router.RouterListData;
import org.velreren.android.plugin.router.RouterPluginAction;
import org.velreren.android.plugin.share.SharePluginUtils;
import org.velreren.android.share.ShareDeliverTask;
import org.velreren.android.share.ShareDialog;
import org.velreren.android.share.ShareListDialog;
import org.velreren.android.share.SharePopupController;
import org.velreren.android.share.ShareTaskLauncher;
import org.velreren.android.tickets.invoke.TKPageJumpUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.VideoAppGlobals;
import org.velreren.android.video.activitys.AdActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.SchemeRouter;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.StarInfoActivity;
import org.velreren.android.video.activitys.ToCheckMoreActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.PingbackDispatcher;
import org.velreren.android.video.controllerlayer.PingbackType;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.agent.BasePlayerAgent;
import org.velreren.android.video.controllerlayer.plugininterface.PluginApiForBaseInfo;
import org.velreren.android.video.controllerlayer.qidan.QidanController;
import org.velreren.android.video.controllerlayer.request.PlayDataRequest;
import org.velreren.android.video.controllerlayer.request.PlayRecordRequest;
import org.velreren.android.video.controllerlayer.request.RequestMode;
import org.velreren.android.video.controllerlayer.utils.PlayUrlUtils;
import org.velreren.android.video.dispatch.PlayerDispatcher;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.tag.TagPageLauncher;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ugc.activitys.UgcVSpaceActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.util.LogoutUtil;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;
import org.velreren.android.video.ui.phone.download.dialog.DownloadDialogHelper;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Implements PluginCallback so that handleRouterEvent can pass this agent to the router plugin
 * action, whose later results come back through callbackFromPlugin.
 */
@SuppressLint({"NewApi"})
public class PlayerAgent2 extends BasePlayerAgent implements PluginCallback {
    // Set to false when playback is handed to PlayerActivity or the mini player, and back to true
    // in resetRecommend; in the code here it is only ever read inside resetRecommend, just after
    // being set.
    private boolean active = true;

    // Dispatches on the login event type; LOGIN_BY_AUTH returns early and the other three types
    // are exclusive branches, so an event of any other type does nothing.
    @Override
    public void handleLoginEvent(LoginEventData loginEvent) {
        if (loginEvent.getType() == LoginEventType.LOGIN_BY_AUTH) {
            ControllerManager.getUserInfoController().loginByAuth(loginEvent.getAuth(), new AuthLoginCallback(this), true);
            return;
        }
        if (loginEvent.getType() == LoginEventType.RELOGIN_WITH_COOKIE) {
            Activity activity = loginEvent.getActivity();
            // Re-logs in with the cookie from the stored login response, so this branch assumes
            // QYVideoLib.getUserInfo() already holds a login response; the activity is handed to
            // ReloginCallback so it can act on that screen when the result arrives.
            ControllerManager.getUserInfoController().loginByAuth(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry, new ReloginCallback(this, activity), true);
        } else if (loginEvent.getType() == LoginEventType.LOGIN_BY_AUTH_SILENT) {
            // The silent variant uses the two-argument loginByAuth with a null callback, so its
            // outcome is not reported back to any caller.
            ControllerManager.getUserInfoController().loginByAuth(loginEvent.getAuth(), null);
        } else if (loginEvent.getType() == LoginEventType.LOGOUT) {
            LogoutUtil.getInstance().logout(loginEvent.getActivity(), null);
        }
    }

    // Sends an ad into the app store. With a non-empty ad_link the ad's fields are copied into a
    // Game and transferred with mode 5 under the given tab; without a link the store opens with no
    // Game, mode 2 and the fixed tab "ad_player_tab", whatever tab was passed. onClickStarAd is
    // the caller; onClickAd repeats the same mapping inline.
    private void transferAdToAppStore(Activity activity, AD ad, String tab) {
        if (!TextUtils.isEmpty(ad.ad_link)) {
            Game game = new Game();
            game.qipu_id = ad._id;
            game.appName = ad.ad_name;
            game.appVersionName = ad.pack_version;
            game.appImgaeUrl = ad.list_logo;
            game.appDownloadUrl = ad.ad_link;
            game.appPackageName = ad.pack_name;
            game.appType = String.valueOf(ad.app_type);
            game.md5 = ad.md5;
            game.recomType = ad.recomType;
            game.tunnelData = ad.tunnel;
            PPSGameLibrary.appstoreTransfer(activity, tab, game, 5);
            return;
        }
        PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", null, 2);
    }

    // Receives router plugin results. The player callback gets an empty list when the delivered
    // data is null, otherwise the online routers parsed by RouterListData; if deliverData or its
    // player callback is null nothing is called back at all.
    @Override
    public void callbackFromPlugin(PluginDeliverData deliverData) {
        ArrayList routerData = new ArrayList();
        if (deliverData != null && deliverData.getPlayerCallback() != null) {
            if (deliverData.getData() != null) {
                routerData = new RouterListData().parseData(deliverData.getData()).getOnlineRouters();
            }
            deliverData.getPlayerCallback().callback(routerData);
        }
    }

    // Makes sure the share plugin is installed before sharing. With no merged plugin or an empty
    // package name the handler gets message 0 at once; otherwise SharePluginCallback is registered
    // under the key "doShareLoadPluginAction" before installOrUpdate starts, so the callback is in
    // place before any install result can be reported.
    private void loadSharePlugin(Context context, Handler handler) {
        PluginDataExt mMergedPlugin = PluginController.getInstance(context).getMergedPlugin("");
        if (mMergedPlugin == null || StringUtils.isEmpty(mMergedPlugin.packageName)) {
            handler.obtainMessage(0).sendToTarget();
            return;
        }
        // notifyUninstall is called with the same key just before registerCallback, so the call
        // order here must stay notifyUninstall, registerCallback, then installOrUpdate.
        PluginController.getInstance(context).notifyUninstall("doShareLoadPluginAction");
        PluginController.getInstance(context).registerCallback("doShareLoadPluginAction", new SharePluginCallback(this, handler));
        mMergedPlugin.fromUser = true;
        PluginController.getInstance(context).installOrUpdate(mMergedPlugin);
    }

    // The context is cast to Activity, so callers must pass an Activity; the dialog gets the share
    // source from PlayerUiContext and the prepared ShareDataBean.
    private void showShareDialog(Context context, View mAnchor, ShareDataBean shareDataBean) {
        new ShareDialog((Activity) context, PlayerUiContext.getShareSource(), shareDataBean, false, false).show();
    }

    // Shares a page on behalf of a web view: the Uri's query carries the platform, channel type, a
    // share kind and a JSON payload with text, url, image and title. If the JSON does not parse,
    // or reading it throws, the method returns without sharing; otherwise it builds a ShareBean,
    // opens the share popup and reports QoS for it.
    private void shareFromWebView(Context context, TextView contentEdit, Uri uri) {
        Logger.log("PlayerAgent", "CommonWebView  toShare");
        String platform = uri.getQueryParameter("");
        String channelTypeParam = uri.getQueryParameter("");
        String queryParameter2 = uri.getQueryParameter("");
        String shareJson = uri.getQueryParameter("");
        String text;
        String url;
        String imageUrl;
        String title;
        try {
            JSONObject json = new JSONObject(shareJson);
            text = json.optString("text", null);
            url = json.optString("url", null);
            imageUrl = json.optString("", null).trim();
            title = json.optString("title", null);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
                return;
            }
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        // shareUrl starts as the raw url so that, if decoding fails below, the undecoded url is
        // still shared, only without the source suffix.
        String shareUrl = url;
        String sourceSuffix;
        try {
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            shareUrl = decodedUrl;
            shareUrl = decodedUrl.replaceAll("", "");
            // URLEncoder turns the fixed marker into "%23src%3Dsharemodclk131212", so a decoded
            // url "page?id=7" is shared as "page?id=7%23src%3Dsharemodclk131212"; on any exception
            // the suffix is empty.
            sourceSuffix = URLEncoder.encode("#src=sharemodclk131212", "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            sourceSuffix = "";
        }
        String fullUrl = shareUrl + sourceSuffix;
        shareBean.setUrl(fullUrl);
        shareBean.setBitmapUrl(imageUrl);
        shareBean.setDes(text);
        shareBean.setShareType(1);
        // The channel type falls back to 1 unless the trimmed parameter is an integer: " 3 " gives
        // 3, while "abc" or a missing parameter gives 1.
        int channelType = channelTypeParam != null && StringUtils.isInteger(channelTypeParam.trim()) ? Integer.valueOf(channelTypeParam.trim()) : 1;
        shareBean.setChannelType(channelType);
        shareBean.setPlatform(platform);
        if (!StringUtils.isEmpty(queryParameter2)) {
            if (queryParameter2.trim().equalsIgnoreCase("")) {
                shareBean.setUrl(fullUrl);
            }
            // The "shop" kind (matched ignoring case and surrounding spaces) sets shrtp "3";
            // setShareLocation is called again after this block, so the location that reaches
            // dispatchShare is "21_2".
            if (queryParameter2.trim().equalsIgnoreCase("shop")) {
                shareBean.setShrtp("3");
                shareBean.setShareLocation("6000_1");
            }
        }
        shareBean.setLoacation("4_5");
        shareBean.setRseat("");
        shareBean.setShareLocation("21_2");
        // The popup is shown before the QoS delivery, and both use the same ShareBean with the
        // fields set above.
        new SharePopupController().dispatchShare((Activity) context, shareBean);
        ShareDeliver.shareQosDeliver(context, shareBean);
    }

    // Runs the share through an asynchronous ShareDeliverTask; ShareResultCallback receives the
    // result, and the ShareBean is passed as the task's parameter.
    private void shareWithCallback(Context context, ShareBean mShareBean) {
        new ShareDeliverTask(context).execute(new ShareResultCallback(this), mShareBean);
    }

    // Shows the share list dialog for an already built ShareBean; the context must be an Activity
    // because of the cast.
    private void shareWithView(Context context, ShareBean mShareBean, View contentEdit) {
        ShareListDialog shareUtils = new ShareListDialog((Activity) context, PlayerUiContext.getShareSource(), false);
        shareUtils.setShareBean(mShareBean);
        shareUtils.show();
    }

    // Like shareWithView, but through ShareTaskLauncher so the caller's ShareDialogListener hears
    // about the outcome.
    private void shareWithDialog(Context context, ShareBean mShareBean, View contentEdit, ShareDialogListener listener) {
        ShareTaskLauncher shareTaskLauncher = new ShareTaskLauncher((Activity) context, (Object) PlayerUiContext.getShareSource(), listener, false);
        shareTaskLauncher.setShareBean(mShareBean);
        shareTaskLauncher.show();
    }

    // Answers a plugin-data query with a two-element array: whether the plugin is ready, and its
    // total size, which is 0 when no merged plugin is found.
    private void callbackPluginData(Context context, PluginDataTask webviewCallbackTask) {
        PluginDataExt plugin = PluginController.getInstance(context).getMergedPlugin("");
        webviewCallbackTask.callback(new Object[]{PluginUtils.isPluginReady(context, ""), plugin == null ? 0 : plugin.pluginTotalSize});
    }

    // Answers a plugin-path query with the same readiness check only.
    private void callbackPluginPath(Context context, PluginPathTask webviewCallbackTask) {
        webviewCallbackTask.callback(PluginUtils.isPluginReady(context, ""));
    }

    // Picks the episode that follows a downloaded one from the album's tv map entry "other". Each
    // entry is a "~"-separated string; the first entry whose fourth field parses to at least
    // episode + 1 becomes the next video, with fields two and three as its _id and _n. If nothing
    // matches, or the album has no tv map, the next video, next download object and next play path
    // are all cleared.
    private void selectDownloadEpisode(DownloadRecord downloadRecord, int episode) {
        List others = new ArrayList();
        if (downloadRecord.getAlbum().tv != null) {
            others = (List) downloadRecord.getAlbum().tv.get("other");
            if (others != null) {
                for (int i = 0; i < others.size(); i++) {
                    String[] split = ((String) others.get(i)).split("~");
                    // A field that does not parse counts as -1 and never matches. Example: episode
                    // 4 and entry "a~123~Ep5~5": 5 >= 5, so the next video gets _id "123" and _n
                    // "Ep5".
                    if (StringUtils.toInt(split[3], -1) >= episode + 1) {
                        downloadRecord.setNextVideo(new _T());
                        downloadRecord.getNextVideo()._id = split[1];
                        downloadRecord.getNextVideo()._n = split[2];
                        // On a match the next play path is left as it was; only the fall-through
                        // path below clears it.
                        downloadRecord.setNextDownloadObject(null);
                        return;
                    }
                }
            }
        }
        downloadRecord.setNextVideo(null);
        downloadRecord.setNextDownloadObject(null);
        downloadRecord.setNextPlayPath(null);
    }

    // Applies a cached history item to currentRecord, then requests play data. The item is used
    // only when the record has no video yet or the item's tvId equals the current video's _id; a
    // mismatch or an empty tvId is treated like no cache. The PlayDataRequest at the end is queued
    // on every call, answered by AlbumRequestCallback. currentRecord.getAlbum() must be non-null;
    // onPrepareData calls this only in that case.
    void applyCachedData(BaseItem baseItem) {
        BaseItem matchedItem = baseItem;
        if (baseItem != null) {
            matchedItem = baseItem;
            if (currentRecord.getVideo() != null) {
                if (!TextUtils.isEmpty(baseItem.tvId)) {
                    matchedItem = baseItem;
                    if (!baseItem.tvId.equals(currentRecord.getVideo()._id)) {
                        matchedItem = null;
                    }
                } else {
                    matchedItem = null;
                }
            }
        }
        if (matchedItem != null) {
            if (currentRecord.getVideo() == null) {
                // A record without a video gets a new _T so the cached tvId has somewhere to go.
                currentRecord.setVideo(new _T());
            }
            currentRecord.getVideo()._id = matchedItem.tvId;
            // The resume point is kept only when strictly between 0 and the duration, scaled by
            // 1000: play time 90 with duration 1800 gives 90000. A finished or unstarted item
            // restarts at 0.
            if (matchedItem.videoPlayTime > 0L && matchedItem.videoPlayTime < matchedItem.duration) {
                currentRecord.setPlayPosition(matchedItem.videoPlayTime * 1000L);
            } else {
                currentRecord.setPlayPosition(0L);
                // For channels 2 and 4 a finished item moves on to nextTvId, unless nextTvId is
                // "0" or the network is off, in which case the same id is replayed from 0.
                switch (matchedItem.channelId) {
                    case 2:
                    case 4:
                        if (!TextUtils.equals(matchedItem.nextTvId, "0") && isNetworkUsable()) {
                            currentRecord.getVideo()._id = matchedItem.nextTvId;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            currentRecord.setPlayPosition(0L);
        }
        RequestMode defaultMode = RequestMode.WITH_TVID;
        String tvId;
        RequestMode requestMode;
        // With a video the request names it (WITH_TVID); without one it sends an empty tvId and
        // WITHOUT_TVID, leaving the choice to the request.
        if (currentRecord.getVideo() != null) {
            tvId = currentRecord.getVideo()._id;
            requestMode = RequestMode.WITH_TVID;
        } else {
            tvId = "";
            requestMode = RequestMode.WITHOUT_TVID;
        }
        ControllerManager.getRequestController().addRequest(new PlayDataRequest(currentRecord.getAlbum()._id, tvId, requestMode, new AlbumRequestCallback(this)));
    }

    // Marks QQ shares by channel: type 2 gets shrtgt "6", type 3 gets "4", and other types keep
    // their existing rseat and shrtgt. QoS is reported before the plugin share starts, and
    // QqShareCallback receives the result.
    private void shareToQq(Context context, ShareBean mShareBean) {
        if (mShareBean.getChannelType() == 2) {
            mShareBean.setRseat("");
            mShareBean.setShrtgt("6");
        } else if (mShareBean.getChannelType() == 3) {
            mShareBean.setRseat("");
            mShareBean.setShrtgt("4");
        }
        ShareDeliver.shareQosDeliver(context, mShareBean);
        SharePluginUtils.shareToQQ(context, mShareBean, new QqShareCallback(this, context));
    }

    // Shows the share popup with its channel list, reports QoS and records a statistics event
    // whose label comes from a string resource; the context must be an Activity.
    private void shareAndTrack(Context context, ShareBean report, View contentEdit) {
        new SharePopupController(PlayerUiContext.getShareSource()).showShareWithChannels((Activity) context, report, true);
        ShareDeliver.shareQosDeliver(context, report);
        BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(2131233653));
    }

    // Opens the generic second page from a card's top banner. Only the first banner item's click
    // event is used, and nothing happens unless the card, banner, a non-empty item list, the
    // event, its data and a non-empty url are all present.
    private void openCardSecondPage(CardJumpEventData eventData) {
        EVENT event;
        Card card = eventData.card;
        if (card != null && card.top_banner != null && !StringUtils.isEmptyList(card.top_banner.item_list, 1)) {
            event = ((_B) card.top_banner.item_list.get(0)).click_event;
            if (event != null && event.data != null && event.data.url != null && !DownloadUtils.isEmpty(event.data.url)) {
                StringBuilder stringBuilder = new StringBuilder(event.data.url);
                DebugLog.log("card_openCommonSecondPage", "url:" + event.data.url);
                if (card.statistics != null) {
                    // The url gets a separating "&" unless it already ends with one, then four
                    // statistics pairs. Example: "list?x=1" with from_type 1, from_subtype 2, page
                    // p and card c becomes
                    // "list?x=1&fromtype=1&fromsubtype=2&prev_page=p&prev_card=c".
                    if (!event.data.url.endsWith("&")) {
                        stringBuilder.append("&");
                    }
                    String fromType = card.statistics.from_type;
                    String fromSubtype = card.statistics.from_subtype;
                    stringBuilder.append("fromtype").append("=").append(fromType).append("&");
                    stringBuilder.append("fromsubtype").append("=").append(fromSubtype).append("&");
                    stringBuilder.append("prev_page").append("=").append(card.statistics.from_page_id).append("&");
                    stringBuilder.append("prev_card").append("=").append(card.statistics.from_card_id);
                }
                Intent intent = new Intent(eventData.context, SecondPageActivity.class);
                // The title comes from the event's page_name, else from the card's from_page_name;
                // with neither, no title extra is set.
                if (!DownloadUtils.isEmpty(event.data.page_name)) {
                    intent.putExtra("title", event.data.page_name);
                } else if (!(card.statistics == null || DownloadUtils.isEmpty(card.statistics.from_page_name))) {
                    intent.putExtra("title", card.statistics.from_page_name);
                }
                // The "fromVip" flag is carried over only when the caller is an Activity whose own
                // intent has that extra.
                if (eventData.context instanceof Activity) {
                    Intent callerIntent = ((Activity) eventData.context).getIntent();
                    if (callerIntent != null && callerIntent.hasExtra("fromVip")) {
                        intent.putExtra("fromVip", callerIntent.getBooleanExtra("fromVip", false));
                    }
                }
                intent.putExtra("path", stringBuilder.toString());
                DebugLog.log("card_openCommonSecondPage", "stringBuilder:" + stringBuilder.toString());
                // The "statistic" extra is a four-element array holding only nulls.
                intent.putExtra("statistic", new Object[4]);
                eventData.context.startActivity(intent);
            }
        }
    }

    // Marks the bean with shrtgt "21" and an empty rseat, reports QoS, then hands it to the share
    // plugin with ApShareCallback for the result.
    private void shareToSocialApp(Context context, ShareBean shareBean) {
        shareBean.setRseat("");
        shareBean.setShrtgt("21");
        ShareDeliver.shareQosDeliver(context, shareBean);
        SharePluginUtils.shareToAP(context, shareBean, new ApShareCallback(this, context));
    }

    // Shares into the plugin reached through PaoPaoUtils. The bean is forced to channel 5 and
    // shrtgt "24" and QoS is reported first; then two JSON strings are built, one with the content
    // fields and one with the mKey and client version, and passed to invokeShare.
    private void shareToPaoPao(Context context, ShareBean shareBean) {
        shareBean.setChannelType(5);
        shareBean.setRseat("");
        shareBean.setShrtgt("24");
        ShareDeliver.shareQosDeliver(context, shareBean);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("tvid", shareBean.getTvid());
            jSONObject.put("albumid", shareBean.getR());
            // An empty getDn() is sent as "0", so the receiver never sees an empty value under
            // that key.
            if (TextUtils.isEmpty(shareBean.getDn())) {
                jSONObject.put("", "0");
            } else {
                jSONObject.put("", shareBean.getDn());
            }
            jSONObject.put("url", shareBean.getUrl());
            jSONObject.put("", shareBean.getBitmapUrl());
            jSONObject.put("title", shareBean.getTitle());
            jSONObject.put("text", shareBean.getDes());
            jSONObject.put("source1", "");
            jSONObject.put("source2", "");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("source1", "");
            jSONObject2.put("source2", "");
            jSONObject2.put("mKey", QYVideoLib.param_mkey_phone);
            jSONObject2.put("version", QYVideoLib.getClientVersion(context));
            PaoPaoUtils.invokeShare(context, jSONObject.toString(), jSONObject2.toString());
            // The share callback is registered through PluginIpcManager after invokeShare; a
            // JSONException while building either object stops both the invoke and the
            // registration, and is only printed.
            PluginIpcManager.getInstance().registerShareCallback(new PaoPaoShareCallback(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Advances a record to its next playable item and posts message 4105 with a code in arg1. A
    // next download object wins: it becomes current, and selectDownloadEpisode looks up the
    // episode after it (code 4172). Otherwise a next video with a non-empty next play path is
    // promoted (code 4114 when a download object exists, else 4172). With neither, nothing changes
    // and the code is 4113.
    private void prepareDownloadPlay(DownloadRecord downloadRecord, Handler handler) {
        int code = 4172;
        if (downloadRecord.getNextDownloadObject() != null) {
            downloadRecord.setDownloadObject(downloadRecord.getNextDownloadObject());
            downloadRecord.setVideo(new _T());
            // The play path is the download directory plus the file name, e.g. "/sdcard/dl/" and
            // "ep5.mp4" give "/sdcard/dl/ep5.mp4".
            downloadRecord.setPlayPath(downloadRecord.getDownloadObject().downloadFileDir + downloadRecord.getDownloadObject().fileName);
            downloadRecord.getVideo()._id = downloadRecord.getDownloadObject().getTVId();
            downloadRecord.getVideo()._n = downloadRecord.getDownloadObject().text;
            selectDownloadEpisode(downloadRecord, downloadRecord.getDownloadObject().episode);
            code = 4172;
        } else if (downloadRecord.getNextVideo() != null && !StringUtils.isEmpty(downloadRecord.getNextPlayPath())) {
            if (downloadRecord.getDownloadObject() != null) {
                code = 4114;
            }
            String playPath;
            // When the next video has the same _id as the current one the play path is set to null
            // instead of the stored next path; this branch reads getVideo()._id, so the record
            // must already have a video.
            if (!downloadRecord.getVideo()._id.equals(downloadRecord.getNextVideo()._id)) {
                playPath = downloadRecord.getNextPlayPath();
            } else {
                playPath = null;
            }
            downloadRecord.setPlayPath(playPath);
            downloadRecord.setNextPlayPath(null);
            downloadRecord.setVideo(downloadRecord.getNextVideo());
            downloadRecord.setNextVideo(null);
            // All "next" slots and the download object are cleared so the promoted video is not
            // promoted again on the following call.
            downloadRecord.setDownloadObject(null);
        } else {
            code = 4113;
        }
        // arg2 is 0 when the network is usable and a string resource id otherwise, so the receiver
        // can show that text with the same what and code.
        if (isNetworkUsable()) {
            sendMessage(handler, 4105, code, 0, downloadRecord);
            return;
        }
        sendMessage(handler, 4105, code, 2131233494, downloadRecord);
    }

    // Makes sure a download-backed record has a video before sendPlayData runs: when none exists,
    // a new _T is created with the download's tv id. An existing video is kept as it is.
    void prepareAndSendData() {
        Logger.log("PlayerAgent", "PlayerAgent.prepare_A_TandSendData()");
        if (currentRecord.getDownloadObject() != null) {
            currentRecord.getDownloadObject().getAlbumId();
            String tVId = currentRecord.getDownloadObject().getTVId();
            if (currentRecord.getVideo() == null) {
                currentRecord.setVideo(new _T());
                currentRecord.getVideo()._id = tVId;
            }
        } else {
            if (!currentRecord.isLivePlay()) {
                String albumId = currentRecord.getAlbum()._id;
            }
            if (currentRecord.getVideo() != null) {
                String videoId = currentRecord.getVideo()._id;
            }
        }
        sendPlayData();
    }

    // Returns false only when the status is OFF; WIFI, 3G, 2G and any other status all count as
    // usable.
    private boolean isNetworkUsable() {
        NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext);
        if (networkStatus == NetworkStatus.WIFI || networkStatus == NetworkStatus.MOBILE_3G) {
            return true;
        }
        if (networkStatus == NetworkStatus.OFF) {
            return false;
        }
        if (networkStatus == NetworkStatus.MOBILE_2G) {
            return true;
        }
        return true;
    }

    // Handles favourite add (action 6) and remove (action 2) for QIDAN_ACTION events; null events,
    // other event types and other actions are ignored. Logged-out users go through QidanController
    // for both actions. Logged-in adds go through the subscribe task instead, while logged-in
    // removes use the same QidanController call as logged-out ones.
    @Override
    public void handleQidanEvent(QiDanEventData qiDanEventData) {
        if (qiDanEventData == null) {
            return;
        }
        if (qiDanEventData.getType() != QiDanEventType.QIDAN_ACTION) {
            return;
        }
        if (!UserInfoController.isLogin(null)) {
            if (qiDanEventData.getAction() == 6) {
                Logger.log("PhoneCollectUi", "playerCoorperationWithFavor NOT login: HANDLE_QIDAN_ADD_LIST");
                QidanController.getInstance().addQidan(qiDanEventData.getParams(), qiDanEventData.getSubType(), qiDanEventData.getSubKey());
            } else if (qiDanEventData.getAction() == 2) {
                Logger.log("PhoneCollectUi", "playerCoorperationWithFavor NOT login: HANDLE_QIDAN_UNSUBSCRIBE, subType=" + qiDanEventData.getSubType() + ", subKey=" + qiDanEventData.getSubKey());
                QidanController.getInstance().removeQidan(qiDanEventData.getSubType(), qiDanEventData.getSubKey());
            }
        } else if (qiDanEventData.getAction() == 6) {
            Logger.log("PhoneCollectUi", "playerCoorperationWithFavor login: HANDLE_QIDAN_ADD_LIST");
            // requestSync returns its response to this method directly, so the calling thread
            // waits for the network round trip.
            QidanResponse response = (QidanResponse) ((QidanSubscribeTask) IfaceDataTaskFactory.mIfaceHandleQianNew).requestSync(QYVideoLib.s_globalContext, qiDanEventData.getParams());
            // Cache slot 1 is replaced only when the response code matches and data is present; it
            // is cleared before the put, so entries from the earlier list do not remain alongside
            // the new one.
            if (response != null && response.code.equals("") && response.data != null) {
                ControllerManager.getDataCacheController().clearCache(1);
                ControllerManager.getDataCacheController().putCache(1, response.data);
            }
        } else if (qiDanEventData.getAction() == 2) {
            Logger.log("PhoneCollectUi", "playerCoorperationWithFavor login: HANDLE_QIDAN_UNSUBSCRIBE, subType=" + qiDanEventData.getSubType() + ", subKey=" + qiDanEventData.getSubKey());
            QidanController.getInstance().removeQidan(qiDanEventData.getSubType(), qiDanEventData.getSubKey());
        }
    }

    // Opens a tag page for the event's card item through TagPageLauncher, using the event's
    // context.
    @Override
    public void handleTagEvent(TagEventData tagEventData) {
        Context context = tagEventData.context;
        _B cardItem = tagEventData.item;
        TagEventConfig config = tagEventData.config;
        new TagPageLauncher(context).open(cardItem);
    }

    // Starts preparing currentRecord. A download-backed record may restore its resume point from
    // the cache and then goes straight to prepareAndSendData. An online album uses a cached item
    // through applyCachedData, or on a cache miss asks the server for the play record. A record
    // with neither a download object nor an album is left untouched.
    @Override
    public void onPrepareData() {
        Logger.log("PlayerAgent", "PlayerAgent.onPrepareData()");
        if (currentRecord.getDownloadObject() != null) {
            BaseItem albumItem = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(currentRecord.getDownloadObject().getAlbumId()));
            BaseItem baseItem = albumItem;
            // The cache is looked up by album id first, then by tv id; a hit only counts when its
            // tvId equals the download's tv id.
            if (albumItem == null) {
                baseItem = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(currentRecord.getDownloadObject().getTVId()));
            }
            if (baseItem != null && baseItem.tvId != null && baseItem.tvId.equals(currentRecord.getDownloadObject().getTVId())) {
                // Same resume rule as applyCachedData: play time 300 with duration 2400 gives
                // 300000, while 2400 with duration 2400 gives 0.
                if (baseItem.videoPlayTime > 0L && baseItem.videoPlayTime < baseItem.duration) {
                    currentRecord.setPlayPosition(baseItem.videoPlayTime * 1000L);
                } else {
                    currentRecord.setPlayPosition(0L);
                }
            }
            prepareAndSendData();
        } else if (currentRecord.getAlbum() != null) {
            BaseItem baseItem2 = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(currentRecord.getAlbum()._id));
            if (baseItem2 != null) {
                applyCachedData(baseItem2);
                return;
            }
            // The user id is empty when logged out, so the play-record request is then made
            // without a user.
            String userId = "";
            if (UserInfoController.isLogin(null)) {
                userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            }
            ControllerManager.getRequestController().addRequest(new PlayRecordRequest(currentRecord.getAlbum()._id, userId, new PlayRecordRequestCallback(this)));
        }
    }

    // Routes download events to DownloadManager, dialogs or the download screen. Only GET_TASKS
    // and GET_RUNNING_TASKS return a value (the same task list); every other type returns null,
    // and an unknown type does nothing.
    @Override
    public Object handleDownloadEvent(DownloadEventData downloadEventData) {
        if (downloadEventData.getType() == DownloadEventType.ADD_VIDEOS) {
            DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(DownloadMessageBuilder.buildAddVideoAsyncMessage(downloadEventData.getAlbum(), downloadEventData.getVideoList()));
        } else if (downloadEventData.getType() == DownloadEventType.NOTIFY_SERVICE) {
            DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(new DownloadMessage(1073741837));
        } else if (downloadEventData.getType() == DownloadEventType.ADD_DOWNLOADS) {
            DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(downloadEventData.getDownloadList()));
        } else if (downloadEventData.getType() == DownloadEventType.BIND_SERVICE) {
            DownloadManager.getInstance(downloadEventData.getContext()).bindService(downloadEventData.getContext(), true);
        } else if (downloadEventData.getType() == DownloadEventType.GET_TASKS) {
            return DownloadManager.getInstance(QYVideoLib.s_globalContext).getTaskList();
        } else {
            if (downloadEventData.getType() == DownloadEventType.SHOW_DOWNLOAD_DIALOG) {
                // SHOW_DOWNLOAD_DIALOG casts the event context to Activity, and reports the task
                // count only when an item list was supplied.
                Activity activity = (Activity) downloadEventData.getContext();
                int position = downloadEventData.getPosition();
                List downloadItems = downloadEventData.getDownloadItems();
                DownloadDialogHelper.show(activity, downloadItems, position, downloadEventData.source);
                if (downloadItems != null) {
                    DownloadDeliverHelper.deliverDownloadTaskNums(activity, downloadItems.size(), downloadEventData.getFrom());
                }
            } else if (downloadEventData.getType() == DownloadEventType.GET_RUNNING_TASKS) {
                return DownloadManager.getInstance(QYVideoLib.s_globalContext).getTaskList();
            } else {
                if (downloadEventData.getType() == DownloadEventType.OPEN_DOWNLOAD_OBJECT) {
                    Intent intent = new Intent();
                    intent.putExtra("DOWNLOADOBJECT_KEY", (Serializable) downloadEventData.getDownloadObject());
                    intent.setClass(downloadEventData.getContext(), PhoneDownloadActivity.class);
                    downloadEventData.getContext().startActivity(intent);
                } else if (downloadEventData.getType() == DownloadEventType.OPEN_DOWNLOAD_PAGE) {
                    // from 1 records entrance 9, reports a click and also sends an action message
                    // to DownloadManager; from 3 records entrance 10 and reports only. Any other
                    // value skips both, but the page still opens with "hasMore" true.
                    if (downloadEventData.getFrom() == 1) {
                        DownloadDirHelper.saveEntrance(QYVideoLib.s_globalContext, 9);
                        DownloadDeliverHelper.deliverDownloadEntranceEventForClick(QYVideoLib.s_globalContext, 1, 18);
                        DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(DownloadMessageBuilder.buildActionMessage());
                    } else if (downloadEventData.getFrom() == 3) {
                        DownloadDirHelper.saveEntrance(QYVideoLib.s_globalContext, 10);
                        DownloadDeliverHelper.deliverDownloadEntranceEventForClick(QYVideoLib.s_globalContext, 3, 18);
                    }
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasMore", true);
                    intent2.putExtras(bundle);
                    intent2.setClass(downloadEventData.getContext(), PhoneDownloadActivity.class);
                    downloadEventData.getContext().startActivity(intent2);
                }
            }
        }
        return null;
    }

    // Routes card jump events to the plugin helpers or the second page; only GET_PLUGIN_INFO
    // returns a value, everything else returns null.
    @Override
    public Object handleCardJumpEvent(CardJumpEventData simpleGotoCardEventData) {
        if (simpleGotoCardEventData.type == CardJumpEventType.INVOKE_PLUGIN) {
            PaoPaoUtils.playerInvokePlugin(simpleGotoCardEventData.context, simpleGotoCardEventData.params, simpleGotoCardEventData.callback);
        } else if (simpleGotoCardEventData.type == CardJumpEventType.MINI_PLAYER_TOUCH) {
            PaoPaoUtils.onMiniPlayerTouchEvent(simpleGotoCardEventData.context, simpleGotoCardEventData.touchEvent);
        } else if (simpleGotoCardEventData.type == CardJumpEventType.OPEN_SECOND_PAGE) {
            openCardSecondPage(simpleGotoCardEventData);
        } else if (simpleGotoCardEventData.type == CardJumpEventType.GET_PLUGIN_INFO) {
            return PluginController.getInstance(simpleGotoCardEventData.context).getPluginInfo("");
        }
        return null;
    }

    // Serves router plugin requests with the current user's id and cookie, both empty when logged
    // out. GET_ROUTER_LIST returns whatever getRouterList returns and passes this agent, so later
    // results reach the event's PlayerCallback through callbackFromPlugin. ADD_ROUTER_TASK stamps
    // the task with the user id and returns null, as do a null event and other types.
    @Override
    public Object handleRouterEvent(RouterEventData routerEventData) {
        String userId = "";
        String cookie = "";
        ArrayList routers = null;
        if (UserInfoController.isLogin(null)) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        if (routerEventData != null && routerEventData.type == RouterEventType.GET_ROUTER_LIST) {
            routers = RouterPluginAction.getInstance().getRouterList(routerEventData.context, userId, cookie, this, (PlayerCallback) routerEventData.callback);
        } else if (routerEventData != null && routerEventData.type == RouterEventType.ADD_ROUTER_TASK) {
            routerEventData.task.setUid(userId);
            RouterPluginAction.getInstance().addRouterTask(routerEventData.context, routerEventData.task);
            return null;
        }
        return routers;
    }

    @Override
    public Object handlePpqEvent(PpqEventData ppqEventData) {
        // Without a view the plugin is opened with the application context when params exist; with
        // a View the view's own context is used. Null params open nothing in either case.
        if (ppqEventData == null || ppqEventData.getView() == null) {
            if (!(ppqEventData == null || ppqEventData.getParams() == null)) {
                PluginUtils.openPlugin(QYVideoLib.s_globalContext, ppqEventData.getParams());
            }
        } else if (!(ppqEventData == null || ppqEventData.getView() == null || !(ppqEventData.getView() instanceof View) || ppqEventData.getParams() == null)) {
            PluginUtils.openPlugin(ppqEventData.getView().getContext(), ppqEventData.getParams());
        }
        return null;
    }

    // Opens the app store: OPEN_DETAIL_GLOBAL uses the application context with mode 19,
    // OPEN_DETAIL the event's context with mode 3, both with a Game built from the qipu id and
    // tunnel data; OPEN_HOME opens with no Game and mode 2.
    @Override
    public void handleAppEvent(AppEventData appEventData) {
        Game game;
        if (appEventData.getType() == AppEventType.OPEN_DETAIL_GLOBAL) {
            game = new Game();
            game.qipu_id = appEventData.getQipuId();
            game.recomType = appEventData.getRecomType();
            game.tunnelData = appEventData.getTunnelData();
            PPSGameLibrary.appstoreTransfer(QYVideoLib.s_globalContext, appEventData.getSource(), game, 19);
        } else if (appEventData.getType() == AppEventType.OPEN_HOME) {
            PPSGameLibrary.appstoreTransfer(appEventData.getContext(), appEventData.getSource(), null, 2);
        } else if (appEventData.getType() == AppEventType.OPEN_DETAIL) {
            game = new Game();
            game.qipu_id = appEventData.getQipuId();
            game.recomType = appEventData.getRecomType();
            game.tunnelData = appEventData.getTunnelData();
            PPSGameLibrary.appstoreTransfer(appEventData.getContext(), appEventData.getSource(), game, 3);
        }
    }

    // Logs in again with the stored auth token; AuthLoginRetryCallback keeps the handler and args
    // so the work that needed the login can continue after the result.
    @Override
    public void loginByAuth(Handler handler, Object[] args) {
        ControllerManager.getUserInfoController().loginByAuth(QYVideoLib.getUserInfo().getAuth(), new AuthLoginRetryCallback(this, args, handler));
    }

    @Override
    public void dispatchHandlerEvent(Handler handler, Object[] args) {
    }

    // Flushes a deferred pingback once. "3" sends the pad cache entry if it has not been sent and
    // then marks it sent; "1" sends the pending entry if one is pending and then clears the flag.
    // The flags stop a second call from sending the same pingback twice, and any other string does
    // nothing.
    @Override
    public void sendPendingPingback(String str) {
        if ("3".equals(str) && !PadPingbackCache.getInstance().sent) {
            ControllerManager.sPingbackController.sendPingback(QYVideoLib.s_globalContext, PadPingbackCache.getInstance().rseat, PadPingbackCache.getInstance().block, "", "ipad01", PadPingbackCache.getInstance().buildParams("ipad01"));
            PadPingbackCache.getInstance().sent = true;
        } else if ("1".equals(str) && PendingPingback.getInstance().pending) {
            ControllerManager.sPingbackController.sendPingback(QYVideoLib.s_globalContext, PendingPingback.getInstance().rseat, PendingPingback.getInstance().block, "", PendingPingback.getInstance().rpage, PendingPingback.getInstance().params);
            PendingPingback.getInstance().pending = false;
        }
    }

    // Hands playback to PlayerActivity. It marks this agent inactive and sets the global default
    // code to 260, which getPlayScene then maps to scene 2 unless plugin or third-party mode is
    // on. The inherited prepareRecord runs before the record's extras are replaced with a new
    // array whose slot 0 is 26.
    @Override
    public void startPlayerActivity(int i, DownloadRecord downloadRecord, Handler handler, Object[] args) {
        int codeRate = 0;
        this.active = false;
        PhoneGlobals.defaultCode = 260;
        prepareRecord(downloadRecord);
        Object[] extras = new Object[4];
        extras[0] = 26;
        if (downloadRecord != null) {
            downloadRecord.setExtras(extras);
        }
        // Offline records whose code rate is not fixed reset the user's rate type to 0 and start
        // at rate 0. Every other case, including a null record, reads args[0] as an Integer, so
        // callers must then pass a non-null Integer there.
        if (downloadRecord != null && !downloadRecord.isOnlinePlay() && !downloadRecord.isCodeRateFixed()) {
            SharedPreferencesFactory.setUserCurrentRateType(0);
        } else {
            codeRate = (Integer) args[0];
        }
        Intent intent = new Intent(QYVideoLib.s_globalContext, PlayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the Activity is started from the application
        // context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_NAME_FORSTATISTICS", downloadRecord);
        intent.putExtra("EXTRA_NAME_CODE_RATE", codeRate);
        ControllerManager.getPlayerController().forwardIntent(QYVideoLib.s_globalContext, ControllerManager.getPlayerController(), ControllerManager.getPlayerControllerMoney(), intent);
    }

    @Override
    public void updatePlayRecord(DownloadRecord downloadRecord, Handler handler) {
    }

    // Resets the record's position and video, then looks up the album in the history cache. On a
    // hit the cached play time times 1000 becomes the position and message 4191 is posted with
    // arg2 14; a download-backed record returns there before any request is queued. On a miss only
    // a WITHOUT_TVID request is queued, answered by DefaultRecordRequestCallback.
    @Override
    public void requestPlayRecord(DownloadRecord downloadRecord, Handler handler) {
        int code = 0;
        int i1 = downloadRecord.getAlbum()._cid;
        boolean offline;
        if (!downloadRecord.isOnlinePlay()) {
            offline = true;
        } else {
            offline = false;
        }
        downloadRecord.setPlayPosition(0L);
        downloadRecord.setVideo(new _T());
        int i2 = downloadRecord.getAlbum()._cid;
        BaseItem cachedItem = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(downloadRecord.getAlbum()._id));
        if (cachedItem != null) {
            downloadRecord.setPlayPosition(cachedItem.videoPlayTime * 1000L);
            PlayDataRequest request = new PlayDataRequest(downloadRecord.getAlbum()._id, cachedItem.tvId, RequestMode.WITH_TVID, new CachedRecordRequestCallback(this, downloadRecord));
            if (downloadRecord.getDownloadObject() != null) {
                handler.obtainMessage(4191, 0, 14, downloadRecord).sendToTarget();
                return;
            }
            // This writes the cached tvId into the video of the record held by the VideoPlayer
            // singleton, which need not be downloadRecord, before the message is posted and the
            // request is queued.
            VideoPlayer.getInstance().getDownloadRecord().getVideo()._id = cachedItem.tvId;
            if (offline) {
                code = 4114;
            }
            handler.obtainMessage(4191, code, 14, downloadRecord).sendToTarget();
            ControllerManager.getRequestController().addRequest(request);
            return;
        }
        // On a cache miss no message is posted here; DefaultRecordRequestCallback receives the
        // handler and the offline flag to do that once the data arrives.
        PlayDataRequest request = new PlayDataRequest(downloadRecord.getAlbum()._id, "1", RequestMode.WITHOUT_TVID, new DefaultRecordRequestCallback(this, downloadRecord, handler, offline));
        ControllerManager.getRequestController().addRequest(request);
    }

    // Marks this agent inactive and delegates to the mini player controller's own agent with the
    // same arguments.
    @Override
    public void playInMiniPlayer(int i, DownloadRecord downloadRecord, Handler handler, Object[] args) {
        this.active = false;
        ControllerManager.getPlayerControllerMini().getPlayerAgent().switchToMiniPlay(i, downloadRecord, handler, args);
    }

    // Posts message 4208 with arg1 4203 and an empty string whenever the record has an album; both
    // branches post the same message, and a record without an album gets none.
    @Override
    public void sendEmptyEpisodeInfo(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        Object obj = "";
        if (downloadRecord.getAlbum() == null) {
            return;
        }
        if ((downloadRecord.getAlbum()._cid == 6 || downloadRecord.getAlbum()._cid == 14) && downloadRecord.getVideo() != null) {
            handler.obtainMessage(4208, 4203, 0, obj).sendToTarget();
            return;
        }
        handler.obtainMessage(4208, 4203, 0, obj).sendToTarget();
    }

    @Override
    public void handleAction(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        switch ((Integer) args[0]) {
            default:
                return;
        }
    }

    @Override
    public void updateDownloadSetting(int count, boolean on, Context context) {
        DownloadManager.getInstance(QYVideoLib.s_globalContext).setAutoDownload(on, count, context);
    }

    @Override
    public void handlePlayerNotify(DownloadRecord downloadRecord, Handler handler, Object[] args) {
    }

    // Needs at least two args: a Long position and a Boolean passed to
    // PlayerDispatcher.onPositionChanged. Wrong types throw ClassCastException, and shorter arrays
    // are ignored.
    @Override
    public void savePlayPosition(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        if (!(StringUtils.isEmptyArray(args, 2))) {
            downloadRecord.setPlayPosition(((Long) args[0]).longValue());
            PlayerDispatcher.onPositionChanged(downloadRecord, ((Boolean) args[1]).booleanValue());
        }
    }

    @Override
    public void releaseRecommend(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        if (StringUtils.isEmptyArray(args, 1) || !(args[0] instanceof Integer) || StringUtils.toInt(args[0], 0) <= 0) {
        }
        // RecommendManager's state is released on every call, whatever args holds.
        RecommendManager.getInstance().release();
    }

    // Maps the global default code to a play scene. Plugin or third-party mode gives 0. Otherwise
    // 258, 259 and 260 give 2; 264 and 265 give 0; 263 and any code other than 266 give 1. For 266
    // the answer is 0 only when the VideoPlayer record's extras slot 0 is 27, and 1 when there is
    // no record or the slot holds anything else.
    @Override
    public int getPlayScene() {
        if (StringUtils.toInt(getFeatureFlag(), 0) == 1) {
            return 0;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 258) {
            return 2;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 259) {
            return 2;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 260) {
            return 2;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 264) {
            return 0;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 265) {
            return 0;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) == 263) {
            return 1;
        }
        if (StringUtils.toInt(getDefaultCode(), 257) != 266) {
            return 1;
        }
        // Reaching here means the code is 266; the check against 27 then reads the singleton
        // record's extras array.
        if (VideoPlayer.getInstance().getDownloadRecord() == null) {
            return 1;
        }
        if (StringUtils.toInt(VideoPlayer.getInstance().getDownloadRecord().getExtras()[0], 0) == 27) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean isRecommendMode() {
        return RecommendManager.getInstance().isRecommendB();
    }

    // Opens a card item's click url in CommonWebViewActivity. args must hold at least two items
    // with a _B at index 1, else false is returned; the item's click_event and its data must be
    // non-null. Both branches start the Activity from the application context, hence
    // FLAG_ACTIVITY_NEW_TASK, and return true.
    @Override
    public boolean openCardWebView(Object[] args) {
        if (StringUtils.isEmptyArray(args, 2) || !(args[1] instanceof _B)) {
            return false;
        }
        _B cardItem = (_B) args[1];
        EVENT event = cardItem.click_event;
        Context context = QYVideoLib.s_globalContext;
        // open_type 3 first stores a SearchData in QYVideoLib.currentSearchData for the web page
        // to use, and adds source 3 and the site, "" when empty.
        if (cardItem.click_event.data.open_type == 3) {
            SearchData searchData = new SearchData();
            // The keyword, doc id and site id are read inside one try; the first missing piece
            // stops the rest, and the partly filled SearchData is still stored.
            try {
                searchData.setKeyword(cardItem.meta.get(0).text);
                searchData.setDocId(cardItem.click_event.eventStatistics.docId);
                searchData.setSiteId(cardItem.click_event.eventStatistics.siteId);
            } catch (Exception e) {
            }
            QYVideoLib.currentSearchData = searchData;
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("intent_jump_url", event.data.url);
            intent.putExtra("INTENT_APPEND_PARAMS", true);
            intent.putExtra("INTENT_SOURCE", 3);
            String site = StringUtils.isEmpty(event.data.site) ? "" : event.data.site;
            intent.putExtra("INTENT_SITE", site);
            if (!DownloadUtils.isEmpty(event.txt)) {
                intent.putExtra("title", event.txt);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent2 = new Intent(context, CommonWebViewActivity.class);
            intent2.putExtra("intent_jump_url", event.data.url);
            intent2.putExtra("INTENT_APPEND_PARAMS", true);
            if (!DownloadUtils.isEmpty(event.txt)) {
                intent2.putExtra("title", event.txt);
            }
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
        return true;
    }

    // Returns the text "1" when the global default code is 266 and "0" otherwise; the other
    // checkDefaultCode methods follow the same pattern.
    @Override
    public String checkDefaultCode266() {
        if (266 == PhoneGlobals.defaultCode) {
            return "1";
        }
        return "0";
    }

    @Override
    public String checkDefaultCode263() {
        if (263 == PhoneGlobals.defaultCode) {
            return "1";
        }
        return "0";
    }

    // "1" when the app runs in plugin or third-party mode, else "0"; getPlayScene treats "1" as
    // scene 0.
    @Override
    public String getFeatureFlag() {
        return (VideoAppGlobals.pluginMode || VideoAppGlobals.thirdPartyMode) ? "1" : "0";
    }

    @Override
    public void handlePlayerReset(DownloadRecord downloadRecord, Handler handler, Object[] args) {
    }

    // args[0] is converted with StringUtils.toInt, defaulting to 0, and passed as the
    // recommendation type with two trailing zeros.
    @Override
    public void requestRecommendByType(DownloadRecord downloadRecord, Handler handler, Object... args) {
        RecommendManager.getInstance().fetchRecommendList(downloadRecord, handler, StringUtils.toInt(args[0], 0), 0, 0);
    }

    // args[0] and args[1] are both converted with a default of 0; the array must still hold two
    // entries or indexing throws.
    @Override
    public void requestRecommendWithParams(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        RecommendManager.getInstance().requestRecommendByEvent(downloadRecord, handler, StringUtils.toInt(args[0], 0), StringUtils.toInt(args[1], 0));
    }

    // For channels 2 and 4 only, posts message 4129 when p_s is non-zero and differs from _tvs
    // (for example p_s 10 against _tvs 12); equal values or a zero p_s post nothing, and a null
    // album does nothing.
    @Override
    public void checkEpisodeUpdate(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        _A album = downloadRecord.getAlbum();
        if (album != null) {
            switch (album._cid) {
                case 2:
                case 4:
                    if (album.p_s != 0 && album.p_s != album._tvs) {
                        handler.obtainMessage(4129).sendToTarget();
                        return;
                    }
                    break;
                default:
                    return;
            }
        }
    }

    // Reads a Context, an event id and a label from args[0..2], each only when present and of the
    // right type. If any is missing only a log line is written; "onResume" and "onPause" become
    // lifecycle calls on the statistics controller, while any other id is recorded as an event
    // with the label.
    @Override
    public void sendBaiduStatistics(Object[] args) {
        Context context = null;
        if (!StringUtils.isEmptyArray(args, 1) && (args[0] instanceof Context)) {
            context = (Context) args[0];
        }
        String eventId = null;
        if (!StringUtils.isEmptyArray(args, 2) && (args[1] instanceof String)) {
            eventId = (String) args[1];
        }
        String label = null;
        if (!StringUtils.isEmptyArray(args, 3) && (args[2] instanceof String)) {
            label = (String) args[2];
        }
        if (label == null || eventId == null || context == null) {
            Logger.log("baidu", "sendBaiduStatis");
        } else if (eventId.equals("onResume")) {
            BaiduStatisticsController.onResume(context);
        } else if (eventId.equals("onPause")) {
            BaiduStatisticsController.onPause(context);
        } else {
            BaiduStatisticsController.onEvent(context, eventId, label);
        }
    }

    // Opens a VIP pay page from positional args: [0] a String passed last to the pay call, [1] a
    // String passed third, [2] an optional Activity and [3] an optional PlayVIPType defaulting to
    // VIP_GOLDPACKAGE. Missing or mistyped entries keep their defaults, and a null array does
    // nothing.
    @Override
    public void toVipPay(Object... objArr) {
        if (objArr != null) {
            String str = "";
            String str2 = "";
            Activity activity = null;
            ADConstants.PlayVIPType mADConstants$PlayVIPType = ADConstants.PlayVIPType.VIP_GOLDPACKAGE;
            if (!StringUtils.isEmptyArray(objArr) && (objArr[0] instanceof String)) {
                str = objArr[0].toString();
            }
            if (!StringUtils.isEmptyArray(objArr, 2) && (objArr[1] instanceof String)) {
                str2 = (String) objArr[1];
            }
            activity = (!StringUtils.isEmptyArray(objArr, 3) && (objArr[2] instanceof Activity)) ? (Activity) objArr[2] : activity;
            if (!StringUtils.isEmptyArray(objArr, 4) && (objArr[3] instanceof ADConstants.PlayVIPType)) {
                mADConstants$PlayVIPType = (ADConstants.PlayVIPType) objArr[3];
            }
            // An empty first argument always goes to the gold page; otherwise the VIP type chooses
            // gold for VIP_GOLDPACKAGE and silver for every other type.
            if (str.equals("")) {
                PayController.getInstance(activity).toGoldVipPayView("", "", str2, 50000, "", str, PhonePayActivity.class);
            } else if (mADConstants$PlayVIPType == ADConstants.PlayVIPType.VIP_GOLDPACKAGE) {
                PayController.getInstance(activity).toGoldVipPayView("", "", str2, 50000, "", str, PhonePayActivity.class);
            } else {
                PayController.getInstance(activity).toSilverVipPayView("", "", str2, 50000, "", str, PhonePayActivity.class);
            }
        }
    }

    // Same positional args as toVipPay, except that index 2 is an optional BuyData; with one, its
    // pid and serviceCode fill the first two pay fields, otherwise both are empty. The application
    // context is used, not an Activity.
    @Override
    public void toGoldVipPay(Object... objArr) {
        if (objArr != null) {
            String str = "";
            String str2 = "";
            BuyData buyData = null;
            if (!StringUtils.isEmptyArray(objArr) && (objArr[0] instanceof String)) {
                str = objArr[0].toString();
            }
            if (!StringUtils.isEmptyArray(objArr, 2) && (objArr[1] instanceof String)) {
                str2 = (String) objArr[1];
            }
            if (!StringUtils.isEmptyArray(objArr, 3) && (objArr[2] instanceof BuyData)) {
                buyData = (BuyData) objArr[2];
            }
            if (buyData != null) {
                PayController.getInstance(PhoneGlobals.appContext).toGoldVipPayView(buyData.pid, buyData.serviceCode, str2, 50000, "", str, PhonePayActivity.class);
            } else {
                PayController.getInstance(PhoneGlobals.appContext).toGoldVipPayView("", "", str2, 50000, "", str, PhonePayActivity.class);
            }
        }
    }

    // The user info controller is fetched before the static isVip check, and only the check's
    // result is returned.
    @Override
    public boolean isVip() {
        ControllerManager.getUserInfoController();
        return UserInfoController.isVip(null);
    }

    // Returns the text "1" or "0" for the app's init config, in the same form as the other string
    // flags.
    @Override
    public String isQiShengEnabled() {
        return QYVideoLib.isQiShengEnable(QYVideoLib.mInitApp.qiShengConfig) ? "1" : "0";
    }

    // Positional args as in toGoldVipPay, but the BuyData at index 2 is dereferenced without a
    // check, so callers must always pass one there.
    @Override
    public void toDemandPay(Object... objArr) {
        if (objArr != null) {
            String str = "";
            String str2 = "";
            BuyData buyData = null;
            if (!StringUtils.isEmptyArray(objArr) && (objArr[0] instanceof String)) {
                str = objArr[0].toString();
            }
            if (!StringUtils.isEmptyArray(objArr, 2) && (objArr[1] instanceof String)) {
                str2 = (String) objArr[1];
            }
            if (!StringUtils.isEmptyArray(objArr, 3) && (objArr[2] instanceof BuyData)) {
                buyData = (BuyData) objArr[2];
            }
            PayController.getInstance(PhoneGlobals.appContext).toDemandPayView(buyData.pid, buyData.serviceCode, str2, 50000, "", str, PhonePayActivity.class);
        }
    }

    // Same argument rule as toDemandPay: index 2 must hold a BuyData, whose pid and serviceCode
    // open the live pay page.
    @Override
    public void toLivePay(Object... objArr) {
        if (objArr != null) {
            String str = "";
            String str2 = "";
            BuyData buyData = null;
            if (!StringUtils.isEmptyArray(objArr) && (objArr[0] instanceof String)) {
                str = objArr[0].toString();
            }
            if (!StringUtils.isEmptyArray(objArr, 2) && (objArr[1] instanceof String)) {
                str2 = (String) objArr[1];
            }
            if (!StringUtils.isEmptyArray(objArr, 3) && (objArr[2] instanceof BuyData)) {
                buyData = (BuyData) objArr[2];
            }
            PayController.getInstance(PhoneGlobals.appContext).toLivePayView(buyData.pid, buyData.serviceCode, str2, 50000, "", str, PhonePayActivity.class);
        }
    }

    // Runs only when args[0] is an EducationPlanInfo; every pay field comes from it, and, unlike
    // the other pay methods, no pay Activity class is passed.
    @Override
    public void toEduPackagesPay(Object... objArr) {
        if (!(StringUtils.isEmptyArray(objArr) || !(objArr[0] instanceof EducationPlanInfo))) {
            EducationPlanInfo educationPlanInfo = (EducationPlanInfo) objArr[0];
            PayController.getInstance(PhoneGlobals.appContext).toEduPackagesPayView(educationPlanInfo.pid, educationPlanInfo.serviceCode, educationPlanInfo.payFrom, 50000, educationPlanInfo.extraParam, educationPlanInfo.albumId, null);
        }
    }

    // Posts message 4218 with the current location text from GpsLocByBaiduSDK as its object; the
    // int parameter is not read.
    @Override
    public void requestGpsLocation(int i, Handler handler) {
        sendMessage(handler, 4218, 0, 0, GpsLocByBaiduSDK.getInstance(QYVideoLib.s_globalContext).getGPSLocationStr());
    }

    // Starts a recommended app download from args: [0] the app name for the notification config,
    // [1] the download url as a String, [2] an id turned into text and [3] a flag. At least four
    // entries are needed. With no network a toast is shown and nothing starts; otherwise a fixed
    // toast is shown before the download begins.
    @Override
    public void downloadRecommendApp(Object... args) {
        if (!StringUtils.isEmptyArray(args, 3)) {
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(PhoneGlobals.appContext) == null) {
                UIUtils.toast(PhoneGlobals.appContext, PhoneGlobals.appContext.getString(2131231823));
            } else if (PhoneGlobals.appContext != null) {
                Toast.makeText(PhoneGlobals.appContext, "\u5df2\u6dfb\u52a0\u4e0b\u8f7d\u4efb\u52a1\uff0c\u4f60\u53ef\u4ee5\u5230\u4e0b\u62c9\u901a\u77e5\u680f\u67e5\u770b\u5e76\u5b89\u88c5", Toast.LENGTH_SHORT).show();
                try {
                    // The flag goes through Boolean.valueOf, so only the text "true" in any letter
                    // case picks the startDownload variant with the extra true argument;
                    // exceptions such as a non-String url are printed and logged.
                    if (String.valueOf(args[3]) != null && Boolean.valueOf(String.valueOf(args[3]))) {
                        AppDownloadManager.getInstance().startDownload(PhoneGlobals.appContext, (String) args[1], String.valueOf(args[2]), DownloadNotificationConfigs.appRecommendConfig((String) args[0]), true);
                        return;
                    }
                    AppDownloadManager.getInstance().startDownload(PhoneGlobals.appContext, (String) args[1], String.valueOf(args[2]), DownloadNotificationConfigs.appRecommendConfig((String) args[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.log("PlayerAgent", "");
                }
            }
        }
    }

    // Queues args[0] with the request controller only when it is a PingbackRequest; anything else
    // is dropped.
    @Override
    public void sendPingbackRequest(Object... args) {
        if (!StringUtils.isEmptyArray(args, 1) && args[0] != null && (args[0] instanceof PingbackRequest)) {
            ControllerManager.getRequestController().addRequest((PingbackRequest) args[0]);
        }
    }

    // Opens the account screen for a result with request code 1234 and "actionid" 1, so the answer
    // arrives in the given Activity's onActivityResult; a null Activity does nothing.
    @Override
    public void startLogin(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, PhoneAccountActivity.class);
            intent.putExtra("actionid", 1);
            intent.putExtra("", true);
            activity.startActivityForResult(intent, 1234);
        }
    }

    // Handles a click on an ad carried by a card event. Offline, a toast is shown and nothing
    // opens; online, type 4096 goes to the app store (a Game with mode 5 when ad_link is set, no
    // Game with mode 2 otherwise), and open_type 0 with type 0 downloads the app directly. Other
    // online types open nothing.
    @Override
    public void onClickAd(Activity activity, CardEvent cardEvent) {
        if (cardEvent != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
                UIUtils.toast(activity, activity.getString(2131231823));
            } else {
                if (4096 == ad.type) {
                    if (Utility.isQiyiPackage(activity)) {
                    }
                    if (TextUtils.isEmpty(ad.ad_link)) {
                        PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", null, 2);
                    } else {
                        Game game = new Game();
                        game.qipu_id = ad._id;
                        game.appName = ad.ad_name;
                        game.appVersionName = ad.pack_version;
                        game.appImgaeUrl = ad.list_logo;
                        game.appDownloadUrl = ad.ad_link;
                        game.appPackageName = ad.pack_name;
                        game.appType = String.valueOf(ad.app_type);
                        game.md5 = ad.md5;
                        game.recomType = ad.recomType;
                        game.tunnelData = ad.tunnel;
                        PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", game, 5);
                    }
                } else if (ad.open_type == 0 && ad.type == 0) {
                    AppDownloadManager.getInstance().startDownload(activity, ad.ad_link, String.valueOf(ad.ad_id), DownloadNotificationConfigs.appRecommendConfig(ad.ad_name));
                }
            }
            // This sits outside the network check, so the click pingback is sent for every type
            // except 4096 even when offline; its key joins partner_id and ad_id with ":", e.g. 7
            // and 42 give "7:42".
            if (4096 != ad.type) {
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, ad.partner_id + ":" + ad.ad_id);
            }
        }
    }

    // Routes the uri through SchemeRouter only when it reports it can handle it; other uris are
    // ignored.
    @Override
    public void handleSchemeUri(Context context, Uri uri) {
        if (SchemeRouter.getInstance().canHandle(uri)) {
            SchemeRouter.getInstance().route(context, uri.toString());
        }
    }

    // For a Pair payload opens a list or star page titled by pair.first, with pair.second as
    // "path". START_STAR events open StarInfoActivity, others ToCheckMoreActivity. Cards with
    // show_type 3 open AdActivity instead; non-Pair payloads do nothing.
    @Override
    public void onClickStartStar(Activity activity, CardEvent cardEvent) {
        Logger.log("", getClass().getName() + ":onClickStartStar3");
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof Pair)) {
            Logger.log("", getClass().getName() + ":onClickStartStar4");
            // A null extras means the list page is opened; show_type is read only when extras is
            // present.
            if (cardEvent.extras == null || cardEvent.extras.cardData.card.show_type != 3) {
                Pair pair = (Pair) cardEvent.data;
                Logger.log("PlayerAgent", "onClickStartMore path:" + ((String) pair.second));
                Intent intent = new Intent(activity, ToCheckMoreActivity.class);
                if (cardEvent.type == EventType.START_STAR) {
                    intent = new Intent(activity, StarInfoActivity.class);
                }
                intent.putExtra("title", (String) pair.first);
                intent.putExtra("path", (String) pair.second);
                activity.startActivity(intent);
                if (((Object) cardEvent.extras instanceof CardViewItem) && ((CardViewItem) (Object) cardEvent.extras).cardId.equals("")) {
                    BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "M_PLA_VERTICAL", QYVideoLib.s_globalContext.getString(2131233606));
                    return;
                }
                return;
            }
            Intent intent2 = new Intent();
            intent2.setClass(activity, AdActivity.class);
            activity.startActivity(intent2);
        }
    }

    // Handles an ad click from a star info wrapper. Offline, only a toast is shown; type 4096 goes
    // to the app store under "ad_player_tab", 4102 under "ad_before_video", and open_type 0 with
    // type 0 downloads the app. As in onClickAd, the pingback for non-4096 types is sent whether
    // or not the network is up.
    @Override
    public void onClickStarAd(Activity activity, StarInfoWrapper starInfoWrapper) {
        if (starInfoWrapper != null && (starInfoWrapper.data instanceof AD)) {
            AD ad = (AD) starInfoWrapper.data;
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
                UIUtils.toast(activity, activity.getString(2131231823));
            } else if (4096 == ad.type) {
                transferAdToAppStore(activity, ad, "ad_player_tab");
            } else if (4102 == ad.type) {
                transferAdToAppStore(activity, ad, "ad_before_video");
            } else if (ad.open_type == 0 && ad.type == 0) {
                AppDownloadManager.getInstance().startDownload(activity, ad.ad_link, String.valueOf(ad.ad_id), DownloadNotificationConfigs.appRecommendConfig(ad.ad_name));
            }
            if (4096 != ad.type) {
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, ad.partner_id + ":" + ad.ad_id);
            }
        }
    }

    // Opens the app store for an ad when online. An _id that parses to a positive integer opens
    // that app's detail, with mode 4 for app_type 1 and mode 3 otherwise; any other _id opens the
    // store with no Game and mode 1. For example _id "123" gives a Game with qipu_id "123", while
    // "abc" becomes -1 and falls to mode 1. No pingback is sent here.
    @Override
    public void onClickAppAd(Activity activity, StarInfoWrapper starInfoWrapper) {
        if (starInfoWrapper != null && (starInfoWrapper.data instanceof AD)) {
            AD ad = (AD) starInfoWrapper.data;
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
                UIUtils.toast(activity, activity.getString(2131231823));
            } else {
                if (Utility.isQiyiPackage(activity)) {
                }
                if (ad.app_type != 1) {
                    if (StringUtils.toInt(ad._id, -1) > 0) {
                        Game game = new Game();
                        game.qipu_id = ad._id;
                        game.recomType = ad.recomType;
                        game.tunnelData = ad.tunnel;
                        PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", game, 3);
                    } else {
                        PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", null, 1);
                    }
                } else if (StringUtils.toInt(ad._id, -1) > 0) {
                    Game game = new Game();
                    game.qipu_id = ad._id;
                    game.recomType = ad.recomType;
                    game.tunnelData = ad.tunnel;
                    PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", game, 4);
                } else {
                    PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", null, 1);
                }
            }
        }
    }

    // Same positive-id rule as onClickAppAd: a positive _id opens the app's detail with mode 3,
    // anything else opens the store with no Game and mode 2.
    @Override
    public void onClickGameCard(Activity activity, CardEvent cardEvent) {
        if (cardEvent != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
                UIUtils.toast(activity, activity.getString(2131231823));
            } else {
                if (Utility.isQiyiPackage(activity)) {
                }
                if (StringUtils.toInt(ad._id, -1) > 0) {
                    Game game = new Game();
                    game.qipu_id = ad._id;
                    game.recomType = ad.recomType;
                    game.tunnelData = ad.tunnel;
                    PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", game, 3);
                    return;
                }
                PPSGameLibrary.appstoreTransfer(activity, "ad_player_tab", null, 2);
            }
        }
    }

    // Opens more content for a star wrapper: show_type 3 opens AdActivity; otherwise STAR_INFO
    // opens StarInfoActivity with pair.second as "start_id" and "fromtype" 44, and any other type
    // opens ToCheckMoreActivity with "title" and "path". A null wrapper does nothing.
    @Override
    public void onClickStartMore(Activity activity, StarInfoWrapper starInfoWrapper) {
        if (starInfoWrapper != null) {
            if (starInfoWrapper.showType != 3) {
                Pair pair = starInfoWrapper.titleAndPath;
                Logger.log("PlayerAgent", "onClickStartMore path:" + ((String) pair.second));
                Intent intent = new Intent(activity, ToCheckMoreActivity.class);
                if (starInfoWrapper.type == StarTypes.STAR_INFO) {
                    intent = new Intent(activity, StarInfoActivity.class);
                    intent.putExtra("title", (String) pair.first);
                    intent.putExtra("start_id", (String) pair.second);
                    intent.putExtra("fromtype", "44");
                } else {
                    intent.putExtra("title", (String) pair.first);
                    intent.putExtra("path", (String) pair.second);
                }
                activity.startActivity(intent);
                return;
            }
            Intent intent2 = new Intent();
            intent2.setClass(activity, AdActivity.class);
            activity.startActivity(intent2);
        }
    }

    // Opens another user's space with the uid taken from cardEvent.data, which must be a String; a
    // null event gives an empty uid. isFromPlayer must be non-null because equals is called on it.
    @Override
    public void openCardUserSpace(Activity activity, CardEvent cardEvent, String type, String isFromPlayer) {
        String uid = "";
        if (cardEvent != null) {
            uid = (String) cardEvent.data;
        }
        Intent intent = new Intent();
        intent.setClass(activity, UgcOtherTabActivity.class);
        intent.putExtra("FROM_TYPE", 1);
        intent.putExtra("uid", uid);
        intent.putExtra("backType", type);
        activity.startActivity(intent);
        // When opened from the player, the current album and video ids are stored in QYVideoLib,
        // each only if the VideoPlayer record has that part.
        if (isFromPlayer.equals("isFromPlayer") && VideoPlayer.getInstance().getDownloadRecord() != null) {
            if (VideoPlayer.getInstance().getDownloadRecord().getAlbum() != null) {
                QYVideoLib.setAlbumId(VideoPlayer.getInstance().getDownloadRecord().getAlbum()._id);
            }
            if (VideoPlayer.getInstance().getDownloadRecord().getVideo() != null) {
                QYVideoLib.setTvId(VideoPlayer.getInstance().getDownloadRecord().getVideo()._id);
            }
        }
    }

    // Opens a user space from a star wrapper. An ActiviteUserInfo with user_type 3 or 4 opens
    // UgcVSpaceActivity with "v_space_uid"; other users, and wrappers whose data is a uid String,
    // open UgcOtherTabActivity with "uid". The "backType" extra is added in every case before the
    // Activity starts.
    @Override
    public void openStarUserSpace(Activity activity, StarInfoWrapper starInfoWrapper, String type, String isFromPlayer) {
        Intent intent = new Intent();
        if (starInfoWrapper != null && (starInfoWrapper.data instanceof ActiviteUserInfo)) {
            ActiviteUserInfo activiteUserInfo = (ActiviteUserInfo) starInfoWrapper.data;
            String uid = activiteUserInfo.id;
            if (activiteUserInfo.user_type == 3 || activiteUserInfo.user_type == 4) {
                intent.putExtra("v_space_uid", uid);
                intent.setClass(activity, UgcVSpaceActivity.class);
                intent.putExtra("FROM_TYPE", 1);
            } else {
                intent.setClass(activity, UgcOtherTabActivity.class);
                intent.putExtra("FROM_TYPE", 1);
                intent.putExtra("uid", uid);
            }
        } else if (starInfoWrapper != null) {
            String uid = (String) starInfoWrapper.data;
            intent.setClass(activity, UgcOtherTabActivity.class);
            intent.putExtra("FROM_TYPE", 1);
            intent.putExtra("uid", uid);
        }
        intent.putExtra("backType", type);
        activity.startActivity(intent);
        // Album and video ids are stored only for records that are neither live nor preview, and
        // both are read without null checks, so such records must have an album and a video.
        if (isFromPlayer.equals("isFromPlayer") && VideoPlayer.getInstance().getDownloadRecord() != null && !VideoPlayer.getInstance().getDownloadRecord().isLivePlay() && !VideoPlayer.getInstance().getDownloadRecord().isPreview()) {
            QYVideoLib.setAlbumId(VideoPlayer.getInstance().getDownloadRecord().getAlbum()._id);
            QYVideoLib.setTvId(VideoPlayer.getInstance().getDownloadRecord().getVideo()._id);
        }
    }

    // Queues an automatic download for one video of the current album through a DownloadManager
    // param message. Live records and null record, video or Activity are skipped. The bean copies
    // the video's fields and the album's channel, column and block.
    @Override
    public void addAutoDownloadTask(DownloadRecord downloadRecord, Handler handler, _T videoItem, Activity activity, String source, int downloadType) {
        if (downloadRecord != null && !downloadRecord.isLivePlay() && videoItem != null && activity != null) {
            String imageUrl;
            int episodeCount;
            ParamBean paramBean = new ParamBean();
            paramBean.source = source;
            paramBean.tvId = videoItem._id;
            // The album's v2_img is used when the video has no image of its own.
            if (StringUtils.isEmpty(videoItem._img)) {
                imageUrl = downloadRecord.getAlbum().v2_img;
            } else {
                imageUrl = videoItem._img;
            }
            paramBean.imageUrl = imageUrl;
            paramBean.videoName = videoItem._n;
            paramBean.channelId = downloadRecord.getAlbum()._cid;
            paramBean.clm = downloadRecord.getAlbum().clm;
            paramBean.block = downloadRecord.getAlbum()._blk;
            // A video with an empty area counts the album's _tvs as its episode count (24 when
            // _tvs is 24); a video with an area counts 1.
            if (StringUtils.isEmpty(videoItem.area)) {
                episodeCount = downloadRecord.getAlbum()._tvs;
            } else {
                episodeCount = 1;
            }
            paramBean.episodeCount = episodeCount;
            paramBean.downloadType = downloadType;
            paramBean.albumName = downloadRecord.getAlbum()._t;
            paramBean.year = videoItem.year;
            paramBean.order = videoItem._od;
            paramBean.vid = videoItem._v;
            DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(DownloadMessageBuilder.buildParamMessage(paramBean));
            Logger.log("PlayerAgent", "year: " + videoItem.year + "" + videoItem._od);
        }
    }

    // Returns the global default code as text, e.g. 260 as "260"; getPlayScene parses this back to
    // an int.
    @Override
    public String getDefaultCode() {
        return String.valueOf(PhoneGlobals.defaultCode);
    }

    // Opens the gold VIP page with a coupon, using the plan's pid, service code, source and album
    // id; a null plan does nothing.
    @Override
    public void toVipPayWithCoupon(EducationPlanInfo educationPlanInfo) {
        if (educationPlanInfo != null) {
            PayController.getInstance(PhoneGlobals.appContext).toGoldVipPayViewWithCoupon(educationPlanInfo.pid, educationPlanInfo.serviceCode, educationPlanInfo.payFrom, 50000, "", educationPlanInfo.albumId, "", 0);
        }
    }

    @Override
    public String getPluginKey() {
        return PluginKeys.pluginKey;
    }

    @Override
    public void handlePlayerUpdate(DownloadRecord downloadRecord, Handler handler, Object[] args) {
    }

    // Runs the register task with args[0] and args[1]; at least two entries are required, and
    // RegisterCallback reports back through the handler.
    @Override
    public void registerUser(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        IfaceDataTaskFactory.mIfaceRegisterTask.todo(QYVideoLib.s_globalContext, "PlayerAgent", new RegisterCallback(this, handler), args[0], args[1]);
    }

    @Override
    public void onPlayerStateEvent(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        super.onPlayerStateEvent(downloadRecord, handler, args);
    }

    // Chooses what plays after the current item and reports through message 4105. The global
    // invalidId 4 is a one-shot stop: it is reset to -1 and 4105 with 4113 is posted. Records
    // without an album get the same message. Otherwise the position is reset and recommendation
    // mode, episode order, a next-video request or prepareDownloadPlay decides the next item.
    @Override
    public void prepareNextVideo(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        int i = 1;
        if (PhoneGlobals.invalidId == 4) {
            PhoneGlobals.invalidId = -1;
            handler.obtainMessage(4105, 4113, 0).sendToTarget();
            return;
        }
        if (downloadRecord == null || downloadRecord.getAlbum() == null) {
            handler.obtainMessage(4105, 4113, 0).sendToTarget();
            return;
        }
        downloadRecord.setPlayPosition(0L);
        // In recommendation mode extras slot 0 is set to 13 before the recommendation list is
        // requested, and episode logic is skipped.
        if (isRecommendMode()) {
            downloadRecord.getExtras()[0] = 13;
            RecommendManager.getInstance().requestRecommendList(downloadRecord, handler, 4105, 0, 0);
            return;
        }
        // For channels 2, 4 and 15 a next episode exists when an offline download's episode, or
        // the video's _od, is below p_s; an offline record must therefore have a download object.
        if (downloadRecord.getAlbum()._cid == 2 || downloadRecord.getAlbum()._cid == 4 || downloadRecord.getAlbum()._cid == 15) {
            boolean hasNextEpisode = !downloadRecord.isOnlinePlay() && downloadRecord.getDownloadObject().episode < downloadRecord.getAlbum().p_s;
            if (downloadRecord.getVideo()._od < downloadRecord.getAlbum().p_s) {
                hasNextEpisode = true;
            }
            if (hasNextEpisode && downloadRecord.isAutoPlayNext()) {
                downloadRecord.setNextVideo(new _T());
                // The next video's _od is one past the current one: online with _od 3 and p_s 10
                // it becomes 4; offline it is the download's episode plus 1.
                downloadRecord.getNextVideo()._od = downloadRecord.isOnlinePlay() ? downloadRecord.getVideo()._od + 1 : downloadRecord.getDownloadObject().episode + 1;
            }
        }
        int i1 = i;
        // Auto-play-next with no stored next play path falls back to recommendations, or posts
        // 4105/4113 with a string resource id in arg2 when the network is off.
        if (downloadRecord.isAutoPlayNext() && StringUtils.isEmpty(downloadRecord.getNextPlayPath())) {
            i1 = 0;
        }
        if (i1 == 0) {
            if (!isNetworkUsable()) {
                sendMessage(handler, 4105, 4113, 2131233494, currentRecord);
                return;
            }
            RecommendManager.getInstance().requestRecommendList(downloadRecord, handler, 4105, 0, 0);
            return;
        }
        // For channels 6 and 14 the album id is replaced with the next video's album id before
        // that video is requested.
        if ((downloadRecord.getAlbum()._cid == 6 || downloadRecord.getAlbum()._cid == 14) && downloadRecord.getNextVideo() != null) {
            downloadRecord.getAlbum()._id = downloadRecord.getNextVideo().albumid;
        }
        // The id is compared to "0" as text, so "123" is requested and "0" is not; otherwise
        // prepareDownloadPlay decides from the stored next slots.
        if (downloadRecord.getNextVideo() != null && downloadRecord.getNextVideo()._id.compareTo("0") > 0) {
            ControllerManager.getRequestController().addRequest(new PlayDataRequest(downloadRecord.getNextVideo()._id, new NextVideoRequestCallback(this, downloadRecord, handler)));
            return;
        }
        prepareDownloadPlay(downloadRecord, handler);
    }

    @Override
    public void onCustomEvent(Object[] args) {
    }

    // Marks this agent active again, then clears and releases the recommendation cache; since the
    // flag is set just before the test, the clear and release run on every call.
    @Override
    public void resetRecommend() {
        this.active = true;
        if (this.active) {
            RecommendManager.getInstance().clearCache();
            RecommendManager.getInstance().release();
        }
    }

    // Opens the second page for a path; a null Activity or path does nothing.
    @Override
    public void openSecondPage(Activity activity, String path) {
        if (activity != null && path != null) {
            Intent intent = new Intent(activity, SecondPageActivity.class);
            intent.putExtra("path", path);
            activity.startActivity(intent);
        }
    }

    // Hands the url to PlayUrlUtils.request with the application context.
    @Override
    public void deliverUrl(String url) {
        PlayUrlUtils.request(QYVideoLib.s_globalContext, url);
    }

    // Requests play data for the record's current video. Channel 4 returns early: the download
    // object is dropped and message 4156 is posted with 4114 when offline, 0 otherwise, and no
    // request is made. Other channels restore a cached resume point and then queue a WITH_TVID
    // request answered by PlayDataRequestCallback. The record's video must be non-null.
    @Override
    public void requestPlayData(DownloadRecord downloadRecord, Handler handler) {
        int channelId = downloadRecord.getAlbum()._cid;
        boolean offline;
        if (!downloadRecord.isOnlinePlay()) {
            offline = true;
        } else {
            offline = false;
        }
        downloadRecord.setPlayPosition(0L);
        if (channelId == 4) {
            downloadRecord.setDownloadObject(null);
            int code;
            if (offline) {
                code = 4114;
            } else {
                code = 0;
            }
            handler.obtainMessage(4156, code, 0, downloadRecord).sendToTarget();
            return;
        }
        BaseItem baseItem;
        // Channels 3, 9 and 11 keep history per video, so the cache key is the video id; every
        // other channel keys it by album id.
        switch (downloadRecord.getAlbum()._cid) {
            case 3:
            case 9:
            case 11:
                baseItem = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(downloadRecord.getVideo()._id));
                break;
            default:
                baseItem = (BaseItem) ControllerManager.getDataCacheController().getCache(0, String.valueOf(downloadRecord.getAlbum()._id));
                break;
        }
        // The cached time is applied only when the cached tvId is the current video: tvId "555"
        // with play time 120 on video "555" gives 120000. Unlike applyCachedData, there is no
        // upper bound against the duration here.
        if (baseItem != null && baseItem.tvId != null && baseItem.tvId.equals(downloadRecord.getVideo()._id)) {
            downloadRecord.setPlayPosition(baseItem.videoPlayTime * 1000L);
        }
        PlayDataRequest request = new PlayDataRequest(downloadRecord.getAlbum()._id, downloadRecord.getVideo()._id, RequestMode.WITH_TVID, new PlayDataRequestCallback(this, downloadRecord, handler, offline));
        ControllerManager.getRequestController().addRequest(request);
    }

    // Opens the cinema list or movie detail page for a ticket event. When an ad is attached, a
    // click pingback keyed "partner_id:ad_id" is sent after the jump; other event types do
    // nothing.
    @Override
    public void handleTicketEvent(TicketEventData ticketEventData) {
        if (ticketEventData.getType() == TicketEventType.CINEMA_LIST) {
            TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(ticketEventData.getContext(), ticketEventData.getMovieId(), ticketEventData.getFromType(), ticketEventData.getFromSubType());
            if (ticketEventData.getAd() != null) {
                String adKey = ticketEventData.getAd().partner_id + ":" + ticketEventData.getAd().ad_id;
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ticketEventData.getAd().slotid, adKey);
            }
        } else if (ticketEventData.getType() == TicketEventType.MOVIE_DETAIL) {
            TKPageJumpUtils.jump2MovieDetailTKUri(ticketEventData.getContext(), ticketEventData.getMovieId(), null, ticketEventData.getFromType(), ticketEventData.getFromSubType());
            if (ticketEventData.getAd() != null) {
                String adKey = ticketEventData.getAd().partner_id + ":" + ticketEventData.getAd().ad_id;
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ticketEventData.getAd().slotid, adKey);
            }
        }
    }

    @Override
    public void handleExtraEvent(ExtraEventData extraEventData) {
    }

    // Routes each share event type to its helper with the matching parts of the event; types not
    // listed are ignored.
    @Override
    public void handleShareEvent(ShareEventData shareEventData) {
        if (shareEventData.getType() == ShareEventType.SHOW_DIALOG) {
            showShareDialog(shareEventData.getContext(), shareEventData.getView(), shareEventData.getShareData());
        } else if (shareEventData.getType() == ShareEventType.SHARE_AND_TRACK) {
            shareAndTrack(shareEventData.getContext(), shareEventData.getShareBean(), shareEventData.getTextView());
        } else if (shareEventData.getType() == ShareEventType.SHARE_WITH_LISTENER) {
            shareWithDialog(shareEventData.getContext(), shareEventData.getShareBean(), shareEventData.getTextView(), shareEventData.getListener());
        } else if (shareEventData.getType() == ShareEventType.SHARE_WITH_VIEW) {
            shareWithView(shareEventData.getContext(), shareEventData.getShareBean(), shareEventData.getTextView());
        } else if (shareEventData.getType() == ShareEventType.SHARE_FROM_WEBVIEW) {
            shareFromWebView(shareEventData.getContext(), shareEventData.getTextView(), shareEventData.getUri());
        } else if (shareEventData.getType() == ShareEventType.SHARE_WITH_CALLBACK) {
            shareWithCallback(shareEventData.getContext(), shareEventData.getShareBean());
        } else if (shareEventData.getType() == ShareEventType.SHARE_TO_QQ) {
            shareToQq(shareEventData.getContext(), shareEventData.getShareBean());
        } else if (shareEventData.getType() == ShareEventType.SHARE_TO_AP) {
            shareToSocialApp(shareEventData.getContext(), shareEventData.getShareBean());
        } else if (shareEventData.getType() == ShareEventType.SHARE_TO_PAOPAO) {
            shareToPaoPao(shareEventData.getContext(), shareEventData.getShareBean());
        } else if (shareEventData.getType() == ShareEventType.LOAD_PLUGIN) {
            loadSharePlugin(shareEventData.getContext(), shareEventData.getHandler());
        } else if (shareEventData.getType() == ShareEventType.GET_PLUGIN_DATA) {
            callbackPluginData(shareEventData.getContext(), shareEventData.getPluginDataTask());
        } else if (shareEventData.getType() == ShareEventType.GET_PLUGIN_PATH) {
            callbackPluginPath(shareEventData.getContext(), shareEventData.getPluginPathTask());
        }
    }

    @Override
    public void onPlayerEvent(int i, Object[] args) {
        if (!StringUtils.isEmptyArray(args, 1) && args[0] instanceof Integer) {
        }
    }

    // Launches a plugin by action. args[0] is the action, args[1] the block (made into text, ""
    // when absent) and args[3] an optional Context, with the application context used when it is
    // absent or null. An empty or null array launches nothing, and null is always returned.
    @Override
    public Object launchPlugin(Object[] args) {
        if (args != null && args.length > 0) {
            String block;
            if (args.length > 1) {
                block = args[1] + "";
            } else {
                block = "";
            }
            Context context;
            if (args.length > 3) {
                context = (Context) args[3];
            } else {
                context = null;
            }
            if (context == null) {
                context = QYVideoLib.s_globalContext;
            }
            PluginUtils.launchPluginByAction(context, null, args[0] + "", block);
        }
        return null;
    }

    @Override
    public String getPlayerInfo() {
        return PlayerTools.getPlayerInfo();
    }

    // Returns the logged-in user's id, or an empty string when no one is logged in.
    @Override
    public String getUserId() {
        String userId = "";
        if (UserInfoController.isLogin(null)) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        return userId;
    }

    @Override
    public String checkDefaultCode261() {
        if (261 == PhoneGlobals.defaultCode) {
            return "1";
        }
        return "0";
    }

    // Reads the same positional args as toVipPay ([0] String, [1] String, [2] optional Activity)
    // and may open the gold VIP page.
    @Override
    public void toGoldVipPayDefault(Object... objArr) {
        if (objArr != null) {
            String str = "";
            String str2 = "";
            Activity activity = null;
            if (!StringUtils.isEmptyArray(objArr) && (objArr[0] instanceof String)) {
                str = objArr[0].toString();
            }
            if (!StringUtils.isEmptyArray(objArr, 2) && (objArr[1] instanceof String)) {
                str2 = (String) objArr[1];
            }
            if (!StringUtils.isEmptyArray(objArr, 3) && (objArr[2] instanceof Activity)) {
                activity = (Activity) objArr[2];
            }
            if (str.equals("") || str.equals("")) {
                PayController.getInstance(activity).toGoldVipPayView("", "", str2, 50000, "", str, PhonePayActivity.class);
            }
        }
    }

    // Passes the args unchanged to PlayerDispatcher.dispatch.
    @Override
    public void dispatchEvent(Object[] args) {
        PlayerDispatcher.dispatch(args);
    }

    // Returns the phone main action when the stored client type is 1, and the pad action for any
    // other value.
    @Override
    public String getMainAction() {
        if (SharedPreferencesFactory.getClientType(PhoneGlobals.appContext, 1) == 1) {
            return "org.velreren.android.video.MAIN";
        }
        return "org.velreren.android.video.pad.MAIN";
    }

    @Override
    public void handleActivityEvent(DownloadRecord downloadRecord, Handler handler, Object[] args) {
        if (!StringUtils.isEmptyArray(args, 1) && args[0] instanceof Activity) {
            Activity activity = (Activity) args[0];
        }
    }

    // The client type is read, but the same MainActivity class name is returned whatever its
    // value.
    @Override
    public String getMainActivityName() {
        SharedPreferencesFactory.getClientType(PhoneGlobals.appContext, 1);
        return "org.velreren.android.video.MainActivity";
    }

    // Asks for the current video's play url. Entry "0" of the album's tv map is used when it is a
    // _T; the first ts_res entry's _v is preferred over the first res entry's. Nothing is sent
    // when the record, album, map, entry or application context is missing, or when both lists are
    // empty.
    @Override
    public void sendCurrentVideoRequest() {
        DownloadRecord record = VideoPlayer.getInstance().getDownloadRecord();
        Map tv = record == null || record.getAlbum() == null ? null : record.getAlbum().tv;
        if (tv != null) {
            Object obj = tv.get("0");
            if (obj != null && obj instanceof _T) {
                _T videoItem = (_T) obj;
                Context context = QYVideoLib.s_globalContext;
                if (context != null) {
                    if (videoItem.ts_res != null && videoItem.ts_res.size() > 0) {
                        PlayUrlUtils.request(context, PlayUrlUtils.buildUrl(VideoPlayer.getInstance().getDownloadRecord().getAlbum()._cid, videoItem._id, videoItem.ts_res.get(0)._v));
                    } else if (videoItem.res != null && videoItem.res.size() > 0) {
                        PlayUrlUtils.request(context, PlayUrlUtils.buildUrl(VideoPlayer.getInstance().getDownloadRecord().getAlbum()._cid, videoItem._id, videoItem.res.get(0)._v));
                    }
                }
            }
        }
    }

    @Override
    public void finishPendingActivity() {
        if (VideoAppGlobals.pendingActivity != null) {
            try {
                VideoAppGlobals.pendingActivity.finish();
                // The reference is cleared only after finish() returns, so if finish throws, the
                // global keeps pointing at that Activity.
                VideoAppGlobals.pendingActivity = null;
            } catch (Exception e) {
                return;
            }
        }
    }

    // Moves MainActivity to the background through its static helper.
    @Override
    public void notifyMainActivity() {
        MainActivity.moveToBackground();
    }

    // Builds a UserInfo from the IPC delegate, only when the delegate exists and reports VIP;
    // otherwise returns null. Login state, account, uid, name and cookie come from the delegate,
    // the qc token and the login cookie being the same value. The VipInfo fields are fixed strings
    // rather than values from the delegate.
    @Override
    public Object buildIpcUserInfo() {
        if (PluginApiForBaseInfo.getIPCDelegate() != null && PluginApiForBaseInfo.getIPCDelegate().isVip()) {
            UserInfo userInfo = new UserInfo();
            UserStatus userStatus;
            if (PluginApiForBaseInfo.getIPCDelegate().isLogin()) {
                userStatus = UserStatus.LOGIN;
            } else {
                userStatus = UserStatus.LOGOUT;
            }
            userInfo.setUserStatus(userStatus);
            userInfo.setUserAccount(PluginApiForBaseInfo.getIPCDelegate().getAccount());
            userInfo.setQc_token(PluginApiForBaseInfo.getIPCDelegate().getCookieQencry());
            userInfo.setLoginResponse(new UserInfo.LoginResponse());
            userInfo.getLoginResponse().uname = PluginApiForBaseInfo.getIPCDelegate().getUName();
            userInfo.getLoginResponse().setUserId(PluginApiForBaseInfo.getIPCDelegate().getUid());
            userInfo.getLoginResponse().cookie_qencry = PluginApiForBaseInfo.getIPCDelegate().getCookieQencry();
            userInfo.getLoginResponse().vip = new VipInfo();
            userInfo.getLoginResponse().vip.vipType = "3";
            userInfo.getLoginResponse().vip.code = "";
            userInfo.getLoginResponse().vip.status = "1";
            userInfo.getLoginResponse().vip.payType = "1";
            userInfo.getLoginResponse().vip.level = "1";
            return userInfo;
        }
        return null;
    }
}
