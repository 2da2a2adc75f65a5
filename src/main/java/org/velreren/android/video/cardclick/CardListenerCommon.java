/*
 * Turns taps on content cards into navigation, playback, payment, download, follow and ad actions
 * by overriding the click hooks of CardClickListener. A typical hook checks the runtime type of
 * CardEvent.data, reads pingback and statistics values from CardEvent.extras, and then starts an
 * activity, a player-controller play call, an app-store transfer or a plugin jump. Private helpers
 * are shared across the hooks: they build the positional Object[] arrays the player controller
 * receives, send click pingbacks, and open the topic, album and second-level pages. The only state
 * kept between calls is the overlay layer used by the subscribe animation and an optional search
 * callback that receives chosen keywords.
 */
package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.iqiyi.video.search.callback.SearchResultCallback;
import com.velreren.ads.CupidAd;
import com.velreren.ads.constants.ClickThroughType;
import com.velreren.video.cardview.SubscribeCardModel;
import com.velreren.video.cardview.ad.AppAdManager;
import com.velreren.video.cardview.ad.FocusAdManager;
import com.velreren.video.cardview.model.CardItem;
import com.velreren.video.cardview.data.CardData;
import com.velreren.video.cardview.event.CardClickListener;
import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.CategoryLaunchData;
import com.velreren.video.cardview.event.EventType;
import com.velreren.video.cardview.model.FocusItem;

import hessian._A;
import hessian._B;
import hessian._E;
import hessian._EVENT;
import hessian._S;
import hessian._T;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.constants.DownloadType;
import org.teldetix.video.download.OutterDownloadActivity;
import org.teldetix.video.episodeui.OutterEpisodeActivity;
import org.teldetix.video.pingback.click.ClickPingback;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.ui.constants.DownloadFromType;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.PluginKeys;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.PrefsHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.model.AlbumResource;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.model.CategoryItem;
import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.android.corejar.model.EpisodePingbackInfo;
import org.velreren.android.corejar.model.FriendsRequest;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.NewAd;
import org.velreren.android.corejar.model.PresetKey;
import org.velreren.android.corejar.model.Star;
import org.velreren.android.corejar.model.VideoItem;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.android.corejar.thread.impl.TopStarTask;
import org.velreren.android.corejar.thread.impl.ViewObjectTask2;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.message.pingback.PingBackForSpec;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.search.PhoneSearchHelper;
import org.velreren.android.tickets.invoke.TKPageJumpUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PhoneUiPage;
import org.velreren.android.video.UiAutoActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.DuboActivity;
import org.velreren.android.video.activitys.GuessLikeNewActivity;
import org.velreren.android.video.activitys.PhoneDailyNewsActivity;
import org.velreren.android.video.activitys.ProgramActivity;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.ToCheckMoreActivity;
import org.velreren.android.video.activitys.TopicActivity;
import org.velreren.android.video.activitys.WebADActivity;
import org.velreren.android.video.activitys.pps.ChannelListActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.FilmSubscribeManager;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.PingbackDispatcher;
import org.velreren.android.video.controllerlayer.PingbackType;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.android.video.music.MusicTopListActivity;
import org.velreren.android.video.music.MusicTopMainActivity;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.phone.PhoneCategoryUINew;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.android.video.view.JumpUtils;
import org.velreren.android.video.view.WebPopupWindow;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Most hooks cast view.getContext() to Activity, so the listener must be attached to views that
 * live inside an Activity. Hooks returning early on null data leave the UI unchanged and send no
 * pingback.
 */
public class CardListenerCommon extends CardClickListener {
    /**
     * Tag for Logger calls; most calls in this class pass the same literal directly.
     */
    private final String logTag = "CardListenerCommon";
    /**
     * Holds the transparent layer that playSubscribeAnimation adds to the window's decor view. The
     * field is replaced on each animation run, so it only refers to the most recent layer.
     */
    private ViewGroup overlayLayout;
    /**
     * Receives the keyword of a clicked search suggestion in onClickSearchKeyword; when it is null
     * the keyword is dropped and only the pingback is sent.
     */
    private SearchResultCallback searchCallback;

    /**
     * Sets the view's margins from an on-screen position with a small fixed offset. For location
     * {100, 200} the margins become left 105 and top 203. The viewGroup argument is not read; the
     * caller has already added the view to the overlay.
     */
    private View attachMarginToLayout(ViewGroup viewGroup, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x + 5;
        layoutParams.topMargin = y + 3;
        view.setLayoutParams(layoutParams);
        return view;
    }

    // Adds a transparent full-screen layer on top of the window's decor view.
    private ViewGroup addOverlayLayout(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(android.R.color.transparent);
        viewGroup.addView(linearLayout);
        return linearLayout;
    }

    /**
     * Removes the "<<<" and ">>>" markers from a name, e.g. "<<<Star>>>" becomes "Star". Null or
     * empty input gives an empty string rather than null, so callers can pass the result straight
     * into an Intent extra.
     */
    private String sub(String text) {
        String result = "";
        if (!StringUtils.isEmptyStr(text)) {
            result = text.replace("<<<", "").replace(">>>", "");
        }
        return result;
    }

    /**
     * Opens TopicActivity for a topic or album click. The album is resolved in order: data as _A,
     * then a FocusItem's feed album, then an _S's album; a later match replaces an earlier one.
     * When no album is found but data is an _EVENT, only the event's data id is passed as AlbumId.
     * The optional subTypes varargs override from_subtype with their first element, which
     * onClickFocus uses to pass the focus position plus one.
     */
    private void trundle(Activity activity, CardEvent<?> cardEvent, int... subTypes) {
        if (cardEvent != null) {
            _A album = cardEvent.data instanceof _A ? (_A) cardEvent.data : null;
            if (cardEvent.data instanceof FocusItem) {
                album = ((FocusItem) cardEvent.data).feed._a;
            }
            if (cardEvent.data instanceof _S) {
                album = ((_S) cardEvent.data)._a;
            }
            if (album != null) {
                Intent intent = new Intent();
                intent.setClass(activity, TopicActivity.class);
                intent.putExtra("AlbumId", album._id);
                intent.putExtra("Title", album._t);
                intent.putExtra("Desc", album.desc);
                // A category id of zero or below is sent as 0, so the receiving page never sees a
                // negative category.
                if (album._cid > 0) {
                    intent.putExtra("categoryid", album._cid);
                } else {
                    intent.putExtra("categoryid", 0);
                }
                intent.putExtra("from_type", cardEvent.extras.getFromType());
                // An empty varargs array and a null one both fall back to the subtype stored in
                // the event extras.
                if (subTypes == null || subTypes.length <= 0) {
                    intent.putExtra("from_subtype", cardEvent.extras.getFromSubType());
                } else {
                    intent.putExtra("from_subtype", subTypes[0]);
                }
                intent.putExtra("", album._cid);
                activity.startActivity(intent);
                // Applies the enter and exit transition resources right after starting the
                // activity so the topic page slides in instead of using the default animation.
                activity.overridePendingTransition(2130968593, 2130968596);
            } else if (cardEvent.data instanceof _EVENT) {
                _EVENT _event = (_EVENT) cardEvent.data;
                Intent intent2 = new Intent();
                intent2.setClass(activity, TopicActivity.class);
                intent2.putExtra("AlbumId", _event.data.id);
                activity.startActivity(intent2);
                activity.overridePendingTransition(2130968593, 2130968596);
            }
        }
    }

