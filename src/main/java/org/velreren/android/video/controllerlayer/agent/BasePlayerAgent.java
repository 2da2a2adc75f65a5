package org.velreren.android.video.controllerlayer.agent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import com.velreren.video.cardview.event.CardEvent;
import hessian._T;
import org.teldetix.video.model.EducationPlanInfo;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.model.AppEventData;
import org.velreren.android.corejar.model.CardJumpEventData;
import org.velreren.android.corejar.model.DownloadEventData;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.ExtraEventData;
import org.velreren.android.corejar.model.LoginEventData;
import org.velreren.android.corejar.model.QiDanEventData;
import org.velreren.android.corejar.model.RouterEventData;
import org.velreren.android.corejar.model.ShareEventData;
import org.velreren.android.corejar.model.TagEventData;
import org.velreren.android.corejar.model.TicketEventData;
import org.velreren.android.corejar.model.ppq.PpqEventData;
import org.velreren.android.corejar.model.PlayerNoticeParam;
import org.velreren.android.corejar.model.PlayerSettingParam;
import org.velreren.android.corejar.model.PlayerStatusParam;
import org.velreren.android.corejar.model.PlayerTipParam;
import org.velreren.android.corejar.model.VCutoutBindingCheckParam;
import org.velreren.android.corejar.model.VCutoutBindingParam;
import org.velreren.android.corejar.model.VCutoutBindingQueryParam;
import org.velreren.android.corejar.model.VCutoutDataParam;
import org.velreren.android.corejar.model.VCutoutEnabledParam;
import org.velreren.android.corejar.model.VCutoutPlaybackParam;
import org.velreren.android.corejar.model.ppq.VipFunctionParam;
import org.teldetix.video.paster.PasterCallback;
import org.velreren.android.video.controllerlayer.player.PlayerController;

/**
 * Base of the player agent that answers the player's requests of the app: login, share,
 * favourites, downloads, pay, tickets, plugins and routing. It keeps the record of the video
 * playing and sends messages back to the player's handler.
 */
public abstract class BasePlayerAgent implements PlayerController {
	/** The record of the video the player plays now. */
	protected DownloadRecord currentRecord;

	public DownloadRecord getCurrentRecord() {
		return currentRecord;
	}

	/** The handler of the player screen, where answers go when no handler is given. */
	public Handler getPlayerHandler() {
		return org.teldetix.video.playcontrol.VideoPlayer.getInstance().getPlayerHandler();
	}

	/** Set when the play data came before the player was there: the player gets it when it asks (4120). */
	private boolean playDataPending;

	/**
	 * 4120 with the record whose play data is ready: the player takes it, then the current video's
	 * address is requested ahead (the player's record holds the album by then). Without a player
	 * yet, it waits for the player's ask.
	 */
	protected synchronized void sendPlayData() {
		Handler handler = getPlayerHandler();
		playDataPending = handler == null;
		if (handler != null) {
			handler.obtainMessage(4120, 0, 0, currentRecord).sendToTarget();
			handler.post(new Runnable() {
				@Override
				public void run() {
					sendCurrentVideoRequest();
				}
			});
		}
	}

	/** Takes the record as the one playing now. */
	protected void prepareRecord(DownloadRecord record) {
		this.currentRecord = record;
	}

