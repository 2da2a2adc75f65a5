/*
 * Turns taps on feed cards into navigation and actions. The CardEventInterface base calls each
 * handleClickTypeN or named handler with the tapped view, its holder, the adapter, an EventData
 * and an optional extra Bundle. Most handlers send a click pingback, then open an activity, web
 * page, plugin, pay page or share sheet, or start a network request. Many read the tapped item's
 * EVENT through getClickEvent, which prefers data.event over the _B item's own click_event. Ad
 * taps go either through openPageByPageId, keyed by the ad's page_id and a CLICK_POSITION bundle
 * value, or through handleAdClickType, keyed by the CupidAd click-through type. Several handlers
 * change card models in place (vote, support, like and sign counts, follow "requesting" flags) and
 * redraw through the adapter, while request and callback objects built with this listener carry
 * the asynchronous results.
 */
package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.util.DownloadUtils;
import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.ads.AdsClient;
import com.velreren.ads.CupidAd;
import com.velreren.ads.constants.ClickThroughType;
import com.velreren.card.CardEventInterface;
import com.velreren.card.CardModelFactory;
import com.velreren.card.PageParser;
import com.velreren.card.VipSignResultParse;
import com.velreren.card.VoteResultParser;
import com.velreren.card.viewmodel.HorizontalTimeAxisCardModel;
import com.velreren.card.viewmodel.HotspotCardModel;
import com.velreren.card.viewmodel.RunManPKCardModel;
import com.velreren.card.viewmodel.RunManRankCardModel;
import com.velreren.card.viewmodel.SubscribeType4CardModel;
import com.velreren.card.viewmodel.VipSignContinueModel;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.pages.config.CategoryPageConfig;
import com.velreren.video.pages.config.PageConfig;

import hessian._A;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.constants.DownloadType;
import org.teldetix.video.download.OutterDownloadActivity;
import org.teldetix.video.episodeui.OutterEpisodeActivity;
import org.teldetix.video.outside.OutSiteActivity;
import org.teldetix.video.paopao.PaoPaoJumpHelper;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.ui.constants.DownloadFromType;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.UrlConstants;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.CategoryInfo;
import org.velreren.android.corejar.model.EpisodeExtraInfo;
import org.velreren.android.corejar.model.FriendsParams;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.PresetKey;
import org.velreren.android.corejar.model.SearchData;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.pingback.PingbackParams;
import org.velreren.android.corejar.thread.impl.CommentLikeTask;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.android.corejar.thread.impl.SupportTask;
import org.velreren.android.corejar.thread.impl.TopStarTask;
import org.velreren.android.corejar.utils.PermissionUtil;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.ShareUtils;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.android.passport.PassportHelper;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.share.BaseShareHandler;
import org.velreren.android.share.SharePopupController;
import org.velreren.android.tickets.invoke.TKPageJumpUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PhoneUiPage;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.activitys.CommentsListActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.DiscoverServiceManagerActivity;
import org.velreren.android.video.activitys.VideoSquareActivity;
import org.velreren.android.video.activitys.ProgramActivity;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.StarInfoActivity;
import org.velreren.android.video.activitys.ToCheckMoreActivity;
import org.velreren.android.video.activitys.TopicActivity;
import org.velreren.android.video.ad.AdLinkHandler;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.PingbackDispatcher;
import org.velreren.android.video.controllerlayer.PingbackType;
import org.velreren.android.video.controllerlayer.ChannelManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.FilmSubscribeManager;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.card.helper.CardAdHelper;
import org.velreren.android.video.controllerlayer.card.helper.CardPingbackHelper;
import org.velreren.android.video.controllerlayer.category.CategoryDataListener;
import org.velreren.android.video.controllerlayer.category.CategoryManager;
import org.velreren.android.video.controllerlayer.category.CategoryManager2;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.android.video.skin.SkinManager;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ugc.activitys.UgcVSpaceActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.android.video.view.JumpUtils;
import org.velreren.android.video.vip.VipClubHelper;
import org.velreren.android.search.PhoneSearchHelper;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.VipSignResult;
import org.velreren.basecore.card.model.VoteResult;
import org.velreren.basecore.card.model.block.Block;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.item.User;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.card.video.ICardVideoController;
import org.velreren.basecore.card.view.AbstractCardFooter;
import org.velreren.basecore.card.view.AbstractCardItem;
import org.velreren.basecore.card.view.AbstractCardItemAd;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Abstract only because openPageWithData is left to subclasses. mContext, inherited from
 * CardEventInterface, is the context every intent starts from, and many paths cast it to Activity,
 * so those paths need the listener to be built with an Activity.
 */
public abstract class CardClickListener extends CardEventInterface
{
	/**
	 * Holds the overlay from the latest startSubscriptAnimation call; each call replaces the
	 * reference with a newly created layer on the decor view.
	 */
	ViewGroup animLayer;

	public CardClickListener(Context context) {
		super(context);
	}

