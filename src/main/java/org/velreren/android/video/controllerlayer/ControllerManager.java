/*
 * Builds and holds the app's controller objects in static fields, choosing which ones to create
 * from the client type. initControllers first stores the global context and sets up OpenUDID, then
 * sets the platform type and runs one per-type builder. Each non-empty builder follows the same
 * order: image cache, database, agent seeded with the queried user, request controller, then the
 * rest. After the builder returns, player agents are attached to whichever player controllers
 * exist. Getters return the fields as they stand, so a controller the active type never built
 * reads as null; only getBootImageController creates its object on demand.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.util.DisplayMetrics;

import com.iqiyi.video.download.controller.VideoDownloadController;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.common.ClientType;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.image.ImageCacheManagerFactory;
import org.velreren.android.video.controllerlayer.ad.AdController;
import org.velreren.android.video.controllerlayer.cache.DataCacheController;
import org.velreren.android.video.controllerlayer.card.CardInterfaceImpCreator;

import tv.pps.module.player.video.hardware.HardWareDecodeInfos;

public class ControllerManager {
	public static NetworkTaskController sALipayController;
	public static BaiFuBaoController sBaiFuBaoController;
	private static AdController sAdController;
	private static BootImageController sBootImageController;
	private static ChaseController sChaseController;
	private static DataCacheController sDataCacheController;
	private static PayFunctionController sPayFunctionController;
	private static PlayerEventBridge sPlayerController;
	private static PlayerControllerForVip sPlayerControllerForVip;
	private static MiniPlayerController sPlayerControllerMini;
	private static PlayerControllerMoney sPlayerControllerMoney;
	private static RequestController sRequestController;
	private static SettingController sSettingController;
	public static TenPayController sTenPayController;
	private static UserInfoController sUserInfoController;
	/**
	 * Stays null until initCardInterfaceImpCreator is called, because no client-type builder
	 * assigns it.
	 */
	public static CardInterfaceImpCreator sCardInterfaceImpCreator = null;
	/**
	 * Set by the phone builder and by initPingbackController; each of these replaces the sender
	 * with a new one and flushes it at once.
	 */
	public static CardPingbackSender sPingbackController;
	public static PlayRecordSync sHistoryController;
	public static ThemeController sThemeController;

	public static DisplayMetrics sDisplayMetrics;
	private static VideoDownloadController sDownloadControllerExt;

	/**
	 * Holds the instance from NetworkTaskController.getInstance, which only the phone and pad
	 * builders fetch; for every other type this returns null.
	 */
	public static NetworkTaskController getALipayController() {
		return sALipayController;
	}

	public static AdController getAdController() {
		return sAdController;
	}

	public static BaiFuBaoController getBaiFuBaoController() {
		return sBaiFuBaoController;
	}

	/**
	 * The phone and pad builders create this controller eagerly from the passed context. For other
	 * types it is created here, but only once QYVideoLib.s_globalContext is set, which
	 * initControllers does before running any builder. So CARTOON gets one on first call, while a
	 * call made before initControllers returns null.
	 */
	public static BootImageController getBootImageController() {
		if ((sBootImageController == null) && (QYVideoLib.s_globalContext != null)) {
			sBootImageController = new BootImageController(QYVideoLib.s_globalContext);
		}
		return sBootImageController;
	}

	public static ChaseController getChaseController() {
		return sChaseController;
	}

	public static DataCacheController getDataCacheController() {
		return sDataCacheController;
	}

	public static PlayRecordSync getHistoryController() {
		return sHistoryController;
	}

	public static PayFunctionController getPayFunctionController() {
		return sPayFunctionController;
	}

	public static PlayerEventBridge getPlayerController() {
		return sPlayerController;
	}

	public static PlayerControllerForVip getPlayerControllerCheckVip() {
		return sPlayerControllerForVip;
	}

	public static MiniPlayerController getPlayerControllerMini() {
		return sPlayerControllerMini;
	}

	public static PlayerControllerMoney getPlayerControllerMoney() {
		return sPlayerControllerMoney;
	}

	public static RequestController getRequestController() {
		return sRequestController;
	}

	public static TenPayController getTenPayController() {
		return sTenPayController;
	}

	public static ThemeController getThemeController() {
		return sThemeController;
	}

	public static UserInfoController getUserInfoController() {
		return sUserInfoController;
	}

	/**
	 * Builds the smallest working set: request, player event bridge and settings. Unlike the
	 * phone, pad, music and cartoon builders, it does not register anything with PlayerBridge.
	 */
	private static void initBAIDU_PLAYER_SDK(Context context) {
		// The agent is seeded with the user returned by DataBaseFactory.mUserOp.queryUser(), so
		// that query must run after the database init call on the line before it.
		QYVideoLib.mImageCacheManager = ImageCacheManagerFactory.create((byte) 2, context);
		DataBaseFactory.getInstance().init(context);
		QYVideoLib.getInstance().initAgent(DataBaseFactory.mUserOp.queryUser());
		sRequestController = new RequestController();
		sRequestController.init();

		sPlayerController = new PlayerEventBridge();

		sSettingController = new SettingController();
		sSettingController.init(context);
	}

	private static void initBaseLinePad(Context context) {

		QYVideoLib.mImageCacheManager = ImageCacheManagerFactory.create((byte) 2, context);
		DataBaseFactory.getInstance().init(context);
		QYVideoLib.getInstance().initAgent(DataBaseFactory.mUserOp.queryUser());
		sRequestController = new RequestController();
		sRequestController.init();

		// Builds the same set as the phone builder, except that it creates no pingback sender,
		// theme controller or BaiFuBao controller; on pad those getters keep returning whatever
		// the public fields already hold.
		sBootImageController = new BootImageController(context);
		sPlayerController = new PlayerEventBridge();
		sPlayerControllerForVip = new PlayerControllerForVip();
		sPlayerControllerMoney = new PlayerControllerMoney();
		sPlayerControllerMini = new MiniPlayerController();
		sSettingController = new SettingController();
		sSettingController.init(context);
		sUserInfoController = new UserInfoController();

		sPayFunctionController = new PayFunctionController(context);
		sPayFunctionController.init();

		sAdController = new AdController(context);
		sAdController.init();

		sChaseController = new ChaseController(context);
		sChaseController.init();

		sDataCacheController = new DataCacheController();
		sDataCacheController.init();

		sALipayController = NetworkTaskController.getInstance(context);

		sTenPayController = TenPayController.getInstance(context);
		sHistoryController = PlayRecordSync.getInstance();
		sHistoryController.init(context);
		// Registers the event bridge as invoker and the money controller as listener on the shared
		// PlayerBridge, so both fields must be assigned before these two calls.
		PlayerBridge.getInstance().setInvoker(sPlayerController);
		PlayerBridge.getInstance().setListener(sPlayerControllerMoney);
	}

	private static void initBaseLinePhone(Context context) {
		QYVideoLib.mImageCacheManager = ImageCacheManagerFactory.create((byte) 2, context);
		DataBaseFactory.getInstance().init(context);
		QYVideoLib.getInstance().initAgent(DataBaseFactory.mUserOp.queryUser());
		sRequestController = new RequestController();
		sRequestController.init();

		sBootImageController = new BootImageController(context);
		sPlayerController = new PlayerEventBridge();
		sPlayerControllerForVip = new PlayerControllerForVip();
		sPlayerControllerMoney = new PlayerControllerMoney();
		sPlayerControllerMini = new MiniPlayerController();

		sSettingController = new SettingController();
		sSettingController.init(context);

		sUserInfoController = new UserInfoController();

		sPayFunctionController = new PayFunctionController(context);
		sPayFunctionController.init();

		sAdController = new AdController(context);
		sAdController.init();

		sChaseController = new ChaseController(context);
		sChaseController.init();


		sDataCacheController = new DataCacheController();
		sDataCacheController.init();

		sALipayController = NetworkTaskController.getInstance(context);

		sTenPayController = TenPayController.getInstance(context);
		sPingbackController = new CardPingbackSender();
		// The pending pingbacks are flushed as soon as the sender is built, during startup.
		sPingbackController.flushPingbacks();
		sHistoryController = PlayRecordSync.getInstance();
		sHistoryController.init(context);
		sThemeController = new ThemeController();
		PlayerBridge.getInstance().setInvoker(sPlayerController);
		PlayerBridge.getInstance().setListener(sPlayerControllerMoney);
		sBaiFuBaoController = BaiFuBaoController.getInstance(context);
	}

	public static void initCardInterfaceImpCreator(CardInterfaceImpCreator creator) {
		sCardInterfaceImpCreator = creator;
	}

	/**
	 * This builder never creates sPlayerControllerMoney. setListener below therefore receives the
	 * field's current value: null on a first call, or an instance left by an earlier
	 * initControllers call for another type.
	 */
	private static void initCartoon(Context context) {
		QYVideoLib.mImageCacheManager = ImageCacheManagerFactory.create((byte) 2, context);
		DataBaseFactory.getInstance().init(context);
		QYVideoLib.getInstance().initAgent(DataBaseFactory.mUserOp.queryUser());
		sRequestController = new RequestController();
		sRequestController.init();
		sPlayerController = new PlayerEventBridge();
		sSettingController = new SettingController();
		sSettingController.init(context);

		sDataCacheController = new DataCacheController();
		sDataCacheController.init();
		PlayerBridge.getInstance().setInvoker(sPlayerController);
		PlayerBridge.getInstance().setListener(sPlayerControllerMoney);
	}

	public static void initControllers(Context context) {
		// Takes the client type from the QYVideoLib singleton, so that type must be set before
		// this overload is called.
		initControllers(context, QYVideoLib.getInstance().getClientType());
	}

	/**
	 * Static fields outlive a call, so a second call rebuilds only what the new type creates and
	 * leaves every other controller in place. A null clientType makes the enum switch throw
	 * NullPointerException. SELECTION and DOCUMENTARY only set the platform, because their
	 * builders are empty. A constant with no case skips the builders entirely.
	 */
	public static void initControllers(Context context, ClientType clientType) {

		// This must come first, because getBootImageController reads this context to create its
		// controller lazily.
		QYVideoLib.s_globalContext = context;
		QYVideoLib.initOpenUDID(context);

		// Each client type sets its platform and builds its own set of controllers.
		switch (clientType) {
		case BASE_LINE_PHONE:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initBaseLinePhone(context);
			break;
		case BASE_LINE_PAD:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPAD);
			initBaseLinePad(context);
			break;
		case MUSIC:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initMusic(context);
			break;
		case SELECTION:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initSelection(context);
			break;
		case DOCUMENTARY:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initDocumentary(context);
			break;
		case BAIDU_PLAYER_SDK:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initBAIDU_PLAYER_SDK(context);
			break;
		case CARTOON:
			QYVideoLib.getInstance().setPlatformType(PlatformType.GPHONE);
			initCartoon(context);
		}
		// The bridge hands the player's calls to the player agent, the mini player to its own.
		if (sPlayerController != null) {
			// A new PlayerAgent2 is attached on every call. This is skipped for SELECTION and
			// DOCUMENTARY unless an earlier call already built the bridge.
			sPlayerController.setController(new org.velreren.android.commonphonepad.player.PlayerAgent2());
		}
		// Only the phone, pad and music builders create the mini controller; for other types it
		// stays as left by earlier calls.
		if (sPlayerControllerMini != null) {
			sPlayerControllerMini.setPlayerAgent(new org.velreren.android.commonphonepad.player.PlayerAgent());
		}
	}

	/**
	 * Runs separately from initControllers and copies two capability flags from the
	 * HardWareDecodeInfos singleton into QYVideoLib statics, overwriting whatever values they
	 * held.
	 */
	public static void initDecodeCapbility() {
		QYVideoLib.isSupportHWDecodeUseNative = HardWareDecodeInfos.getInstance().isSupportHWDecodeUseNative();
		QYVideoLib.dubi_status = HardWareDecodeInfos.getInstance().isDDPlusSupported();
	}

	private static void initDocumentary(Context context) {
	}

	private static void initMusic(Context context) {
		QYVideoLib.mImageCacheManager = ImageCacheManagerFactory.create((byte) 2, context);
		DataBaseFactory.getInstance().init(context);
		QYVideoLib.getInstance().initAgent(DataBaseFactory.mUserOp.queryUser());
		sRequestController = new RequestController();
		sRequestController.init();
		sPlayerController = new PlayerEventBridge();
		sPlayerControllerForVip = new PlayerControllerForVip();
		sPlayerControllerMoney = new PlayerControllerMoney();

		sPlayerControllerMini = new MiniPlayerController();

		sSettingController = new SettingController();
		sSettingController.init(context);

		sUserInfoController = new UserInfoController();



		sDataCacheController = new DataCacheController();
		sDataCacheController.init();
		PlayerBridge.getInstance().setInvoker(sPlayerController);
		PlayerBridge.getInstance().setListener(sPlayerControllerMoney);
	}

	/**
	 * Lets client types whose builder skips the sender create one; like the phone builder, it
	 * flushes immediately and replaces any earlier sender.
	 */
	public static void initPingbackController() {
		sPingbackController = new CardPingbackSender();
		sPingbackController.flushPingbacks();
	}

	private static void initSelection(Context context) {
	}

}