    /**
     * Starts an app download for an ad link. The network check runs first so an offline tap shows
     * a toast and queues nothing. The ad id becomes the download's string key, and the
     * notification is configured from the app name.
     */
    private void downloadVideo(Context context, String appName, String url, int adId) {
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(context) == null) {
            UIUtils.toast(context, context.getString(2131231823));
            return;
        }
        if (context != null) {
            AppDownloadManager.getInstance().startDownload(context, url, String.valueOf(adId), DownloadNotificationConfigs.appRecommendConfig(appName));
        }
    }

    /**
     * Opens CategoryDetailActivity filtered by the event's channel, tags, title and sort. Nothing
     * happens when channel is empty. The filter key joins them as channel,tags:title; for channel
     * "2", tags "a" and title "Comedy" it is "2,a:Comedy".
     */
    private void startCategoryDetailActivity(View view, CardEvent<_EVENT> cardEvent, _EVENT _event) {
        String tags = _event.data.tags;
        String sort = _event.data.sort;
        String channel = _event.data.channel;
        String title = _event.data.title;
        if (!StringUtils.isEmpty(channel)) {
            Logger.log("CategoryExt", "sort:" + sort);
            CategoryLaunchData launchData = new CategoryLaunchData(title, channel, title, sort);
            launchData.startMode = 1;
            launchData.filterKey = channel + "," + tags + ":" + title;
            // Reads cardEvent.extras.cardData.card directly, so this statistics call needs extras,
            // cardData and card to be non-null even though the block below checks extras and
            // cardData again.
            BaiduStatisticsController.onEvent(view.getContext(), cardEvent.extras.cardData.card.name, title);
            if (!(cardEvent == null || cardEvent.extras == null)) {
                CardData cardData = cardEvent.extras.cardData;
                if (cardData != null) {
                    launchData.setCard(cardData.card);
                }
            }
            Intent intent = new Intent();
            // The name of the launching activity class is passed so the category page knows which
            // screen opened it.
            intent.putExtra("activity", view.getContext().getClass().getName());
            intent.setClass(view.getContext(), CategoryDetailActivity.class);
            intent.putExtra("startcategorydata", launchData);
            view.getContext().startActivity(intent);
            ((Activity) view.getContext()).overridePendingTransition(2130968596, 2130968596);
        }
    }

    /**
     * Flies a copy of the tapped view from its screen position toward the stored subscription icon
     * while fading it out over 800 ms. The target comes from a preference string of at least four
     * comma-separated integers: x, top, a third value and bottom. The vertical target is the
     * midpoint of top and bottom. For "300,40,360,80" with the view at (100, 200), the view moves
     * 200 px right and (60 - 10) - 200 = -150 px vertically. A missing or short preference adds
     * the overlay but runs no animation.
     */
    private void playSubscribeAnimation(View view, int[] location, Activity activity) {
        // Drops the reference to any previous overlay before a new one is added; the old layer is
        // not removed from the decor view here.
        this.overlayLayout = null;
        this.overlayLayout = addOverlayLayout(activity);
        this.overlayLayout.addView(view);
        View attachMarginToLayout = attachMarginToLayout(this.overlayLayout, view, location);
        String subscriptLocation = SharedPreferencesFactory.getSubscriptLocation(activity, "");
        if (!StringUtils.isEmptyStr(subscriptLocation)) {
            String[] split = subscriptLocation.split(",");
            if (split.length >= 4) {
                int targetX = Integer.parseInt(split[0]);
                int top = Integer.parseInt(split[1]);
                // The third field is parsed but its value is not kept. A non-numeric third field
                // still throws NumberFormatException, like the other three.
                Integer.parseInt(split[2]);
                int targetY = (Integer.parseInt(split[3]) + top) / 2;
                int startX = location[0];
                int startY = location[1];
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (targetX - startX), 0.0f, 0.0f);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setRepeatCount(0);
                translateAnimation.setFillAfter(true);
                // The vertical move uses a decelerating interpolator while the horizontal one is
                // linear. Together they trace a curved path instead of a straight line.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) ((targetY - 10) - startY));
                translateAnimation2.setInterpolator(new DecelerateInterpolator());
                translateAnimation2.setRepeatCount(0);
                translateAnimation.setFillAfter(true);
                // shareInterpolator is false so each child keeps its own interpolator. fillAfter
                // is false on the set, so the view returns to its start position when the
                // animation ends.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillAfter(false);
                animationSet.addAnimation(translateAnimation2);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
                animationSet.setDuration(800L);
                attachMarginToLayout.startAnimation(animationSet);
                // The listener is attached after startAnimation and receives the original view.
                // Its end callback is where the overlay content can be cleaned up.
                animationSet.setAnimationListener(new WebViewEventListener(this, view));
            }
        }
    }

    /**
     * Plays a single episode described by an _EVENT through the VIP-checking player controller. A
     * new _A and _T are filled from the event's album id, content type, page count, load image and
     * tv id. Exceptions from the controller are printed and swallowed, so a failed play leaves the
     * user on the current screen.
     */
    private void doPlay(String channel, int fromType, String fromSubType, Activity activity, _EVENT _event, String pingback) {
        _A album = new _A();
        _T video = new _T();
        album._id = _event.data.album_id;
        album.ctype = _event.data.ctype;
        album._pc = _event.data._pc;
        album.load_img = _event.data.load_img;
        video._id = _event.data.tv_id;
        Object[] playExtras = buildPlayExtras(fromType, fromSubType);
        try {
            ControllerManager.getPlayerControllerCheckVip().play(channel, true, activity, album, video, playExtras, PlayerActivity.class, AccountUIActivity.class, pingback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click pingback with platform, plugin key, the pingback id and log string. The source
     * type is 33 when altType is set and 4 otherwise. The user id is sent only when logged in,
     * else an empty string.
     */
    private void sendClickPingback(String pingbackId, String log, boolean altType) {
        new ClickPingback().send(Utility.getPlatFormType(), PluginKeys.pluginKey, altType ? 33 : 4, pingbackId, log, UserInfoController.isLogin(null) ? QYVideoLib.getUserInfo().getLoginResponse().getUserId() : "");
    }

    /**
     * Runs a follow or unfollow request in the background. The callback receives the button's text
     * and progress views plus the clicked model, so it can restore the button and update the
     * follow state when the request finishes.
     */
    private void handleFriendRequest(FriendsRequest request, View view, DynamicInfo dynamicInfo, ActiviteUserInfo userInfo, boolean isAdd, TextView textView, ProgressBar progressBar, String friendId) {
        FriendsHandleTask friendsHandleTask = new FriendsHandleTask();
        friendsHandleTask.todo(view.getContext(), null, new FriendsHandleCallback(this, friendsHandleTask, view, isAdd, dynamicInfo, friendId, textView, userInfo, progressBar), request);
    }

    /**
     * Plays a playlist event through the VIP-checking controller. The event's data id goes into
     * plist_id and its album id into _id; no _T is passed, so the controller chooses the episode.
     * The fromSubType string fills slot 1 of the play extras, and the source type follows the same
     * 33 or 4 rule as sendClickPingback.
     */
    private void playVideoEventVip(boolean altType, String fromSubType, Activity activity, _EVENT _event, String pingback) {
        try {
            _A album = new _A();
            album.plist_id = _event.data.id;
            album._id = _event.data.album_id;
            album.load_img = _event.data.load_img;
            ControllerManager.getPlayerControllerCheckVip().play("", false, activity, album, buildPlayExtras(altType ? 33 : 4, fromSubType), PlayerActivity.class, AccountUIActivity.class, pingback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the four-slot extras array expected by the player controller: slot 0 holds fromType
     * and slot 1 the subtype when non-empty. Slots 2 and 3 stay null. For (4, "abc") the result is
     * {4, "abc", null, null}.
     */
    private Object[] buildPlayExtras(int fromType, String fromSubType) {
        Object[] playExtras = new Object[4];
        playExtras[0] = fromType;
        if (!StringUtils.isEmpty(fromSubType)) {
            playExtras[1] = fromSubType;
        }
        return playExtras;
    }

    /**
     * Builds the six-slot statistics array for an event played from a card. The statistic string
     * is "page,block,position" plus ",eventId" when the event has an id. For page "home", block
     * "b1", position 3 and id "789" it is "home,b1,3,789". From type and subtype come from the
     * card, while category and source are left empty.
     */
    private Object[] buildStatisticsExtras(CardItem cardModel, _EVENT _event, Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        Card card = cardModel.cardData.card;
        stringBuilder.append(cardModel.getStatPage()).append(",").append(cardModel.getStatBlock()).append(",").append(cardModel.getStatPosition());
        if (!TextUtils.isEmpty(_event.data.id)) {
            stringBuilder.append(",").append(_event.data.id);
        }
        Logger.log("CardListenerCommon", new StringBuilder().append("deliverSourceAndSubSource:").append("").toString());
        return buildStatisticExtras(card.from_type, String.valueOf(card.from_subtype), "", "", stringBuilder.toString(), cardModel.statisticExtra);
    }

    /**
     * Before a play or focus click inside TopicActivity, copies the topic page's intent values
     * into the event. It runs only when data is a FocusItem or an _A, since those carry an album
     * the player can use.
     */
    private void applyIntentExtras(View view, CardEvent cardEvent) {
        if (cardEvent != null) {
            _A album = null;
            if (cardEvent.data instanceof FocusItem) {
                album = ((FocusItem) cardEvent.data).feed._a;
            }
            if (cardEvent.data instanceof _A) {
                album = (_A) cardEvent.data;
            }
            if (album != null) {
                applyIntentAlbumId(view, cardEvent);
                applyIntentFromType(view, cardEvent);
            }
        }
    }

    /**
     * Inside TopicActivity, overwrites the card's and the extras' from type and subtype with the
     * values the topic page was opened with. A missing extra becomes -1 for both, so the played
     * item reports the same source as the topic page.
     */
    private void applyIntentFromType(View view, CardEvent cardEvent) {
        if (view.getContext() instanceof TopicActivity) {
            Intent intent = ((Activity) view.getContext()).getIntent();
            int fromType = intent.getIntExtra("from_type", -1);
            int fromSubType = intent.getIntExtra("from_subtype", -1);
            cardEvent.extras.cardData.card.from_type = fromType;
            cardEvent.extras.cardData.card.from_subtype = fromSubType;
            cardEvent.extras.fromType = fromType;
            cardEvent.extras.fromSubType = fromSubType;
        }
    }

    /**
     * Inside TopicActivity, stores the page's "albumid" extra as the playlist id of the clicked
     * album (_A) or feed album (_S). The player then plays within that topic's playlist; an empty
     * extra leaves the data untouched.
     */
    private void applyIntentAlbumId(View view, CardEvent cardEvent) {
        if (view.getContext() instanceof TopicActivity) {
            String stringExtra = ((Activity) view.getContext()).getIntent().getStringExtra("albumid");
            if (!TextUtils.isEmpty(stringExtra)) {
                if (cardEvent.data instanceof _S) {
                    ((_S) cardEvent.data)._a.plist_id = stringExtra;
                }
                if (cardEvent.data instanceof _A) {
                    ((_A) cardEvent.data).plist_id = stringExtra;
                }
            }
        }
    }

    /**
     * Maps the login state to a numeric tier compared against a title's download level. Logged-in
     * users get 10 as plain members, 20 as silver VIP without full VIP, and 30 as full VIP. A
     * logged-out user gets 0. The full-VIP check returns early, so 30 wins even if the silver flag
     * is also set.
     */
    private int getVipLevel() {
        int level = 0;
        if (UserInfoController.isLogin(null) && !UserInfoController.isSilverVip(null) && !UserInfoController.isVip(null)) {
            level = 10;
        }
        if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null) && !UserInfoController.isVip(null)) {
            level = 20;
        }
        if (UserInfoController.isLogin(null) && UserInfoController.isVip(null)) {
            return 30;
        }
        return level;
    }

    /**
     * Opens the silver VIP pay page for logged-in silver members and the gold pay page otherwise.
     * The confirm listeners of the download dialogs can use it to send the user to payment.
     */
    private void toVipPay(Activity activity) {
        if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null)) {
            PayController.getInstance(activity).toSilverVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
        } else {
            PayController.getInstance(activity).toGoldVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
        }
    }

    /**
     * Opens SecondPageActivity as the album detail page for an _A, an _S's album or a FocusItem's
     * feed album. The FocusItem check runs last, so it wins when several match. Source type,
     * subtype, previous card id and page position go along as extras. A non-empty album id adds a
     * prebuilt request URL as "path".
     */
    private void openAlbumActivity(Activity activity, CardEvent<?> cardEvent, int... subTypes) {
        if (cardEvent != null) {
            _A album = cardEvent.data instanceof _A ? (_A) cardEvent.data : null;
            if (cardEvent.data instanceof _S) {
                album = ((_S) cardEvent.data)._a;
            }
            if (cardEvent.data instanceof FocusItem) {
                album = ((FocusItem) cardEvent.data).feed._a;
            }
            if (album != null) {
                Intent intent = new Intent();
                intent.setClass(activity, SecondPageActivity.class);
                intent.putExtra("from_type", cardEvent.extras.getFromType());
                intent.putExtra("from_subtype", cardEvent.extras.getFromSubType());
                intent.putExtra("AlbumId", album._id);
                intent.putExtra("", album._cid + "");
                intent.putExtra("fromtype", cardEvent.extras.getFromType());
                intent.putExtra("", cardEvent.extras.statisticExtra);
                intent.putExtra("fromsubtype", cardEvent.extras.getFromSubType());
                intent.putExtra("prev_card", cardEvent.extras.cardData.card.card_id);
                intent.putExtra("prev_page", cardEvent.extras.cardData.card._pos);
                // A positional subtype passed by the caller replaces both subtype extras written
                // just above; putExtra keeps the last value for a key.
                if (subTypes != null && subTypes.length > 0) {
                    intent.putExtra("from_subtype", subTypes[0]);
                    intent.putExtra("fromsubtype", subTypes[0]);
                }
                // The album click pingback is sent before the activity starts, so it is recorded
                // even if the page fails to open.
                PingBackForSpec.deliverAlbumClick(cardEvent, activity);
                if (!TextUtils.isEmpty(album._id)) {
                    intent.putExtra("path", ViewObjectTask2.buildRequestUrl(activity, album._id));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(2130968593, 2130968596);
            }
        }
    }

    /**
     * Hands the event's URL to the plugin launcher as an action; a missing URL does nothing.
     */
    private void launchPlugin(View view, CardEvent<_EVENT> cardEvent, _EVENT _event) {
        if (_event.data != null && _event.data.url != null) {
            PluginUtils.launchPluginByAction(view.getContext(), view, _event.data.url, "");
        }
    }

    /**
     * Handles navigation events that carry page attributes. A "sale" page opens the default VIP
     * pay view with the product id, service code and optional pingback string. An "event" page
     * calls the jump helper with a null target. Other page types are ignored.
     */
    private void handleNavigation(View view, CardEvent<_EVENT> cardEvent, _EVENT _event) {
        if (_event != null && _event.data != null && _event.data.page_attrs != null) {
            if ("sale".equals(_event.data.page_type)) {
                String pingback = "";
                if (!StringUtils.isEmpty(_event.data.page_attrs.mbd_pingback)) {
                    pingback = _event.data.page_attrs.mbd_pingback;
                }
                PayController.getInstance(PhoneGlobals.appContext).toDefaultVipPayView(_event.data.page_attrs.pid, _event.data.page_attrs.serviceCode, "", 50004, "", pingback, PhonePayActivity.class);
            } else if ("event".equals(_event.data.page_type)) {
                JumpUtils.launchJump(null, (Activity) view.getContext());
            }
        }
    }

    /**
     * Opens the search screen prefilled with the event's keyword.
     */
    private void startSearchPage(View view, CardEvent<_EVENT> cardEvent, _EVENT _event) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), PhoneSearchActivity.class);
        intent.putExtra("INTENT_KEY_FOR_KEY_WORD", _event.data.keyword);
        view.getContext().startActivity(intent);
    }

    /**
     * Opens SecondPageActivity for an event URL after appending source tracking to its query. Four
     * parameters are added, each followed by "&". "list?a=1" becomes
     * "list?a=1&fromtype=F&fromsubtype=S&prev_page=P&prev_card=C&". The title comes from the event
     * or else the card name. A "fromVip" flag on the current activity's intent is carried forward.
     * Nothing opens when the URL is empty.
     */
    private void startSecondPageForEvent(View view, CardEvent<_EVENT> cardEvent, _EVENT _event) {
        Logger.log("CardListenerCommon", "onClickStartMore path:" + _event.data.url);
        if (!TextUtils.isEmpty(_event.data.url)) {
            StringBuilder stringBuilder = new StringBuilder(_event.data.url);
            // The separator is added only when missing, so a URL already ending in "&" does not
            // get an empty parameter.
            if (!_event.data.url.endsWith("&")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("fromtype").append("=").append(cardEvent.extras.getFromType()).append("&");
            stringBuilder.append("fromsubtype").append("=").append(cardEvent.extras.getFromSubType()).append("&");
            stringBuilder.append("prev_page").append("=").append(cardEvent.extras.cardData.card._pos).append("&");
            stringBuilder.append("prev_card").append("=").append(cardEvent.extras.cardData.card.card_id).append("&");
            Intent intent = new Intent(view.getContext(), SecondPageActivity.class);
            if (!StringUtils.isEmpty(_event.data.title)) {
                intent.putExtra("title", _event.data.title);
            } else if (!(cardEvent.extras == null || cardEvent.extras.cardData == null || StringUtils.isEmpty(cardEvent.extras.cardData.card.name))) {
                intent.putExtra("title", cardEvent.extras.cardData.card.name);
            }
            if (view.getContext() instanceof Activity) {
                Intent intent2 = ((Activity) view.getContext()).getIntent();
                if (intent2 != null && intent2.hasExtra("fromVip")) {
                    intent.putExtra("fromVip", intent2.getBooleanExtra("fromVip", false));
                }
            }
            intent.putExtra("path", stringBuilder.toString());
            // The extras object is passed as the card model for the statistics array, so the page
            // statistic fields come from the tapped card.
            intent.putExtra("statistic", buildStatisticsExtras(cardEvent.extras, _event, (Activity) view.getContext()));
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Lets the base listener send its pingback first, then records the view click for the
     * dedicated statistics channel.
     */
    @Override
    public void onClickDeliverPingback(View view, CardEvent cardEvent) {
        super.onClickDeliverPingback(view, cardEvent);
        PingBackForSpec.deliverViewClick(view, cardEvent);
    }

    /**
     * A PresetKey tap inside CategoryDetailActivity refreshes that page's filter in place and
     * returns. Elsewhere a new CategoryDetailActivity opens with the key's name, category id and
     * filter key, in start mode 1, with the tapped card attached.
     */
    @Override
    public void onClickStartPresetCategory(View view, CardEvent cardEvent) {
        if (view.getContext() instanceof CategoryDetailActivity) {
            CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity) view.getContext();
            if (categoryDetailActivity != null && cardEvent.data instanceof PresetKey) {
                categoryDetailActivity.updateCategoryInfo((PresetKey) cardEvent.data);
                return;
            }
        }
        if (cardEvent.data instanceof PresetKey) {
            PresetKey presetKey = (PresetKey) cardEvent.data;
            CategoryLaunchData launchData = new CategoryLaunchData(presetKey.name, presetKey.categoryId, presetKey.name);
            launchData.startMode = 1;
            launchData.filterKey = presetKey.filterKey;
            if (cardEvent != null && cardEvent.extras != null && cardEvent.extras.cardData != null) {
                launchData.setCard(cardEvent.extras.cardData.card);
            }
            Intent intent = new Intent();
            intent.putExtra("activity", view.getContext().getClass().getName());
            intent.setClass(view.getContext(), CategoryDetailActivity.class);
            intent.putExtra("startcategorydata", launchData);
            view.getContext().startActivity(intent);
            ((Activity) view.getContext()).overridePendingTransition(2130968596, 2130968596);
        }
    }

    /**
     * Routes to the silver or gold VIP pay page using the same login and silver check as toVipPay.
     */
    @Override
    protected void onClickOpenVip(View view, CardEvent cardEvent) {
        if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null)) {
            PayController.getInstance(view.getContext()).toSilverVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
        } else {
            PayController.getInstance(view.getContext()).toGoldVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
        }
    }

    /**
     * Handles the rate-download button of a search result item (_B). Three values from the item's
     * extra map are parsed leniently to 0: the can-download flag, the required level ("dl_level")
     * and the VIP-only flag. The click pingback is sent first. A VIP-only title for a non-VIP user
     * shows the VIP dialog. Otherwise, with downloads enabled, a user below the required level is
     * asked to open VIP, and an already cached episode only shows a toast. Only past those checks
     * does OutterDownloadActivity open in rate-download mode.
     */
    @Override
    protected void onClickDownloadWithRate(View view, CardEvent cardEvent) {
        int vipOnly = 0;
        if (!(view == null || cardEvent == null || cardEvent.data == null)) {
            Activity activity = (Activity) view.getContext();
            _B cardItem = (_B) cardEvent.data;
            if (!(cardItem.click_event == null || cardItem.other == null)) {
                _EVENT _event = cardItem.click_event;
                // The download flag and the VIP-only flag are read with the same map key, so both
                // hold the same text.
                String downloadable = cardItem.other.get("");
                String downloadLevel = cardItem.other.get("dl_level");
                String vipOnlyText = cardItem.other.get("");
                if (cardEvent.extras != null && _event.data != null) {
                    BaiduStatisticsController.onEvent(activity, "m_SearchResultUI", "");
                    String pingbackId = cardEvent.extras.getPingbackId();
                    boolean altType = cardEvent.extras.pingbackAltType;
                    String prefix = cardEvent.extras.pingbackPrefix;
                    String log = "";
                    if (!StringUtils.isEmpty(_event.data.log)) {
                        // The ptype suffix marks the pingback as coming from this download button;
                        // it is added only when the event carries a log.
                        log = prefix + _event.data.log + "&ptype=1-2-3";
                    }
                    sendClickPingback(pingbackId, log, altType);
                    int canDownload = !StringUtils.isEmptyStr(downloadable) ? StringUtils.toInt(downloadable, 0) : 0;
                    int level = !StringUtils.isEmptyStr(downloadLevel) ? StringUtils.toInt(downloadLevel, 0) : 0;
                    if (vipOnlyText != null) {
                        vipOnly = StringUtils.toInt(vipOnlyText, 0);
                    }
                    // A zero or negative VIP-only flag, or a logged-in VIP user, passes this gate.
                    // Anyone else falls through to the VIP dialog at the end of the method.
                    if (vipOnly <= 0 || (UserInfoController.isLogin(null) && UserInfoController.isVip(null))) {
                        if (canDownload == 1) {
                            // A silver member (20) trying a title with dl_level 30 gets the
                            // upgrade prompt, while dl_level 20 proceeds to the download page.
                            if (getVipLevel() < level) {
                                UITools.alertDialog(activity, "本片VIP免费下载，立即前往开通VIP？", "", "", new RateDownloadConfirmListener(this, activity), new RateDownloadCancelListener(this));
                                return;
                            }
                            String albumId = _event.data.album_id;
                            String tvId = _event.data.tv_id;
                            // The cache check is keyed by album and tv id, so a different episode
                            // of the same album is still offered for download.
                            if (VideoPlayer.getInstance().isDownloaded(albumId, tvId)) {
                                UIUtils.toast(activity, "该视频已缓存");
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, OutterDownloadActivity.class);
                            intent.putExtra("ALBUM_ID", albumId);
                            intent.putExtra("", tvId);
                            intent.putExtra("DOWNLOAD_TYPE", DownloadType.DOWNLOAD_RATE.ordinal());
                            intent.putExtra("FROM_TYPE", DownloadFromType.SEARCH.ordinal());
                            activity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    // Reached only when the title is VIP-only and the user is not a logged-in VIP;
                    // the dialog text comes from string resources.
                    UITools.alertDialog(activity, 2131232627, 2131231105, new RateDownloadVipListener(this));
                }
            }
        }
    }

    /**
     * Same gating as onClickDownloadWithRate, without the cached-episode check and without a
     * download type extra. OutterDownloadActivity then opens in its default mode with the search
     * source type. The upgrade dialog uses different confirm and cancel listeners.
     */
    @Override
    protected void onClickDownload(View view, CardEvent cardEvent) {
        int vipOnly = 0;
        if (!(view == null || cardEvent == null || cardEvent.data == null)) {
            Activity activity = (Activity) view.getContext();
            _B cardItem = (_B) cardEvent.data;
            if (!(cardItem.click_event == null || cardItem.other == null)) {
                _EVENT _event = cardItem.click_event;
                String downloadable = cardItem.other.get("");
                String downloadLevel = cardItem.other.get("dl_level");
                String vipOnlyText = cardItem.other.get("");
                if (cardEvent.extras != null && _event.data != null) {
                    BaiduStatisticsController.onEvent(activity, "m_SearchResultUI", "");
                    String pingbackId = cardEvent.extras.getPingbackId();
                    boolean altType = cardEvent.extras.pingbackAltType;
                    String prefix = cardEvent.extras.pingbackPrefix;
                    String log = "";
                    if (!StringUtils.isEmpty(_event.data.log)) {
                        log = prefix + _event.data.log + "&ptype=1-2-3";
                    }
                    sendClickPingback(pingbackId, log, altType);
                    int canDownload = !StringUtils.isEmptyStr(downloadable) ? StringUtils.toInt(downloadable, 0) : 0;
                    int level = !StringUtils.isEmptyStr(downloadLevel) ? StringUtils.toInt(downloadLevel, 0) : 0;
                    if (vipOnlyText != null) {
                        vipOnly = StringUtils.toInt(vipOnlyText, 0);
                    }
                    // Non-VIP users pass this gate only when the VIP-only value is zero, negative
                    // or unparseable.
                    if (vipOnly <= 0 || (UserInfoController.isLogin(null) && UserInfoController.isVip(null))) {
                        // Any value other than 1, including a missing flag parsed as 0, ends the
                        // click without opening anything; the pingback has already been sent.
                        if (canDownload == 1) {
                            if (getVipLevel() < level) {
                                UITools.alertDialog(activity, "本片VIP免费下载，立即前往开通VIP？", "", "", new DownloadConfirmListener(this, activity), new PlayerStateListener(this));
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, OutterDownloadActivity.class);
                            intent.putExtra("ALBUM_ID", _event.data.album_id);
                            intent.putExtra("", _event.data.tv_id);
                            intent.putExtra("FROM_TYPE", DownloadFromType.SEARCH.ordinal());
                            activity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    UITools.alertDialog(activity, 2131232627, 2131231105, new DownloadVipListener(this));
                }
            }
        }
    }

    /**
     * Passes the tapped suggestion keyword to the search callback, then sends the click pingback
     * only when the event has a log string. A suggestion without a log still reaches the callback.
     */
    @Override
    protected void onClickSearchKeyword(View view, CardEvent cardEvent) {
        if (cardEvent.data instanceof _EVENT) {
            _EVENT _event = (_EVENT) cardEvent.data;
            if (this.searchCallback != null) {
                this.searchCallback.onResult(_event.data.keyword);
            }
            String pingbackId = cardEvent.extras.getPingbackId();
            boolean altType = cardEvent.extras.pingbackAltType;
            String prefix = cardEvent.extras.pingbackPrefix;
            String log = "";
            if (!StringUtils.isEmpty(_event.data.log)) {
                log = prefix + _event.data.log;
            }
            if (!StringUtils.isEmpty(log)) {
                sendClickPingback(pingbackId, log, altType);
            }
        }
    }

    /**
     * Handles search-result events after the base hook. Type 5 opens a second page and then sends
     * the pingback. Type 7 sends the pingback first and then opens category detail. Other types do
     * nothing.
     */
    @Override
    protected void onClickSearchEvent(View view, CardEvent cardEvent) {
        super.onClickSearchEvent(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof _EVENT)) {
            _EVENT _event = (_EVENT) cardEvent.data;
            boolean altType = cardEvent.extras.pingbackAltType;
            String prefix = cardEvent.extras.pingbackPrefix;
            String pingbackId = cardEvent.extras.getPingbackId();
            String log = "";
            if (!StringUtils.isEmpty(_event.data.log)) {
                log = prefix + _event.data.log;
            }
            switch (_event.type) {
                case 5:
                    startSecondPageForEvent(view, cardEvent, _event);
                    sendClickPingback(pingbackId, log, altType);
                    return;
                case 7:
                    sendClickPingback(pingbackId, log, altType);
                    startCategoryDetailActivity(view, cardEvent, _event);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Opens the profile page of a UGC user. Offline, a toast is shown and nothing else happens.
     * Missing extras fall back to an empty pingback id and prefix. The stored album and tv ids are
     * reset after the page starts, and the click pingback follows.
     */
    @Override
    protected void onClickUgcUser(View view, CardEvent cardEvent) {
        super.onClickUgcUser(view, cardEvent);
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
            Toast.makeText(view.getContext(), "亲，没联网啊...", Toast.LENGTH_SHORT).show();
        } else if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof ActiviteUserInfo)) {
            String pingbackId;
            boolean altType;
            String prefix;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            } else {
                altType = false;
                pingbackId = "";
                prefix = "";
            }
            ActiviteUserInfo activiteUserInfo = (ActiviteUserInfo) cardEvent.data;
            String uid = "";
            if (activiteUserInfo != null) {
                uid = activiteUserInfo.id;
            }
            String log = "";
            // The log is read from the cast data even though uid handling above allows for a null
            // model; data was already checked non-null, so the cast result is not null here.
            if (!StringUtils.isEmpty(activiteUserInfo.log)) {
                log = prefix + activiteUserInfo.log;
            }
            Intent intent = new Intent();
            intent.setClass(view.getContext(), UgcOtherTabActivity.class);
            intent.putExtra("FROM_TYPE", 1);
            intent.putExtra("uid", uid);
            view.getContext().startActivity(intent);
            QYVideoLib.resetAlbumIdAndTvId();
            sendClickPingback(pingbackId, log, altType);
        }
    }

    /**
     * Opens ToCheckMoreActivity listing more content for a star. The query string carries device,
     * version, network, user and platform values plus the star's qipuid as entityId, and the title
     * is the star name with markers removed. The pingback is sent before the page starts.
     */
    @Override
    protected void onClickStarMore(View view, CardEvent cardEvent) {
        super.onClickStarMore(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof Star) && view != null && (view.getContext() instanceof Activity)) {
            String pingbackId;
            boolean altType;
            String prefix;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            } else {
                altType = false;
                pingbackId = "";
                prefix = "";
            }
            Activity activity = (Activity) view.getContext();
            Star star = (Star) cardEvent.data;
            String log = "";
            if (!StringUtils.isEmpty(star.log)) {
                log = prefix + star.log;
            }
            String defaultCardName = "";
            String cardName;
            // Picks a card name from the tapped view's id; one of the ids also logs a statistics
            // event for the search-result star button.
            switch (view.getId()) {
                case 2131428232:
                    cardName = "";
                    break;
                case 2131428243:
                    cardName = "";
                    break;
                case 2131428268:
                    cardName = "";
                    BaiduStatisticsController.onEvent(activity, "SearchResultStarBtn", "");
                    break;
                default:
                    cardName = defaultCardName;
                    break;
            }
            sendClickPingback(pingbackId, log, altType);
            StringBuffer stringBuffer = new StringBuffer(ApiHost.getStarMoreUrl());
            stringBuffer.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&");
            stringBuffer.append("version").append("=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("").append("=").append(Utility.getOSVersionInfo()).append("&");
            stringBuffer.append("").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&");
            stringBuffer.append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("opudid").append("=").append(QYVideoLib.getOpenUDID()).append("&");
            stringBuffer.append("ppid").append("=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&");
            stringBuffer.append("").append("=").append(Utility.getMacAddress(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("platform").append("=").append(Utility.getPlatFormType()).append("&");
            stringBuffer.append("entityId").append("=").append(star.qipuid).append("&");
            stringBuffer.append("more1").append("=").append("1").append("&");
            stringBuffer.append("type").append("=").append("json").append("&");
            stringBuffer.append("more2").append("=").append("1").append("&");
            stringBuffer.append("").append("=").append(QYVideoLib.getQiyiId());
            Pair pair = new Pair(sub(star.name), stringBuffer.toString());
            Intent intent = new Intent(activity, ToCheckMoreActivity.class);
            intent.putExtra("title", (String) pair.first);
            intent.putExtra("path", (String) pair.second);
            if (cardName.equals("8-5")) {
                intent.putExtra("CARD_NAME_FOR_DELIVER_BAIDU", 1);
            }
            // The transition is set before startActivity here, unlike the other hooks, which set
            // it after starting the page.
            activity.overridePendingTransition(2130968592, 2130968596);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the ticketing movie detail page for a NewAd's movie id, passing the ad's from type and
     * subtype as strings. The click pingback is sent even when there is no movie id to open.
     */
    @Override
    protected void onClickMovieDetail(View view, CardEvent cardEvent) {
        super.onClickMovieDetail(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null) {
            NewAd newAd = (NewAd) cardEvent.data;
            String fromType = "";
            String fromSubType = "";
            String pingbackId = "";
            String prefix = "";
            String log = "";
            boolean altType = false;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            }
            if (newAd != null) {
                fromType = String.valueOf(newAd.from_type);
                fromSubType = String.valueOf(newAd.from_subtype);
            }
            if (newAd != null && !StringUtils.isEmpty(newAd.log)) {
                log = prefix + newAd.log;
            }
            String movieId = newAd != null ? newAd.movie_id : null;
            if (movieId != null && !StringUtils.isEmpty(movieId)) {
                TKPageJumpUtils.jump2MovieDetailTKUri(view.getContext(), movieId, null, fromType, fromSubType);
            }
            sendClickPingback(pingbackId, log, altType);
        }
    }

    /**
     * Opens the cinema list for a NewAd's movie id, with the same source values and pingback rule
     * as onClickMovieDetail.
     */
    @Override
    protected void onClickCinemaList(View view, CardEvent cardEvent) {
        super.onClickCinemaList(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null) {
            NewAd newAd = (NewAd) cardEvent.data;
            String fromType = "";
            String fromSubType = "";
            String pingbackId = "";
            String prefix = "";
            String log = "";
            boolean altType = false;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            }
            // newAd is dereferenced here before the null check below. The non-null cardEvent.data
            // checked above keeps this from failing.
            if (!StringUtils.isEmpty(newAd.log)) {
                log = prefix + newAd.log;
            }
            if (newAd != null) {
                fromType = String.valueOf(newAd.from_type);
                fromSubType = String.valueOf(newAd.from_subtype);
            }
            String movieId = newAd != null ? newAd.movie_id : null;
            if (movieId != null && !StringUtils.isEmpty(movieId)) {
                TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(view.getContext(), movieId, fromType, fromSubType);
            }
            sendClickPingback(pingbackId, log, altType);
        }
    }

    /**
     * Opens a game detail in the app store for a NewAd. A qipuid of -1 means no game and skips the
     * transfer. app_type 1 uses transfer mode 4 and app_type 2 uses mode 3; other app types open
     * nothing. A datafrom of "1" marks the game as a recommended ad and also reports the ad click
     * to the app ad manager.
     */
    @Override
    protected void onClickGameDetail(View view, CardEvent cardEvent) {
        super.onClickGameDetail(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof NewAd)) {
            String pingbackId;
            boolean altType;
            String prefix;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            } else {
                altType = false;
                pingbackId = "";
                prefix = "";
            }
            NewAd newAd = (NewAd) cardEvent.data;
            String log = "";
            if (!StringUtils.isEmpty(newAd.log)) {
                log = prefix + newAd.log;
            }
            if (view != null && (view.getContext() instanceof Activity)) {
                Activity activity = (Activity) view.getContext();
                if (-1 != newAd.qipuid) {
                    Game game = new Game();
                    game.qipu_id = newAd.qipuid + "";
                    if ("1".equals(newAd.datafrom)) {
                        game.recomType = "4";
                    } else {
                        game.recomType = "";
                    }
                    game.tunnelData = newAd.tunnelData;
                    if (newAd.app_type == 1) {
                        PPSGameLibrary.appstoreTransfer(activity, "outsearch", game, 4);
                    } else if (newAd.app_type == 2) {
                        PPSGameLibrary.appstoreTransfer(activity, "outsearch", game, 3);
                    }
                }
                sendClickPingback(pingbackId, log, altType);
                if (newAd.qipuid != -1 && "1".equals(newAd.datafrom)) {
                    int adId = AppAdManager.getInstance().getAdIdByQipuId(newAd.qipuid);
                    AppAdManager.getInstance().onAdClicked(adId);
                }
            }
        }
    }

    /**
     * Starts an app-store download for a NewAd. With no network a toast is shown and the method
     * returns before any pingback. On a non-Wi-Fi network a warning toast is shown but the
     * download still proceeds. A qipuid of -1 opens the store home (mode 2) instead. Pingback and
     * ad-click reporting follow the same rules as onClickGameDetail.
     */
    @Override
    protected void onClickGameDownload(View view, CardEvent cardEvent) {
        super.onClickGameDownload(view, cardEvent);
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof NewAd)) {
            String pingbackId;
            boolean altType;
            String prefix;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            } else {
                altType = false;
                pingbackId = "";
                prefix = "";
            }
            NewAd newAd = (NewAd) cardEvent.data;
            String log = "";
            if (!StringUtils.isEmpty(newAd.log)) {
                log = prefix + newAd.log;
            }
            if (view != null && (view.getContext() instanceof Activity)) {
                Activity activity = (Activity) view.getContext();
                if (-1 != newAd.qipuid) {
                    NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(activity);
                    if (NetworkStatus.OFF == networkStatus) {
                        UIUtils.toast(activity, 2131232460);
                        return;
                    } else if (NetworkStatus.WIFI != networkStatus) {
                        UIUtils.toast(activity, 2131232646);
                    }
                    Game game = new Game();
                    game.qipu_id = newAd.qipuid + "";
                    game.appName = newAd.ad_name;
                    game.appVersionName = newAd.pack_version;
                    game.appImgaeUrl = newAd.list_logo;
                    game.appDownloadUrl = newAd.ad_link;
                    game.appPackageName = newAd.pack_name;
                    if ("1".equals(newAd.datafrom)) {
                        game.recomType = "4";
                    } else {
                        game.recomType = "";
                    }
                    game.tunnelData = newAd.tunnelData;
                    game.appType = String.valueOf(newAd.app_type);
                    game.md5 = newAd.md5;
                    PPSGameLibrary.appstoreTransfer(activity, "outsearch", game, 5);
                } else {
                    PPSGameLibrary.appstoreTransfer(activity, "outsearch", null, 2);
                }
                sendClickPingback(pingbackId, log, altType);
                if (newAd.qipuid != -1 && "1".equals(newAd.datafrom)) {
                    int adId = AppAdManager.getInstance().getAdIdByQipuId(newAd.qipuid);
                    AppAdManager.getInstance().onAdClicked(adId);
                }
            }
        }
    }

    /**
     * Handles taps on search-result play actions, keyed by event type. Type 1 plays directly. Type
     * 2 opens a topic (open_type 1) or plays a playlist (open_type 2). Type 3 opens a URL
     * externally or in the browser and shows the skip note as a toast. Type 5 opens a second page.
     * Other types, and data that is not an _EVENT, are ignored. The topic page's album id is
     * copied into the event first.
     */
    @Override
    protected void onClickSearchPlay(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && cardEvent.extras != null && (cardEvent.data instanceof _EVENT)) {
            if (view == null || !(view.getContext() instanceof Activity)) {
                Logger.log("CardListenerCommon", "onClickStartPlayer getContext error");
                return;
            }
            applyIntentAlbumId(view, cardEvent);
            boolean altType = cardEvent.extras.pingbackAltType;
            String prefix = cardEvent.extras.pingbackPrefix;
            String pingbackId = cardEvent.extras.getPingbackId();
            Activity activity = (Activity) view.getContext();
            _EVENT _event = (_EVENT) cardEvent.data;
            String log = "";
            if (!StringUtils.isEmpty(_event.data.log)) {
                log = prefix + _event.data.log;
            }
            switch (_event.type) {
                case 1:
                    // The pingback id is passed positionally as the subtype for the play extras,
                    // and the prefixed log becomes the play pingback; no separate click pingback
                    // is sent for type 1.
                    doPlay("", altType ? 33 : 4, pingbackId, activity, _event, log);
                    QYVideoLib.resetAlbumIdAndTvId();
                    return;
                case 2:
                    if (_event.data.open_type == 1) {
                        trundle(activity, cardEvent);
                        // trundle already applies the same transition, so it is applied twice on
                        // this path.
                        activity.overridePendingTransition(2130968593, 2130968596);
                        sendClickPingback(pingbackId, log, altType);
                        return;
                    } else if (_event.data.open_type == 2) {
                        playVideoEventVip(altType, pingbackId, activity, _event, log);
                        return;
                    } else {
                        return;
                    }
                case 3:
                    if (_event.data.open_type == 1) {
                        PhoneSearchHelper.openExternalUrl(_event.data.skip_note, _event.data.url, activity, false);
                        sendClickPingback(pingbackId, log, altType);
                    } else if (_event.data.open_type == 2) {
                        sendClickPingback(pingbackId, log, altType);
                        PhoneSearchHelper.openInBrowser(_event.data.url, activity, "");
                    }
                    if (!StringUtils.isEmpty(_event.data.skip_note)) {
                        Toast.makeText(activity, _event.data.skip_note, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                case 5:
                    // A null or blank title is normalised to an empty string before the second
                    // page reads it.
                    if (StringUtils.isEmptyStr(_event.data.title)) {
                        _event.data.title = "";
                    }
                    startSecondPageForEvent(view, cardEvent, _event);
                    sendClickPingback(pingbackId, log, altType);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles a movie-detail tap on an ad whose data is an Object[] with the AD first. Without
     * ad_json the jump type defaults to 1 with no movie id, so only the pingback is sent. For jump
     * type 1 the movie detail opens when a movie id exists, and a click pingback keyed
     * "partnerId:adId" goes to the ad slot. Other jump types do nothing.
     */
    @Override
    protected void onClickAdMovieDetail(View view, CardEvent cardEvent) {
        if (cardEvent != null && !StringUtils.isEmptyArray(cardEvent.data)) {
            AD ad = (AD) ((Object[]) cardEvent.data)[0];
            String fromSubType;
            String fromType;
            if (ad != null) {
                int type = ad.from_type;
                fromSubType = String.valueOf(ad.from_subtype);
                fromType = String.valueOf(type);
            } else {
                fromSubType = "";
                fromType = "";
            }
            int jumpType;
            String movieId;
            if (ad != null && ad.ad_json != null) {
                jumpType = ad.ad_json.jumpType;
                movieId = ad.ad_json.movieId;
            } else {
                movieId = null;
                jumpType = 1;
            }
            switch (jumpType) {
                case 1:
                    if (movieId != null && !StringUtils.isEmpty(movieId)) {
                        TKPageJumpUtils.jump2MovieDetailTKUri(view.getContext(), movieId, null, fromType, fromSubType);
                    }
                    if (ad != null) {
                        String adKey = ad.partner_id + ":" + ad.ad_id;
                        PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Same flow as onClickAdMovieDetail, but jump type 1 opens the cinema list for the movie
     * instead of its detail page.
     */
    @Override
    protected void onClickAdCinemaList(View view, CardEvent cardEvent) {
        if (cardEvent != null && !StringUtils.isEmptyArray(cardEvent.data)) {
            AD ad = (AD) ((Object[]) cardEvent.data)[0];
            String fromSubType;
            String fromType;
            if (ad != null) {
                int type = ad.from_type;
                fromSubType = String.valueOf(ad.from_subtype);
                fromType = String.valueOf(type);
            } else {
                fromSubType = "";
                fromType = "";
            }
            String movieId = null;
            int jumpType;
            if (ad != null && ad.ad_json != null) {
                jumpType = ad.ad_json.jumpType;
                movieId = ad.ad_json.movieId;
            } else {
                jumpType = 1;
            }
            switch (jumpType) {
                case 1:
                    if (movieId != null && !StringUtils.isEmpty(movieId)) {
                        TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(view.getContext(), movieId, fromType, fromSubType);
                    }
                    if (ad != null) {
                        String adKey = ad.partner_id + ":" + ad.ad_id;
                        PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sends a fixed ad-show pingback when the ad area is displayed; the card event is not read.
     */
    @Override
    protected void onClickAdShow(View view, CardEvent cardEvent) {
        Logger.log("CardListenerCommon", "");
        PingbackType pingbackType = PingbackType.NEWAD;
        ControllerManager.getAdController();
        PingbackDispatcher.dispatch(pingbackType, 0, "2", "43", "");
    }

    /**
     * Logs a home-page statistics event and opens the program list; the card event is not read.
     */
    @Override
    protected void onClickProgram(View view, CardEvent cardEvent) {
        BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", "为我推荐_节目单");
        Intent intent = new Intent();
        intent.setClass(view.getContext(), ProgramActivity.class);
        view.getContext().startActivity(intent);
    }

    /**
     * Logs a statistics event and opens the recommendation page, flagged as opened from a card.
     */
    @Override
    protected void onClickMoreRecommend(View view, CardEvent cardEvent) {
        BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", "为我推荐_更多推荐");
        Intent intent = new Intent();
        intent.setClass(view.getContext(), GuessLikeNewActivity.class);
        intent.putExtra("FROME_CARD", true);
        view.getContext().startActivity(intent);
    }

    /**
     * Opens the category page through whichever page host the current activity is; the two checks
     * are independent, so an activity of both types would open it twice.
     */
    @Override
    protected void onClickMoreChannel(View view, CardEvent cardEvent) {
        BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", "查看更多频道");
        if (view.getContext() instanceof BaseUIPageActivity) {
            ((BaseUIPageActivity) view.getContext()).openUIPage(PhoneUiPage.PHONE_CATEGORY.ordinal());
        }
        if (view.getContext() instanceof UiAutoActivity) {
            ((UiAutoActivity) view.getContext()).openPage(PhoneUiPage.PHONE_CATEGORY.ordinal(), new Object[0]);
        }
    }

    /**
     * Builds the main-UI click pingback from the event code, album id, category id, card position
     * and stat page. Subclasses can override this to change what playback reports.
     */
    protected String buildPingback(CardEvent cardEvent, _A album, View view) {
        return ControllerManager.sPingbackController.buildMainUiClickPingback(cardEvent.code, album._id, album._cid, cardEvent.extras.getCardPosition(), cardEvent.extras.getStatPage());
    }

    /**
     * Like buildPingback but for events; -1 stands in the category position because an event
     * carries no category.
     */
    protected String buildEventPingback(CardEvent cardEvent, _EVENT _event, View view) {
        return ControllerManager.sPingbackController.buildMainUiClickPingback(cardEvent.code, _event.data.album_id, -1, cardEvent.extras.getCardPosition(), cardEvent.extras.getStatPage());
    }

    /**
     * Whole-card taps do nothing here; the specific hooks handle the actions.
     */
    @Override
    protected void onClickCard(View view, CardEvent cardEvent) {
    }

    /**
     * Handles a tap on a search-result item (_B) by its click event type. Missing extras fall back
     * to an empty pingback id and prefix. Type 1 plays an episode and type 2 opens a topic or
     * playlist. Type 3 opens a URL, type 4 plays an album, resuming a cached episode if one is
     * known, and type 5 opens a second page. Type 8 opens the episode list. Other types do
     * nothing.
     */
    @Override
    protected void onClickSearchItem(View view, Object item, CardEvent cardEvent) {
        if (item != null && (item instanceof _B) && view != null && (view.getContext() instanceof Activity)) {
            String prefix = "";
            boolean altType;
            String pingbackId;
            if (cardEvent != null && cardEvent.extras != null) {
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
                pingbackId = cardEvent.extras.getPingbackId();
            } else {
                pingbackId = "";
                altType = false;
            }
            boolean checkRc = cardEvent != null && cardEvent.extras != null && cardEvent.extras.checkRc;
            Activity activity = (Activity) view.getContext();
            _B cardItem = (_B) item;
            int label = cardItem.label;
            _EVENT clickEvent = cardItem.click_event;
            int ctype = cardItem.ctype;
            String pageCountText;
            int pageCount;
            // The page count is read from the item's extra map and parsed with Integer.parseInt,
            // so a non-numeric value throws. A missing map or empty value gives -1.
            if (cardItem.other != null && !StringUtils.isEmptyStr(pageCountText = cardItem.other.get(""))) {
                pageCount = Integer.parseInt(pageCountText);
            } else {
                pageCount = -1;
            }
            String log;
            // clickEvent and its data are dereferenced without a null check, so a _B without a
            // click event throws here.
            if (!StringUtils.isEmpty(clickEvent.data.log)) {
                log = prefix + clickEvent.data.log;
            } else {
                log = "";
            }
            int type = clickEvent.type;
            if ("...".equals(cardItem.txt)) {
                BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_SearchResultUI", "...");
            }
            switch (type) {
                case 1: {
                    _A album = new _A();
                    _T video = new _T();
                    album._id = clickEvent.data.album_id;
                    // The item's label becomes the episode number the player should start at.
                    album.plt_episode = label;
                    album.ctype = ctype + "";
                    album._pc = pageCount;
                    album.load_img = clickEvent.data.load_img;
                    album.setCheckRC(checkRc);
                    video._id = clickEvent.data.tv_id;
                    try {
                        ControllerManager.getPlayerControllerCheckVip().play("", true, activity, album, video, buildPlayExtras(altType ? 33 : 4, pingbackId), PlayerActivity.class, AccountUIActivity.class, log);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    QYVideoLib.resetAlbumIdAndTvId();
                    return;
                }
                case 2:
                    if (clickEvent.data.open_type == 1) {
                        _A album = new _A();
                        // A temporary _A carrying the event's id and item text is wrapped in a new
                        // CardEvent, so trundle can open the topic without a real album.
                        album._id = cardItem.click_event.data.id;
                        album._t = cardItem.txt;
                        trundle(activity, new CardEvent(cardEvent.extras, album));
                        activity.overridePendingTransition(2130968593, 2130968596);
                        sendClickPingback(pingbackId, log, altType);
                        return;
                    }
                    if (clickEvent.data.open_type == 2) {
                        playVideoEventVip(altType, pingbackId, activity, clickEvent, log);
                        return;
                    }
                    break;
                case 3:
                    if (clickEvent.data.open_type == 1) {
                        // ActivityNotFoundException is caught here so a URL with no handling app
                        // only prints the trace; the pingback is skipped in that case.
                        try {
                            PhoneSearchHelper.openExternalUrl(clickEvent.data.skip_note, clickEvent.data.url, activity, false);
                            sendClickPingback(pingbackId, log, altType);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (clickEvent.data.open_type == 2) {
                        PhoneSearchHelper.openInBrowser(clickEvent.data.url, activity, "");
                        sendClickPingback(pingbackId, log, altType);
                    }
                    if (!StringUtils.isEmpty(clickEvent.data.skip_note)) {
                        Toast.makeText(activity, clickEvent.data.skip_note, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case 4: {
                    BaseItem cachedItem = (BaseItem) ControllerManager.getDataCacheController().getCachedData(0, clickEvent.data.album_id);
                    _A album = new _A();
                    album._id = clickEvent.data.album_id;
                    album.plt_episode = label;
                    album.load_img = clickEvent.data.load_img;
                    // A cached tv id of "0" counts as no episode, so playback falls back to the
                    // album's default episode.
                    if (cachedItem != null && !StringUtils.isEmpty(cachedItem.tvId) && !cachedItem.tvId.equals("0")) {
                        _T video = new _T();
                        video._id = cachedItem.tvId;
                        ControllerManager.getPlayerController().playWithTagAttributes(activity, album, video, null, PlayerActivity.class, "", new Object[0]);
                        return;
                    }
                    ControllerManager.getPlayerController().playWithAttributes(activity, album, null, PlayerActivity.class, "", new Object[0]);
                    return;
                }
                case 5:
                    if (StringUtils.isEmptyStr(clickEvent.data.title)) {
                        clickEvent.data.title = "";
                    }
                    startSecondPageForEvent(view, cardEvent, clickEvent);
                    sendClickPingback(pingbackId, log, altType);
                    return;
                case 8: {
                    String albumId = clickEvent.data.album_id;
                    String tvId = clickEvent.data.tv_id;
                    // The pingback details travel with the episode-list intent, so the episode
                    // page can report its own clicks with the same source.
                    EpisodePingbackInfo pingbackInfo = new EpisodePingbackInfo();
                    pingbackInfo.pingbackId = pingbackId;
                    pingbackInfo.pingbackLog = log;
                    pingbackInfo.pingbackAltType = altType;
                    Intent intent = new Intent();
                    intent.putExtra("ALBUM_ID", albumId);
                    intent.putExtra("", tvId);
                    intent.putExtra("EXTRA_INFO", pingbackInfo);
                    intent.setClass(activity, OutterEpisodeActivity.class);
                    activity.startActivity(intent);
                    sendClickPingback(pingbackId, log, altType);
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Plays an event from a card with full statistics. The playlist id is the event's id unless
     * the current activity was started with an "albumid" extra, which takes precedence. Album,
     * episode, content type, page count and load image come from the event. Controller exceptions
     * are printed and swallowed.
     */
    public void playEventWithAux(String channel, CardItem cardModel, Activity activity, _EVENT _event, String pingback) {
        _A album = new _A();
        Intent intent = activity.getIntent();
        _T video = new _T();
        album.plist_id = _event.data.id;
        String stringExtra = intent.getStringExtra("albumid");
        if (!TextUtils.isEmpty(stringExtra)) {
            album.plist_id = stringExtra;
        }
        album._id = _event.data.album_id;
        video._id = _event.data.tv_id;
        album.load_img = _event.data.load_img;
        album.ctype = _event.data.ctype;
        album._pc = _event.data._pc;
        try {
            ControllerManager.getPlayerControllerCheckVip().play(channel, true, activity, album, video, buildStatisticsExtras(cardModel, _event, activity), PlayerActivity.class, AccountUIActivity.class, pingback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the six-slot statistics array for the player and second pages: from type, subtype,
     * category id, source, statistic string and statistic extra. An empty or null string leaves
     * its slot null instead of storing "". The last slot is filled only when the statistic string
     * is non-empty. For (2, null, null, null, "home,b1,3", "x") the result is {2, null, null,
     * null, "home,b1,3", "x"}.
     */
    protected Object[] buildStatisticExtras(int fromType, String fromSubType, String categoryId, String source, String statistic, String statisticExtra) {
        Object[] extras = new Object[6];
        extras[0] = fromType;
        if (!StringUtils.isEmpty(fromSubType)) {
            extras[1] = fromSubType;
        }
        if (!StringUtils.isEmpty(categoryId)) {
            extras[2] = categoryId;
        }
        if (!StringUtils.isEmpty(source)) {
            extras[3] = source;
        }
        if (!StringUtils.isEmpty(statistic)) {
            extras[4] = statistic;
        }
        if (!StringUtils.isEmpty(statistic)) {
            extras[5] = statisticExtra;
        }
        return extras;
    }

    /**
     * Switches between a UGC user's video and follow tabs. An already selected tab is ignored, and
     * offline taps show a toast. Inside UgcOtherTabActivity the tab is changed in place. Elsewhere
     * the activity is started with FROM_TYPE 1 for videos or 5 for follows. The user id comes from
     * data as a String, or "" when the event or its data is missing.
     */
    @Override
    protected void onClickUgcTab(View view, CardEvent cardEvent) {
        if (!view.isSelected()) {
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
                Toast.makeText(view.getContext(), "亲，没联网啊...", Toast.LENGTH_SHORT).show();
                return;
            }
            String uid = (cardEvent == null || cardEvent.data == null) ? "" : (String) cardEvent.data;
            if (view.getContext() instanceof UgcOtherTabActivity) {
                UgcOtherTabActivity ugcOtherTabActivity = (UgcOtherTabActivity) view.getContext();
                // cardEvent is dereferenced here, so reaching this with a null event throws even
                // though uid handles that case.
                if (cardEvent.type == EventType.START_UGC_OTHER_VIDEO_TAB) {
                    BaiduStatisticsController.onEvent(ugcOtherTabActivity, "m_Guest Page", "");
                    ugcOtherTabActivity.showVideoTab(uid);
                } else if (cardEvent.type == EventType.START_UGC_OTHER_FOLLOW_TAB) {
                    BaiduStatisticsController.onEvent(ugcOtherTabActivity, "m_Guest Page", "");
                    ugcOtherTabActivity.showFollowTab(uid);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), UgcOtherTabActivity.class);
                if (cardEvent.type == EventType.START_UGC_OTHER_VIDEO_TAB) {
                    intent.putExtra("FROM_TYPE", 1);
                } else if (cardEvent.type == EventType.START_UGC_OTHER_FOLLOW_TAB) {
                    intent.putExtra("FROM_TYPE", 5);
                }
                intent.putExtra("uid", uid);
                view.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Opens the music chart list with the event data as a Serializable extra; data that does not
     * implement Serializable throws ClassCastException.
     */
    @Override
    protected void onClickMusicTopList(View view, CardEvent cardEvent) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), MusicTopListActivity.class);
        intent.putExtra("", (Serializable) cardEvent.data);
        view.getContext().startActivity(intent);
    }

    /**
     * Expects a Pair of chart name and URL. The name is logged as a statistics label and the URL
     * passed to the main chart page. Other data types open nothing.
     */
    @Override
    protected void onClickMusicTopMain(View view, CardEvent cardEvent) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), MusicTopMainActivity.class);
        if (cardEvent.data instanceof Pair) {
            Pair pair = (Pair) cardEvent.data;
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_music list", (String) pair.first);
            intent.putExtra("url", (String) pair.second);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Handles a banner card by its location type. Type "1" opens the location as a URL in the
     * in-app web view. Type "2" uses location as a code: "1" jumps to the ticketing main page and
     * "5" opens the app store home. Web view start failures are only printed in debug builds.
     */
    @Override
    protected void onClickBanner(View view, CardEvent cardEvent) {
        if (cardEvent != null && (cardEvent.data instanceof CardData)) {
            CardData cardData = (CardData) cardEvent.data;
            if (cardData != null && cardData.card != null) {
                if ("1".equals(cardData.card.location_type)) {
                    if (!StringUtils.isEmpty(cardData.card.location)) {
                        Intent intent = new Intent(view.getContext(), CommonWebViewActivity.class);
                        intent.putExtra("intent_jump_url", cardData.card.location);
                        try {
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            if (Logger.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if ("2".equals(cardData.card.location_type)) {
                    if ("1".equals(cardData.card.location)) {
                        TKPageJumpUtils.jump2MainTKUri(view.getContext(), 0, String.valueOf(cardData.card.from_type), String.valueOf(cardData.card.from_subtype));
                    } else if ("5".equals(cardData.card.location) && (view.getContext() instanceof Activity)) {
                        PPSGameLibrary.appstoreTransfer((Activity) view.getContext(), "ad_banner", null, 2);
                    }
                }
            }
        }
    }

    /**
     * Handles a movie ad tap. Without a movie id, a jump type of 0 with a link opens the link in
     * the web view with gateway parameters and sends the click pingback. With a movie id and jump
     * type 1, event code 1 opens the cinema list and any other code opens the movie detail, each
     * followed by the pingback. Other combinations do nothing.
     */
    @Override
    protected void onClickAdMovie(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (ad.ad_json == null || StringUtils.isEmpty(ad.ad_json.movieId)) {
                if (!(ad.ad_json == null || ad.ad_json.jumpType != 0 || StringUtils.isEmpty(ad.ad_link))) {
                    Intent intent = new Intent(view.getContext(), CommonWebViewActivity.class);
                    intent.putExtra("intent_jump_url", StringUtils.appendGateway(ad.ad_link, ad.from_type, ad.from_subtype));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (Logger.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    String adKey = ad.partner_id + ":" + ad.ad_id;
                    PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
                }
            } else if (1 == ad.ad_json.jumpType) {
                String adKey;
                if (cardEvent.code == 1) {
                    TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(view.getContext(), ad.ad_json.movieId, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                    if (ad != null) {
                        adKey = ad.partner_id + ":" + ad.ad_id;
                        PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
                        return;
                    }
                    return;
                }
                TKPageJumpUtils.jump2MovieDetailTKUri(view.getContext(), ad.ad_json.movieId, null, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                if (ad != null) {
                    adKey = ad.partner_id + ":" + ad.ad_id;
                    PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
                }
            }
        }
    }

    /**
     * Handles an app ad tap. Code 0 with jump type 1 and a qipu id opens that app's store page
     * (mode 3). Code 1 with ad type 0, open type 0 and a link starts a direct download. The click
     * pingback is sent for every AD reaching this point, even when neither action ran.
     */
    @Override
    protected void onClickAdApp(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (cardEvent.code == 0) {
                if (ad != null && ad.ad_json != null && ad.ad_json.jumpType == 1 && !StringUtils.isEmpty(ad.ad_json.qipuId) && (view.getContext() instanceof Activity)) {
                    Game game = new Game();
                    game.qipu_id = ad.ad_json.qipuId;
                    PPSGameLibrary.appstoreTransfer((Activity) view.getContext(), "ad_banner", game, 3);
                }
            } else if (1 == cardEvent.code && ad.type == 0 && ad.open_type == 0 && !StringUtils.isEmpty(ad.ad_link)) {
                downloadVideo(view.getContext(), ad.ad_name, ad.ad_link, ad.ad_id);
            }
            String adKey = ad.partner_id + ":" + ad.ad_id;
            PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
        }
    }

    /**
     * Opens a web ad in the in-app web view when its jump type is 0 and it has a link, with from
     * type and subtype appended to the link. The pingback is sent for jump type 0 even without a
     * link.
     */
    @Override
    protected void onClickAdWeb(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (ad != null && ad.ad_json != null && ad.ad_json.jumpType == 0) {
                if (!StringUtils.isEmpty(ad.ad_link)) {
                    Intent intent = new Intent(view.getContext(), CommonWebViewActivity.class);
                    intent.putExtra("intent_jump_url", StringUtils.appendGateway(ad.ad_link, ad.from_type, ad.from_subtype));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (Logger.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
                String adKey = ad.partner_id + ":" + ad.ad_id;
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, adKey);
            }
        }
    }

    /**
     * Subscribes to or unsubscribes from a film's release notice. Offline, a tip toast is shown. A
     * logged-out user is sent to the account page with request code 2345, so the host can retry
     * after login. Logged in, data must be a Pair of movie id and action: 0 subscribes, 1 cancels,
     * other values do nothing. The callbacks receive the card model and button text view to update
     * the UI.
     */
    @Override
    protected void onClickFilmSubscribe(View view, CardEvent cardEvent) {
        SubscribeCardModel subscribeModel = null;
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
            QYTips.showToast(QYVideoLib.s_globalContext, 2130839221, 2131233072);
        } else {
            BaiduStatisticsController.onEvent(view.getContext(), "m_MovieChannel", "时间轴-上线通知");
            if (UserInfoController.isLogin(null)) {
                if (cardEvent.data != null && cardEvent.data instanceof Pair) {
                    Pair pair = (Pair) cardEvent.data;
                    String movieId = (String) pair.first;
                    int action = (Integer) pair.second;
                    if (!StringUtils.isEmpty(movieId)) {
                        // The extras are used as the subscribe model only when they are a
                        // SubscribeCardModel; otherwise the callbacks get null.
                        if (cardEvent.extras != null && cardEvent.extras instanceof SubscribeCardModel) {
                            subscribeModel = (SubscribeCardModel) cardEvent.extras;
                        }
                        TextView textView = (TextView) view.findViewById(2131428313);
                        if (action == 0) {
                            FilmSubscribeManager.getInstance().subscribe(movieId, new WebViewCallbackImpl(this, subscribeModel, textView, view));
                        } else if (action == 1) {
                            FilmSubscribeManager.getInstance().cancelSubscribe(movieId, new DelayedPopupTask(this, subscribeModel, textView));
                        }
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PhoneAccountActivity.class);
                intent.putExtra("actionid", 1);
                intent.putExtra("", true);
                ((Activity) view.getContext()).startActivityForResult(intent, 2345);
            }
        }
    }

    /**
     * Opens the "more trailers" page only for the timeline card (show type 2, subshow type 11).
     * Every other card, or missing extras, falls back to onClickStartMore with the same event. The
     * Pair supplies title and URL, and the statistics array uses from type 2 with the card's page,
     * block and position.
     */
    @Override
    protected void onClickTrailerMore(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof Pair)) {
            Pair pair = (Pair) cardEvent.data;
            if (cardEvent.extras == null || cardEvent.extras.cardData == null || cardEvent.extras.cardData.card == null || cardEvent.extras.cardData.card.show_type != 2 || cardEvent.extras.cardData.card.subshow_type != 11) {
                onClickStartMore(view, cardEvent);
                return;
            }
            BaiduStatisticsController.onEvent(view.getContext(), "m_MovieChannel", "时间轴-更多预告");
            Intent intent = new Intent(view.getContext(), SecondPageActivity.class);
            intent.putExtra("handleResult", true);
            intent.putExtra("title", (String) pair.first);
            intent.putExtra("path", (String) pair.second);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cardEvent.extras.getStatPage()).append(",").append(cardEvent.extras.getStatBlock()).append(",").append(cardEvent.extras.getStatPosition());
            intent.putExtra("statistic", buildStatisticExtras(2, null, null, null, stringBuilder.toString(), cardEvent.extras.statisticExtra));
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Dispatches a generic event tap by _EVENT type after the base hook. 1 plays; 2 plays a
     * playlist for open_type 2 and otherwise opens the topic. 3 opens the URL externally for
     * open_type 1, otherwise in the web view. 4 does nothing; 5 opens a second page; 6 opens
     * search; 7 opens category detail; 9 handles navigation; 12 launches a plugin. Data that is
     * not an _EVENT throws ClassCastException on the cast below.
     */
    @Override
    protected void onClickEvent(View view) {
        super.onClickEvent(view);
        // The context is cast to Activity before the null checks, so a non-Activity context throws
        // even for an empty event.
        Activity activity = (Activity) view.getContext();
        CardEvent cardEvent = getCardEvent(view);
        if (cardEvent == null || cardEvent.data == null || cardEvent.extras == null) {
            Logger.log(getClass().getName(), "ed==null||ed.mData==null||ed.mMode==null");
            return;
        }
        _EVENT _event = (_EVENT) cardEvent.data;
        switch (_event.type) {
            case 1:
                try {
                    playEventWithAux("", cardEvent.extras, activity, _event, buildEventPingback(cardEvent, _event, view));
                    return;
                } catch (Exception e) {
                    Logger.log(getClass().getName(), e.getMessage());
                    return;
                }
            case 2:
                if (_event.data.open_type == 2) {
                    playEventWithAux("", cardEvent.extras, activity, _event, buildEventPingback(cardEvent, _event, view));
                    return;
                }
                trundle(activity, cardEvent);
                return;
            case 3:
                if (_event.data.open_type == 1) {
                    try {
                        // The stored URL is percent-decoded before parsing. Any exception,
                        // including no app to handle the URI, is logged and the tap ends.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(_event.data.url))));
                        return;
                    } catch (Exception e) {
                        Logger.logException(getClass().getName(), e.getClass().getName(), e);
                        return;
                    }
                }
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("intent_jump_url", _event.data.url);
                if (!StringUtils.isEmpty(_event.txt)) {
                    intent.putExtra("title", _event.txt);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(2130968593, 2130968596);
                return;
            case 4:
                break;
            case 5:
                startSecondPageForEvent(view, cardEvent, _event);
                return;
            case 6:
                startSearchPage(view, cardEvent, _event);
                return;
            case 7:
                startCategoryDetailActivity(view, cardEvent, _event);
                return;
            case 9:
                handleNavigation(view, cardEvent, _event);
                return;
            case 12:
                launchPlugin(view, cardEvent, _event);
                return;
            default:
                return;
        }
    }

    /**
     * Long-press start only logs why the event could not be handled; valid events cause no action
     * here.
     */
    @Override
    protected void onLongClickStart(View view, CardEvent cardEvent) {
        if (cardEvent == null || cardEvent.data == null) {
            Logger.log("CardListenerCommon", "onLongClickStart null");
        } else if (view == null || !(view.getContext() instanceof Activity)) {
            Logger.log("CardListenerCommon", "onLongClickStart getContext error");
        }
    }

    /**
     * Long presses on a whole card are ignored.
     */
    @Override
    protected void onLongClickCard(View view, CardEvent cardEvent) {
    }

    /**
     * Plays or opens an _A album. First it copies topic-page extras into the event, then checks
     * the disable flag: 1 opens the decoded web URL in WebADActivity, 2 hands it to an external
     * app. With no disable flag, content type decides. 0 and 3 play directly; 1 plays a playlist
     * when open_type is "2" and album_id is set, else opens the topic. 2 opens the web URL
     * externally ("1") or in WebADActivity ("2"); 6 opens the album page. Other types do nothing.
     */
    @Override
    protected void onClickStartPlayer(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && cardEvent.extras != null) {
            if (!(cardEvent.data instanceof _A)) {
                Logger.log("CardListenerCommon", "onClickStartPlayer ed.mData error");
                return;
            }
            if (view == null || !(view.getContext() instanceof Activity)) {
                Logger.log("CardListenerCommon", "onClickStartPlayer getContext error");
                return;
            }
            applyIntentExtras(view, cardEvent);
            Activity activity = (Activity) view.getContext();
            _A album = (_A) cardEvent.data;
            if (album != null) {
                // Unparseable ctype or disable strings count as 0, so a malformed album falls
                // through to normal playback.
                int ctype = StringUtils.toInt(album.ctype, 0);
                int disable = StringUtils.toInt(album.disable, 0);
                if (disable == 1) {
                    String decode = URLDecoder.decode(album.weburl);
                    Intent intent = new Intent();
                    intent.setClass(activity, WebADActivity.class);
                    intent.putExtra("weburl", decode);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130968593, 2130968596);
                    return;
                }
                if (disable == 2) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(album.weburl))));
                        return;
                    } catch (Exception e) {
                        Log.v("error", "");
                        return;
                    }
                }
                switch (ctype) {
                    case 0:
                    case 3:
                        break;
                    case 1:
                        if (!StringUtils.isEmpty(album.open_type) && album.open_type.equals("2") && !TextUtils.isEmpty(album.album_id)) {
                            // A playlist entry plays the real album while keeping the tapped item
                            // as the playlist. With plist_id "-1", _id "123" and album_id "456",
                            // plist_id becomes "123" and _id becomes "456".
                            if (StringUtils.isEmpty(album.plist_id) || album.plist_id.equals("-1")) {
                                album.plist_id = album._id;
                            }
                            album._id = album.album_id;
                            break;
                        }
                        trundle(activity, cardEvent);
                        activity.overridePendingTransition(2130968593, 2130968596);
                        return;
                    case 2:
                        if (!StringUtils.isEmpty(album.open_type) && album.open_type.equals("1")) {
                            try {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(album.weburl))));
                                return;
                            } catch (ActivityNotFoundException e) {
                                if (Logger.isDebug()) {
                                    e.printStackTrace();
                                    return;
                                }
                                return;
                            }
                        }
                        if (!StringUtils.isEmpty(album.open_type) && album.open_type.equals("2")) {
                            Intent intent2 = new Intent();
                            intent2.setClass(activity, WebADActivity.class);
                            intent2.putExtra("weburl", album.weburl);
                            activity.startActivity(intent2);
                            activity.overridePendingTransition(2130968593, 2130968596);
                            return;
                        }
                        return;
                    case 6:
                        openAlbumActivity(activity, cardEvent);
                        return;
                    default:
                        return;
                }
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(cardEvent.extras.getStatPage()).append(",").append(cardEvent.extras.getStatBlock()).append(",").append(cardEvent.extras.getStatPosition());
                    Card card = cardEvent.extras.cardData.card;
                    String source;
                    // The delivery source is left empty for show type 16 and for show type 2 with
                    // subshow 7; other cards use getDeliverSource().
                    if (card.show_type != 16 && (card.show_type != 2 || card.subshow_type != 7)) {
                        source = getDeliverSource();
                    } else {
                        source = "";
                    }
                    Logger.log("CardListenerCommon", "deliverSourceAndSubSource:" + source);
                    Object[] playExtras;
                    // A positive override from type replaces the card's own from type and subtype,
                    // so a card shown in another context can report as its origin.
                    if (cardEvent.extras.overrideFromType > 0) {
                        playExtras = buildStatisticExtras(cardEvent.extras.overrideFromType, String.valueOf(cardEvent.extras.overrideFromSubType), String.valueOf(album._cid), source, stringBuilder.toString(), cardEvent.extras.statisticExtra);
                    } else {
                        playExtras = buildStatisticExtras(cardEvent.extras.fromType, String.valueOf(cardEvent.extras.fromSubType), String.valueOf(album._cid), source, stringBuilder.toString(), cardEvent.extras.statisticExtra);
                    }
                    String channel = "";
                    if (card.from_type == 3) {
                        channel = "";
                    }
                    String playChannel = channel;
                    if (card.show_type == 2) {
                        playChannel = channel;
                        if (card.subshow_type == 20) {
                            playChannel = "";
                        }
                    }
                    if (!StringUtils.isEmpty(album.special_id)) {
                        BaiduStatisticsController.onEvent(activity, "m_Special_Player", album.special_id);
                    }
                    // Model type 44 carries a specific episode in album.mT and plays it. Other
                    // models call the album overload and let the controller pick the episode.
                    if (cardEvent.extras.modelType == 44) {
                        _T video = album.mT;
                        ControllerManager.getPlayerControllerCheckVip().play(playChannel, false, activity, album, video, playExtras, PlayerActivity.class, AccountUIActivity.class, buildPingback(cardEvent, album, view));
                        return;
                    }
                    ControllerManager.getPlayerControllerCheckVip().play(playChannel, false, activity, album, playExtras, PlayerActivity.class, AccountUIActivity.class, buildPingback(cardEvent, album, view));
                } catch (Exception e) {
                    // Exceptions anywhere in building extras or starting playback are only logged,
                    // so a card without cardData fails quietly.
                    Logger.log("PhoneIndexUI", e.getMessage());
                }
            }
        } else {
            Logger.log("CardListenerCommon", "onClickStartPlayer null");
        }
    }

    /**
     * Opens a category on the home host activity. The category is looked up by id from
     * CategoryLaunchData; an unknown id does nothing. The statistics label is the launch data's
     * name, or the category's own name when that is empty. The host receives the category before
     * openCategory runs, via setCategory or setTransformData depending on its type.
     */
    @Override
    protected void onClickStartCategory(View view, CardEvent cardEvent) {
        if (cardEvent.data != null && cardEvent.data instanceof CategoryLaunchData) {
            CategoryLaunchData launchData = (CategoryLaunchData) cardEvent.data;
            CategoryItem category = ServiceManager.getInstance().findCategory(launchData.getCategoryId());
            if (category != null) {
                Context context = view.getContext();
                String categoryName = TextUtils.isEmpty(launchData.getCategoryName()) ? category.mCategoryName : launchData.getCategoryName();
                BaiduStatisticsController.onEvent(context, "m_HomePage_Ca", categoryName);
                Context context2 = view.getContext();
                if (context2 != null && (context2 instanceof UiAutoActivity)) {
                    ((UiAutoActivity) context2).setCategory(category);
                    PhoneCategoryUINew.openCategory(context2, category);
                }
                if (context2 != null && (context2 instanceof BaseUIPageActivity)) {
                    ((BaseUIPageActivity) context2).setTransformData(category);
                    PhoneCategoryUINew.openCategory(context2, category);
                }
            }
        }
    }

    /**
     * Opens the "more" page for a card from a Pair of title and URL. With extras, the same four
     * source parameters as startSecondPageForEvent are appended. Show type 3 sends an ad pingback
     * and opens the app store home instead. Show type 16 opens the daily news list. Others open
     * SecondPageActivity with statistics; show type 2 with subshow 12 uses startActivityForResult
     * with code 2345 so the caller can refresh.
     */
    @Override
    protected void onClickStartMore(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof Pair)) {
            Pair pair = (Pair) cardEvent.data;
            StringBuilder stringBuilder = new StringBuilder((String) pair.second);
            if (!((String) pair.second).endsWith("&")) {
                stringBuilder.append("&");
            }
            if (cardEvent.extras != null) {
                stringBuilder.append("fromtype").append("=").append(cardEvent.extras.getFromType()).append("&");
                stringBuilder.append("fromsubtype").append("=").append(cardEvent.extras.getFromSubType()).append("&");
                // With extras present, cardData and card are dereferenced without checks.
                stringBuilder.append("prev_page").append("=").append(cardEvent.extras.cardData.card._pos).append("&");
                stringBuilder.append("prev_card").append("=").append(cardEvent.extras.cardData.card.card_id).append("&");
            }
            Pair pair2 = new Pair(pair.first, stringBuilder.toString());
            // The ad pingback and statistics for show type 3 are sent before the app-store branch
            // below, which returns without opening SecondPageActivity.
            if (cardEvent.extras != null && cardEvent.extras.cardData.card.show_type == 3) {
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "2", cardEvent.extras.cardData.card.slot_id, "");
                BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", (String) pair2.first);
            }
            // Missing extras count as "not show type 16", so an event without extras takes the
            // second-page path.
            if (cardEvent.extras == null || cardEvent.extras.cardData.card.show_type != 16) {
                if (cardEvent.extras != null && cardEvent.extras.cardData.card.show_type == 3) {
                    Context context = view.getContext();
                    if (context instanceof Activity) {
                        PPSGameLibrary.appstoreTransfer((Activity) context, "butomr", null, 1);
                        return;
                    }
                }
                Logger.log("CardListenerCommon", "onClickStartMore path:" + ((String) pair2.second));
                if (cardEvent.extras != null && cardEvent.extras.cardData != null && cardEvent.extras.cardData.card != null && cardEvent.extras.cardData.card.show_type == 2 && cardEvent.extras.cardData.card.subshow_type == 11) {
                    BaiduStatisticsController.onEvent(view.getContext(), "m_MovieChannel", "时间轴-更多上新");
                }
                // A statistics event is logged when the title equals the subscribed-films title
                // text.
                if (!StringUtils.isEmptyStr((String) pair2.first) && "我已订阅的影片".equals(pair2.first)) {
                    BaiduStatisticsController.onEvent(view.getContext(), "m_MovieChannel", "");
                }
                Intent intent = new Intent(view.getContext(), SecondPageActivity.class);
                intent.putExtra("title", (String) pair2.first);
                intent.putExtra("path", (String) pair2.second);
                if (cardEvent.extras != null) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(cardEvent.extras.getStatPage()).append(",").append(cardEvent.extras.getStatBlock()).append(",").append(cardEvent.extras.getStatPosition());
                    intent.putExtra("statistic", buildStatisticExtras(2, null, null, null, stringBuilder2.toString(), cardEvent.extras.statisticExtra));
                }
                if (cardEvent.extras != null && cardEvent.extras.cardData != null && cardEvent.extras.cardData.card != null && cardEvent.extras.cardData.card.show_type == 2 && cardEvent.extras.cardData.card.subshow_type == 12) {
                    ((Activity) view.getContext()).startActivityForResult(intent, 2345);
                    return;
                }
                view.getContext().startActivity(intent);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("title", (String) pair2.first);
            intent.putExtra("path", (String) pair2.second);
            intent.setClass(view.getContext(), PhoneDailyNewsActivity.class);
            Activity activity = (Activity) view.getContext();
            activity.startActivity(intent);
            activity.overridePendingTransition(2130968593, 2130968596);
        }
    }

    /**
     * Logs a statistics event and opens the recommendation page flagged as opened from a card, the
     * same as onClickMoreRecommend.
     */
    @Override
    protected void onClickGuessLike(View view, CardEvent cardEvent) {
        BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", "");
        Intent intent = new Intent();
        intent.setClass(view.getContext(), GuessLikeNewActivity.class);
        intent.putExtra("FROME_CARD", true);
        view.getContext().startActivity(intent);
    }

    @Override
    protected void onClickLike(View view, CardEvent cardEvent) {
    }

    @Override
    protected void onClickShare(View view, CardEvent cardEvent) {
    }

    @Override
    protected void onClickComment(View view, CardEvent cardEvent) {
    }

    @Override
    protected void onClickCollect(View view, CardEvent cardEvent) {
    }

    @Override
    protected void onClickDelete(View view, CardEvent cardEvent) {
    }

    @Override
    protected void onClickFeedback(View view, CardEvent cardEvent) {
    }

    /**
     * Pins (tops) a star feed once per entity. A selected icon or a stored preference for the
     * entity id shows the "already done" toast and stops. Otherwise the flag is stored and the
     * icon selected before the background task starts, so a quick second tap is rejected. The
     * success toast is shown without waiting for the task's result.
     */
    @Override
    protected void onClickTopFeed(View view, CardEvent cardEvent) {
        ImageView imageView = (ImageView) view.findViewById(2131428841);
        if (imageView.isSelected() || SharedPreferencesFactory.get(view.getContext(), ((Star) cardEvent.data).entity_id, false)) {
            UIUtils.toast(view.getContext(), view.getContext().getString(2131232916));
            return;
        }
        SharedPreferencesFactory.set(view.getContext(), ((Star) cardEvent.data).entity_id, true);
        imageView.setSelected(true);
        new TopStarTask().todo(view.getContext(), "onClickTopFeed", null, ((Star) cardEvent.data).entity_id);
        UIUtils.toast(view.getContext(), view.getContext().getString(2131232917));
    }

    /**
     * Opens the Dubo page, passing the event data as its title when it is a String.
     */
    @Override
    protected void onClickDubo(View view, CardEvent cardEvent) {
        BaiduStatisticsController.onEvent(view.getContext(), "m_HomePage_Ca", "");
        Intent intent = new Intent();
        intent.setClass(view.getContext(), DuboActivity.class);
        if (!(cardEvent == null || cardEvent.data == null || !(cardEvent.data instanceof String))) {
            intent.putExtra("DUBO_TITLE", (String) cardEvent.data);
        }
        view.getContext().startActivity(intent);
    }

    /**
     * Routes long presses on adapter rows. The adapter view's tag must be a CardEvent whose data
     * is a List. The row index is checked against the list size: for size 3, positions 0 to 2 pass
     * and position 3 returns false. Only START_PLAY_NEW events are forwarded, wrapped in a new
     * event for the row's item. The return value is true in every other case, so the long press
     * counts as handled even when nothing ran.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object tag = adapterView.getTag();
        if (!(tag == null || !(tag instanceof CardEvent))) {
            CardEvent cardEvent = (CardEvent) tag;
            if (cardEvent.data instanceof List) {
                List list = (List) cardEvent.data;
                if (list == null || list.size() <= 0 || list.size() < i + 1) {
                    return false;
                }
                switch (cardEvent.type) {
                    case START_PLAY_NEW:
                        onLongClickStart(view, new CardEvent(cardEvent.type, cardEvent.extras, list.get(i)));
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Handles a general ad tap. With jump type 1, actionType picks the target: ticket pages (1 to
     * 4), app store (5, 6), jump links (7, 17), VIP pay (8 with product id, 9 default), account
     * (10), resource page (11), a fixed category (12) or a web view (14). Without jump type 1,
     * type and open type choose a direct download (0,0), the in-app web view (1,0) or an external
     * app (1,1). The click pingback keyed "partnerId:adId" follows any handled AD.
     */
    @Override
    protected void onClickAd(View view, CardEvent cardEvent) {
        String pingback;
        if (cardEvent.data != null && (cardEvent.data instanceof AD)) {
            AD ad = (AD) cardEvent.data;
            if (ad.ad_json != null && ad.ad_json.jumpType == 1) {
                switch (ad.ad_json.actionType) {
                    case 1:
                        TKPageJumpUtils.jump2MainTKUri(view.getContext(), 0, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                        break;
                    case 2:
                        TKPageJumpUtils.jump2MovieDetailTKUri(view.getContext(), ad.ad_json.movieId, null, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                        break;
                    case 3:
                        TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(view.getContext(), ad.ad_json.movieId, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                        break;
                    case 4:
                        TKPageJumpUtils.jump2CinemaDetailTKUri(view.getContext(), ad.ad_json.cinemaId, ad.ad_json.movieId, null, String.valueOf(ad.from_type), String.valueOf(ad.from_subtype));
                        break;
                    case 5:
                        if (view.getContext() instanceof Activity) {
                            PPSGameLibrary.appstoreTransfer((Activity) view.getContext(), "ad_banner", null, 2);
                        }
                        break;
                    case 6:
                        if (view.getContext() instanceof Activity) {
                            Game game = new Game();
                            game.qipu_id = ad.ad_json.qipuId;
                            PPSGameLibrary.appstoreTransfer((Activity) view.getContext(), "ad_banner", game, 3);
                        }
                        break;
                    case 7:
                        if (view.getContext() instanceof Activity) {
                            JumpUtils.launchJump(ad.ad_link, (Activity) view.getContext());
                        }
                        break;
                    case 8:
                        pingback = "";
                        if (!StringUtils.isEmpty(ad.ad_json.mbdPingback)) {
                            pingback = ad.ad_json.mbdPingback;
                        }
                        PayController.getInstance(view.getContext()).toDefaultVipPayView(ad.ad_json.vipPid, "", "", 50004, "", pingback, PhonePayActivity.class);
                        break;
                    case 9:
                        pingback = "";
                        if (!StringUtils.isEmpty(ad.ad_json.mbdPingback)) {
                            pingback = ad.ad_json.mbdPingback;
                        }
                        PayController.getInstance(view.getContext()).toDefaultVipPayView("", "", "", 50004, "", pingback, PhonePayActivity.class);
                        break;
                    case 10:
                        Intent intent3 = new Intent();
                        intent3.setClass(view.getContext(), PhoneAccountActivity.class);
                        view.getContext().startActivity(intent3);
                        break;
                    case 11:
                        JumpUtils.openResourcePage(view.getContext());
                        break;
                    case 12:
                        if (view.getContext() instanceof MainActivity) {
                            // The category is opened only when the host is MainActivity, because
                            // openCategory needs the main page to show it.
                            PhoneCategoryUINew.openCategory(view.getContext(), ServiceManager.getInstance().getCategory(1017));
                        }
                        break;
                    case 14:
                        if (view.getContext() instanceof Activity) {
                            JumpUtils.openWebView((Activity) view.getContext());
                        }
                        break;
                    case 17:
                        if (view.getContext() instanceof Activity) {
                            JumpUtils.launchJumpAlt(ad.ad_link, (Activity) view.getContext());
                        }
                        break;
                    default:
                        break;
                }
            } else if (ad != null && ad.type == 0 && ad.open_type == 0) {
                downloadVideo(view.getContext(), ad.ad_name, ad.ad_link, ad.ad_id);
            } else if (ad != null && 1 == ad.type && ad.open_type == 0) {
                Intent intent2 = new Intent(view.getContext(), CommonWebViewActivity.class);
                intent2.putExtra("intent_jump_url", StringUtils.appendGateway(ad.ad_link, ad.from_type, ad.from_subtype));
                try {
                    view.getContext().startActivity(intent2);
                } catch (Exception e) {
                    if (Logger.isDebug()) {
                        e.printStackTrace();
                    }
                }
            } else if (ad != null && 1 == ad.type && 1 == ad.open_type) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ad.ad_link));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (Logger.isDebug()) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    if (Logger.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (ad != null) {
                pingback = ad.partner_id + ":" + ad.ad_id;
                PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", ad.slotid, pingback);
                Logger.log("", "pingBack-------->" + ad.slotid);
            }
        }
    }

    /**
     * Follows or unfollows a user from a DynamicInfo or ActiviteUserInfo card. Logged-out users
     * get a login page with request code 1234 and a stored flag that they tapped follow before
     * logging in. Logged in, the tap is ignored while the progress bar is visible, so an in-flight
     * request is not sent twice. Following oneself is refused with a toast. friendsType 0, 2 or 7
     * sends "add" with statistics fields; any other value sends "del".
     */
    @Override
    protected void onClickFollow(View view, CardEvent cardEvent) {
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
            // Offline taps show a toast with empty text and stop.
            Toast.makeText(view.getContext(), "", Toast.LENGTH_SHORT).show();
        } else if (cardEvent != null && cardEvent.data != null) {
            String pingbackId;
            boolean altType;
            String prefix;
            if (cardEvent.extras != null) {
                pingbackId = cardEvent.extras.getPingbackId();
                altType = cardEvent.extras.pingbackAltType;
                prefix = cardEvent.extras.pingbackPrefix;
            } else {
                altType = false;
                pingbackId = "";
                prefix = "";
            }
            // The flag is set before the login page opens, so the app can tell after login that
            // the user came from a follow tap.
            if (!UserInfoController.isLogin(null)) {
                SharedPreferencesFactory.set(view.getContext(), "have_click_ugc_login", true);
            }
            if (!UserInfoController.isLogin(null)) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), PhoneAccountActivity.class);
                intent.putExtra("actionid", 1);
                intent.putExtra("", true);
                ((Activity) view.getContext()).startActivityForResult(intent, 1234);
                if (cardEvent.data instanceof ActiviteUserInfo) {
                    ActiviteUserInfo userInfo = (ActiviteUserInfo) cardEvent.data;
                    if (!StringUtils.isEmpty(userInfo.log)) {
                        sendClickPingback(pingbackId, prefix + userInfo.log, altType);
                    }
                }
                return;
            }
            FrameLayout frameLayout = (FrameLayout) view;
            ProgressBar progressBar = (ProgressBar) frameLayout.findViewById(2131428789);
            TextView textView = (TextView) frameLayout.findViewById(2131428788);
            // 0 is View.VISIBLE: a visible progress bar means a request is already running.
            if (progressBar.getVisibility() != 0) {
                DynamicInfo dynamicInfo;
                int friendsType;
                String friendId;
                ActiviteUserInfo activiteUserInfo;
                if (cardEvent.data instanceof DynamicInfo) {
                    dynamicInfo = (DynamicInfo) cardEvent.data;
                    friendsType = dynamicInfo.mResourceContent.targetUserInfo.friendsType;
                    friendId = dynamicInfo.mResourceContent.targetUserInfo.id;
                    activiteUserInfo = null;
                } else if (!(cardEvent.data instanceof ActiviteUserInfo)) {
                    return;
                } else {
                    ActiviteUserInfo userInfo = (ActiviteUserInfo) cardEvent.data;
                    friendsType = userInfo.friendsType;
                    friendId = userInfo.id;
                    if (!StringUtils.isEmpty(userInfo.log)) {
                        sendClickPingback(pingbackId, prefix + userInfo.log, altType);
                    }
                    activiteUserInfo = userInfo;
                    dynamicInfo = null;
                }
                String currentUserId = "";
                if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
                    currentUserId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
                }
                // The current id is "" when no one is logged in, and that branch has returned
                // earlier, so this compares two real user ids.
                if (currentUserId.equals(friendId)) {
                    Toast.makeText(view.getContext(), "自己不能订阅自己", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button switches to its loading state before the request, and the
                // FriendsHandleCallback restores the views when it completes.
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                FriendsRequest request = new FriendsRequest();
                request.userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
                request.friendId = friendId;
                switch (friendsType) {
                    case 0:
                    case 2:
                    case 7:
                        request.action = "add";
                        request.addFlag = "1";
                        request.statPage = cardEvent.extras != null ? cardEvent.extras.getStatPage() : "";
                        request.statPosition = cardEvent.extras != null ? cardEvent.extras.getStatPosition() : "";
                        request.statExtra = cardEvent.extras != null ? cardEvent.extras.getStatExtra() : "";
                        break;
                    default:
                        request.action = "del";
                        request.removeFlag = "1";
                        break;
                }
                handleFriendRequest(request, view, dynamicInfo, activiteUserInfo, "add".equals(request.action), textView, progressBar, friendId);
            }
        }
    }

    /**
     * Asks the player bridge to start login (code 4234) only when no login response exists;
     * logged-in users see nothing happen.
     */
    @Override
    protected void onClickLogin(View view, CardEvent cardEvent) {
        if (QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
            PlayerBridge.getInstance().callWithHandler(4234, null, VideoPlayer.getInstance().getPlayerHandler(), new Object[]{view.getContext()});
        }
    }

    /**
     * Opens another user's UGC page with the event data as the user id. Offline, a toast is shown
     * instead. Data that is not a String throws ClassCastException.
     */
    @Override
    public void onClickUgcOther(View view, CardEvent cardEvent) {
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
            Toast.makeText(view.getContext(), "亲，没联网啊...", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = "";
        if (cardEvent != null) {
            uid = (String) cardEvent.data;
        }
        Intent intent = new Intent();
        intent.setClass(view.getContext(), UgcOtherTabActivity.class);
        intent.putExtra("FROM_TYPE", 1);
        intent.putExtra("uid", uid);
        view.getContext().startActivity(intent);
        QYVideoLib.resetAlbumIdAndTvId();
    }

    /**
     * Handles a focus (carousel) picture. The statistics array uses the card's from type and the
     * focus position plus one as subtype. Without a zone id the item is content: disable 1 or 2
     * opens the web URL; ctype 2 with an ad URL opens it externally or in WebADActivity; ctype 1
     * plays a playlist or opens the topic; ctype 6 opens the album page; anything else plays. With
     * a zone id the item is an ad from the focus ad manager, routed by its click-through type.
     */
    @Override
    protected void onClickFocus(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null && (cardEvent.data instanceof FocusItem)) {
            FocusItem focusItem = (FocusItem) cardEvent.data;
            applyIntentExtras(view, cardEvent);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cardEvent.extras.getStatPage()).append(",").append(cardEvent.extras.getStatBlock()).append(",").append(cardEvent.extras.getStatPosition());
            String source = "";
            if (cardEvent.extras.cardData.card.from_type == 53) {
                source = view.getContext() instanceof MainActivity ? "" : "";
            }
            Logger.log("CardListenerCommon", "deliverSourceAndSubsource:" + source);
            // The focus position is zero-based, so the first picture reports subtype "1".
            Object[] playExtras = buildStatisticExtras(cardEvent.extras.cardData.card.from_type, String.valueOf(focusItem.position + 1), "", source, stringBuilder.toString(), cardEvent.extras.statisticExtra);
            _S feedItem = focusItem.feed;
            Context context = view.getContext();
            if (feedItem._a != null && context != null && (context instanceof Activity)) {
                String decode;
                Activity activity = (Activity) context;
                _A album = feedItem._a;
                int ctype = StringUtils.toInt(album.ctype, 0);
                int openType = StringUtils.toInt(album.open_type, 0);
                int disable = StringUtils.toInt(album.disable, 0);
                if (StringUtils.isEmpty(feedItem.zone_id)) {
                    if (disable == 1) {
                        decode = URLDecoder.decode(album.weburl);
                        Intent intent = new Intent();
                        intent.setClass(activity, WebADActivity.class);
                        intent.putExtra("weburl", decode);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(2130968593, 2130968596);
                    } else if (disable == 2) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(album.weburl))));
                        } catch (Exception e) {
                            Log.v("error", "");
                        }
                    } else if (ctype != 2 || StringUtils.isEmpty(feedItem.ad)) {
                        if (ctype == 1) {
                            if (StringUtils.isEmpty(album.open_type) || !album.open_type.equals("2") || TextUtils.isEmpty(album.album_id)) {
                                trundle(activity, cardEvent, ((FocusItem) cardEvent.data).position + 1);
                                return;
                            }
                            if (StringUtils.isEmpty(album.plist_id) || album.plist_id.equals("-1")) {
                                album.plist_id = album._id;
                            }
                            album._id = album.album_id;
                            ControllerManager.getPlayerControllerCheckVip().play("", false, activity, album, playExtras, PlayerActivity.class, AccountUIActivity.class);
                        } else if (ctype == 6) {
                            openAlbumActivity(activity, cardEvent, ((FocusItem) cardEvent.data).position + 1);
                        } else {
                            try {
                                ControllerManager.getPlayerControllerCheckVip().play("", false, activity, feedItem._a, playExtras, PlayerActivity.class, AccountUIActivity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (openType == 1) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(feedItem.ad))));
                        } catch (ActivityNotFoundException e) {
                            if (Logger.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, WebADActivity.class);
                        intent.putExtra("weburl", URLDecoder.decode(feedItem.ad));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(2130968593, 2130968596);
                    }
                } else {
                    // The ad id is looked up once and reported as clicked after the matching
                    // action; the INNER_START path reports it only when the click URI resolves.
                    int adId = FocusAdManager.getInstance().getAdId(feedItem.zone_id);
                    if (feedItem.adClickThroughType == ClickThroughType.VIP.ordinal()) {
                        PayController.getInstance(activity).toDefaultVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
                        FocusAdManager.getInstance().onAdClicked(adId);
                    } else if (feedItem.adClickThroughType == ClickThroughType.GAMECENTER.ordinal()) {
                        if (StringUtils.isEmpty(feedItem.adQipuId)) {
                            PPSGameLibrary.appstoreTransfer(activity, "ad_focus_picture", null, 2);
                            FocusAdManager.getInstance().onAdClicked(adId);
                        } else {
                            Game game = new Game();
                            game.qipu_id = feedItem.adQipuId;
                            PPSGameLibrary.appstoreTransfer(activity, "ad_focus_picture", game, 3);
                            FocusAdManager.getInstance().onAdClicked(adId);
                        }
                    } else if (feedItem.adClickThroughType == ClickThroughType.QIXIU.ordinal()) {
                        PluginUtils.launchPluginByAction(view.getContext().getApplicationContext(), null, feedItem.ad, "");
                        FocusAdManager.getInstance().onAdClicked(adId);
                    } else if (feedItem.adClickThroughType == ClickThroughType.INNER_START.ordinal()) {
                        // The Cupid ad's click-through URL is split into host and query. "gift"
                        // opens a jump link with common parameters appended, "read" opens the
                        // reader plugin by scheme, and "show" launches a plugin action with the
                        // card's stat block.
                        CupidAd cupidAd = FocusAdManager.getInstance().getCupidAd(feedItem.zone_id);
                        Map resolveClickUri = cupidAd.resolveClickUri(cupidAd.getClickThroughUrl());
                        if (resolveClickUri != null) {
                            String host = (String) resolveClickUri.get("host");
                            String query = (String) resolveClickUri.get("query");
                            if ("gift".equals(host)) {
                                StringBuffer stringBuffer = new StringBuffer((String) resolveClickUri.get("query"));
                                UrlAppendCommonParamTool.appendCommonParams(stringBuffer, activity, 3);
                                JumpUtils.launchJump(stringBuffer.toString(), activity);
                            } else if ("read".equals(host)) {
                                if (!StringUtils.isEmpty(query)) {
                                    String scheme = query;
                                    // A query that already holds the full reader plugin scheme is
                                    // used as is; otherwise the query is prefixed before the
                                    // plugin call.
                                    if (!query.contains("qiyiplug://com.velreren.video/res.plugintransferpage?id=com.velreren.video.reader&")) {
                                        scheme = "" + ((String) resolveClickUri.get("query"));
                                    }
                                    PluginUtils.gotoPluginByScheme(activity, scheme);
                                }
                            } else if ("show".equals(host)) {
                                String statBlock = cardEvent.extras.getStatBlock();
                                if (!StringUtils.isEmpty(query)) {
                                    String action = query;
                                    if (!query.contains("")) {
                                        action = "" + ((String) resolveClickUri.get("query"));
                                    }
                                    PluginUtils.launchPluginByAction(activity, null, action, statBlock);
                                }
                            }
                            FocusAdManager.getInstance().onAdClicked(adId);
                        }
                    } else if (!StringUtils.isEmpty(feedItem.ad)) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(feedItem.ad)));
                            FocusAdManager.getInstance().onAdClicked(adId);
                        } catch (ActivityNotFoundException e) {
                            if (Logger.isDebug()) {
                                e.printStackTrace();
                            }
                        } catch (IllegalArgumentException e) {
                            if (Logger.isDebug()) {
                                e.printStackTrace();
                            }
                        } catch (NullPointerException e) {
                            if (Logger.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An ad focus item with no URL falls back to playing its album and still
                        // counts as an ad click.
                        ControllerManager.getPlayerControllerCheckVip().play("", false, activity, feedItem._a, playExtras, PlayerActivity.class, AccountUIActivity.class);
                        FocusAdManager.getInstance().onAdClicked(adId);
                    }
                }
            }
        }
    }

    /**
     * Plays a UGC feed item (VideoItem or AlbumResource). Other data types play an empty album and
     * episode. An empty album id from a VideoItem becomes "0" so the player treats it as a
     * standalone video. Rating checks are turned off, page count and content type reset to 0, and
     * the stored album and tv ids reset after the call.
     */
    @Override
    protected void onClickStartPlayerUgcFeed(View view, CardEvent cardEvent) {
        if (cardEvent != null && cardEvent.data != null) {
            Activity activity = (Activity) view.getContext();
            _A album = new _A();
            _T video = new _T();
            if (cardEvent.data instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) cardEvent.data;
                if (StringUtils.isEmpty(videoItem.albumId)) {
                    album._id = "0";
                } else {
                    album._id = videoItem.albumId;
                }
                video._id = videoItem.tvId;
            } else if (cardEvent.data instanceof AlbumResource) {
                AlbumResource albumResource = (AlbumResource) cardEvent.data;
                album._id = albumResource.albumId;
                video._id = albumResource.tvId;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cardEvent.extras.getStatPage()).append(",").append(cardEvent.extras.getStatBlock()).append(",").append(cardEvent.extras.getStatPosition());
            Object[] playExtras = buildStatisticExtras(cardEvent.extras.cardData.card.from_type, String.valueOf(cardEvent.extras.cardData.card.from_subtype), "", "", stringBuilder.toString(), cardEvent.extras.statisticExtra);
            try {
                album.setCheckRC(false);
                album._pc = 0;
                album.ctype = "0";
                ControllerManager.getPlayerControllerCheckVip().play("", true, activity, album, video, playExtras, PlayerActivity.class, AccountUIActivity.class, "");
            } catch (Exception e) {
                Logger.log("onClickStartPlayerUgcFeed", e.getMessage());
            }
            QYVideoLib.resetAlbumIdAndTvId();
        }
    }

    /**
     * Opens a star page through the player bridge (code 4233). The star URL carries device,
     * version, network, user and platform parameters and the star's entity id. A new START_STAR
     * event with the original extras holds a Pair of star name and URL as data, which the bridge
     * handler receives with the context.
     */
    @Override
    public void onClickStar(View view, CardEvent cardEvent) {
        if (cardEvent.data instanceof Star) {
            StringBuffer stringBuffer = new StringBuffer(ApiHost.getStarMoreUrl());
            stringBuffer.append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&");
            stringBuffer.append("version").append("=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("").append("=").append(Utility.getOSVersionInfo()).append("&");
            stringBuffer.append("").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&");
            stringBuffer.append("network").append("=").append(NetWorkTypeUtils.getNetWorkType(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("opudid").append("=").append(QYVideoLib.getOpenUDID()).append("&");
            stringBuffer.append("ppid").append("=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&");
            stringBuffer.append("").append("=").append(Utility.getMacAddress(QYVideoLib.s_globalContext)).append("&");
            stringBuffer.append("platform").append("=").append(Utility.getPlatFormType()).append("&");
            stringBuffer.append("entityId").append("=").append(((Star) cardEvent.data).entity_id).append("&");
            stringBuffer.append("more1").append("=").append("1").append("&");
            stringBuffer.append("type").append("=").append("json").append("&");
            stringBuffer.append("more2").append("=").append("1").append("&");
            stringBuffer.append("").append("=").append(QYVideoLib.getQiyiId());
            Pair pair = new Pair(((Star) cardEvent.data).name, stringBuffer.toString());
            // The event is created with the star as data and then given the Pair, so the handler
            // sees the name-and-URL pair rather than the star object.
            CardEvent starEvent = new CardEvent<>(EventType.START_STAR, cardEvent.extras, cardEvent.data, 0);
            starEvent.data = pair;
            PlayerBridge.getInstance().callWithHandler(4233, null, VideoPlayer.getInstance().getPlayerHandler(), new Object[]{view.getContext(), starEvent});
        }
    }

    @Override
    protected void onClickRank(View view, CardEvent cardEvent) {
    }

    /**
     * Shows a web popup anchored to the tapped view, with the event data converted to a string as
     * its content, or "" when data is null. The location is set to -1, -1 with no extra data
     * before showing.
     */
    @Override
    protected void onClickPopup(View view, CardEvent cardEvent) {
        WebPopupWindow webPopupWindow;
        if (0 == 0) {
            webPopupWindow = new WebPopupWindow((Activity) view.getContext());
        } else {
            webPopupWindow = null;
        }
        webPopupWindow.setLocation(-1.0d, -1.0d, null);
        webPopupWindow.setContent(cardEvent.data == null ? "" : StringUtils.toStr(cardEvent.data, ""));
        webPopupWindow.showAt(view);
    }

    @Override
    protected void onClickTag(View view, CardEvent cardEvent) {
    }

    /**
     * Opens an entity (channel or series) page and clears its update badge. When update_num parses
     * to a positive count, total_num is stored under the entity's id as the last seen count,
     * update_num is set to "0" and the badge view hidden. A total_num that cannot be parsed as a
     * long throws here. show_as_focus 1 opens the daily news list with the entity id as path;
     * other values open ChannelListActivity.
     */
    @Override
    protected void onClickEntity(View view, CardEvent cardEvent) {
        int updateCount;
        _E entityInfo = (_E) cardEvent.data;
        if (entityInfo == null) {
            return;
        }
        Activity activity = (Activity) view.getContext();
        try {
            // isInteger guards the parse, and the catch covers values that still fail, such as
            // numbers too large for an int, by treating them as no updates.
            updateCount = StringUtils.isInteger(entityInfo.update_num) ? Integer.valueOf(entityInfo.update_num).intValue() : 0;
        } catch (Exception e) {
            Log.e("CardListenerCommon", "" + e);
            updateCount = 0;
        }
        if (updateCount > 0) {
            PrefsHelper.saveLong(entityInfo._id, Long.valueOf(entityInfo.total_num).longValue());
            entityInfo.update_num = "0";
            View findViewById = view.findViewById(2131428850);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
        Intent intent;
        if (entityInfo.show_as_focus == 1) {
            intent = new Intent();
            intent.setClass(activity, PhoneDailyNewsActivity.class);
            intent.putExtra("title", entityInfo._t);
            intent.putExtra("FromList", true);
            intent.putExtra("path", String.valueOf(entityInfo.entity_id));
            activity.startActivity(intent);
        } else {
            intent = new Intent();
            intent.setClass(activity, ChannelListActivity.class);
            intent.putExtra("Entity_id", entityInfo.entity_id);
            intent.putExtra("Title", entityInfo._t);
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(2130968593, 2130968596);
    }
}