	/**
	 * Reads the vote total from the block's second meta TEXT (index 1). When increase is true it
	 * also writes the incremented value back into that TEXT, so the model keeps the new count; for
	 * example text "41" with increase returns 42 and stores "42". It returns 0 when meta has fewer
	 * than two entries or the entry is null. Text that does not parse as an integer also returns 0
	 * and leaves the text unchanged.
	 */
	private int getVoteCount(_B item, boolean increase) {
		int count = 0;
		if (item.meta != null && item.meta.size() > 1) {
			TEXT text = item.meta.get(1);
			if (text != null) {
				try {
					count = Integer.parseInt(text.text);
					if (increase) {
						count = count + 1;
						text.text = String.valueOf(count);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return 0;
				}
			}
		}
		return count;
	}

	/**
	 * Places the flying view by margins equal to the given window coordinates plus a small nudge
	 * of 5 px right and 3 px down, e.g. location (100, 500) gives margins (105, 503). The params
	 * are LinearLayout ones because the view sits in the LinearLayout built by createAnimLayer.
	 */
	private View positionAnimView(ViewGroup group, View view, int[] location) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = location[0] + 5;
		params.topMargin = location[1] + 3;
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Adds a transparent, full-size LinearLayout on top of the activity's decor view, so an
	 * animated view can travel anywhere over the window, including over toolbars. Each call adds a
	 * new layer.
	 */
	private ViewGroup createAnimLayer(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setBackgroundResource(android.R.color.transparent);
		decorView.addView(layout);
		return layout;
	}

	/**
	 * Sends the sign-in GET built by UrlBuilder, with both timeout values set to 10000 ms.
	 * VipSignRequest is handed this listener, the holder and the event data, the same triple
	 * onVipSignSuccess takes, so the answer can be applied to the tapped card. It returns true as
	 * soon as the request is queued, whatever the reply turns out to be.
	 */
	private Boolean requestVipSign(AbstractCardModel.ViewHolder holder, EventData data) {
		HttpManager.Request request = new VipSignRequest(this, mContext, UrlBuilder.buildSignInUrl(mContext),
				new VipSignResultParse(), VipSignResult.class, holder, data);
		request.setTimeout(10000, 10000);
		HttpManager.getInstance().httpGet(request);
		return true;
	}

	/**
	 * Chooses the source tag passed to the app store for a game ad, from its page id and the
	 * card's page type and layout. Page ids 5/6 form one group and 19/20/21/28 another. On
	 * "qy_home" pages only show_type 103 with subshow_type 5 yields a tag. On "discover" pages
	 * every layout yields a value, e.g. page 19 with show_type 100 gives "fondbtom". Everything
	 * else returns "". item.card and item.card.page must be non-null for ids in these groups.
	 */
	private String getGameSource(int pageId, _B item) {
		switch (pageId) {
		case 5:
		case 6:
			if ("qy_home".equals(item.card.page.page_t)) {
				if (item.card.show_type == 103 && item.card.subshow_type == 5) {
					return "7";
				}
				break;
			}
			if ("discover".equals(item.card.page.page_t)) {
				if (item.card.show_type == 103 && item.card.subshow_type == 5) {
					return "1";
				}
				return "8";
			}
			break;
		case 19:
		case 20:
		case 21:
		case 28:
			if ("qy_home".equals(item.card.page.page_t)) {
				if (item.card.show_type == 103 && item.card.subshow_type == 5) {
					return "niveapstore";
				}
				break;
			}
			if ("discover".equals(item.card.page.page_t)) {
				if (item.card.show_type == 103 && item.card.subshow_type == 5) {
					return "";
				}
				return "fondbtom";
			}
			break;
		default:
			break;
		}
		return "";
	}

	// 发送点击pingback并返回所在卡片
	private CardModelHolder findCardHolder(ICardAdapter adapter, EventData data, Bundle bundle) {
		// Position sent with the pingback is 1-based: the card's mIndex plus one, e.g. mIndex 3
		// reports 4. When the adapter is null or does not know data.cardModel, the position falls
		// back to 1 and null is returned. A null data sends nothing.
		CardModelHolder cardHolder = null;
		if (data != null && adapter != null) {
			cardHolder = adapter.getCardByModel(data.cardModel);
			if (cardHolder == null) {
				CardPingbackHelper.sendClickPingback(mContext, data, 1, bundle);
				return null;
			}
			CardPingbackHelper.sendClickPingback(mContext, data, cardHolder.mIndex + 1, bundle);
		} else if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, bundle);
			return null;
		}
		return cardHolder;
	}

	/**
	 * Logs a statistics event, then starts ProgramActivity without extras.
	 */
	private void openProgramPage() {
		BaiduStatisticsController.onEvent(mContext, "m_HomePage_Ca", "\u4e3a\u6211\u63a8\u8350_\u8282\u76ee\u5355");
		Intent intent = new Intent();
		intent.setClass(mContext, ProgramActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * The app-store transfer runs in mode 1 for app type 1 and mode 2 for any other type. When
	 * mContext is not an Activity nothing opens, and only the debug log is written.
	 */
	private void openGameCenter(int appType, String source) {
		DebugLog.logDebug("card_openGameCenter", "source:" + source + "  app_type:" + appType);
		if (mContext instanceof Activity) {
			if (appType != 1) {
				PPSGameLibrary.appstoreTransfer((Activity) mContext, source, null, 2);
				return;
			}
			PPSGameLibrary.appstoreTransfer((Activity) mContext, source, null, 1);
		}
	}

	/**
	 * Builds a CategoryExt for the event's page_st and launches CategoryDetailActivity. Nothing
	 * happens when the event, its data or page_st is empty. Event type 17 switches to catShowType
	 * 1 and prefers page_name for the title, and type 7 sets defaultType 1. The from type passed
	 * in wins over the card statistics' from_type. The CategoryPageConfig URL is the event URL
	 * when it points at "category_home"; otherwise it is built from the category base URL.
	 */
	private static void openCategoryPage(Activity activity, EVENT event, _B item, String fromType) {
		if (event != null && event.data != null) {
			String sort = DownloadUtils.toSafeString(event.data.page_sort);
			String page_st = event.data.page_st;
			if (!TextUtils.isEmpty(page_st)) {
				String tags = DownloadUtils.toSafeString(event.data.page_tags);
				String txt = event.txt;
				CategoryInfo category = ChannelManager.getInstance().getCategory(page_st);
				String title;
				// A known channel sets title to its category name as-is, even when empty, while
				// txt is only replaced by a non-empty name; unknown channels use the event text
				// for both.
				if (category != null) {
					String mCategoryName = category.mCategoryName;
					title = mCategoryName;
					if (!TextUtils.isEmpty(mCategoryName)) {
						txt = mCategoryName;
					}
				} else {
					title = txt;
				}
				CategoryExt ext = new CategoryExt(page_st, title);
				ext.setSort(sort);
				Intent intent = new Intent();
				// Type 17 records the calling activity's class name and opens show type 1. If this
				// event is the item's "filter" extra event, the tag panel also opens expanded with
				// from type "57".
				if (event.type == 17) {
					if (!DownloadUtils.isNullOrEmpty(event.data.page_name)) {
						txt = event.data.page_name;
					}
					intent.putExtra("activity", activity.getClass().getName());
					ext.catShowType = 1;
					title = txt;
					if (!StringUtils.isEmpty(item.extra_events) && event.equals(item.extra_events.get("filter"))) {
						intent.putExtra("tagexpanded", true);
						intent.putExtra("BUNDLE_KEY_FROMTYPE", "57");
					}
				}
				if (event.type == 7) {
					ext.defaultType = 1;
				}
				// The preset key string joins page_st, tags and title as "page_st,tags:title",
				// e.g. page_st "6", tags "a" and title "T" give "6,a:T". Only the parsed childKey,
				// when non-empty, is stored on the ext as its own PresetKey.
				PresetKey presetKey = new PresetKey(page_st + "," + tags + ":" + title);
				if (!StringUtils.isEmpty(presetKey.childKey)) {
					ext.setPresetKeys(new PresetKey(presetKey.childKey));
				}
				intent.putExtra("title", title);
				if (event != null && event.data != null) {
					// Ext ids 1017 and 1014 get no PageConfig. Every other id gets a
					// CategoryPageConfig titled with the final title.
					if (ext._id != 1017 && ext._id != 1014) {
						PageConfig pageConfig = new CategoryPageConfig();
						if (event.data.url != null && event.data.url.contains("category_home")) {
							pageConfig.setPageUrl(event.data.url);
						} else {
							// Id 1025 builds on the event URL; other ids build on the global
							// category URL and add a page_st parameter. Either way a "?" is
							// appended when the base has none. For example, base B without a query
							// and page_st 6 becomes "B?&page_st=6" before the next parameter is
							// added.
							StringBuffer buffer = new StringBuffer(UrlConstants.getCategoryUrl());
							if (ext._id == 1025) {
								buffer = new StringBuffer(DownloadUtils.toSafeString(event.data.url));
							}
							if (ext._id == 1025) {
								if (!buffer.toString().contains("?")) {
									buffer.append("?");
								}
							} else {
								if (!UrlConstants.getCategoryUrl().contains("?")) {
									buffer.append("?");
								}
								buffer.append("&").append("page_st").append("=").append(page_st);
							}
							buffer.append("&").append("").append("=").append(page_st);
							pageConfig.setPageUrl(buffer.toString());
						}
						pageConfig.pageTitle = title;
						intent.putExtra("", pageConfig);
					}
					// Card id and event source are attached to the ext, and the event URL also
					// travels as "base_url", so the detail page knows where the tap came from.
					String id = item.card != null ? item.card.id : "";
					String source = event.data != null ? event.data.source : "";
					ext.setCardInfo(id, source);
					intent.putExtra("base_url", event.data.url);
					intent.setClass(activity, CategoryDetailActivity.class);
					intent.putExtra("startcategorydata", ext);
					String from = fromType;
					if (TextUtils.isEmpty(fromType) && item != null && item.card != null && item.card.statistics != null) {
						from = item.card.statistics.from_type;
					}
					if (!TextUtils.isEmpty(from)) {
						intent.putExtra("BUNDLE_KEY_FROMTYPE", from);
					}
					activity.startActivity(intent);
					// The same animation resource is used for the enter and the exit transition.
					activity.overridePendingTransition(2130968596, 2130968596);
				}
			}
		}
	}

	/**
	 * Flies a view from the tapped location toward a saved target and fades it out over 800 ms.
	 * The target comes from the subscript location preference as comma-separated integers x, top,
	 * third and bottom; the third is parsed but not kept, and any non-integer field throws
	 * NumberFormatException. The vertical goal is the midpoint of top and bottom, less 10. For
	 * example, "600,40,80,100" with start (100, 500) moves 500 right and 70 - 10 - 500 = -440
	 * vertically.
	 */
	void startSubscriptAnimation(View view, int[] location, Activity activity) {
		animLayer = null;
		// The overlay is created and the view added before the preference is read, so both are in
		// the window even when no target is saved and no animation runs.
		animLayer = createAnimLayer(activity);
		animLayer.addView(view);
		View animView = positionAnimView(animLayer, view, location);
		String subscriptLocation = SharedPreferencesFactory.getSubscriptLocation(activity, "");
		if (!StringUtils.isEmptyStr(subscriptLocation)) {
			String[] parts = subscriptLocation.split(",");
			if (parts.length >= 4) {
				int targetX = Integer.parseInt(parts[0]);
				int targetTop = Integer.parseInt(parts[1]);
				Integer.parseInt(parts[2]);
				int targetY = (Integer.parseInt(parts[3]) + targetTop) / 2;
				int startX = location[0];
				int startY = location[1];
				TranslateAnimation horizontal = new TranslateAnimation(0.0F, targetX - startX, 0.0F, 0.0F);
				horizontal.setInterpolator(new LinearInterpolator());
				horizontal.setRepeatCount(0);
				horizontal.setFillAfter(true);
				TranslateAnimation vertical = new TranslateAnimation(0.0F, 0.0F, 0.0F, targetY - 10 - startY);
				vertical.setInterpolator(new DecelerateInterpolator());
				vertical.setRepeatCount(0);
				horizontal.setFillAfter(true);
				// AnimationSet(false) keeps each child's own interpolator, linear horizontally and
				// decelerating vertically, so the path bends as it nears the target. The set's 800
				// ms duration applies to all three children, and fill-after false on the set
				// leaves the view at rest after the fade.
				AnimationSet set = new AnimationSet(false);
				set.setFillAfter(false);
				set.addAnimation(vertical);
				set.addAnimation(horizontal);
				set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
				set.setDuration(800L);
				animView.startAnimation(set);
				// SubscriptAnimationListener is given this listener and the flown view, and it is
				// attached after startAnimation has been called.
				set.setAnimationListener(new SubscriptAnimationListener(this, view));
			}
		}
	}

	// 在外部浏览器中打开链接
	private void openUrlInBrowser(String url) {
		try {
			if (!DownloadUtils.isNullOrEmpty(url)) {
				// The stored URL is URL-decoded before it becomes an ACTION_VIEW intent. An empty
				// URL is ignored, and any failure, such as no activity handling the intent, is
				// swallowed without feedback.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URLDecoder.decode(url)));
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a Game for the qipu id and opens its detail through the app store. The mode is 4 for
	 * app type 1, 21 for app type -100 (used by page id 29) and 3 otherwise. With an ad string,
	 * the CupidAd found by the numeric qipu id (0 when it does not parse) lends its tunnel data,
	 * and recomType becomes "4".
	 */
	private void openGameDetail(String cupidAdString, String qipuId, int appType, String source) {
		DebugLog.logDebug("openGameDetail", "source:" + source + "  app_type:" + appType);
		Game game = new Game();
		game.qipu_id = qipuId;
		if (!DownloadUtils.isEmpty(cupidAdString)) {
			CupidAd cupidAd = CardAdHelper.getAdsClient(mContext, cupidAdString)
					.getCupidAdByQipuId(DownloadUtils.parseInt(game.qipu_id, 0));
			if (cupidAd != null) {
				game.tunnelData = cupidAd.getTunnelData();
			}
			game.recomType = "4";
		}
		if (appType == 1) {
			PPSGameLibrary.appstoreTransfer(mContext, source, game, 4);
			return;
		}
		if (appType == -100) {
			PPSGameLibrary.appstoreTransfer(mContext, source, game, 21);
			return;
		}
		PPSGameLibrary.appstoreTransfer(mContext, source, game, 3);
	}

	private void startDownloadTask(String url, String adId, String title) {
		// The download starts only when some network is available: a start toast is shown, then
		// AppDownloadManager downloads with the app-recommend notification titled by the ad name.
		// Without a network, a string-resource toast is the only effect.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) != null) {
			if (mContext != null) {
				UIUtils.toast(mContext, "");
				AppDownloadManager.getInstance().startDownload(mContext, url, adId, DownloadNotificationConfigs.appRecommendConfig(title));
			}
			return;
		}
		UIUtils.toast(mContext, mContext.getString(2131231823));
	}

	/**
	 * Starts CommonWebViewActivity with the URL and the flag telling it whether to append common
	 * parameters. A non-empty title is passed along. The transition call casts mContext to
	 * Activity after the start, so a non-Activity context throws ClassCastException there.
	 */
	private void openWebView(String url, String title, boolean appendParams) {
		Intent intent = new Intent(mContext, CommonWebViewActivity.class);
		intent.putExtra("intent_jump_url", url);
		intent.putExtra("INTENT_APPEND_PARAMS", appendParams);
		if (!DownloadUtils.isEmpty(title)) {
			intent.putExtra("title", title);
		}
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(2130968617, 2130968618);
	}

	/**
	 * Like openWebView, but also marks intent source 3 and passes the event's site id, and takes
	 * the title from event.txt. event.eventStatistics must be non-null.
	 */
	private void openWebViewWithEvent(String url, EVENT event, boolean appendParams) {
		Intent intent = new Intent(mContext, CommonWebViewActivity.class);
		intent.putExtra("intent_jump_url", url);
		intent.putExtra("INTENT_APPEND_PARAMS", appendParams);
		intent.putExtra("INTENT_SOURCE", 3);
		intent.putExtra("INTENT_SITE", event.eventStatistics.siteId);
		if (!DownloadUtils.isEmpty(event.txt)) {
			intent.putExtra("title", event.txt);
		}
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(2130968593, 2130968596);
	}

	private void shareContent(CategoryDataListener dataListener) {
		// Shares the category data held by CategoryManager2's listener. It returns silently unless
		// mContext is an Activity and link, image URL, title and description are all non-empty.
		// The share popup opens with share type 1 and a fixed share location.
		if (dataListener == null || !(mContext instanceof Activity)) {
			return;
		}

		String link = dataListener.link;
		String bitmap = dataListener.imageUrl;
		String title = dataListener.title;
		String des = dataListener.description;
		if (TextUtils.isEmpty(link) || TextUtils.isEmpty(bitmap) || TextUtils.isEmpty(title) || TextUtils.isEmpty(des)) {
			return;
		}

		ShareBean shareBean = new ShareBean();
		shareBean.setShareType(1);
		shareBean.setUrl(link);
		shareBean.setDes(des);
		shareBean.setBitmapUrl(bitmap);
		shareBean.setTitle(title);
		shareBean.setShareLocation("2201_8");

		shareBean.setShrtp("6");
		shareBean.setRseat("");

		// 分享框
		new SharePopupController().dispatchShare((Activity) mContext, shareBean);
		// 分享qos-打点
		ShareDeliver.shareQosDeliver(mContext, shareBean);
	}

	/**
	 * Opens an ad's game by id (store mode 5) when the ad carries a game or app id, or the generic
	 * store entry (mode 2) otherwise. With no network it only toasts and stops. On any network
	 * other than Wi-Fi it toasts a warning and continues.
	 */
	private void openAdGame(_AD adItem, String source, String cupidAdString) {
		if (adItem.data != null && (!DownloadUtils.isNullOrEmpty(adItem.data.game_id)
				|| !DownloadUtils.isNullOrEmpty(adItem.data.app_id))) {
			NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(mContext);
			if (NetworkStatus.OFF == networkStatus) {
				UIUtils.toast(mContext, 2131232460);
				return;
			}
			if (NetworkStatus.WIFI != networkStatus) {
				UIUtils.toast(mContext, 2131232646);
			}
			Game game = new Game();
			// App type 1 uses app_id as the qipu id, and every other type uses game_id. The rest
			// of the Game fields come straight from the ad: name, package version, list logo, link
			// and package name.
			if (adItem.data.app_type == 1) {
				game.qipu_id = adItem.data.app_id;
			} else {
				game.qipu_id = adItem.data.game_id;
			}
			game.appName = adItem.ad_name;
			game.appVersionName = adItem.pack_version;
			game.appImgaeUrl = adItem.list_logo;
			game.appDownloadUrl = adItem.ad_link;
			game.appPackageName = adItem.pack_name;
			game.appType = String.valueOf(adItem.data.app_type);
			// With an ad string the game also gets the matching CupidAd's tunnel data, an MD5 of
			// the whole ad string and recomType "4", all used by the store transfer.
			if (!DownloadUtils.isEmpty(cupidAdString)) {
				CupidAd cupidAd = CardAdHelper.getAdsClient(mContext, cupidAdString)
						.getCupidAdByQipuId(DownloadUtils.parseInt(game.qipu_id, 0));
				if (cupidAd != null) {
					game.tunnelData = cupidAd.getTunnelData();
				}
				game.md5 = Utility.md5(cupidAdString);
				game.recomType = "4";
			}
			PPSGameLibrary.appstoreTransfer(mContext, source, game, 5);
			return;
		}
		PPSGameLibrary.appstoreTransfer(mContext, source, null, 2);
	}

	/**
	 * Writes the vote flag to every block of the item's card, or only to the item when it has no
	 * card, so both PK sides share one state. The holder is then switched: 0 resets voting, 2
	 * shows the already-voted state, and any other value ends the vote. A null item does nothing;
	 * otherwise holder must be non-null.
	 */
	void updatePkVoteState(_B item, int localFlag, RunManPKCardModel.ViewHolder holder) {
		if (item != null) {
			if (item.card != null) {
				for (_B block : item.card.bItems) {
					block.localFlag = localFlag;
				}
			} else {
				item.localFlag = localFlag;
			}
			if (localFlag != 0) {
				if (localFlag == 2) {
					holder.alreadyVote();
					return;
				}
				holder.endVote();
				return;
			}
			holder.resetVote();
		}
	}

	/**
	 * Applies a finished PK vote. It needs at least two blocks, with block 0 as the left side and
	 * block 1 as the right. The side equal to the tapped item has its count incremented in its
	 * meta text, and the holder shows both counts, the total and a +1 animation on that side. For
	 * example, left 10 (tapped) and right 20 become 11 and 20 with total 31.
	 */
	void updatePkVoteCount(_B item, RunManPKCardModel.ViewHolder holder) {
		if (item != null && item.card != null && item.card.bItems != null && item.card.bItems.size() > 1) {
			Card card = item.card;
			_B left = card.bItems.get(0);
			_B right = card.bItems.get(1);
			int leftCount = getVoteCount(left, left.equals(item));
			int rightCount = getVoteCount(right, right.equals(item));
			int total = leftCount + rightCount;
			// When the left block carries showJoinUsersCount, a non-negative value replaces the
			// total with that participant count plus one, e.g. "99" shows 100. Both blocks then
			// store the shown total, and a negative value keeps the vote sum but still writes it
			// back.
			if (left.other != null) {
				String joinCount = left.other.get("showJoinUsersCount");
				if (!TextUtils.isEmpty(joinCount)) {
					try {
						int value = Integer.valueOf(joinCount);
						if (value >= 0) {
							total = value + 1;
						}
						left.other.put("showJoinUsersCount", String.valueOf(total));
						if (right.other != null) {
							right.other.put("showJoinUsersCount", String.valueOf(total));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			holder.runningPKView.setData(leftCount, rightCount, total);
			View addOne;
			if (left.equals(item)) {
				addOne = holder.leftHolder.addOne;
			} else {
				addOne = holder.rightHolder.addOne;
			}
			holder.startAnimation(addOne);
		}
	}

	/**
	 * Plays the rank holder's own animation.
	 */
	void startRankAnimation(_B item, RunManRankCardModel.ViewHolder holder) {
		holder.startAnimation();
	}

	// 点赞或点踩
	private void updateSupportCount(AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, boolean up) {
		// Refuses with an already-supported toast when the item's local state under actionKey or
		// otherKey is "1". Otherwise, when the event has an album id, it toasts success and starts
		// SupportTask with "1" for up or "-1" for down. It then records the action locally and
		// bumps the stored count. item.local_data must be non-null.
		if (data.data instanceof _B) {
			_B item = (_B) data.data;
			String actionKey = up ? "" : "";
			String otherKey = up ? "" : "";
			String actionState = item.local_data.get(actionKey);
			String otherState = item.local_data.get(otherKey);
			String state = !TextUtils.isEmpty(actionState) ? actionState : "";
			if (!"1".equals(state) && !"1".equals(otherState)) {
				if (data.event != null && data.event.data != null) {
					String album_id = data.event.data.album_id;
					if (!TextUtils.isEmpty(album_id)) {
						UIUtils.toast(mContext, adapter.getResourceTool()
								.getResourceIdForString("player_toast_support_success"), Toast.LENGTH_SHORT);
						new SupportTask().todo(mContext, up ? "" : "", new SupportCallback(this),
								new Object[] { up ? "1" : "-1", album_id, album_id });
						item.local_data.put(actionKey, "1");
						if (item.other != null) {
							String countStr = item.other.get(actionKey);
							if (!TextUtils.isEmpty(countStr)) {
								int count;
								// A stored count that does not parse restarts at 0, so the new
								// count becomes 1.
								try {
									count = Integer.parseInt(countStr);
								} catch (Exception e) {
									e.printStackTrace();
									count = 0;
								}
								int newCount = count + 1;
								item.other.put(actionKey, String.valueOf(newCount));
								// Only a HotspotCardModel holder has its up or down counter text
								// and button state updated here; other holders are left as they
								// are.
								if (holder instanceof HotspotCardModel.ViewHolder) {
									HotspotCardModel.ViewHolder hotspotHolder = (HotspotCardModel.ViewHolder) holder;
									if (up) {
										hotspotHolder.up_count.setText(String.valueOf(newCount));
										hotspotHolder.btn_up.setSelected(true);
										return;
									}
									hotspotHolder.down_count.setText(String.valueOf(newCount));
									hotspotHolder.btn_down.setSelected(true);
								}
							}
						}
					}
				}
			} else {
				UIUtils.toast(mContext, adapter.getResourceTool()
						.getResourceIdForString("player_toast_has_support"), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Toasts a string resource on every call. For a VipSignContinueModel holder with a _B item and
	 * a result, it copies the total, remaining and continuous sign counts into item.other and
	 * marks is_punched "1". It then broadcasts "vip_sign_model_invilate" through
	 * CardBroadcastManager so receivers of that action can react. item.other must be non-null on
	 * that path.
	 */
	void onVipSignSuccess(AbstractCardModel.ViewHolder holder, EventData data, VipSignResult result) {
		Toast.makeText(mContext, mContext.getResources().getString(2131234270), Toast.LENGTH_LONG).show();
		if (holder instanceof VipSignContinueModel.ViewHolder && data.data instanceof _B && result != null) {
			_B item = (_B) data.data;
			item.other.put("totalSignCount", result.data.totalSignCount);
			item.other.put("leftDays", result.data.leftDays);
			item.other.put("is_punched", "1");
			item.other.put("continueSignCount", result.data.continueSignCount);
			if (result.code.equals("")) {
				item.other.put("leftDays", "0");
				item.other.put("giftInfo", result.data.nextGiftName);
				item.other.put("preGiftName", result.data.gifName);
			}
			Intent intent = new Intent("vip_sign_model_invilate");
			CardBroadcastManager.getInstance().sendBroadcast(intent);
		}
	}

	private int getStateCode(String userState) {
		if ("".equals(userState) || "".equals(userState)) {
			return 2;
		} else if ("".equals(userState)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Logged-in silver members go to the silver pay view and everyone else to the gold pay view,
	 * both with the same 50004 argument and PhonePayActivity.
	 */
	void openVipPayPage() {
		if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null)) {
			PayController.getInstance(mContext).toSilverVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
			return;
		}
		PayController.getInstance(mContext).toGoldVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
	}

	/**
	 * Opens the account page with actionid 1 for a result; request code 2345 is what the hosting
	 * activity receives in onActivityResult.
	 */
	private void openAccountActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, PhoneAccountActivity.class);
		intent.putExtra("actionid", 1);
		intent.putExtra("", false);
		activity.startActivityForResult(intent, 2345);
	}

	/**
	 * Dispatches an ad tap by the ad's page_id. The ad is data.data when it is an _AD, or the
	 * click event's mAd for a _B item; show type, subshow type, page and the card's ad string come
	 * from the same card. It returns without action when no ad or ad data is found. The Bundle's
	 * CLICK_POSITION, 0 by default, separates the main area (0) from a second button (1) on cards
	 * that have two targets.
	 */
	private void openPageByPageId(EventData data, Bundle bundle) {
		if (data == null) {
			return;
		}
		String fc = "";
		_AD adItem;
		int showType;
		int subShowType;
		Card card;
		Page page;
		if (data.data instanceof _AD) {
			DebugLog.logDebug("card_openPageByPageId", "");
			adItem = (_AD) data.data;
			// For an _AD, adItem.card is read unguarded here, so an ad without a card throws.
			showType = adItem.card.show_type;
			subShowType = adItem.card.subshow_type;
			card = adItem.card;
			page = adItem.card.page;
		} else if (data.data instanceof _B) {
			adItem = null;
			showType = 0;
			subShowType = 0;
			card = null;
			page = null;
			// A _B item counts as an ad only when its click event carries mAd; otherwise adItem
			// stays null and the ad-data check below ends the method.
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null && event.data.mAd != null) {
				_B item = (_B) data.data;
				adItem = event.data.mAd;
				showType = item.card.show_type;
				subShowType = item.card.subshow_type;
				page = item.card.page;
				card = item.card;
			}
		} else {
			DebugLog.logDebug("card_openPageByPageId", "null");
			subShowType = 0;
			showType = 0;
			card = null;
			page = null;
			adItem = null;
		}
		String cupidAdString;
		if (card != null && !DownloadUtils.isEmpty(card.ad_str)) {
			cupidAdString = card.ad_str;
		} else {
			cupidAdString = null;
		}
		if (adItem == null || adItem.data == null) {
			return;
		}
		String fromType = String.valueOf(adItem.data.from_type);
		String fromSubType = String.valueOf(adItem.data.from_subtype);
		String movie_id = adItem.data.movie_id;
		// A missing or non-numeric page_id parses to 0, which selects the web-view branch when
		// ntype is 0.
		int pageId = DownloadUtils.parseInt(adItem.data.page_id, 0);
		int app_type = adItem.data.app_type;
		String cinema_id = adItem.data.cinema_id;
		if (!DownloadUtils.isEmpty(adItem.data.fc)) {
			fc = adItem.data.fc;
		}
		String member_service_id = adItem.data.member_service_id;
		String app_id = adItem.data.app_id;
		String game_id = adItem.data.game_id;
		String ad_link = adItem.ad_link;
		DebugLog.logDebug("card_openPageByPageId", "pageid" + String.valueOf(pageId));
		String source;
		// Search pages and _AD items skip getGameSource; other _B items take their source tag from
		// it.
		if (page != null && "search".equals(page.page_t)) {
			source = "";
		} else if (data.data instanceof _B) {
			source = getGameSource(pageId, (_B) data.data);
		} else {
			source = "";
		}
		String gameSource = TextUtils.isEmpty(source) ? "" : source;
		switch (pageId) {
		// Page 0 opens the ad link in the web view with from type and subtype appended and common
		// parameters requested, but only for ntype 0; other ntypes do nothing.
		case 0:
			if (adItem.data.ntype == 0) {
				openWebView(DownloadUtils.appendFromType(ad_link, DownloadUtils.parseInt(fromType, 0),
						DownloadUtils.parseInt(fromSubType, 0)), "", true);
				return;
			}
			break;
		// Pages 1 to 4 jump into the tickets module, all passing the ad's from type and subtype.
		// Page 1 opens the main page, page 2 the movie detail (position 0) or its cinema list
		// (position 1) when a movie id exists, page 3 the cinema list and page 4 the cinema
		// detail.
		case 1:
			TKPageJumpUtils.jump2MainTKUri(mContext, 0, fromType, fromSubType);
			return;
		case 2:
			if (!DownloadUtils.isEmpty(movie_id)) {
				int position = 0;
				if (bundle != null) {
					position = bundle.getInt("CLICK_POSITION", 0);
				}
				if (position == 0) {
					TKPageJumpUtils.jump2MovieDetailTKUri(mContext, movie_id, null, fromType, fromSubType);
					return;
				}
				if (position == 1) {
					TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(mContext, movie_id, fromType, fromSubType);
					return;
				}
			}
			break;
		case 3:
			TKPageJumpUtils.jump2CinemaListByMovieIdTKUri(mContext, movie_id, fromType, fromSubType);
			return;
		case 4:
			TKPageJumpUtils.jump2CinemaDetailTKUri(mContext, cinema_id, movie_id, null, fromType, fromSubType);
			return;
		// Page 5: position 0 opens the game center, position 1 downloads the ad's package through
		// startDownloadTask, and any other position does nothing.
		case 5: {
			int position = 0;
			if (bundle != null) {
				position = bundle.getInt("CLICK_POSITION", 0);
			}
			if (position == 0) {
				openGameCenter(app_type, gameSource);
				return;
			}
			if (position == 1) {
				startDownloadTask(adItem.ad_link, String.valueOf(adItem.id), adItem.ad_name);
				return;
			}
			break;
		}
		// Page 6: position 0 opens the game detail for game_id, position 1 downloads the package,
		// and any other position does nothing.
		case 6: {
			int position = 0;
			if (bundle != null) {
				position = bundle.getInt("CLICK_POSITION", 0);
			}
			if (position == 0) {
				if (showType == 103 && subShowType == 4) {
					openGameDetail(cupidAdString, game_id, app_type, gameSource);
					return;
				}
				openGameDetail(cupidAdString, game_id, app_type, gameSource);
				return;
			}
			if (position == 1) {
				startDownloadTask(adItem.ad_link, String.valueOf(adItem.id), adItem.ad_name);
				return;
			}
			break;
		}
		case 7:
			if (mContext instanceof Activity) {
				JumpUtils.launchJump(ad_link, (Activity) mContext);
				return;
			}
			break;
		// Pages 8 and 9 open the default VIP pay view with the ad's fc; page 8 also passes the
		// ad's member service id.
		case 8:
			PayController.getInstance(mContext).toDefaultVipPayView(member_service_id, "", "", 50004, "", fc,
					PhonePayActivity.class);
			return;
		case 9:
			PayController.getInstance(mContext).toDefaultVipPayView("", "", "", 50004, "", fc, PhonePayActivity.class);
			return;
		case 10: {
			Intent intent = new Intent();
			intent.setClass(mContext, PhoneAccountActivity.class);
			mContext.startActivity(intent);
			return;
		}
		case 11:
			JumpUtils.openResourcePage(mContext);
			return;
		case 12:
			// Page 12 opens the live center as a second page. When the event has no URL, the event
			// is first rewritten in place with page_st 1017 and a URL of the form "<live
			// center>?&page_t=live_center&from_type=F&from_subtype=S", with null from values
			// written as blanks.
			if (mContext instanceof Activity && data.data instanceof _B && data.event != null && data.event.data != null) {
				if (StringUtils.isEmpty(data.event.data.url)) {
					data.event.data.page_st = String.valueOf(1017);
					StringBuffer buffer = new StringBuffer(UrlConstants.getLiveCenterUrl());
					buffer.append("?");
					buffer.append("&").append("page_t").append("=").append("live_center");
					buffer.append("&").append("from_type").append("=")
							.append(data.event.data.from_type == null ? "" : data.event.data.from_type);
					buffer.append("&").append("from_subtype").append("=")
							.append(data.event.data.from_subtype == null ? "" : data.event.data.from_subtype);
					data.event.data.url = buffer.toString();
				}
				openCommonSecondPage(data);
				return;
			}
			break;
		case 13: {
			Intent intent = new Intent();
			intent.setClass(mContext, PhoneAccountActivity.class);
			intent.putExtra("actionid", 1);
			intent.putExtra("", false);
			mContext.startActivity(intent);
			return;
		}
		case 14:
			if (mContext instanceof Activity) {
				// Page 14 reads data.data as a _B item and opens a sourced web view with its card
				// id.
				JumpUtils.openWebViewWithSource((Activity) mContext, ((_B) data.data).card.id);
				return;
			}
			break;
		case 17:
			if (mContext instanceof Activity) {
				JumpUtils.launchJumpAlt(ad_link, (Activity) mContext);
				return;
			}
			break;
		case 19:
			if (mContext instanceof Activity) {
				openGameCenter(app_type, gameSource);
				return;
			}
			break;
		case 20:
			if (mContext instanceof Activity) {
				// Page 20 picks the id by card layout: show 103 with subshow 4 uses app_id, and
				// show 105 with subshow 3 prefers game_id and falls back to app_id. Other layouts
				// and non-Activity contexts do nothing.
				if (showType == 103 && subShowType == 4) {
					openGameDetail(cupidAdString, app_id, app_type, gameSource);
					return;
				}
				if (showType == 105 && subShowType == 3) {
					String qipuId = TextUtils.isEmpty(game_id) ? app_id : game_id;
					openGameDetail(cupidAdString, qipuId, app_type, gameSource);
					return;
				}
			}
			break;
		case 22:
		case 23:
			// Pages 22 and 23 open the ad link as a web page. Logged-in users get their cookie and
			// user id appended. odfrm, version, a package value and client are then added or
			// replaced in insertion order, which the LinkedHashMap keeps. The title is the _B
			// item's click event text.
			if (!StringUtils.isEmpty(ad_link)) {
				String url;
				if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null
						&& QYVideoLib.getUserInfo().getLoginResponse() != null) {
					url = StringUtils.appendUserInfo(ad_link, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry,
							QYVideoLib.getUserInfo().getLoginResponse().getUserId());
				} else {
					url = ad_link;
				}
				LinkedHashMap<String, String> params = new LinkedHashMap<>();
				params.put("odfrm", "MAPP");
				params.put("version", QYVideoLib.getClientVersion(mContext));
				String packageValue;
				if (SettingModeUtils.isPpsPackage(mContext)) {
					packageValue = "";
				} else {
					packageValue = "";
				}
				params.put("", packageValue);
				params.put("client", "android");
				PhoneSearchHelper.openWebPage("", StringUtils.appendOrReplaceUrlParameter(url, params), (Activity) mContext,
						((_B) data.data).click_event.txt);
				return;
			}
			break;
		case 24: {
			Intent intent = new Intent();
			intent.putExtra("plugin_id", "com.velreren.video.reader");
			// Page 24 launches the reader plugin by id, handing the plugin launcher a freshly
			// inflated layout.
			PluginUtils.launchPlugin(mContext, UIUtils.inflateView(mContext, 2130903324, null), intent);
			return;
		}
		case 26: {
			// Page 26 targets the video square. From a MainActivity without a square tab, a _B
			// item with click data opens VideoSquareActivity; with no click data nothing opens. A
			// MainActivity with the tab swaps its UI to the square page. Any other context starts
			// MainActivity with openIndex set to that page.
			if (mContext instanceof MainActivity && !((MainActivity) mContext).getTabConfig().hasSquareTab()
					&& data != null && data.data instanceof _B) {
				EVENT click_event = ((_B) data.data).click_event;
				if (click_event != null && click_event.data != null) {
					// The square page (VideoSquareActivity) asks the square's url itself and plays its clips inline.
					mContext.startActivity(new Intent(mContext, VideoSquareActivity.class).putExtra("page_extra", click_event.txt));
					return;
				}
				break;
			}
			if (mContext instanceof MainActivity) {
				((MainActivity) mContext).replaceUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal(), false, null);
				return;
			}
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.putExtra("openIndex", PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal());
			mContext.startActivity(intent);
			return;
		}
		case 27: {
			Intent intent = new Intent(mContext, DiscoverServiceManagerActivity.class);
			// Page 27 hands the whole card, not only its id, to DiscoverServiceManagerActivity.
			intent.putExtra("data", card);
			mContext.startActivity(intent);
			return;
		}
		case 28:
			// Page 28 passes the raw ad JSON to the store transfer in mode 20.
			PPSGameLibrary.appstoreTransfer(mContext, source, null, 20, adItem.ad_json);
			return;
		case 29: {
			// Page 29 prefers game_id over app_id and uses app type -100, which openGameDetail
			// maps to store mode 21.
			if (!TextUtils.isEmpty(game_id)) {
				app_id = game_id;
			}
			openGameDetail(cupidAdString, app_id, -100, gameSource);
			return;
		}
		// Page 30 shares the ad and page 31 opens its link through AdLinkHandler; unlisted page
		// ids do nothing.
		case 30:
			shareAdToWeixin(data, bundle);
			return;
		case 31:
			openAdLink(data);
			return;
		default:
			break;
		}
	}

	/**
	 * Maps login state to the level compared with dl_level: 0 logged out, 10 logged in without
	 * membership, 20 silver only, 30 for a full VIP whether or not also silver. For example,
	 * dl_level 20 admits silver and full members and turns away ordinary users.
	 */
	private int getVipLevel() {
		if (UserInfoController.isLogin(null) && !UserInfoController.isSilverVip(null) && !UserInfoController.isVip(null)) {
			return 10;
		}
		if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null) && !UserInfoController.isVip(null)) {
			return 20;
		}
		if (UserInfoController.isLogin(null) && UserInfoController.isVip(null)) {
			return 30;
		}
		return 0;
	}

	/**
	 * Opens CategoryDetailActivity, addressed by class name, for the item's click event, with the
	 * tag panel expanded and from type "57". The event text serves as title and as the CategoryExt
	 * name, and the card statistics' source is attached. item.click_event, its data, item.card and
	 * item.card.page are read unguarded.
	 */
	private void openCategoryFromCard(_B item) {
		String txt = item.click_event.txt;
		String page_st = item.click_event.data.page_st;
		BaiduStatisticsController.onEvent(mContext, "m_HomePage_Ca", txt + "");
		CategoryExt ext = new CategoryExt(page_st, txt);
		Intent intent = new Intent();
		ext.catShowType = 1;
		if (!TextUtils.isEmpty(item.click_event.data.page_sort)) {
			ext.setSort(item.click_event.data.page_sort);
		}
		String source;
		if (item.card != null && item.card.statistics != null) {
			source = item.card.statistics.source;
		} else {
			source = "";
		}
		ext.setCardInfo(null, source);
		intent.putExtra("activity", mContext.getClass().getName());
		intent.putExtra("title", txt);
		intent.putExtra("source", item.card.page.page_t);
		intent.putExtra("startcategorydata", ext);
		intent.putExtra("tagexpanded", true);
		intent.putExtra("BUNDLE_KEY_FROMTYPE", "57");
		intent.setClassName(mContext, "org.velreren.android.video.activitys.CategoryDetailActivity");
		mContext.startActivity(intent);
	}

	private void openEpisodeList(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Sends the pingback at position 1, then opens OutterEpisodeActivity for the event's album
		// and tv ids. The EpisodeExtraInfo it passes carries the event log when statistics exist,
		// with flag false.
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				String album_id = event.data.album_id;
				String tv_id = event.data.tv_id;
				EpisodeExtraInfo extraInfo = new EpisodeExtraInfo();
				extraInfo.source = "";
				if (event.eventStatistics != null) {
					extraInfo.log = event.eventStatistics.log;
				}
				extraInfo.flag = false;
				Intent intent = new Intent();
				intent.putExtra("ALBUM_ID", album_id);
				intent.putExtra("", tv_id);
				intent.putExtra("EXTRA_INFO", extraInfo);
				intent.setClass(mContext, OutterEpisodeActivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * True only when the click event's page_t is "rank_list". item.click_event must be non-null
	 * for a non-null item.
	 */
	private boolean isRankList(_B item) {
		boolean rankList = false;
		if (item != null && item.click_event.data != null && "rank_list".equals(item.click_event.data.page_t)) {
			rankList = true;
		}
		Log.d("CardClickListener", "isRankList = " + rankList);
		return rankList;
	}

	/**
	 * Resolves the event behind a tap: the explicit data.event when set, otherwise the tapped _B
	 * item's own click_event. A null data or any other item type yields null.
	 */
	protected static EVENT getClickEvent(EventData data) {
		if (data == null) {
			return null;
		} else if (data.event != null) {
			return data.event;
		} else if (data.data instanceof _B) {
			return ((_B) data.data).click_event;
		}
		return null;
	}

	// 进入专辑信息页
	private void openTopicPage(EventData data) {
		// Opens TopicActivity with the event id as AlbumId and the from type and subtype as ints,
		// 0 when they are absent or not numeric. The previous page and card ids come from card
		// statistics when present, and the transition needs mContext to be an Activity.
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				DebugLog.logDebug("card_openTopicPage", "" + event.data.id);
				Intent intent = new Intent();
				intent.setClass(mContext, TopicActivity.class);
				intent.putExtra("AlbumId", event.data.id);
				intent.putExtra("fromtype", DownloadUtils.parseInt(getEventFromType(data), 0));
				intent.putExtra("fromsubtype", DownloadUtils.parseInt(getEventFromSubType(data), 0));
				if (data.cardStatistics != null) {
					intent.putExtra("prev_page", data.cardStatistics.from_page_id);
					intent.putExtra("prev_card", data.cardStatistics.from_card_id);
				}
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(2130968593, 2130968596);
			}
		}
	}

	private void openSearchPage(EventData data) {
		// Opens PhoneSearchActivity prefilled with the event's keyword.
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				DebugLog.logDebug("card_openSearchPage", "keyword:" + event.data.keyword);
				Intent intent = new Intent();
				intent.setClass(mContext, PhoneSearchActivity.class);
				intent.putExtra("INTENT_KEY_FOR_KEY_WORD", event.data.keyword);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Switches the host's channel ViewPager to the page_st's index in ChannelManager, and only
	 * moves when the pager is elsewhere. A channel not in the list (-1) falls back to
	 * openCategoryRecommendPage. mContext must be an Activity containing that pager.
	 */
	private void openCategoryHomePage(EventData data) {
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				int selectedIndex = ChannelManager.getInstance().getCategoryIndex(event.data.page_st);
				DebugLog.logDebug("card_openCategoryHomePage", "page_st:" + String.valueOf(event.data.page_st));
				if (selectedIndex == -1) {
					openCategoryRecommendPage(data);
					return;
				}
				DebugLog.logDebug("card_openCategoryHomePage", "selectedIndex:" + String.valueOf(selectedIndex));
				ViewPager pager = (ViewPager) ((Activity) mContext).findViewById(2131428460);
				if (pager.getCurrentItem() != selectedIndex && selectedIndex != -1) {
					pager.setCurrentItem(selectedIndex);
				}
			}
		}
	}

	/**
	 * An event without data gets a blank Data with an empty from_type before openCategoryPage
	 * runs. With such blank data that page finds no page_st and opens nothing. getClickEvent must
	 * return non-null here.
	 */
	private void openCategoryRecommendPage(EventData data) {
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event.data == null) {
				event.data = new EVENT.Data();
				event.data.from_type = "";
				DebugLog.logDebug("card_openCategoryRecommendPage", "page_st:" + event.data.page_st);
				DebugLog.logDebug("card_openCategoryRecommendPage", "txt:" + event.txt);
			}
			openCategoryPage((Activity) mContext, event, (_B) data.data, event.data.from_type);
		}
	}

	/**
	 * Inside CategoryDetailActivity, the tapped tags are applied in place through
	 * updateCategoryInfo with a "page_st,tags:txt" preset key, e.g. "1", "a" and "b" give "1,a:b".
	 * Anywhere else the full category page opens instead. Only _B items produce an event here.
	 */
	private void openCategoryLibWithTags(EventData data) {
		if (data != null) {
			EVENT event;
			if (data.data instanceof _B) {
				event = getClickEvent(data);
			} else {
				event = null;
			}
			if (event != null) {
				if (event.data != null) {
					String page_st = event.data.page_st;
					String tags = DownloadUtils.toSafeString(event.data.page_tags);
					String txt = event.txt;
					PresetKey presetKey = new PresetKey(page_st + "," + tags + ":" + txt);
					DebugLog.logDebug("card_openCategoryLibPageWithTags", "presetKeys:" + page_st + "," + tags + ":" + txt);
					if (mContext instanceof CategoryDetailActivity) {
						CategoryDetailActivity activity = (CategoryDetailActivity) mContext;
						if (activity != null) {
							activity.updateCategoryInfo(presetKey);
							return;
						}
					}
				} else if (event.data == null) {
					event.data = new EVENT.Data();
					event.data.from_type = "";
					DebugLog.logDebug("card_openCategoryRecommendPage", "page_st:" + event.data.page_st);
					DebugLog.logDebug("card_openCategoryRecommendPage", "txt:" + event.txt);
				}
				openCategoryPage((Activity) mContext, event, (_B) data.data, event.data.from_type);
			}
		}
	}

	private void openCategoryLibWithoutTags(EventData data) {
		// The page name picked here, the event's page_name or else the card statistics'
		// from_card_name, goes only into the debug log; openCategoryPage does the navigation.
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				if (event.data != null) {
					String page_st = event.data.page_st;
					String tags = DownloadUtils.toSafeString(event.data.page_tags);
					String page_name = "";
					if (!DownloadUtils.isNullOrEmpty(event.data.page_name)) {
						page_name = event.data.page_name;
					} else if (data.cardStatistics != null
							&& !DownloadUtils.isNullOrEmpty(data.cardStatistics.from_card_name)) {
						page_name = data.cardStatistics.from_card_name;
					}
					DebugLog.logDebug("card_openCategoryLibWithoutTags", "" + page_st + "," + tags + ":" + page_name);
				} else if (event.data == null) {
					event.data = new EVENT.Data();
					event.data.from_type = "";
					DebugLog.logDebug("card_openCategoryRecommendPage", "page_st:" + event.data.page_st);
					DebugLog.logDebug("card_openCategoryRecommendPage", "txt:" + event.txt);
				}
				openCategoryPage((Activity) mContext, event, (_B) data.data, event.data.from_type);
			}
		}
	}

	/**
	 * Launches the plugin registered for the event URL's action. The card id is passed only when
	 * card statistics exist, and is empty otherwise.
	 */
	private void openShow(EventData data) {
		if (data != null && data.data instanceof _B) {
			DebugLog.logDebug("card_openShow", "");
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null && !DownloadUtils.isNullOrEmpty(event.data.url)) {
				DebugLog.logDebug("card_openShow url", event.data.url);
				String cardId = "";
				if (data.cardStatistics != null) {
					cardId = DownloadUtils.toSafeString(((_B) data.data).card.id);
				}
				PluginUtils.launchPluginByAction(mContext, null, event.data.url, cardId);
			}
		}
	}

	/**
	 * For _B items it sends a pingback at position -1 with rseat "Billboard-alllist", the card id
	 * as block and the page type as rpage. It then opens the rank list through the common second
	 * page.
	 */
	private void openRankListActivity(EventData data) {
		Logger.e("CardClickListener", "toRankListActivity");
		if (data.data instanceof _B) {
			Bundle bundle = new Bundle();
			bundle.putString("rseat", "Billboard-alllist");
			bundle.putString("block", ((_B) data.data).card.id);
			bundle.putString("rpage", ((_B) data.data).card.page.page_t);
			CardPingbackHelper.sendClickPingback(mContext, data, -1, bundle);
		}
		openCommonSecondPage(data);
	}

	/**
	 * Handles the pinned header's card action. Rank-list events open the rank list, items
	 * CategoryManager flags as 1025 share the current category data, and everything else opens the
	 * category from the card. It returns false only when there is no _B item or no event data.
	 */
	private boolean handleCardEvent(EventData data) {
		if (data == null || !(data.data instanceof _B)) {
			return false;
		}

		_B cardItem = (_B) data.data;
		EVENT event = getClickEvent(data);
		if (event != null && event.data != null) {
			if (isRankList(cardItem)) {
				openRankListActivity(data);
			} else if (CategoryManager.isItem1025(cardItem)) {
				shareContent(CategoryManager2.getInstance().getDataListener());
			} else {
				openCategoryFromCard(cardItem);
			}
			return true;
		}
		return false;
	}

	/**
	 * rpage is "page_t.page_st" when both are set, page_t alone when only page_t is set, and null
	 * otherwise; e.g. "category_home" and "6" give "category_home.6". The default search word
	 * comes from a shared preference, with a string resource as fallback.
	 */
	private boolean openSearchActivity(EventData data) {
		Logger.e("CardClickListener", "toSearchActivity");
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			String rpage;
			if (event != null && event.data != null && event.data.page_t != null && event.data.page_st != null) {
				rpage = event.data.page_t + "." + event.data.page_st;
			} else if (event == null || event.data == null || event.data.page_t == null) {
				rpage = null;
			} else {
				rpage = event.data.page_t;
			}
			Intent intent = new Intent();
			String defaultWord = mContext.getSharedPreferences("mainpage_default_keyword_sharedpreference", Context.MODE_PRIVATE)
					.getString("key_word", mContext.getResources().getString(2131233297));
			Logger.e("CardClickListener", "defaultWord = " + defaultWord);
			intent.putExtra("INTENT_KEY_DEFAULT_WORD", defaultWord);
			intent.putExtra("rpage", rpage);
			intent.putExtra("rseat", "home_search");
			intent.setClass(mContext, PhoneSearchActivity.class);
			mContext.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Cards of show type 100 with subshow 1 report from type "1", other cards their statistics'
	 * from_type, and items without card statistics "0".
	 */
	protected String getFromType(_B cardItem) {
		if (cardItem != null) {
			if (cardItem.card != null && cardItem.card.statistics != null) {
				if (cardItem.card.statistics.from_card_show_type == 100 && cardItem.card.subshow_type == 1) {
					return "1";
				} else {
					return cardItem.card.statistics.from_type;
				}
			}
		}
		return "0";
	}

	/**
	 * page_st 1023 needs fine location. With the permission the page opens at once. Without it, a
	 * BaseActivity asks for it with request code 2 and hands the data and activity to
	 * LocationPermissionCallback, while a plain Activity does nothing. Every other page_st,
	 * including a non-numeric one read as 0, opens directly.
	 */
	public void openPageWithPermission(Activity activity, EventData data) {
		if (data != null && data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				String page_st = event.data.page_st;
				switch (StringUtils.toInt(page_st, 0)) {
				case 1023:
					if (PermissionUtil.hasSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
						openCommonSecondPage(data);
						return;
					}
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity).checkPermission("android.permission.ACCESS_FINE_LOCATION", 2,
								new LocationPermissionCallback(this, data, activity));
						return;
					}
					break;
				default:
					openCommonSecondPage(data);
					return;
				}
			}
		}
	}

	/**
	 * Opens the event's plugin scheme URL, using the tapped view's context rather than mContext.
	 */
	protected void openPluginByScheme(View convertView, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null && data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null && !DownloadUtils.isNullOrEmpty(click_event.data.url)) {
				PluginUtils.gotoPluginByScheme(convertView.getContext(), click_event.data.url);
			}
		}
	}

	/**
	 * Subclass hook for album and video targets. ps4 is passed through from the caller,
	 * isAlbumList is true only for the album-list branch of type 2, and position is the 1-based
	 * card index, or 1 when the card is unknown.
	 */
	protected abstract void openPageWithData(String ps4, EventData data, boolean isAlbumList, int position);

	/**
	 * Runs the follow or unfollow request asynchronously. FriendsTaskCallback is given the user or
	 * TEXT extra, the task, the follow direction, the adapter and the model for handling the
	 * reply.
	 */
	protected void handleFriends(FriendsParams params, boolean isSubscribe, User user, TEXT.Extra extra, ICardAdapter adapter, AbstractCardModel model) {
		FriendsHandleTask task = new FriendsHandleTask();
		task.todo(mContext, "IfaceHandleFriendsTask", new FriendsTaskCallback(this, user, extra, task, isSubscribe, adapter, model), params);
	}

	/**
	 * Opens a list page for the event URL. URLs containing "/3.0/" that are not search interfaces
	 * go to SecondPageActivity; all others go to ToCheckMoreActivity with a derived title. A
	 * missing URL becomes the rank-list URL for event type 23 or page_t "rank_list"; with still no
	 * URL nothing opens. item.card and its page must be non-null.
	 */
	public void openCommonSecondPage(EventData data) {
		if (data != null && data.data instanceof _B) {
			Card card = ((_B) data.data).card;
			Page page = card.page;
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				String url = event.data.url;
				if (DownloadUtils.isEmpty(url) && (event.type == 23 || "rank_list".equals(event.data.page_t))) {
					url = UrlConstants.getRankListUrl();
				}
				if (!DownloadUtils.isEmpty(url)) {
					Intent intent;
					if (url.contains("/3.0/") && !url.contains("searchIface")) {
						intent = new Intent(mContext, SecondPageActivity.class);
					} else {
						intent = new Intent(mContext, ToCheckMoreActivity.class);
						String title = "";
						// Title priority: the event's page_name; then, for show type 113, the
						// selected index block name (subshow 10) or the event text; then the
						// source page name from card statistics, except for search-page show 100
						// cards with subshow 5, which keep an empty title.
						if (!DownloadUtils.isEmpty(event.data.page_name)) {
							title = event.data.page_name;
						} else if (card.show_type == 113) {
							if (card.subshow_type == 10) {
								Block block;
								// The selected index is bounds-checked against the blocks list, so
								// a selection of -1 or past the end only leaves the title empty
								// before the event-text fallback.
								if (card.index != null && card.index.blocks != null && card.index.selected >= 0
										&& card.index.selected < card.index.blocks.size()
										&& (block = (Block) card.index.blocks.get(card.index.selected)) != null
										&& !TextUtils.isEmpty(block.block)) {
									title = block.block;
								} else {
									title = "";
								}
								if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(event.txt)) {
									title = event.txt;
								}
							} else if (card.subshow_type == 4 && !TextUtils.isEmpty(event.txt)) {
								title = event.txt;
							}
						}
						if (TextUtils.isEmpty(title) && data.cardStatistics != null
								&& !DownloadUtils.isEmpty(data.cardStatistics.from_page_name)) {
							if ("search".equals(page.page_t) && card.show_type == 100) {
								if (card.subshow_type != 5) {
									title = data.cardStatistics.from_page_name;
								}
							} else {
								title = data.cardStatistics.from_page_name;
							}
						}
						if (!TextUtils.isEmpty(title)) {
							intent.putExtra("title", title);
						}
					}
					if (mContext instanceof Activity) {
						Intent sourceIntent = ((Activity) mContext).getIntent();
						// Copies the fromVip flag from the launching activity's intent, so the new
						// page receives the same flag.
						if (sourceIntent != null && sourceIntent.hasExtra("fromVip")) {
							intent.putExtra("fromVip", sourceIntent.getBooleanExtra("fromVip", false));
						}
					}
					intent.putExtra("path", url);
					DebugLog.logDebug("card_openCommonSecondPage", "stringBuilder:" + url);
					// Rank-list pages always report type 23, whatever the event's own type.
					if ("rank_list".equals(event.data.page_t)) {
						intent.putExtra("type", 23);
					} else {
						intent.putExtra("type", event.type);
					}
					intent.putExtra("tab_entity_id", event.data.tab_entity_id);
					intent.putExtra("tab_key", event.data.tab_key);
					intent.putExtra("tab_id", event.data.tab_id);
					// Pingback params carry the page statistics' rpage, the card id as block and
					// the card's show_order as position.
					PingbackParams pingbackParams = new PingbackParams();
					_B item = (_B) data.data;
					if (item.card != null) {
						if (item.card.page != null && item.card.page.statistics != null) {
							pingbackParams.rpage = item.card.page.statistics.rpage;
						}
						pingbackParams.block = item.card.id;
						pingbackParams.position = String.valueOf(item.card.show_order);
					}
					intent.putExtra("pingback", pingbackParams);
					mContext.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Routes an ad tap by the CupidAd click-through type, mostly preferring the URL in the event's
	 * ad field over the CupidAd's own click-through URL. It returns true in every branch except a
	 * browser intent failing with IllegalArgumentException or NullPointerException. A null cupidAd
	 * is only logged and still returns true, as is missing event data.
	 */
	protected boolean handleAdClickType(String cupidAdString, CupidAd cupidAd, EventData data) {
		if (cupidAd != null) {
			// 获取广告的样式
			ClickThroughType clickThroughType = cupidAd.getClickThroughType();
			DebugLog.logDebug("card_handleClickType16", "clickThroughType:" + String.valueOf(clickThroughType));

			EVENT cardAdEvent = getClickEvent(data);
			if (cardAdEvent == null || cardAdEvent.data == null) {
				return true;
			}
			if (clickThroughType == ClickThroughType.DEFAULT) {
				if (!DownloadUtils.isNullOrEmpty(cardAdEvent.data.ad)) {
					if (cardAdEvent.data.ad.contains("")) {
						openPageWithData("", data, false, 1);
					} else {
						openWebView(cardAdEvent.data.ad, (String) null, false);
					}
				}
			} else if (clickThroughType == ClickThroughType.WEBVIEW) {
				if (!DownloadUtils.isNullOrEmpty(cardAdEvent.data.ad)) {
					openWebView(cardAdEvent.data.ad, (String) null, false);
				} else {
					openWebView(cupidAd.getClickThroughUrl(), (String) null, false);
				}
			} else if (clickThroughType == ClickThroughType.BROWSER) {
				// The browser branch needs mContext to be an Activity; a missing handler activity
				// is only logged and still returns true.
				try {
					if (!DownloadUtils.isNullOrEmpty(cardAdEvent.data.ad)) {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(cardAdEvent.data.ad));
						((Activity) mContext).startActivity(intent);
					}
				} catch (ActivityNotFoundException e) {
					if (DebugSwitch.isEnabled()) {
						e.printStackTrace();
					}
				} catch (IllegalArgumentException e) {
					if (DebugSwitch.isEnabled()) {
						e.printStackTrace();
					}
					return false;
				} catch (NullPointerException e) {
					if (DebugSwitch.isEnabled()) {
						e.printStackTrace();
					}
					return false;
				}
			} else if (clickThroughType == ClickThroughType.DOWNLOAD) {
				// The event's zone_id doubles as the download's ad id, and the notification title
				// is left blank.
				if (!DownloadUtils.isNullOrEmpty(cardAdEvent.data.ad)) {
					startDownloadTask(cardAdEvent.data.ad, cardAdEvent.data.zone_id, "");
				}
			} else if (clickThroughType == ClickThroughType.VIP) {
				PayController.getInstance(mContext).toDefaultVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
			} else if (clickThroughType == ClickThroughType.VIDEO) {
				// 点击的是视频
				if (!DownloadUtils.isNullOrEmpty(cardAdEvent.data.ad)) {
					openPageWithData("", data, false, 1);
				}
			} else if (clickThroughType == ClickThroughType.GAMECENTER) {
				// A CupidAd with an app qipu id opens that game's detail as app type 2; otherwise
				// the game center opens in mode 2.
				String appQipuId = cupidAd.getAppQipuId();
				if (!DownloadUtils.isNullOrEmpty(appQipuId)) {
					openGameDetail(cupidAdString, appQipuId, 2, "");
				} else {
					openGameCenter(2, "");
				}
			} else if (clickThroughType == ClickThroughType.QIXIU) {
				if (StringUtils.isEmpty(cardAdEvent.data.ad)) {
					PluginUtils.launchPluginByAction(mContext, null, cupidAd.getClickThroughUrl(), "");
				} else {
					PluginUtils.launchPluginByAction(mContext, null, cardAdEvent.data.ad, "");
				}
			} else if (clickThroughType == ClickThroughType.INNER_START) {
				// INNER_START needs an explicit data.event. The CupidAd's click URL is resolved
				// into host and query: "gift" appends common parameters and jumps, "read" opens
				// the query through the plugin scheme, and "show" launches a plugin by action with
				// the card id. An unresolvable URL returns true without action.
				if (data.event != null && data.event.data != null) {
					Map parsedResult = cupidAd.resolveClickUri(cupidAd.getClickThroughUrl());
					if (parsedResult == null) {
						return true;
					}
					String scheme = (String) parsedResult.get("host");
					String queryString = (String) parsedResult.get("query");
					if ("gift".equals(scheme)) {
						StringBuffer sb = new StringBuffer((String) parsedResult.get("query"));
						UrlAppendCommonParamTool.appendCommonParams(sb, mContext, 3);
						JumpUtils.launchJump(sb.toString(), (Activity) mContext);
					} else if ("read".equals(scheme)) {
						if (!StringUtils.isEmpty(queryString)) {
							String url = queryString;
							if (!queryString.contains("qiyiplug://com.velreren.video/res.plugintransferpage?id=com.velreren.video.reader&")) {
								url = "" + (String) parsedResult.get("query");
							}
							PluginUtils.gotoPluginByScheme(mContext, url);
						}
					} else if ("show".equals(scheme)) {
						String _id = "";
						if (data.data instanceof _B) {
							_id = DownloadUtils.toSafeString(((_B) data.data).card.id);
						}
						if (!StringUtils.isEmpty(queryString)) {
							String url = queryString;
							if (!queryString.contains("")) {
								url = "" + (String) parsedResult.get("query");
							}
							PluginUtils.launchPluginByAction(mContext, null, url, _id);
						}
					}
				}
			}
		} else {
			DebugLog.logDebug("card_handleClickType16", "ad == null");
		}
		return true;
	}

	protected boolean isDownloadComplete(String albumId, String tvId) {
		// Looks up the download record keyed by album and tv id and returns true for statuses 0
		// through 5. Missing ids, no record, any other status or an exception during the lookup
		// give false.
		if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(tvId)) {
			int status;
			try {
				DownloadMessage tvInfo = DownloadManager.getInstance(mContext).findDownload(DownloadMessageBuilder.buildKey(albumId, tvId));
				if (tvInfo == null) {
					return false;
				}
				status = tvInfo.status;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			switch (status) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return true;
			default:
				return false;
			}
		}
		return false;
	}

	protected boolean shareAdToWeixin(EventData data, Bundle bundle) {
		// Shares the click event's ad through BaseShareHandler with channel type 0 and share type
		// 1. Title, description, link and image are set only when non-empty, and the image falls
		// back from list_logo to the ad data's share_ico. It returns false when the item is not a
		// _B or the event has no ad; data must be non-null.
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null && click_event.data.mAd != null) {
				_AD ad = click_event.data.mAd;
				BaseShareHandler baseShareHandler = new BaseShareHandler();
				ShareBean shareBean = new ShareBean();
				shareBean.setChannelType(0);
				if (!TextUtils.isEmpty(ad.ad_name)) {
					shareBean.setTitle(ad.ad_name);
					DebugLog.logDebug("cardshare_weixinname", "name=" + ad.ad_name);
				}
				if (!TextUtils.isEmpty(ad.ad_desc)) {
					shareBean.setDes(ad.ad_desc);
					DebugLog.logDebug("cardshare_weixin", "desc=" + ad.ad_desc);
				}
				if (!TextUtils.isEmpty(ad.ad_link)) {
					shareBean.setUrl(ad.ad_link);
					DebugLog.logDebug("cardshare_weixin", "link=" + ad.ad_link);
				}
				String imageUrl = ad.list_logo;
				if (TextUtils.isEmpty(imageUrl) && ad.data != null) {
					imageUrl = ad.data.share_ico;
				}
				if (!TextUtils.isEmpty(imageUrl)) {
					shareBean.setBitmapUrl(imageUrl);
					DebugLog.logDebug("cardshare_weixin", "logo=" + imageUrl);
				}
				shareBean.setShareType(1);
				shareBean.setChannelType(0);
				baseShareHandler.share((Activity) mContext, shareBean);
				return true;
			}
		}
		return false;
	}

	protected String getFromSubType(_B cardItem) {
		if (cardItem != null) {
			if (cardItem.card != null && cardItem.card.statistics != null) {
				if (cardItem.card.statistics.from_card_show_type == 100 && cardItem.card.subshow_type == 1) {
					return String.valueOf(cardItem.show_order + 1);
				} else {
					return cardItem.card.statistics.from_subtype;
				}
			}
		}
		return "0";
	}

	// PK投票
	public void handlePkVote(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Votes only when the item has click data, is still unvoted (localFlag 0), and the view is
		// tagged "VOTE_ED" with a RunManPKCardModel holder. PkVoteRequest receives the holder,
		// item and view for the answer. Both vote buttons are then retagged so they no longer
		// match "VOTE_ED", and a second tap before the reply is ignored.
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.click_event != null && cardItem.click_event.data != null && cardItem.localFlag == 0) {
				Object tag = view.getTag(2131427374);
				if (view.getTag(2131427375) != null && "VOTE_ED".equals(view.getTag(2131427375).toString())
						&& tag instanceof RunManPKCardModel.ViewHolder) {
					RunManPKCardModel.ViewHolder pkHolder = (RunManPKCardModel.ViewHolder) tag;
					String topicId = cardItem.click_event.data.oid;
					String vote_id = cardItem.click_event.data.vote_id;
					String createParam = "" + vote_id + "" + topicId + "\"]}";
					try {
						// The vote parameter is URL-encoded as UTF-8, and the request gets one
						// retry and a 1000 ms timeout.
						String voteUrl = UrlBuilder.buildSingleVoteUrl(vote_id, URLEncoder.encode(createParam, "UTF-8"), 0);
						HttpManager.Request request = new PkVoteRequest(this, mContext, voteUrl, new VoteResultParser(),
								VoteResult.class, pkHolder, cardItem, view);
						request.setMaxRetriesAndTimeout(1, 1000);
						HttpManager.getInstance().httpGet(request);
						pkHolder.leftHolder.btnVote.setTag(2131427375, "");
						pkHolder.rightHolder.btnVote.setTag(2131427375, "");
						ControllerManager.sPingbackController.sendVoteStatistics(view.getContext(), cardItem, 1);
						Bundle pkBundle = extra;
						if (pkBundle == null) {
							pkBundle = new Bundle();
						}
						String rseat;
						if (cardItem.equals(cardItem.card.bItems.get(0))) {
							rseat = "";
						} else {
							rseat = "";
						}
						pkBundle.putString("RUNMAN_RANK", rseat);
						if (data == null) {
							return;
						}
						CardPingbackHelper.sendClickPingback(mContext, data, 1, pkBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Takes the ad from the _B item's click event or from an _AD item directly, and lets
	 * AdLinkHandler open its link; without a link nothing happens.
	 */
	protected void openAdLink(EventData data) {
		_AD mAd;
		if (data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null && event.data.mAd != null) {
				mAd = event.data.mAd;
			} else {
				mAd = null;
			}
		} else if (data.data instanceof _AD) {
			mAd = (_AD) data.data;
		} else {
			mAd = null;
		}
		if (mAd != null && !TextUtils.isEmpty(mAd.ad_link)) {
			AdLinkHandler.open(mContext, mAd.ad_link);
		}
	}

	/**
	 * Like getFromType but based on data.cardStatistics: show type 100 with subshow 1 reports "1",
	 * other cards cardStatistics.from_type, and "0" when statistics are absent.
	 */
	protected String getEventFromType(EventData data) {
		if (data != null && data.data instanceof _B && ((_B) data.data).card != null) {
			if (data.cardStatistics != null && data.cardStatistics.from_card_show_type == 100 && ((_B) data.data).card.subshow_type == 1) {
				return "1";
			}
		}
		if (data != null && data.cardStatistics != null) {
			return data.cardStatistics.from_type;
		} else
			return "0";
	}

	// 排行投票
	public boolean handleRankVote(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Always sends a pingback first with RUNMAN_FENSI false. Then, for a view tagged with a
		// RunManRankCardModel holder, it sends a single vote with one retry and a 1000 ms timeout
		// through RankVoteRequest. It returns true only once the request is queued; there is no
		// localFlag check on this path.
		if (data.data instanceof _B) {
			if (extra == null) {
				extra = new Bundle();
			}
			extra.putBoolean("RUNMAN_FENSI", false);
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			_B cardItem = (_B) data.data;
			if (cardItem.click_event != null && cardItem.click_event.data != null) {
				Object tag = view.getTag(2131427374);
				if (tag instanceof RunManRankCardModel.ViewHolder) {
					RunManRankCardModel.ViewHolder rankHolder = (RunManRankCardModel.ViewHolder) tag;
					String topicId = cardItem.click_event.data.oid;
					String vote_id = cardItem.click_event.data.vote_id;
					String createParam = "" + vote_id + "" + topicId + "\"]}";
					try {
						String voteUrl = UrlBuilder.buildSingleVoteUrl(vote_id, URLEncoder.encode(createParam, "UTF-8"), 0);
						HttpManager.Request request = new RankVoteRequest(this, mContext, voteUrl, new VoteResultParser(),
								VoteResult.class, cardItem, rankHolder, view);
						request.setMaxRetriesAndTimeout(1, 1000);
						HttpManager.getInstance().httpGet(request);
						return true;
					} catch (Exception e) {
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * For show type 100 with subshow 1 the subtype is the item's 1-based order, e.g. show_order 2
	 * gives "3"; otherwise it is cardStatistics.from_subtype, or "0" when absent.
	 */
	protected String getEventFromSubType(EventData data) {
		if (data != null && data.data instanceof _B && ((_B) data.data).card != null) {
			if (data.cardStatistics != null && data.cardStatistics.from_card_show_type == 100 && ((_B) data.data).card.subshow_type == 1) {
				return String.valueOf(((_B) data.data).show_order + 1);
			}
		}
		if (data != null && data.cardStatistics != null) {
			return data.cardStatistics.from_subtype;
		} else
			return "0";
	}

	/**
	 * Handles _AD items. ntype 1 dispatches by page id. Otherwise type 0 with open_type 0
	 * downloads, type 1 with open_type 0 opens the in-app web view with from types appended, and
	 * type 1 with open_type 1 opens the system browser. Every _AD tap then sends a NEWAD pingback
	 * tagged "partner:id" with the slot, e.g. partner 12 and id 345 give "12:345", plus the usual
	 * click pingback.
	 */
	@Override
	public boolean handleClickAD(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		boolean handled = false;
		DebugLog.logDebug("card_handleClickTypeAD", "");
		if (data.data instanceof _AD) {
			_AD adItem = (_AD) data.data;
			if (adItem.data != null && adItem.data.ntype == 1) {
				openPageByPageId(data, extra);
			} else if (adItem.type == 0 && adItem.open_type == 0) {
				startDownloadTask(adItem.ad_link, String.valueOf(adItem.id), adItem.ad_name);
			} else if (1 == adItem.type && adItem.open_type == 0) {
				int fromType = adItem.data == null ? 0 : DownloadUtils.parseInt(adItem.data.from_type, 0);
				int fromSubType = adItem.data == null ? 0 : DownloadUtils.parseInt(adItem.data.from_subtype, 0);
				openWebView(DownloadUtils.appendFromType(adItem.ad_link, fromType, fromSubType), "", false);
			} else if (1 == adItem.type && 1 == adItem.open_type) {
				openUrlInBrowser(adItem.ad_link);
			}
			String adInfo = adItem.partner_id + ":" + adItem.id;
			PingbackDispatcher.dispatch(PingbackType.NEWAD, 0, "4", adItem.slot_id, adInfo);
			findCardHolder(adapter, data, extra);
			handled = true;
		}
		return handled;
	}

	/**
	 * Opens the target through the subclass with the 1-based card index, or 1 when the adapter
	 * does not know the card.
	 */
	@Override
	public boolean handleClickType1(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		CardModelHolder card = findCardHolder(adapter, data, extra);
		String ps4 = "";
		if (data.data instanceof _B && "2".equals(((_B) data.data)._pc)) {
			ps4 = "";
		}

		if (card != null) {
			openPageWithData(ps4, data, false, card.mIndex + 1);
		} else {
			openPageWithData(ps4, data, false, 1);
		}
		return true;
	}

	/**
	 * Types 10, 11, 12, 14, 15 and 17 each send a pingback at position 1 when data exists and then
	 * open one fixed destination, returning true.
	 */
	@Override
	public boolean handleClickType10(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		openCategoryHomePage(data);
		return true;
	}

	@Override
	public boolean handleClickType11(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		JumpUtils.openResourcePage(mContext);
		return true;
	}

	@Override
	public boolean handleClickType12(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		openShow(data);
		return true;
	}

	@Override
	public boolean handleClickType13(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Opens the star page with star_name as title and qipu_id as star id, and a fixed from
		// type "4"; any _B item returns true, even without event data.
		if (data.data instanceof _B) {
			if (data != null) {
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			}
			EVENT event = getClickEvent(data);
			if (event != null && event.data != null) {
				String qipuId = event.data.qipu_id;
				Pair<String, String> p = new Pair<String, String>(event.data.star_name, qipuId);
				Intent intent = new Intent(mContext, StarInfoActivity.class);
				intent.putExtra("title", p.first);
				intent.putExtra("start_id", p.second);
				intent.putExtra("fromtype", "4");
				mContext.startActivity(intent);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean handleClickType14(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		openCategoryRecommendPage(data);
		return true;
	}

	@Override
	public boolean handleClickType15(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		openProgramPage();
		return true;
	}

	/**
	 * Ad card tap: only events with a zone_id are routed. The card's ad string gives the AdsClient
	 * and the zone selects the CupidAd. It returns false when no zone is set or the item is not a
	 * _B.
	 */
	@Override
	public boolean handleClickType16(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				if (!DownloadUtils.isNullOrEmpty(click_event.data.zone_id)) {
					AdsClient adsClient = CardAdHelper.getAdsClient(mContext, ((_B) data.data).card.ad_str);
					CupidAd cupidAd = CardAdHelper.findCupidAd(adsClient, click_event.data.zone_id);
					return handleAdClickType(((_B) data.data).card.ad_str, cupidAd, data);
				}
			}
		}
		return false;
	}

	@Override
	public boolean handleClickType17(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		openCategoryLibWithoutTags(data);
		return true;
	}

	/**
	 * Open type 1 uses the system browser; any other type uses the in-app web view with common
	 * parameters and the event text as title. A skip_note is shown as a toast after navigating.
	 */
	@Override
	public boolean handleClickType18(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				if (click_event.data.open_type == 1) {// 系统浏览器
					DebugLog.logDebug("card_handleClickType3", "opentype:1,url:" + click_event.data.url);
					openUrlInBrowser(click_event.data.url);
				} else {
					DebugLog.logDebug("card_handleClickType3", "opentype:2,url:" + click_event.data.url);
					openWebView(click_event.data.url, click_event.txt, true);
				}
				if (!DownloadUtils.isNullOrEmpty(click_event.data.skip_note)) {
					Toast.makeText(mContext, click_event.data.skip_note, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

	/**
	 * Opens the user's UGC tabs with FROM_TYPE 1. The uid extra is set only when the logged-in
	 * user id is non-empty, and the login response is read without a null check.
	 */
	@Override
	public boolean handleClickType19(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		Intent intent = new Intent();
		intent.setClass(mContext, UgcOtherTabActivity.class);
		intent.putExtra("FROM_TYPE", 1);
		String uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		if (!TextUtils.isEmpty(uid)) {
			intent.putExtra("uid", uid);
		}
		mContext.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleClickType2(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		CardModelHolder card = findCardHolder(adapter, data, extra);
		// open_type 2 opens the album list through the subclass with the 1-based card position;
		// every other open type opens the topic page.
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				if (click_event.data.open_type != 2) {
					// 进入专辑信息页
					openTopicPage(data);
				} else {
					// 进入专辑列表页
					if (card == null) {
						openPageWithData("", data, true, 1);
					} else {
						openPageWithData("", data, true, card.mIndex + 1);
					}
				}
			}
		}
		return true;
	}

	/* 投票 */
	@Override
	public boolean handleClickType20(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		// Cards with subshow_type 2 are rank votes and every other subshow a PK vote. It returns
		// true whenever the item has a card, whatever the vote handler did.
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.card != null) {
				if (cardItem.card.subshow_type == 2) {
					handleRankVote(view, holder, adapter, data, extra);
				} else {
					handlePkVote(view, holder, adapter, data, extra);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Reloads content in place. It builds the home URL from the event URL and fetches it with a
	 * 300 s cache keyed by that URL and two retries; PageRequest is given the adapter.
	 */
	@Override
	public boolean handleClickType22(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				String url = click_event.data.url;
				String request_url = UrlBuilder.buildHomeUrl(mContext, new Object[] { url });
				HttpManager.Request request = new PageRequest(this, mContext, request_url, new PageParser(), Page.class, adapter);
				request.setCacheTimeout(true, 300L, request_url);
				request.setMaxRetriesAndTimeout(2, 1000);
				HttpManager.getInstance().httpGet(request);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean handleClickType23(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		openCommonSecondPage(data);
		return true;
	}

	/**
	 * Skin card tap. Skin id "0" is applied directly. Other skins need click data and are either
	 * downloaded (extra INT 1 with a non-empty URL) or applied with SkinManager's recorded state.
	 * rseat becomes "<id>click", replaced by "<id>success" when applying succeeds, e.g. "5click"
	 * or "5success". It returns false when the item has no other map and true for non-_B data.
	 */
	@Override
	public boolean handleClickType26(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;

			if (cardItem.other != null) {

				String skinid = cardItem.other.get("skinid");
				if (extra == null) {
					extra = new Bundle();
				}
				if (!TextUtils.isEmpty(skinid)) {
					extra.putString("rseat", skinid + "click");
				} else {
					extra.putString("rseat", "click");
				}
				if ("0".equals(skinid)) {
					boolean success = SkinManager.getInstance().applySkin(skinid, null, null, null, 1);
					if (success) {
						extra.putString("rseat", skinid + "success");
					}
				} else {
					if (cardItem.click_event == null || cardItem.click_event.data == null || extra == null) {
						return false;
					}
					if (!TextUtils.isEmpty(skinid)) {
						String hasFile = cardItem.other.get("");
						int state = extra.getInt("INT");
						String isPackage = cardItem.other.get("is_package_name");
						if (state == 1) {
							String pluginDownloadUrl = cardItem.click_event.data.url;
							if (!TextUtils.isEmpty(pluginDownloadUrl)) {
								SkinManager.getInstance().downloadSkin(skinid, isPackage, pluginDownloadUrl, hasFile, 1);
							}
						} else {
							String stateStr = SkinManager.getInstance().getSkinState(skinid);
							boolean success = SkinManager.getInstance().applySkin(skinid, isPackage, stateStr, hasFile, 1);
							if (success) {
								extra.putString("rseat", skinid + "success");
							}
						}
					}
				}
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Attaches blank event data when it is missing, then opens through openPageWithPermission. The
	 * host is the view's context, which must be an Activity.
	 */
	@Override
	protected boolean handleClickType27(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);
		if (data.data instanceof _B) {
			EVENT event = getClickEvent(data);
			if (event.data == null) {
				event.data = new EVENT.Data();
				event.data.from_type = "";
			}
			openPageWithPermission((Activity) view.getContext(), data);
		}
		return true;
	}

	@Override
	public boolean handleClickType3(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		findCardHolder(adapter, data, extra);
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				// 判断是否有广告缓存，如果有，直接走广告逻辑。
				String cupidAdString = ((_B) data.data).card.ad_str;
				if (!StringUtils.isEmpty(cupidAdString)) {
					AdsClient adsClient = CardAdHelper.getAdsClient(mContext, cupidAdString);
					CupidAd cupidAd = CardAdHelper.findCupidAd(adsClient, click_event.data.zone_id);
					if (adsClient != null && cupidAd != null) {
						handleAdClickType(cupidAdString, cupidAd, data);
						return true;
					}
				}
				// Open type 1 goes to the system browser, type 3 to the in-app web view with the
				// search data recorded, and anything else to the plain in-app web view titled with
				// the event text.
				if (click_event.data.open_type == 1) {
					// 在外部浏览器中打开链接
					openUrlInBrowser(click_event.data.url);
				} else if (click_event.data.open_type == 3) {
					// 在内部浏览器中打开链接
					Logger.log("", "opentype:3,id:" + click_event.eventStatistics.siteId + ",url:" + click_event.data.url);
					// Search data is published through QYVideoLib.currentSearchData before the
					// page opens. A missing meta entry or statistics only leaves fields unset
					// instead of aborting.
					SearchData searchData = new SearchData();
					try {
						searchData.setKeyword(((_B) data.data).meta.get(0).text);
						searchData.setDocId(click_event.eventStatistics.docId);
						searchData.setSiteId(click_event.eventStatistics.siteId);
					} catch (Exception e) {
					}
					QYVideoLib.currentSearchData = searchData;
					openWebViewWithEvent(click_event.data.url, click_event, true);
				} else {
					// 在内部浏览器中打开链接
					openWebView(click_event.data.url, click_event.txt, true);
				}
				if (!DownloadUtils.isNullOrEmpty(click_event.data.skip_note)) {
					Toast.makeText(mContext, click_event.data.skip_note, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

	/**
	 * Calls handleAdClickType only when the card has an ad string, the client exists and the event
	 * has data; it returns false in every case.
	 */
	@Override
	protected boolean handleClickType37(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		if (data.data instanceof _B) {
			String cupidAdString = ((_B) data.data).card.ad_str;
			if (!StringUtils.isEmpty(cupidAdString)) {
				AdsClient adsClient = CardAdHelper.getAdsClient(mContext, cupidAdString);
				EVENT click_event = getClickEvent(data);
				if (adsClient != null && click_event.data != null) {
					CupidAd cupidAd = CardAdHelper.findCupidAd(adsClient, click_event.data.zone_id);
					handleAdClickType(cupidAdString, cupidAd, data);
				}
			}
		}
		return false;
	}

	/**
	 * After the base handling and the click pingback, a list adapter (type 1) re-sends a show
	 * pingback for the card named by from_card_id. data.cardStatistics must be non-null on that
	 * path.
	 */
	@Override
	public boolean handleClickType4(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		super.handleClickType4(view, holder, adapter, data, extra);
		findCardHolder(adapter, data, extra);
		if (adapter.getAdapterType() == 1) {
			CardModelHolder cardholder = ((ListViewCardAdapter) adapter).getPingbackData(data.cardStatistics.from_card_id, false);
			if (cardholder != null) {
				List<CardModelHolder> tempholders = new ArrayList<CardModelHolder>();
				tempholders.add(cardholder);
				CardPingbackHelper.sendShowPingback(mContext, tempholders, null);
			}
		}
		return true;
	}

	/**
	 * Ad cards go through the CupidAd flow for the event's zone, and items without an ad string
	 * open their plugin scheme URL; it returns false either way.
	 */
	@Override
	protected boolean handleClickType46(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);

		if (data != null && data.data instanceof _B && !StringUtils.isEmpty(((_B) data.data).card.ad_str)) {
			AdsClient adClient = CardAdHelper.getAdsClient(mContext, ((_B) data.data).card.ad_str);
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				CupidAd cupidAd = CardAdHelper.findCupidAd(adClient, click_event.data.zone_id);
				handleAdClickType(((_B) data.data).card.ad_str, cupidAd, data);
			}
		} else {
			openPluginByScheme(view, holder, adapter, data, extra);
		}
		return false;
	}

	@Override
	protected boolean handleClickType47(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// 浮层广告
		if (data.data instanceof _B) {
			// The pingback is sent whenever click data exists, even when there is no URL to open.
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				// WebView直接打开
				if (!DownloadUtils.isNullOrEmpty(click_event.data.url)) {
					openWebView(click_event.data.url, (String) null, false);
				}
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			}
		}
		return true;
	}

	/**
	 * Mixed-ad game download. No network only toasts. Otherwise a Game is built from the item's
	 * first meta text, image and click URL and handed to the app store as "mixad" in mode 5. It
	 * returns true in all cases; item.click_event must be non-null.
	 */
	@Override
	protected boolean handleClickType48(View convertView, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		NetworkStatus networkStatus = NetWorkTypeUtils.getNetworkStatus(mContext);

		if (NetworkStatus.OFF == networkStatus) {
			UIUtils.toast(mContext, 2131232460);
		} else {
			if (networkStatus != NetworkStatus.WIFI) {
				UIUtils.toast(mContext, 2131232646);
			}
			if (data.data instanceof _B && ((_B) data.data).click_event.data != null) {
				_B item = (_B) data.data;
				Game game = new Game();
				if (!StringUtils.isEmpty(item.meta)) {
					game.appName = item.meta.get(0).text;
				}
				game.appImgaeUrl = item.img;
				game.appDownloadUrl = item.click_event.data.url;
				PPSGameLibrary.appstoreTransfer(mContext, "mixad", game, 5);
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
				return true;
			}
		}
		return true;
	}

	/**
	 * "album_detail" events on "card_view" pages open the episode list, and everything else the
	 * common second page. The pingback then goes out with RUNMEN_PK_CLICKTYPE 4 at the 1-based
	 * card position, or 1 when the card is unknown.
	 */
	@Override
	public boolean handleClickType5(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		String pageT = "";
		String pageSt = "";
		if (data.data instanceof _B) {
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null) {
				pageT = click_event.data.page_t;
				pageSt = click_event.data.page_st;
			}
		}
		if ("card_view".equals(pageT) && "album_detail".equals(pageSt)) {
			openEpisodeList(view, holder, adapter, data, extra);
		} else {
			openCommonSecondPage(data);
		}
		if (data != null) {
			CardModelHolder card = adapter.getCardByModel(data.cardModel);
			if (extra == null) {
				extra = new Bundle();
			}
			extra.putInt("RUNMEN_PK_CLICKTYPE", 4);
			if (card == null) {
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			} else {
				CardPingbackHelper.sendClickPingback(mContext, data, card.mIndex + 1, extra);
			}
		}
		return true;
	}

	/**
	 * Expands a card to all its items. It takes the last model (skipping a trailing footer),
	 * counts the models from the first item or ad item up to it, and asks CardModelFactory for the
	 * rest when total_num exceeds card_shownum. It returns false when no expansion happened.
	 */
	@Override
	protected boolean handleClickType54(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {

		if (data != null && data.cardModel != null) {
			CardModelHolder cardHolder = adapter.getCardByModel(data.cardModel);
			if (cardHolder != null && cardHolder.getModelList().size() > 0) {
				List<AbstractCardModel> modelList = cardHolder.getModelList();
				int position = modelList.size() - 1;
				if (modelList.get(position) instanceof AbstractCardFooter) {
					position = modelList.size() - 2;
				}
				// 获取上一个cardModel的modelType
				int modelType = modelList.get(position).getModelType();
				int templateNum = cardHolder.mCard.card_shownum;
				int totalNum = cardHolder.mCard.total_num;
				// For example, models [header, item, item, item, footer] give position 3 and the
				// first item at 1, so cardTotalNum = 3 - 1 + 1 = 3.
				int cardTotalNum = position;
				int cardModelPosition = modelList.get(position).getPostion();
				for (int i = 0; i < modelList.size(); i++) {
					if (modelList.get(i) instanceof AbstractCardItem || modelList.get(i) instanceof AbstractCardItemAd) {
						cardTotalNum = position - i + 1;
						break;
					}
				}
				if (totalNum > templateNum) {// 根据modelType获取剩余的模块数据，并贴在当前卡片之后
					List<AbstractCardModel> behindList = CardModelFactory.getCardModelList(modelType, cardTotalNum, templateNum, totalNum, cardHolder);
					// The footer is removed only when the factory returned a list and the card
					// ends with one; the new models are inserted right after the last shown model.
					if (behindList != null && modelList.get(modelList.size() - 1) instanceof AbstractCardFooter
							&& adapter.removeItem(cardModelPosition + 1)) {
						adapter.notifyDataChanged();
					}
					adapter.addModelList(cardModelPosition + 1, behindList);
					// Setting card_shownum to total_num makes later taps fail the totalNum >
					// templateNum check, so the card expands once.
					cardHolder.mCard.card_shownum = cardHolder.mCard.total_num;
					CardPingbackHelper.sendClickPingback(mContext, data, cardHolder.mIndex + 1, extra);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected boolean handleClickType55(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {

		// Logged-out users are sent to the account page with actionid 1; logged-in taps do
		// nothing, and both return true.
		if (!PassportHelper.isLogin()) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, PhoneAccountActivity.class);
			mIntent.putExtra("actionid", 1);
			mIntent.putExtra("", false);
			mContext.startActivity(mIntent);
		}

		return true;
	}

	@Override
	protected boolean handleClickType59(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Opens OutSiteActivity with the event URL as the "url" extra only when one exists, and
		// the transition needs mContext to be an Activity.
		findCardHolder(adapter, data, extra);
		Intent intent = new Intent(mContext, OutSiteActivity.class);
		EVENT event = getClickEvent(data);
		if (event != null && event.data != null && !DownloadUtils.isEmpty(event.data.url)) {
			intent.putExtra("url", event.data.url);
		}
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(2130968593, 2130968596);
		return true;
	}

	@Override
	public boolean handleClickType6(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);
		openSearchPage(data);
		return true;
	}

	@Override
	public boolean handleClickType7(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);
		openCategoryLibWithTags(data);
		return true;
	}

	@Override
	public boolean handleClickType8(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Only show type 113 cards open the episode list, but any _B item returns true.
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.card != null && cardItem.card.show_type == 113) {
				openEpisodeList(view, holder, adapter, data, extra);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean handleClickType9(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		findCardHolder(adapter, data, extra);
		openPageByPageId(data, extra);
		return true;
	}

	/**
	 * Follow or unfollow toggle for a User item. It does nothing while a request is in flight
	 * (user.requesting) and returns false offline. Logged-out users are sent to login. Otherwise
	 * requesting is set and the card redrawn before the friends task starts. User types 0, 2 and 7
	 * send a follow with biz type 101 and source 1; any other type sends an unfollow.
	 */
	@Override
	public boolean handleClickUser(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		DebugLog.logDebug("card_handleClickTypeUser", "");
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
		} else if (data != null && data.data instanceof User) {
			User user = (User) data.data;
			String rseat_sub = user.rseat_sub;
			if (!user.requesting) {
				if (extra == null) {
					extra = new Bundle();
				}
				if (data != null) {
					CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
				}
				if (!UserInfoController.isLogin(null)) {
					Intent intent = new Intent();
					intent.setClass(mContext, PhoneAccountActivity.class);
					intent.putExtra("actionid", 1);
					intent.putExtra("", false);
					mContext.startActivity(intent);
				} else {
					user.requesting = true;
					AbstractCardModel model = holder == null ? null : holder.mCardModel;
					adapter.notifyDataChanged(model);
					FriendsParams params = new FriendsParams();
					params.userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
					params.targetId = user.id;
					String rseat;
					switch (user.type) {
					case 0:
					case 2:
					case 7:
						params.op = "";
						params.follow = "1";
						params.pageId = data.cardStatistics == null ? "" : data.cardStatistics.from_page_id;
						params.bizType = 101;
						params.source = 1;
						// rseat gets "_sub" or "_unsub" appended to rseat_sub, e.g. "top1" gives
						// "top1_sub"; an empty value stays as it is.
						rseat = !TextUtils.isEmpty(rseat_sub) ? rseat_sub + "_sub" : rseat_sub;
						break;
					default:
						params.op = "";
						params.unfollow = "1";
						rseat = !TextUtils.isEmpty(rseat_sub) ? rseat_sub + "_unsub" : rseat_sub;
						break;
					}
					extra.putString("rseat", rseat);
					handleFriends(params, "".equals(params.op), user, null, adapter, model);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Skin preview. It needs a skin id and the click URL, which serves as the skin name. The
	 * "show" value is trimmed and split on commas with blank parts dropped, e.g. " a,,b" gives [a,
	 * b], and the preview opens only if at least one part remains. The pingback uses
	 * holder.position, so holder must be non-null, and the method returns false.
	 */
	@Override
	protected boolean handleCustomClickType22(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.other == null || cardItem.click_event == null || cardItem.click_event.data == null) {
				return false;
			}
			String skinid = cardItem.other.get("skinid");
			String skinName = cardItem.click_event.data.url;
			if (!TextUtils.isEmpty(skinid) && !TextUtils.isEmpty(skinName)) {
				String isOnlineFlag = cardItem.other.get("is_package_name");
				String show = cardItem.other.get("show");
				String packageName = cardItem.other.get("");
				if (!TextUtils.isEmpty(show)) {
					String[] split = show.trim().split(",");
					if (split != null) {
						List<String> list = new ArrayList<>();
						for (String part : split) {
							if (!TextUtils.isEmpty(part)) {
								list.add(part);
							}
						}
						if (list.size() > 0) {
							SkinManager.getInstance().showSkinPreview(mContext, view, skinid, isOnlineFlag, skinName, packageName, list);
						}
					}
				}
			}
			// 打点
			if (extra == null) {
				extra = new Bundle();
			}
			if (!TextUtils.isEmpty(skinid)) {
				extra.putString("rseat", skinid + "click");
			} else {
				extra.putString("rseat", "click");
			}
			CardPingbackHelper.sendClickPingback(mContext, data, holder.position, extra);
		}

		return false;
	}

	// 剧集评论点击头像
	@Override
	protected boolean handleCustomClickType24(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		// The network check and its toast use the global context. The commenter's space opens only
		// when a uid is found, yet the method returns true either way.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) == null) {
			Toast.makeText(QYVideoLib.s_globalContext, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		String uid = "";
		if (data != null && data.data instanceof CommentInfo) {
			CommentInfo comment = (CommentInfo) data.data;
			if (comment.mUserInfo != null) {
				uid = comment.mUserInfo.uid;
			}
		}

		if (!TextUtils.isEmpty(uid)) {
			Intent intent = new Intent();
			intent.putExtra("v_space_uid", uid);
			intent.setClass(mContext, UgcVSpaceActivity.class);
			mContext.startActivity(intent);
		}
		return true;
	}

	// 剧集评论点赞
	@Override
	protected boolean handleCustomClickType25(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		// Logged-out taps and non-comment data return true without a pingback. A first like sets
		// hasToped, bumps likes (creating the counter when missing, so it goes from 0 to 1), fires
		// CommentLikeTask and rebinds the holder. Repeat taps only toast.
		if (!PassportHelper.isLogin()
				|| data == null
				|| !(data.data instanceof CommentInfo)) {
			return true;
		}

		CommentInfo commInfo = (CommentInfo) data.data;
		if (commInfo.hasToped) {
			String tip = mContext.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_up_already"));
			UIUtils.toast(mContext, tip);
		} else {
			int likes = 0;
			commInfo.hasToped = true;
			if (commInfo.mCounterList != null) {
				likes = commInfo.mCounterList.likes;
			}
			if (commInfo.mCounterList == null) {
				commInfo.mCounterList = new CommentInfo.counterList();
			}
			commInfo.mCounterList.likes = likes + 1;
			new CommentLikeTask().todo(QYVideoLib.s_globalContext, "onClickTopFeed", null, new Object[] { commInfo.contentId });
			holder.reBindViewData(data.cardModel);
			String tip = mContext.getResources().getString(ResourcesTool.getResourceIdForString("player_tips_comment_up_succ"));
			UIUtils.toast(mContext, tip);
		}
		if (extra == null) {
			extra = new Bundle();
		}
		extra.putString("rseat", "1412042_comment_up");
		/* 打点 */
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		return true;
	}

	@Override
	protected boolean handleCustomClickType26(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		return false;
	}

	// 点赞
	@Override
	protected boolean handleCustomClickType27(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		// Up and down taps share updateSupportCount and differ only in the up flag; both return
		// true.
		updateSupportCount(holder, adapter, data, true);
		return true;
	}

	// 点踩
	@Override
	protected boolean handleCustomClickType28(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		updateSupportCount(holder, adapter, data, false);
		return true;
	}

	// 剧集评论item
	@Override
	protected boolean handleCustomClickType29(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data,
			Bundle extra) {
		// Opens the comment list only when the event has a tv id and the page's kvpairs enable the
		// input box. Card video playback is paused once the list has opened. Offline it toasts
		// when a resource tool exists and returns false.
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;

			boolean inputBoxEnable = false;
			boolean fakeWriteEnable = false;
			Page page = null;
			if (cardItem.card != null) {
				page = cardItem.card.page;
			}
			if (page != null) {
				if (page.kvpairs != null) {
					inputBoxEnable = page.kvpairs.inputBoxEnable;
					fakeWriteEnable = page.kvpairs.fakeWriteEnable;
				}
			}
			String tvId = "";
			if (data.event != null && data.event.data != null) {
				tvId = data.event.data.tv_id;
			}
			if (!StringUtils.isEmpty(tvId) && inputBoxEnable) {
				// 评论页面
				if (NetWorkTypeUtils.getNetworkStatus(mContext) != NetworkStatus.OFF) {
					Intent intent = new Intent(mContext, CommentsListActivity.class);
					intent.putExtra("", tvId);
					intent.putExtra("input_box_enable", inputBoxEnable);
					intent.putExtra("fake_write_enable", fakeWriteEnable);
					mContext.startActivity(intent);
					if (adapter != null && adapter.getCardVideoController() != null) {
						adapter.getCardVideoController().pause();
					}
					return true;
				}
				if (adapter != null && adapter.getResourceTool() != null) {
					UIUtils.toast(mContext, adapter.getResourceTool().getResourceIdForString("toast_network_off"));
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Shares the album currently held by VideoPlayer. Offline it returns false. Otherwise it
	 * pauses card video and initialises VideoPlayer with this activity, returning false when there
	 * is no current album. The image prefers _img and falls back to v2_img, and the album _id is
	 * used both as r and as tvid.
	 */
	@Override
	protected boolean handleCustomClickType30(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		if (NetWorkTypeUtils.getNetworkStatus(mContext) == NetworkStatus.OFF) {
			if (adapter != null && adapter.getResourceTool() != null) {
				UIUtils.toast(mContext, adapter.getResourceTool().getResourceIdForString("toast_network_off"));
			}
			return false;
		}
		if (adapter != null && adapter.getCardVideoController() != null) {
			adapter.getCardVideoController().pause();
		}
		SharePopupController controller = new SharePopupController();
		VideoPlayer.getInstance().init((Activity) mContext, mContext);
		controller.setShareCallback(new ShareResultCallback(this, adapter));
		_A albumInfo = VideoPlayer.getInstance().getCurrentRecord().getAlbum();
		if (albumInfo == null) {
			return false;
		}
		ShareBean bean = new ShareBean();

		bean.setTitle(albumInfo._t);
		bean.setDes(albumInfo.tvfcs);
		bean.setUrl(albumInfo.weburl);
		bean.setR(albumInfo._id);
		bean.setCtype(albumInfo.ctype);
		bean.setTvid(albumInfo._id);
		String _img = StringUtils.isEmpty(albumInfo._img) ? albumInfo.v2_img : albumInfo._img;
		bean.setBitmapUrl(_img);
		bean.setRseat("");
		bean.setShrtp("1");

		ShareUtils.setPlayerObj(bean, VideoPlayer.getInstance().getCurrentRecord());

		controller.dispatchShare((Activity) mContext, bean);
		// 分享qos-打点
		ShareDeliver.shareQosDeliver(mContext, bean);
		return true;
	}

	/* 热度卡片在卡片内播放 */
	@Override
	protected boolean handleCustomClickType31(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Only hotspot cards (show 100, subshow 8) with a video controller play inline. When the
		// holder's album is the one already loaded and the player state is neither 8 nor 9,
		// playback resumes. Otherwise the controller is attached to this holder's container at its
		// position with the event's album and tv ids. A holder without an album id returns false.
		findCardHolder(adapter, data, extra);
		if (data.data instanceof _B) {
			Card card = ((_B) data.data).card;
			if (card != null && card.show_type == 100 && card.subshow_type == 8 && adapter != null
					&& adapter.getCardVideoController() != null && data.event != null && data.event.data != null) {
				String albumId = data.event.data.album_id;
				String tvId = data.event.data.tv_id;
				if (!TextUtils.isEmpty(albumId) && holder instanceof HotspotCardModel.ViewHolder) {
					HotspotCardModel.ViewHolder hotspotHolder = (HotspotCardModel.ViewHolder) holder;
					if (adapter.getCardVideoController() != null) {
						ICardVideoController videoController = adapter.getCardVideoController();
						if (!TextUtils.isEmpty(hotspotHolder.albumId)) {
							if (hotspotHolder.albumId.equals(videoController.getAlbumId())
									&& videoController.getPlayerState() != 8 && videoController.getPlayerState() != 9) {
								adapter.getCardVideoController().resume();
								return true;
							}
							adapter.getCardVideoController().attach(hotspotHolder, hotspotHolder.playerContainer, holder.position, albumId, tvId);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	// 点击剧集列表进行下载
	@Override
	public boolean handleDownloadSearchEpisode(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		// Download gate. A positive buy level from item.other requires a logged-in VIP; otherwise
		// a buy dialog opens. dl_level is compared with getVipLevel, so dl_level 30 stops a silver
		// member (20) with an upgrade dialog. Items marked series "1" open the download page
		// without the rate mode and skip the already-downloaded check.
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		if (data != null && mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (data.data instanceof _B) {
				_B item = (_B) data.data;
				EVENT event = getClickEvent(data);
				if (event != null && event.data != null) {
					int dlMinLevel = 0;
					int downloadBuyLevel = 0;
					// 获取下载相关的VIP等级信息
					if (item.other != null) {
						String dlLevel = item.other.get("dl_level");
						String buyLevel = item.other.get("");
						if (!TextUtils.isEmpty(dlLevel)) {
							dlMinLevel = DownloadUtils.parseInt(dlLevel, 0);
						}
						if (!TextUtils.isEmpty(buyLevel)) {
							downloadBuyLevel = DownloadUtils.parseInt(buyLevel, 0);
						}
					}
					if (downloadBuyLevel > 0 && (!UserInfoController.isLogin(null) || !UserInfoController.isVip(null))) {
						UITools.alertDialog(activity, 2131232627, 2131231105, new BuyVipDialogListener(this));
						return false;
					} else if (downloadBuyLevel > 0 && UserInfoController.isLogin(null) && !UserInfoController.isVip(null)) {
					}
					// 查看用户的VIP级别是否满足下载条件
					if (getVipLevel() < dlMinLevel) {
						String alert = mContext.getString(2131232626);
						String cancel = mContext.getString(2131230914);
						String buy = mContext.getString(2131230916);
						UITools.alertDialog(activity, alert, cancel, buy, new DownloadLevelCancelListener(this), new DownloadLevelBuyListener(this));
						return false;
					}
					String albumId = event.data.album_id;
					String tvId = event.data.tv_id;
					if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(tvId)) {
						boolean download;
						if (item.other != null && item.other.containsKey("series") && "1".equals(item.other.get("series"))) {
							download = false;
						} else {
							download = true;
						}

						// Episodes the download manager already tracks (statuses 0 to 5) only get
						// a toast and return false.
						if (download && isDownloadComplete(albumId, tvId)) {
							UIUtils.toast(activity, mContext.getString(2131233298));
							return false;
						}

						Intent intent = new Intent();
						intent.setClass(mContext, OutterDownloadActivity.class);
						intent.putExtra("ALBUM_ID", albumId);
						intent.putExtra("", tvId);
						intent.putExtra("FROM_TYPE", DownloadFromType.SEARCH.ordinal());
						if (download) {
							intent.putExtra("DOWNLOAD_TYPE", DownloadType.DOWNLOAD_RATE.ordinal());
						}
						mContext.startActivity(intent);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Finds the ad from the explicit event, else from the item's "button" extra event, or uses the
	 * _AD itself, and picks the card's ad string when present. The page type decides the store
	 * source passed on. The pingback goes out first, and the game opens only in an Activity with
	 * ad data.
	 */
	@Override
	public boolean handleGameDownload(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		Page page = null;
		_AD adItem = null;
		String cupidAdString = null;
		if (data.data instanceof _B) {
			DebugLog.logDebug("card_openPageByPageId", "extra_events");
			_B cardItem = (_B) data.data;
			page = cardItem.card.page;
			if (data.event != null && data.event.data != null) {
				adItem = data.event.data.mAd;
			} else if (cardItem.extra_events != null && cardItem.extra_events.get("button") != null
					&& cardItem.extra_events.get("button").data != null && cardItem.extra_events.get("button").data.mAd != null) {
				adItem = cardItem.extra_events.get("button").data.mAd;
			}
			// 认为是广告
			if (!DownloadUtils.isEmpty(cardItem.card.ad_str)) {
				cupidAdString = cardItem.card.ad_str;
			}
		} else if (data.data instanceof _AD) {
			adItem = (_AD) data.data;
			page = adItem.card.page;
			if (!TextUtils.isEmpty(adItem.card.ad_str)) {
				cupidAdString = adItem.card.ad_str;
			}
		}

		String rpage = "";
		if (page != null) {
			if ("search".equals(page.page_t)) {
				rpage = "";
			} else if ("discover".equals(page.page_t) && adItem != null) {
				Card card = adItem.card;
				if (card != null && card.statistics != null) {
					if ("8003".equals(card.statistics.card_block)) {
						rpage = "";
					} else if ("8005".equals(card.statistics.card_block)) {
						rpage = "";
					} else {
						rpage = "";
					}
				}
			}
		}

		findCardHolder(adapter, data, extra);
		if (mContext instanceof Activity && adItem != null && adItem.data != null) {
			openAdGame(adItem, rpage, cupidAdString);
		}
		return true;
	}

	/**
	 * Launches the ad's app by package name on the holder's background runner; without a holder
	 * nothing launches. Search pages also get a click pingback, and the method returns true in all
	 * cases.
	 */
	@Override
	public boolean handleInvokeApp(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		Page page = null;
		_AD adItem = null;
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			page = cardItem.card.page;
			EVENT button = null;
			if (cardItem.extra_events != null && cardItem.extra_events.containsKey("button")) {
				button = cardItem.extra_events.get("button");
			}
			if (button != null && button.data != null) {
				adItem = button.data.mAd;
			}
		} else if (data.data instanceof _AD) {
			adItem = (_AD) data.data;
			page = adItem.card.page;
		}

		if (page != null && "search".equals(page.page_t)) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}

		if (mContext instanceof Activity && adItem != null) {
			String packName = adItem.pack_name;
			if (holder != null) {
				holder.runOnBackground(new LaunchAppRunnable(this, packName));
			}
		}
		return true;
	}

	/**
	 * Same pay-view choice as openVipPayPage, followed by a click pingback.
	 */
	@Override
	public boolean handleJumpVipBuyPage(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (UserInfoController.isLogin(null) && UserInfoController.isSilverVip(null)) {
			PayController.getInstance(mContext).toSilverVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
		} else {
			PayController.getInstance(mContext).toGoldVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
		}
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		return true;
	}

	/**
	 * Opens login for a result with request code 0 only when logged out; the pingback is always
	 * sent and the method returns false.
	 */
	@Override
	public boolean handleLoginActivity(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (!UserInfoController.isLogin(null)) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, PhoneAccountActivity.class);
			mIntent.putExtra("actionid", 1);
			mIntent.putExtra("", false);
			((Activity) mContext).startActivityForResult(mIntent, 0);
		}
		CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		return false;
	}

	/**
	 * Dispatches by the tapped view id: two ids open search, one runs the pinned card action, and
	 * any other returns false.
	 */
	@Override
	public boolean handlePinnedModelClick(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		Logger.e("CardClickListener", "handlePinnedModelClick ");
		switch (view.getId()) {
		case 2131427948:
		case 2131427953:
			return openSearchActivity(data);
		case 2131427954:
			return handleCardEvent(data);
		default:
			return false;
		}
	}

	/**
	 * Opens the fans circle for paopao_id, passing the first meta text as the fan count. It needs
	 * a non-empty id and a first meta entry and returns false otherwise; the pingback carries
	 * RUNMAN_FENSI true.
	 */
	@Override
	public boolean handleRunManFans(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.other != null && cardItem.other.size() > 0 && cardItem.other.containsKey("paopao_id")) {
				String paopaoId = cardItem.other.get("paopao_id");
				if (!TextUtils.isEmpty(paopaoId) && cardItem.meta.size() > 0 && cardItem.meta.get(0) != null) {
					String fansNum = cardItem.meta.get(0).text;
					PaoPaoJumpHelper.openFansCircle(mContext, paopaoId, fansNum);
					if (extra == null) {
						extra = new Bundle();
					}
					extra.putBoolean("RUNMAN_FENSI", true);

					CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Opens the star circle for paopao_id. Show 112 cards with subshow 3 also send vote statistics
	 * of type 2 and a pingback with click type 2, and subshow 2 cards send only the pingback. It
	 * returns true whenever an id exists.
	 */
	@Override
	public boolean handleRunManPaoPaoStar(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.other != null && cardItem.other.containsKey("paopao_id")) {
				String staId = cardItem.other.get("paopao_id");
				if (!TextUtils.isEmpty(staId)) {
					String type;
					if (cardItem.card.subshow_type == 3) {
						type = "";
					} else {
						type = "";
					}
					PaoPaoJumpHelper.openStarCircle(mContext, staId, type);

					if (cardItem.card != null && cardItem.card.show_type == 112 && cardItem.card.subshow_type == 3) {
						ControllerManager.sPingbackController.sendVoteStatistics(mContext, cardItem, 2);

						if (extra == null) {
							extra = new Bundle();
						}
						extra.putInt("RUNMEN_PK_CLICKTYPE", 2);

						CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
					} else if (cardItem.card != null && cardItem.card.show_type == 112 && cardItem.card.subshow_type == 2) {
						CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
					}

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Opens the topic for the click event's id, then sends vote statistics of type 3 and a
	 * pingback with click type 3.
	 */
	@Override
	public boolean handleRunManPaoPaoTopic(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			EVENT click_event = getClickEvent(data);
			if (click_event != null && click_event.data != null && !TextUtils.isEmpty(click_event.data.id)) {
				String topicid = click_event.data.id;
				PaoPaoJumpHelper.openTopic(mContext, topicid);

				ControllerManager.sPingbackController.sendVoteStatistics(mContext, cardItem, 3);

				if (extra == null) {
					extra = new Bundle();
				}
				extra.putInt("RUNMEN_PK_CLICKTYPE", 3);

				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the pingback as a user slide at the holder's position; holder must be non-null, and
	 * the method returns false.
	 */
	@Override
	protected boolean handleSendPingback(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		if (extra == null) {
			extra = new Bundle();
		}
		extra.putString("usract", "userslide");
		CardPingbackHelper.sendClickPingback(mContext, data, holder.position, extra);
		return false;
	}

	/**
	 * Release-reminder toggle. sub_state 0 subscribes and 1 cancels through FilmSubscribeManager;
	 * other values do nothing. A logged-out user has the current state saved under the program's
	 * key before login opens, and a logged-in tap clears that key first. It returns false offline
	 * or for an empty program id; item.other must be non-null.
	 */
	@Override
	public boolean handleSubscript(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			if (NetWorkTypeUtils.getAvailableNetWorkInfo(view.getContext()) == null) {
				QYTips.showToast(QYVideoLib.s_globalContext, 2130839221, 2131233072);
				return false;
			}
			BaiduStatisticsController.onEvent(view.getContext(), "m_MovieChannel", "\u65f6\u95f4\u8f74-\u4e0a\u7ebf\u901a\u77e5");
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			if (data.data instanceof _B) {
				_B cardItem = (_B) data.data;
				String program_id = cardItem._id;
				int over = StringUtils.toInt(cardItem.other.get("sub_state"), 0);
				if (StringUtils.isEmpty(program_id)) {
					return false;
				}
				String qipuid = "" + program_id;
				if (!UserInfoController.isLogin(null)) {
					SharedPreferencesFactory.set(mContext, qipuid, over);
					openAccountActivity((Activity) mContext);
					return true;
				}
				SharedPreferencesFactory.remove(mContext, qipuid);
				String channel;
				if (data.cardModel instanceof HorizontalTimeAxisCardModel) {
					channel = "";
				} else {
					channel = "";
				}
				if (over == 0) {
					FilmSubscribeManager.getInstance().subscribe(program_id, channel, new SubscribeCallback(this, data, adapter, view, holder));
				} else if (over == 1) {
					FilmSubscribeManager.getInstance().cancelSubscribe(program_id, channel, new CancelSubscribeCallback(this, data, holder, adapter));
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Allows one like per feed on this device: a SharedPreferences flag keyed by the feed id
	 * blocks repeats with a toast. The first tap sets the flag, runs TopStarTask and redraws the
	 * card.
	 */
	@Override
	public boolean handleTopStar(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra)
	{
		DebugLog.logDebug("card_topStar", "");
		if (data != null && data.data instanceof _B) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			_B cardItem = (_B) data.data;
			String feedId = cardItem._id;

			if (SharedPreferencesFactory.get(mContext, feedId, false)) {
				UIUtils.toast(mContext, mContext.getString(2131232916));
			} else {
				SharedPreferencesFactory.set(mContext, feedId, true);
				(new TopStarTask()).todo(mContext, "onClickTopFeed", null, feedId);
				UIUtils.toast(mContext, mContext.getString(2131232917));
				adapter.notifyDataChanged(holder == null ? null : holder.mCardModel);
			}
			return true;
		}
		return false;
	}

	/**
	 * Follow toggle that acts only on TEXT data whose extra is not already requesting. rseat_sub
	 * may still be read from a User or a _B button event, but those types return false. Types 0, 2
	 * and 7 follow with page id "category_home", biz type 101 and source 3; others unfollow. The
	 * pingback is sent after the suffixed rseat is set.
	 */
	@Override
	public boolean handleUgcSubscribe(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		DebugLog.logDebug("card_handleUgcSubscribe", "");
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		String rseat_sub = "";
		TEXT text = null;
		if (data.data instanceof TEXT) {
			text = (TEXT) data.data;
			if (text.extra != null) {
				rseat_sub = text.extra.rseat_sub;
			}
		} else if (data.data instanceof User) {
			rseat_sub = ((User) data.data).rseat_sub;
		} else if (data.data instanceof _B) {
			_B cardItem = (_B) data.data;
			if (cardItem.extra_events != null && cardItem.extra_events.containsKey("button")) {
				EVENT event = cardItem.extra_events.get("button");
				if (event != null) {
					rseat_sub = event.show_order;
				}
			}
		}
		if (text != null && text.extra != null && !text.extra.requesting) {
			if (extra == null) {
				extra = new Bundle();
			}
			if (!PassportHelper.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(mContext, PhoneAccountActivity.class);
				intent.putExtra("actionid", 1);
				intent.putExtra("", false);
				mContext.startActivity(intent);
			} else {
				text.extra.requesting = true;
				AbstractCardModel model = holder == null ? null : holder.mCardModel;
				adapter.notifyDataChanged(model);
				FriendsParams params = new FriendsParams();
				params.userId = PassportHelper.getUserId();
				params.targetId = text.extra.id;
				String rseat;
				switch (text.extra.type) {
				case 0:
				case 2:
				case 7:
					params.op = "";
					params.follow = "1";
					params.pageId = "category_home";
					params.bizType = 101;
					params.source = 3;
					rseat = !TextUtils.isEmpty(rseat_sub) ? rseat_sub + "_sub" : rseat_sub;
					break;
				default:
					params.op = "";
					params.unfollow = "1";
					rseat = !TextUtils.isEmpty(rseat_sub) ? rseat_sub + "_unsub" : rseat_sub;
					break;
				}
				extra.putString("rseat", rseat);
				if (data != null) {
					CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
				}
				handleFriends(params, "".equals(params.op), null, text.extra, adapter, model);
			}
			return true;
		}
		return false;
	}

	/**
	 * Opens the UGC tabs for the id taken from a TEXT extra or the _B click data's user_id. The
	 * activity starts even when no id was found, with an empty uid.
	 */
	@Override
	public boolean handleUgcUser(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null) {
			String id = "";
			if (data.data instanceof TEXT) {
				TEXT text = (TEXT) data.data;
				if (text.extra != null) {
					id = text.extra.id;
				}
			} else if (data.data instanceof _B && ((_B) data.data).click_event != null
					&& ((_B) data.data).click_event.data != null) {
				id = ((_B) data.data).click_event.data.user_id;
			}
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			Intent intent = new Intent();
			intent.setClass(mContext, UgcOtherTabActivity.class);
			intent.putExtra("FROM_TYPE", 1);
			intent.putExtra("uid", id);
			mContext.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Opens the user's space for a User item, or for the user of a SubscribeType4CardModel. It
	 * returns false offline or when there is no user id, and the pingback follows the start.
	 */
	@Override
	public boolean handleUser(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		User user = null;
		if (data.data instanceof User) {
			user = (User) data.data;
		} else if (data.cardModel instanceof SubscribeType4CardModel) {
			user = ((SubscribeType4CardModel) data.cardModel).user;
		}
		if (user != null && !TextUtils.isEmpty(user.id)) {
			Intent intent = new Intent();
			intent.putExtra("v_space_uid", user.id);
			intent.setClass(mContext, UgcVSpaceActivity.class);
			mContext.startActivity(intent);
			if (data != null) {
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			}
			return true;
		}
		return false;
	}

	/**
	 * Like handleClickUser, but the User may also come from a SubscribeType4CardModel, with
	 * rseat_sub taken from the _B button event's show_order. The pingback is sent after the follow
	 * request, so it carries the suffixed rseat, e.g. "btn2_unsub". Logged-out users are sent to
	 * login and still get the pingback.
	 */
	@Override
	public boolean handleUserSubscribe(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) == null) {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		User user = null;
		String rseat_sub = "";
		if (data != null && data.data instanceof User) {
			user = (User) data.data;
			rseat_sub = user.rseat_sub;
			if (user.requesting) {
				return false;
			}
		} else if (data != null && data.cardModel instanceof SubscribeType4CardModel) {
			SubscribeType4CardModel cardModel = (SubscribeType4CardModel) data.cardModel;
			if (cardModel != null) {
				user = cardModel.user;
			}
			if (data.data instanceof _B) {
				_B cardItem = (_B) data.data;
				if (cardItem.extra_events != null && cardItem.extra_events.containsKey("button")) {
					EVENT event = cardItem.extra_events.get("button");
					if (event != null) {
						rseat_sub = event.show_order;
					}
				}
			}
		}
		if (user == null) {
			return false;
		}
		if (!PassportHelper.isLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, PhoneAccountActivity.class);
			intent.putExtra("actionid", 1);
			intent.putExtra("", false);
			mContext.startActivity(intent);
		} else {
			user.requesting = true;
			AbstractCardModel model = holder == null ? null : holder.mCardModel;
			adapter.notifyDataChanged(model);
			FriendsParams params = new FriendsParams();
			params.userId = PassportHelper.getUserId();
			params.targetId = user.id;
			switch (user.type) {
			case 0:
			case 2:
			case 7:
				params.op = "";
				params.follow = "1";
				params.pageId = data.cardStatistics != null ? data.cardStatistics.from_page_id : "";
				params.bizType = 101;
				params.source = 1;
				if (!TextUtils.isEmpty(rseat_sub)) {
					rseat_sub = rseat_sub + "_sub";
				}
				break;
			default:
				params.op = "";
				params.unfollow = "1";
				if (!TextUtils.isEmpty(rseat_sub)) {
					rseat_sub = rseat_sub + "_unsub";
				}
				break;
			}
			handleFriends(params, "".equals(params.op), user, null, adapter, model);
		}
		if (extra == null) {
			extra = new Bundle();
		}
		extra.putString("rseat", rseat_sub);
		if (data != null) {
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		return true;
	}

	/**
	 * Finds a user id from a User, a TEXT extra or _B click data. It sends a pingback with the
	 * matching rseat_head (empty for _B items), then opens the user space only when an id was
	 * found.
	 */
	@Override
	public boolean handleVUser(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data != null && data.data != null) {
			String id;
			String rseat_head;
			if (data.data instanceof User) {
				id = ((User) data.data).id;
				rseat_head = ((User) data.data).rseat_head;
			} else if (data.data instanceof TEXT) {
				TEXT text = (TEXT) data.data;
				if (text.extra == null) {
					return false;
				}
				id = text.extra.id;
				rseat_head = text.extra.rseat_head;
			} else if (data.data instanceof _B) {
				if (((_B) data.data).click_event == null || ((_B) data.data).click_event.data == null) {
					return false;
				}
				id = ((_B) data.data).click_event.data.user_id;
				rseat_head = "";
			} else {
				id = null;
				rseat_head = "";
			}
			if (extra == null) {
				extra = new Bundle();
			}
			extra.putString("rseat", rseat_head);
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			if (!TextUtils.isEmpty(id)) {
				Intent intent = new Intent();
				intent.putExtra("v_space_uid", id);
				intent.setClass(mContext, UgcVSpaceActivity.class);
				mContext.startActivity(intent);
				return true;
			}
		}
		return false;
	}

	/**
	 * When both leftDays and giftInfo exist, leftDays "0" shows the received dialog with the
	 * previous and next gift names, and any other value shows the countdown dialog. The pingback
	 * needs a click event, and the method returns false in all cases.
	 */
	@Override
	public boolean handleVipSignGiftClick(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data.data instanceof _B) {
			_B item = (_B) data.data;
			if (item.other != null && item.other.get("leftDays") != null && item.other.get("giftInfo") != null) {
				String leftDays = item.other.get("leftDays");
				String giftInfo = item.other.get("giftInfo");
				String preGiftName = item.other.get("preGiftName");
				if (leftDays.equals("0")) {
					VipClubHelper.showGiftReceivedDialog(mContext, preGiftName, giftInfo);
				} else {
					VipClubHelper.showGiftCountdownDialog(mContext, leftDays, giftInfo);
				}
			}
			if (item.click_event != null) {
				if (extra == null) {
					extra = new Bundle();
				}
				extra.putString("rseat", "club_gift");
				CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
			}
		}
		return false;
	}

	/**
	 * is_punched "1" opens the VIP club; any other value requests a sign-in when online and
	 * returns false offline. No is_punched value does nothing beyond the pingback. item.other must
	 * be non-null.
	 */
	@Override
	public boolean handleVipSignModelClick(View view, AbstractCardModel.ViewHolder holder, ICardAdapter adapter, EventData data, Bundle extra) {
		if (data == null || !(data.data instanceof _B)) {
			return false;
		}
		_B item = (_B) data.data;
		if (item.other.get("is_punched") != null) {
			Boolean isSign = item.other.get("is_punched").equals("1") ? true : false;
			if (isSign) {
				// 跳到会员中心
				VipClubHelper.openVipClub(mContext);
			} else {
				if (NetWorkTypeUtils.getAvailableNetWorkInfo(mContext) == null) {
					Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
					return false;
				}
				// 点击打卡调接口
				requestVipSign(holder, data);
			}
		}
		if (item.click_event != null) {
			if (extra == null) {
				extra = new Bundle();
			}
			extra.putString("rseat", "club_daka");
			CardPingbackHelper.sendClickPingback(mContext, data, 1, extra);
		}
		return false;
	}
}