	protected void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
		}
	}

	public abstract void handleLoginEvent(LoginEventData loginEventData);

	public abstract void handleQidanEvent(QiDanEventData qiDanEventData);

	public abstract void handleTagEvent(TagEventData tagEventData);

	public abstract void onPrepareData();

	public abstract Object handleDownloadEvent(DownloadEventData downloadEventData);

	public abstract Object handleCardJumpEvent(CardJumpEventData cardJumpEventData);

	public abstract Object handleRouterEvent(RouterEventData routerEventData);

	public abstract Object handlePpqEvent(PpqEventData ppqEventData);

	public abstract void handleAppEvent(AppEventData appEventData);

	public abstract void loginByAuth(Handler handler, Object[] args);

	public abstract void dispatchHandlerEvent(Handler handler, Object[] args);

	public abstract void sendPendingPingback(String str);

	public abstract void startPlayerActivity(int what, DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void updatePlayRecord(DownloadRecord downloadRecord, Handler handler);

	public abstract void requestPlayRecord(DownloadRecord downloadRecord, Handler handler);

	public abstract void playInMiniPlayer(int what, DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void sendEmptyEpisodeInfo(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void handleAction(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void updateDownloadSetting(int count, boolean on, Context context);

	public abstract void handlePlayerNotify(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void savePlayPosition(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void releaseRecommend(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract int getPlayScene();

	public abstract boolean isRecommendMode();

	public abstract boolean openCardWebView(Object[] args);

	public abstract String checkDefaultCode266();

	public abstract String checkDefaultCode263();

	public abstract String getFeatureFlag();

	public abstract void handlePlayerReset(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void requestRecommendByType(DownloadRecord downloadRecord, Handler handler, Object... args);

	public abstract void requestRecommendWithParams(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void checkEpisodeUpdate(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void sendBaiduStatistics(Object[] args);

	public abstract void toVipPay(Object... args);

	public abstract void toGoldVipPay(Object... args);

	public abstract boolean isVip();

	public abstract String isQiShengEnabled();

	public abstract void toDemandPay(Object... args);

	public abstract void toLivePay(Object... args);

	public abstract void toEduPackagesPay(Object... args);

	public abstract void requestGpsLocation(int actionCode, Handler handler);

	public abstract void downloadRecommendApp(Object... args);

	public abstract void sendPingbackRequest(Object... args);

	public abstract void startLogin(Activity activity);

	public abstract void onClickAd(Activity activity, CardEvent cardEvent);

	public abstract void handleSchemeUri(Context context, Uri uri);

	public abstract void onClickStartStar(Activity activity, CardEvent cardEvent);

	public abstract void onClickStarAd(Activity activity, StarInfoWrapper starInfoWrapper);

	public abstract void onClickAppAd(Activity activity, StarInfoWrapper starInfoWrapper);

	public abstract void onClickGameCard(Activity activity, CardEvent cardEvent);

	public abstract void onClickStartMore(Activity activity, StarInfoWrapper starInfoWrapper);

	public abstract void openCardUserSpace(Activity activity, CardEvent cardEvent, String type, String isFromPlayer);

	public abstract void openStarUserSpace(Activity activity, StarInfoWrapper starInfoWrapper, String type, String isFromPlayer);

	public abstract void addAutoDownloadTask(DownloadRecord downloadRecord, Handler handler, _T videoItem, Activity activity, String source, int downloadType);

	public abstract String getDefaultCode();

	public abstract void toVipPayWithCoupon(EducationPlanInfo educationPlanInfo);

	public abstract String getPluginKey();

	public abstract void handlePlayerUpdate(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void registerUser(DownloadRecord downloadRecord, Handler handler, Object[] args);

	/** A change of the player's state; the record is kept as the one playing now. */
	public void onPlayerStateEvent(DownloadRecord downloadRecord, Handler handler, Object[] args) {
		if (downloadRecord != null) {
			currentRecord = downloadRecord;
		}
	}

	public abstract void prepareNextVideo(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract void onCustomEvent(Object[] args);

	public abstract void resetRecommend();

	public abstract void openSecondPage(Activity activity, String path);

	public abstract void deliverUrl(String url);

	public abstract void requestPlayData(DownloadRecord downloadRecord, Handler handler);

	public abstract void handleTicketEvent(TicketEventData ticketEventData);

	public abstract void handleExtraEvent(ExtraEventData extraEventData);

	public abstract void handleShareEvent(ShareEventData shareEventData);

	public abstract void onPlayerEvent(int i, Object[] args);

	public abstract Object launchPlugin(Object[] args);

	public abstract String getPlayerInfo();

	public abstract String getUserId();

	public abstract String checkDefaultCode261();

	public abstract void toGoldVipPayDefault(Object... args);

	public abstract void dispatchEvent(Object[] args);

	public abstract String getMainAction();

	public abstract void handleActivityEvent(DownloadRecord downloadRecord, Handler handler, Object[] args);

	public abstract String getMainActivityName();

	public abstract void sendCurrentVideoRequest();

	public abstract void finishPendingActivity();

	public abstract void notifyMainActivity();

	public abstract Object buildIpcUserInfo();

	// ---- PlayerController: what PlayerEventBridge asks of the agent ----
	// The bridge's action codes are answered by the agent method that replies on the same code
	// (e.g. 4105, 4129, 4156, 4191, 4208, 4218) or that the senders of the code expect (4148, 4150,
	// 4210, 4217, 4233, 4234, 4271). Codes with no agent counterpart do nothing.

	/** The record the next play fills in (PlayerEventBridge.play*). */
	public DownloadRecord getRecord() {
		if (currentRecord == null) {
			currentRecord = new DownloadRecord();
		}
		return currentRecord;
	}

	/** A new play starts: a fresh record, and the recommendations of the last video go. */
	public void resetPlayData() {
		currentRecord = new DownloadRecord();
		resetRecommend();
	}

	public void clearPlayData() {
		currentRecord = new DownloadRecord();
	}

	/** The record is filled: look up where to resume, then tell the player on 4120. */
	public void commitPlayRequest() {
		onPrepareData();
	}

	/** 4150: how the player leaves (0, 1 or 2, see PlayTools.handleActivityExit). */
	public int getCurrentTime() {
		return getPlayScene();
	}

	public boolean isPlaying() {
		return org.teldetix.video.playcontrol.VideoPlayer.getInstance().isPlaying();
	}

	public boolean isChaseShow() {
		return false;
	}

	public String getMusicAlbum() {
		return "";
	}

	public String getChannelId() {
		return currentRecord != null && currentRecord.getAlbum() != null ? String.valueOf(currentRecord.getAlbum()._cid) : "";
	}

	/** 4217: the player build's name of the play request (PlayerBridge.createPlayRequest). */
	public String getAlbumId() {
		return getPlayerInfo();
	}

	/** 4210: the app key of the play request (PlayerBridge.createPlayRequest). */
	public String getTvId() {
		return getPluginKey();
	}

	public String getMusicInfo() {
		return "";
	}

	public String getMusicUnneedFollow() {
		return "";
	}

	public String getMusicNeedFollow() {
		return "";
	}

	public String getSeriesTvId() {
		return "";
	}

	public String getCurrentResolutions() {
		return "";
	}

	/** 4148: the action of the main screen the player goes back to. */
	public String getShowPortrait() {
		return getMainAction();
	}

	/** 4151: the main screen the player goes back to. */
	public String getShowCropPortrait() {
		return getMainActivityName();
	}

	public String getContentLanguageType() {
		return "";
	}

	/** 4105: the video ended; the next one is prepared (answers on 4105). */
	public void onCompletion(DownloadRecord r, Handler handler, Object... objs) {
		prepareNextVideo(r, handler, objs);
	}

	public void loadPlayRecord(DownloadRecord r, Handler handler) {
		updatePlayRecord(r, handler);
	}

	public void showImage(DownloadRecord r, Handler handler, Object... objs) {
	}

	/** 4120: the player asks for the data of its record; answered when it came before the player. */
	public synchronized void initData(Handler handler) {
		if (playDataPending) {
			sendPlayData();
		}
	}

	public void requestRecordInfo(DownloadRecord r, Handler handler, Object... objs) {
	}

	/** 4123: objs[0], objs[1] are the account and password of the sign-up. */
	public void registerEvent(DownloadRecord r, Handler handler, Object... objs) {
		registerUser(r, handler, objs);
	}

	/** 4125: objs[0] the position (Long), objs[1] a Boolean. */
	public void saveRc(DownloadRecord r, Handler handler, Object... objs) {
		savePlayPosition(r, handler, objs);
	}

	public void saveQimoRc(Object... objs) {
	}

	public void nextVideo(DownloadRecord r, Handler handler, Object... objs) {
	}

	/** 4128: the player closes; its recommendations are released. */
	public void exitPlayer(DownloadRecord r, Handler handler, Object... objs) {
		releaseRecommend(r, handler, objs);
	}

	/** 4129: new episodes of the album (answers on 4129). */
	public void showChaseDialog(DownloadRecord r, Handler handler, Object... objs) {
		checkEpisodeUpdate(r, handler, objs);
	}

	public void getCommentInfo(int actionCode, DownloadRecord r, Handler handler, Object... objs) {
	}

	public void getDownloadList(Handler handler, Object... objs) {
	}

	/** 4134: auto download on or off. */
	public void onSizeChanged(int count, boolean on, Context context) {
		updateDownloadSetting(count, on, context);
	}

	public void showCopyright(Object... objs) {
	}

	public void dispatchAction(int actionCode, Object... objs) {
	}

	public void musicDetail(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void postEvent(Handler handler, Object... objs) {
	}

	public void replay(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void handleAction(int actionCode, Object... objs) {
	}

	public void refresh() {
	}

	public void handleMessage(String message) {
	}

	/** 4156: play data of the chosen episode (answers on 4156). */
	public void chooseEpisode(DownloadRecord r, Handler handler) {
		requestPlayData(r, handler);
	}

	public void share(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void getLocalImage(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void performAction(int actionCode, Object... objs) {
	}

	public void showPlayerVip(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void collect(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void deleteCollect(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void getDetailInfo(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void getDetailExtra(DownloadRecord r, Handler handler, Object... objs) {
	}

	public void requestRecordData(DownloadRecord r, Handler handler) {
	}

	/** 4191: the play record of the album (answers on 4191). */
	public void updateRecordData(DownloadRecord r, Handler handler) {
		requestPlayRecord(r, handler);
	}

	public void reload() {
	}

	/** 4198: download the video. */
	public void addDownload(DownloadRecord r, Handler handler, _T video, Activity activity, String albumId, int type) {
		addAutoDownloadTask(r, handler, video, activity, albumId, type);
	}

	public void addFavor(DownloadRecord r, Handler handler, Object... objs) {
	}

	/** 4208: answers on 4208. */
	public void getFavorData(DownloadRecord r, Handler handler, Object... objs) {
		sendEmptyEpisodeInfo(r, handler, objs);
	}

	public void handleEventData(Object... objs) {
	}

	/** 4218: the location (answers on 4218). */
	public void onServiceStarted(int actionCode, Handler handler) {
		requestGpsLocation(actionCode, handler);
	}

	public void initServiceFactory(Object... objs) {
	}

	public void lightOn() {
	}

	public void onBridge(Object... objs) {
	}

	/** 4227: an ad card. */
	public void handleCardEvent(Activity activity, CardEvent event) {
		onClickAd(activity, event);
	}

	/** 4228: a game card. */
	public void updateCardEvent(Activity activity, CardEvent event) {
		onClickGameCard(activity, event);
	}

	public void sendBack(Object... objs) {
	}

	/** 4232: the space of a card's user. */
	public void handleCardEventWithExtras(Activity activity, CardEvent event, String extra1, String extra2) {
		openCardUserSpace(activity, event, extra1, extra2);
	}

	/** 4233: a star's page (CardListenerCommon sends a START_STAR event). */
	public void finishCardEvent(Activity activity, CardEvent event) {
		onClickStartStar(activity, event);
	}

	/** 4234: sign in first (sent while nobody is logged in). */
	public void refreshAudioFollowButton(Activity activity) {
		startLogin(activity);
	}

	public void onFollowStateChanged(String state) {
	}

	/** 4237 */
	public void openUri(Context context, Uri uri) {
		handleSchemeUri(context, uri);
	}

	public void setFloatMode() {
	}

	/** 4270: a star's detail page. */
	public void handleStarInfo(Activity activity, StarInfoWrapper info) {
		onClickStartMore(activity, info);
	}

	/** 4271: the space of a star (PortraitCommentCard sends type and "isFromPlayer"). */
	public void handleStarInfoWithExtras(Activity activity, StarInfoWrapper info, String extra1, String extra2) {
		openStarUserSpace(activity, info, extra1, extra2);
	}

	/** 4272: an ad beside a star. */
	public void updateStarInfo(Activity activity, StarInfoWrapper info) {
		onClickStarAd(activity, info);
	}

	/** 4273: an app ad beside a star. */
	public void finishStarInfo(Activity activity, StarInfoWrapper info) {
		onClickAppAd(activity, info);
	}

	public void onClientShow(Object... objs) {
	}

	public void showAlbumDetail(Object... objs) {
	}

	public void onTwoEventCallback(Object... objs) {
	}

	public void registerPasterCallback(PasterCallback callback) {
	}

	public void onThreeEventCallback(Object... objs) {
	}

	/** 4289: objs[1] is a card item (_B) whose web page opens. */
	public Object onLiveRecommendFollow(Object... objs) {
		return openCardWebView(objs);
	}

	public void leanPlayBack(VCutoutPlaybackParam param) {
	}

	public Object generateVCutoutData(VCutoutDataParam param) {
		return null;
	}

	public void applySetting(PlayerSettingParam param) {
	}

	public void showNotice(PlayerNoticeParam param) {
	}

	public void showTip(PlayerTipParam param) {
	}

	public void checkVCutoutBinding(VCutoutBindingCheckParam param) {
	}

	public void queryVCutoutBinding(VCutoutBindingQueryParam param) {
	}

	public void updateStatus(PlayerStatusParam param) {
	}

	public void onFourEventCallback(Object... objs) {
	}

	/** 4304: a detail page question (PANEL_STATE) gets a Boolean; no ad panel shows there (the ad SDK has none). */
	public Object bindVCutout(VCutoutBindingParam param) {
		if (param instanceof org.velreren.android.corejar.model.DetailQuery) {
			return Boolean.FALSE;
		}
		return null;
	}

	public Object checkVCutoutEnabled(VCutoutEnabledParam param) {
		return null;
	}

	public Object showAlbumVip(Object... objs) {
		return null;
	}

	/** 4312: the VIP user of the host app, when the host gives one. */
	public Object getFullVersionVip() {
		return buildIpcUserInfo();
	}

	public Object checkVipFunction(VipFunctionParam param) {
		return null;
	}

	public void selectBitrate(Activity activity, String bitrate) {
	}
}
