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

/**
 * Base of the player agent that answers the player's requests of the app: login, share,
 * favourites, downloads, pay, tickets, plugins and routing. It keeps the record of the video
 * playing and sends messages back to the player's handler.
 */
public abstract class BasePlayerAgent {
	/** The record of the video the player plays now. */
	protected DownloadRecord currentRecord;

	public DownloadRecord getCurrentRecord() {
		return currentRecord;
	}

	public void setCurrentRecord(DownloadRecord record) {
		this.currentRecord = record;
	}

	/** The handler of the player screen, where answers go when no handler is given. */
	public Handler getPlayerHandler() {
		return org.teldetix.video.playcontrol.VideoPlayer.getInstance().getPlayerHandler();
	}

	/** An event for the player screen (what, arg1, arg2) on its handler. */
	protected void notifyEvent(int what, int arg1, int arg2) {
		Handler handler = getPlayerHandler();
		if (handler != null) {
			handler.obtainMessage(what, arg1, arg2).sendToTarget();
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

	public abstract void handleLoginEvent(LoginEventData ccVar);

	public abstract void handleQidanEvent(QiDanEventData qiDanEventData);

	public abstract void handleTagEvent(TagEventData tagEventData);

	public abstract void onPrepareData();

	public abstract Object handleDownloadEvent(DownloadEventData downloadEventData);

	public abstract Object handleCardJumpEvent(CardJumpEventData simpleGotoCardEventData);

	public abstract Object handleRouterEvent(RouterEventData routerEventData);

	public abstract Object handlePpqEvent(PpqEventData ppqEventData);

	public abstract void handleAppEvent(AppEventData appEventData);

	public abstract void loginByAuth(Handler Handler, Object[] objArr);

	public abstract void dispatchHandlerEvent(Handler Handler, Object[] objArr);

	public abstract void sendPendingPingback(String str);

	public abstract void startPlayerActivity(int i, DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void updatePlayRecord(DownloadRecord downloadRecord, Handler Handler);

	public abstract void requestPlayRecord(DownloadRecord downloadRecord, Handler Handler);

	public abstract void playInMiniPlayer(int i, DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void sendEmptyEpisodeInfo(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void handleAction(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void updateDownloadSetting(int i, boolean z, Context context);

	public abstract void handlePlayerNotify(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void savePlayPosition(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void releaseRecommend(DownloadRecord downloadRecord, Handler handler, Object[] objArr);

	public abstract int getPlayScene();

	public abstract boolean isRecommendMode();

	public abstract boolean openCardWebView(Object[] objArr);

	public abstract String checkDefaultCode266();

	public abstract String checkDefaultCode263();

	public abstract String getFeatureFlag();

	public abstract void handlePlayerReset(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void requestRecommendByType(DownloadRecord downloadRecord, Handler Handler, Object... objArr);

	public abstract void requestRecommendWithParams(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void checkEpisodeUpdate(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void sendBaiduStatistics(Object[] objArr);

	public abstract void toVipPay(Object... objArr);

	public abstract void toGoldVipPay(Object... objArr);

	public abstract boolean isVip();

	public abstract String isQiShengEnabled();

	public abstract void toDemandPay(Object... objArr);

	public abstract void toLivePay(Object... objArr);

	public abstract void toEduPackagesPay(Object... objArr);

	public abstract void requestGpsLocation(int i, Handler Handler);

	public abstract void downloadRecommendApp(Object... objArr);

	public abstract void sendPingbackRequest(Object... objArr);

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

	public abstract void addAutoDownloadTask(DownloadRecord downloadRecord, Handler Handler, _T videoItem, Activity activity, String str, int i);

	public abstract String getDefaultCode();

	public abstract void toVipPayWithCoupon(EducationPlanInfo educationPlanInfo);

	public abstract String getPluginKey();

	public abstract void handlePlayerUpdate(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void registerUser(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	/** A change of the player's state; the record is kept as the one playing now. */
	public void onPlayerStateEvent(DownloadRecord downloadRecord, Handler Handler, Object[] objArr) {
		if (downloadRecord != null) {
			currentRecord = downloadRecord;
		}
	}

	public abstract void prepareNextVideo(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract void onCustomEvent(Object[] objArr);

	public abstract void resetRecommend();

	public abstract void openSecondPage(Activity activity, String path);

	public abstract void deliverUrl(String str);

	public abstract void requestPlayData(DownloadRecord downloadRecord, Handler Handler);

	public abstract void handleTicketEvent(TicketEventData ticketEventData);

	public abstract void handleExtraEvent(ExtraEventData extraEventData);

	public abstract void handleShareEvent(ShareEventData shareEventData);

	public abstract void onPlayerEvent(int i, Object[] objArr);

	public abstract Object launchPlugin(Object[] objArr);

	public abstract String getPlayerInfo();

	public abstract String getUserId();

	public abstract String checkDefaultCode261();

	public abstract void toGoldVipPayDefault(Object... objArr);

	public abstract void dispatchEvent(Object[] objArr);

	public abstract String getMainAction();

	public abstract void handleActivityEvent(DownloadRecord downloadRecord, Handler Handler, Object[] objArr);

	public abstract String getMainActivityName();

	public abstract void sendCurrentVideoRequest();

	public abstract void finishPendingActivity();

	public abstract void notifyMainActivity();

	public abstract Object buildIpcUserInfo();
}
