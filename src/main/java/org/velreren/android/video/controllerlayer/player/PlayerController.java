/*
 * Declares the player-side contract as an interface that keeps no state of its own. Its getters
 * return an int time, two flags and a set of strings. Most command methods take a DownloadRecord,
 * a Handler and an untyped Object varargs tail. Others take an Activity with a CardEvent or
 * StarInfoWrapper, or a typed param object, and several of those return a bare Object.
 */
package org.velreren.android.video.controllerlayer.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import hessian._T;

import org.teldetix.video.paster.PasterCallback;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.model.DownloadRecord;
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

import com.velreren.video.cardview.event.CardEvent;

/**
 * The player side that PlayerEventBridge drives: the play record it fills before a launch, and
 * the numbered player commands it forwards (see PlayerEventBridge.call and the call* methods).
 */
public interface PlayerController {

	DownloadRecord getRecord();

	/**
	 * resetPlayData and clearPlayData have the same shape, and the interface does not say how they
	 * differ, so check the implementation before using one in place of the other.
	 */
	void resetPlayData();

	void clearPlayData();

	void commitPlayRequest();

	int getCurrentTime();

	boolean isPlaying();

	boolean isChaseShow();

	String getMusicAlbum();

	String getChannelId();

	String getAlbumId();

	String getTvId();

	String getMusicInfo();

	String getMusicUnneedFollow();

	String getMusicNeedFollow();

	String getSeriesTvId();

	String getCurrentResolutions();

	String getShowPortrait();

	String getShowCropPortrait();

	String getContentLanguageType();

	/**
	 * objs is the untyped tail that many methods here share. Its count, order and types are agreed
	 * only between caller and implementation, and the compiler checks none of them. A call with no
	 * extra arguments delivers an empty array, while passing null explicitly delivers null.
	 */
	void onCompletion(DownloadRecord r, Handler handler, Object... objs);

	void loadPlayRecord(DownloadRecord r, Handler handler);

	void showImage(DownloadRecord r, Handler handler, Object... objs);

	void initData(Handler handler);

	void requestRecordInfo(DownloadRecord r, Handler handler, Object... objs);

	void registerEvent(DownloadRecord r, Handler handler, Object... objs);

	void saveRc(DownloadRecord r, Handler handler, Object... objs);

	void saveQimoRc(Object... objs);

	void nextVideo(DownloadRecord r, Handler handler, Object... objs);

	void exitPlayer(DownloadRecord r, Handler handler, Object... objs);

	void showChaseDialog(DownloadRecord r, Handler handler, Object... objs);

	/**
	 * Carries an int actionCode ahead of the record, unlike the other record methods.
	 */
	void getCommentInfo(int actionCode, DownloadRecord r, Handler handler, Object... objs);

	void getDownloadList(Handler handler, Object... objs);

	/**
	 * Takes a Context instead of a Handler, together with the size as an int and a full-screen
	 * flag.
	 */
	void onSizeChanged(int size, boolean fullScreen, Context context);

	void showCopyright(Object... objs);

	/**
	 * dispatchAction, handleAction and performAction share the same (int, Object...) signature.
	 * Overloading cannot tell them apart, so a call routed to the wrong name still compiles.
	 */
	void dispatchAction(int actionCode, Object... objs);

	void musicDetail(DownloadRecord r, Handler handler, Object... objs);

	void postEvent(Handler handler, Object... objs);

	void replay(DownloadRecord r, Handler handler, Object... objs);

	void handleAction(int actionCode, Object... objs);

	void refresh();

	void handleMessage(String message);

	void chooseEpisode(DownloadRecord r, Handler handler);

	void share(DownloadRecord r, Handler handler, Object... objs);

	void getLocalImage(DownloadRecord r, Handler handler, Object... objs);

	void performAction(int actionCode, Object... objs);

	void showPlayerVip(DownloadRecord r, Handler handler, Object... objs);

	void collect(DownloadRecord r, Handler handler, Object... objs);

	void deleteCollect(DownloadRecord r, Handler handler, Object... objs);

	void getDetailInfo(DownloadRecord r, Handler handler, Object... objs);

	void getDetailExtra(DownloadRecord r, Handler handler, Object... objs);

	void requestRecordData(DownloadRecord r, Handler handler);

	void updateRecordData(DownloadRecord r, Handler handler);

	void reload();

	/**
	 * The only record method whose extras are typed: the _T video, the Activity, an album id and
	 * an int type take the place of the varargs tail.
	 */
	void addDownload(DownloadRecord r, Handler handler, _T video, Activity activity, String albumId, int type);

	void addFavor(DownloadRecord r, Handler handler, Object... objs);

	void getFavorData(DownloadRecord r, Handler handler, Object... objs);

	void handleEventData(Object... objs);

	void onServiceStarted(int actionCode, Handler handler);

	void initServiceFactory(Object... objs);

	void lightOn();

	void onBridge(Object... objs);

	/**
	 * Four methods take an Activity and a CardEvent, and handleCardEventWithExtras adds two
	 * strings. The StarInfoWrapper methods below mirror this same set.
	 */
	void handleCardEvent(Activity activity, CardEvent event);

	void updateCardEvent(Activity activity, CardEvent event);

	void sendBack(Object... objs);

	void handleCardEventWithExtras(Activity activity, CardEvent event, String extra1, String extra2);

	void finishCardEvent(Activity activity, CardEvent event);

	void refreshAudioFollowButton(Activity activity);

	void onFollowStateChanged(String state);

	void openUri(Context context, Uri uri);

	void setFloatMode();

	void handleStarInfo(Activity activity, StarInfoWrapper info);

	void handleStarInfoWithExtras(Activity activity, StarInfoWrapper info, String extra1, String extra2);

	void updateStarInfo(Activity activity, StarInfoWrapper info);

	void finishStarInfo(Activity activity, StarInfoWrapper info);

	void onClientShow(Object... objs);

	void showAlbumDetail(Object... objs);

	void onTwoEventCallback(Object... objs);

	void registerPasterCallback(PasterCallback callback);

	void onThreeEventCallback(Object... objs);

	/**
	 * Returns a bare Object, as do generateVCutoutData, bindVCutout, checkVCutoutEnabled,
	 * showAlbumVip, getFullVersionVip and checkVipFunction. Callers must cast the result and get a
	 * ClassCastException if the implementation returns another type.
	 */
	Object onLiveRecommendFollow(Object... objs);

	void leanPlayBack(VCutoutPlaybackParam param);

	Object generateVCutoutData(VCutoutDataParam param);

	void applySetting(PlayerSettingParam param);

	void showNotice(PlayerNoticeParam param);

	void showTip(PlayerTipParam param);

	void checkVCutoutBinding(VCutoutBindingCheckParam param);

	void queryVCutoutBinding(VCutoutBindingQueryParam param);

	void updateStatus(PlayerStatusParam param);

	void onFourEventCallback(Object... objs);

	Object bindVCutout(VCutoutBindingParam param);

	Object checkVCutoutEnabled(VCutoutEnabledParam param);

	Object showAlbumVip(Object... objs);

	Object getFullVersionVip();

	Object checkVipFunction(VipFunctionParam param);

	void selectBitrate(Activity activity, String bitrate);
}
