/*
 * Connects the player bridge to a PlayerController. The BridgeInvoker methods (callInt,
 * callBoolean, callString and call) switch on an integer action code and forward the record,
 * handler and varargs to the matching controller method. The play* methods first reset the
 * controller's shared record, then fill it, launch the player activity and finally call
 * commitPlayRequest. The activity is started either through PlayerPingbackHelper or with a plain
 * Intent. registerCallbacks installs this bridge and ControllerManager.getPlayerControllerMoney()
 * on the PlayerBridge singleton. setController must supply the controller first; call and
 * callString return null while it is unset.
 */
package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import hessian.Qimo;
import hessian._A;
import hessian._T;

import org.teldetix.video.paster.PasterCallback;
import org.teldetix.video.ui.PingbackReporter;
import org.velreren.android.corejar.bridge.BridgeInvoker;
import org.velreren.android.corejar.bridge.CallbackListener;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.bridge.StarInfoWrapper;
import org.velreren.android.corejar.model.CardObject;
import org.velreren.android.corejar.model.DetailObject;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.PlayerStatusParam;
import org.velreren.android.video.controllerlayer.player.PlayerController;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import com.velreren.video.cardview.event.CardEvent;

/**
 * 播放事件交互桥梁
 */
public class PlayerEventBridge implements BridgeInvoker {
	/** The player agent the bridge hands player actions to: the controller, an agent. */
	public org.velreren.android.video.controllerlayer.agent.BasePlayerAgent getPlayerAgent() {
		// instanceof is false for a null reference, so an unset controller also yields null here,
		// as does any controller that is not a BasePlayerAgent.
		return controller instanceof org.velreren.android.video.controllerlayer.agent.BasePlayerAgent
				? (org.velreren.android.video.controllerlayer.agent.BasePlayerAgent) controller : null;
	}


	/**
	 * Every method shares this controller: the play methods write into its record and the bridge
	 * calls forward to it. It is package-private and normally set through setController.
	 */
	PlayerController controller;

    /**
     * Reads the play type from record attribute 0 (parsed to int, default 0) and an id from
     * attribute 1, which is used only when it is a String. For example, attributes {"3", "abc"}
     * give playType 3 and plid "abc". When the helper path applies, the record goes to
     * PlayerPingbackHelper.startPlayer and no Intent is built. Otherwise cls is started with the
     * record attached under "EXTRA_NAME_FORSTATISTICS".
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void startActivityForClass(Activity context, Class cls) {
        int playType = 0;
        String plid = "";
        // The attributes are read only when a record exists and has at least one element;
        // otherwise playType stays 0 and plid stays "".
        if (controller != null && controller.getRecord() != null
                && !StringUtils.isEmptyArray(controller.getRecord().getAttributes(), 1)) {
            try {
                // toInt already falls back to 0, and the catch covers a NumberFormatException
                // thrown anyway, so a bad first attribute always ends as playType 0.
                playType = StringUtils.toInt(controller.getRecord().getAttributes()[0], 0);
            } catch (NumberFormatException e) {
                playType = 0;
            }
            if (!StringUtils.isEmptyArray(controller.getRecord().getAttributes(), 2)
                    && controller.getRecord().getAttributes()[1] instanceof String)
                plid = (String) controller.getRecord().getAttributes()[1];
        }

        // The helper path needs API 17 or higher, an available helper, and a play type/id pair
        // that PlayTools does not treat as playable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && org.teldetix.video.pingback.PlayerPingbackHelper.isAvailable(context)
                && !org.teldetix.video.util.PlayTools.isPlayableType(playType, plid)) {
            // The started flag is raised before startPlayer hands the record over, and the method
            // returns so no second launch happens.
            org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(true);
            org.teldetix.video.pingback.PlayerPingbackHelper.startPlayer(context, controller.getRecord());
            return;
        }

        //重置
        org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(false);
        // On the plain path both helper flags are cleared, so a later launch does not see a
        // started or pending state left from an earlier helper launch.
        org.teldetix.video.pingback.PlayerPingbackHelper.setPending(false);
        Intent playerIntent = new Intent(context, cls);
        playerIntent.putExtra("EXTRA_NAME_FORSTATISTICS", controller.getRecord());
        // Registration happens before startActivity, so the bridge and listener are installed on
        // PlayerBridge by the time the player activity is launched.
        registerCallbacks(this, ControllerManager.getPlayerControllerMoney());
        context.startActivity(playerIntent);
        // Android applies overridePendingTransition only when it is called right after
        // startActivity; both enter and exit use the "no_change" animation resource.
        context.overridePendingTransition(ResourcesTool.getResourceForAnim("no_change"),
                ResourcesTool.getResourceForAnim("no_change"));
    }

    /**
     * Works like startActivityForClass, but the helper receives the DownloadRecord stored in the
     * intent's "EXTRA_NAME_FORSTATISTICS" extra rather than the controller's record, and there is
     * no play-type check.
     */
    private void startIntentActivity(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && org.teldetix.video.pingback.PlayerPingbackHelper.isAvailable(context)) {
            org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(true);
            org.teldetix.video.pingback.PlayerPingbackHelper.startPlayer(context, (DownloadRecord) intent.getSerializableExtra("EXTRA_NAME_FORSTATISTICS"));
            return;
        }
        //重置
        org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(false);
        org.teldetix.video.pingback.PlayerPingbackHelper.setPending(false);
        context.startActivity(intent);
        // A context that is not an Activity makes the cast throw; the exception is swallowed, so
        // the launch stands without the transition override.
        try {
            ((Activity)context).overridePendingTransition(ResourcesTool.getResourceForAnim("no_change"),
                    ResourcesTool.getResourceForAnim("no_change"));
        } catch(Exception e) {}
    }

    /**
     * Context-based variant of startActivityForClass. It skips the play-type check, so any
     * available helper on API 17+ takes the launch. It also adds FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when starting an activity from a non-Activity context.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private void launchActivityForClass(Context context, Class cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && org.teldetix.video.pingback.PlayerPingbackHelper.isAvailable(context)) {
            org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(true);
            org.teldetix.video.pingback.PlayerPingbackHelper.startPlayer(context, controller.getRecord());
            return;
        }

        //重置
        org.teldetix.video.pingback.PlayerPingbackHelper.setStarted(false);
        org.teldetix.video.pingback.PlayerPingbackHelper.setPending(false);
        Intent playerIntent = new Intent(context, cls);
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent carries the current controller record, so the record must be filled before
        // this method runs.
        playerIntent.putExtra("EXTRA_NAME_FORSTATISTICS", controller.getRecord());
        registerCallbacks(this, ControllerManager.getPlayerControllerMoney());

        context.startActivity(playerIntent);
        try {
            ((Activity)context).overridePendingTransition(ResourcesTool.getResourceForAnim("no_change"),
                    ResourcesTool.getResourceForAnim("no_change"));
        } catch(Exception e) {}
    }

	/**
	 * Writes both values only when either is missing, so the first complete registration is kept.
	 * If only the listener is null, the invoker is overwritten as well.
	 */
	private void registerCallbacks(BridgeInvoker invoker,CallbackListener callback) {
        if (PlayerBridge.getInstance().getInvoker() == null || PlayerBridge.getInstance().getListener() == null) {
            PlayerBridge.getInstance().setInvoker(invoker);
            PlayerBridge.getInstance().setListener(callback);
        }
    }

	/**
	 * Only action code 4150 is handled, returning the controller's current time; any other code
	 * returns 0.
	 */
	@Override
    public int callInt(int actionCode, Object... objs) {
    	int result = 0;
    	switch(actionCode) {
    	case 4150:
    		result = controller.getCurrentTime();
    		break;
    	}
    	return result;
    }

	/**
	 * Codes 4143 and 4149 both return isPlaying and 4155 returns isChaseShow; any other code gives
	 * false.
	 */
	@Override
    public boolean callBoolean(int actionCode, Object... objs) {
    	boolean  result = false;
    	switch(actionCode) {
    	case 4143:
    		result = controller.isPlaying();
    		break;
    	case 4149:
    		result = controller.isPlaying();
    		break;
    	case 4155:
    		result = controller.isChaseShow();
    		break;
    	}
    	return result;
    }

	/**
	 * Each known code returns one controller string getter; an unknown code, or an unset
	 * controller, yields null.
	 */
	@Override
    public String callString(int actionCode, Object... objs) {
    	String result = null;
    	if(null != controller){
    		switch(actionCode) {
	    	case 4216:
	    		result = controller.getMusicAlbum();
	    		break;
	    	case 4219:
	    		result = controller.getChannelId();
	    		break;
	    	case 4217:
	    		result = controller.getAlbumId();
	    		break;
	    	case 4210:
	    		result = controller.getTvId();
	    		break;
	    	case 4142:
	    		result = controller.getMusicInfo();
	    		break;
	    	case 4229:
	    		result = controller.getMusicUnneedFollow();
	    		break;
	    	case 4224:
	    		result = controller.getMusicNeedFollow();
	    		break;
	    	case 4187:
	    		result = controller.getSeriesTvId();
	    		break;
	    	case 4163:
	    		result = controller.getCurrentResolutions();
	    		break;
	    	case 4148:
	    		result = controller.getShowPortrait();
	    		break;
	    	case 4151:
	    		result = controller.getShowCropPortrait();
	    		break;
	    	case 4146:
	    		result = controller.getContentLanguageType();
	    		break;
	    	// 4186 is matched but assigns nothing, so it returns null just like an unknown code.
	    	case 4186:
	    		break;
	    	}
    	}

    	return result;
    }

	/**
	 * Dispatches each action code to one controller method. Most cases then return null. Only
	 * 4289, 4292, 4304, 4305, 4306, 4312 and 4313 return a controller result, and some of those do
	 * so only after their argument checks pass. Casts on objs without an instanceof test throw
	 * ClassCastException when a caller passes the wrong type.
	 */
	@Override
	public Object call(int actionCode, DownloadRecord record, Handler handler,
			Object... objs) {
    	if(null == controller) return null;
		switch(actionCode){
		case 4105:
			// Several cases log record.toString(), so they expect a non-null record.
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_COMPLETION : " + record.toString());
			controller.onCompletion(record, handler, objs);
			break;
		case 4111:
			controller.loadPlayRecord(record, handler);
			break;
		case 4115:
		// 4155 shares showImage with 4115 here, while callBoolean maps the same code to
		// isChaseShow, so a code's meaning depends on which call method receives it.
		case 4155:
			controller.showImage(record, handler, objs);
			break;
		case 4120:
			// 4120 logs the record, but initData receives only the handler.
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_INITDATA : " + record.toString());
			controller.initData(handler);
			break;
		case 4122:
			controller.requestRecordInfo(record, handler, objs);
			break;
		case 4123:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_REGISTER : " + objs[0] + " " + objs[1]);
			controller.registerEvent(record, handler, objs);
			break;
		// 4124 only writes a log line; no controller method is called.
		case 4124:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_DOWMLOAD_DATA : " + record.toString());
			break;
		case 4125:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_SAVE_RC : " + record.toString());
			controller.saveRc(record, handler, objs);
			break;
		case 4126:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_SAVE_QIMO_RC ");
			controller.saveQimoRc(objs);
			break;
		case 4127:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_NEXT_VIDEO : " + record.toString());
			controller.nextVideo(record, handler, objs);
			break;
		case 4128:
			// Exit is the one case here where record may be null: only the log is skipped, and
			// exitPlayer is still called with it.
			if (record != null)
                org.velreren.android.corejar.log.Logger.log("PlayerController",
						"EVENT_EXIT_PLAYER : " + record.toString());
			controller.exitPlayer(record, handler, objs);
			break;
		// Unlike most cases, 4129 calls the controller first and logs afterwards.
		case 4129:
			controller.showChaseDialog(record, handler, objs);
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_IS_SHOW_CHASE_DIALOG : " + record.toString());
			break;
		case 4131:
			controller.getCommentInfo(actionCode, record, handler, objs);
			break;
		case 4133:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_GET_DOWNLOAD_LIST");
			controller.getDownloadList(handler, objs);
			break;
        case 4134:
            // Expects objs[0] to be an Integer, objs[1] a Boolean and objs[2] a Context; they are
            // cast without type checks once the length guard passes.
            if (!StringUtils.isEmptyArray(objs, 2))
                controller.onSizeChanged((Integer)objs[0], (Boolean)objs[1], (Context)objs[2]);
            break;
        case 4138:
            controller.showCopyright(objs);
            break;
        case 4139:
            controller.dispatchAction(actionCode, objs);
            break;
		case 4140:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"ACTION_MUSIC_DETAIL : "+ record.toString());
			controller.musicDetail(record, handler, objs);
			break;
        case 4141:
            controller.postEvent(handler, objs);
            break;
		case 4144:
			// 4144 goes to the pay-function controller rather than this controller; a first extra
			// that is not a Boolean is ignored.
			if(!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof Boolean)
				ControllerManager.getPayFunctionController().showPayFragment(((Boolean) objs[0]).booleanValue());
			break;
		case 4147:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_REPALY : " + record.toString());
			controller.replay(record, handler, objs);
			break;
        case 4152:
            controller.handleAction(actionCode, objs);
            break;
        case 4153:
            controller.refresh();
            break;
        case 4154:
            // String.valueOf turns a null objs[0] into the text "null" instead of passing null on.
            controller.handleMessage(String.valueOf(objs[0]));
            break;
		case 4156:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_EPISODE_CHOOSE : " + record.toString());
			controller.chooseEpisode(record, handler);
			break;
		case 4157:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_SHARE : " + record.toString());
			controller.share(record, handler, objs);
			break;
		case 4160:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_GET_LOCAL_IMAGE :");
			controller.getLocalImage(record, handler, objs);
			break;
        case 4161:
            controller.performAction(actionCode, objs);
            break;
		case 4164:
			controller.showPlayerVip(record, handler, objs);
			break;
		case 4165:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_COLLECT : " + record.toString());
			controller.collect(record, handler, objs);
			break;
		case 4166:
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_DELETE_COLLECT : " + record.toString());
			controller.deleteCollect(record, handler, objs);
			break;
		case 4188:
			controller.getDetailInfo(record, handler, objs);
			break;
		case 4189:
			controller.getDetailExtra(record, handler, objs);
			break;
		case 4190:
			controller.requestRecordData(record, handler);
			break;
		case 4191:
			controller.updateRecordData(record, handler);
			break;
		case 4193:
			controller.reload();
			break;
		case 4198:
			// Expected extras: objs[0] a _T (its _id is logged), objs[1] an Activity or null,
			// objs[2] converted by toStr with record.getAlbum()._id as the fallback, and objs[3]
			// an Integer unboxed to int.
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_DOWNLOAD_ADD : tvid = "
							+ ((_T) objs[0])._id);
			// The two branches differ only in the Activity argument; a null objs[1] passes null
			// explicitly.
			if (objs[1] != null)
				controller
						.addDownload(record, handler,
								(_T) objs[0],
								(Activity) objs[1],
								StringUtils.toStr(objs[2],
										record.getAlbum()._id),
                                ((Integer)objs[3]).intValue());
			else
				controller.addDownload(record, handler, (_T) objs[0], null,
						StringUtils.toStr(objs[2], record.getAlbum()._id),
                        ((Integer)objs[3]).intValue());
			break;
		case 4199:
			// addFavor runs before the log line, and getFavorData below follows the same order.
			controller.addFavor(record, handler, objs);
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_FAVOR_ADD : " + record.toString());
			break;
		case 4208:
			controller.getFavorData(record, handler, objs);
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_FAVAOR_DATA : " + record.toString());
			break;
        case 4215:
            controller.handleEventData(objs);
            break;
        case 4218:
            controller.onServiceStarted(actionCode, handler);
            break;
		case 4220:
            controller.initServiceFactory(objs);
			org.velreren.android.corejar.log.Logger.log("PlayerController",
					"EVENT_INIT_SERVICE_FACTORY");
			break;
        case 4225:
            controller.lightOn();
            break;
		case 4226:
            controller.onBridge(objs);
			break;
        case 4227:
    		// The card-event cases 4227, 4228 and 4233 require at least two extras, an Activity
    		// followed by a CardEvent. 4232 and the star-info cases 4271 follow the same pattern
    		// with four extras, adding two Strings.
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.handleCardEvent((Activity) objs[0],(CardEvent) objs[1]);
        	break;
        case 4228:
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.updateCardEvent((Activity) objs[0],(CardEvent) objs[1]);
        	break;
        case 4230:
            controller.sendBack(objs);
            break;
        case 4232:
    		if(!StringUtils.isEmptyArray(objs, 4))
                controller.handleCardEventWithExtras((Activity) objs[0], (CardEvent) objs[1], (String) objs[2], (String) objs[3]);
        	break;
        case 4233:
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.finishCardEvent((Activity) objs[0],(CardEvent) objs[1]);
        	break;
        case 4234:
            // 4234 casts objs[0] without a length guard.
            controller.refreshAudioFollowButton((Activity) objs[0]);
        	break;
        case 4235:
        	if(!StringUtils.isEmptyArray(objs, 1))
                controller.onFollowStateChanged((String) objs[0]);
        	break;
        case 4237:
        	if(!StringUtils.isEmptyArray(objs, 2))
                controller.openUri((Context) objs[0], (Uri) objs[1]);
        	break;
        case 4238:
            controller.setFloatMode();
            break;
        case 4270:
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.handleStarInfo((Activity) objs[0],(StarInfoWrapper) objs[1]);
        	break;
        case 4271:
    		if(!StringUtils.isEmptyArray(objs, 4))
                controller.handleStarInfoWithExtras((Activity) objs[0], (StarInfoWrapper) objs[1], (String) objs[2], (String) objs[3]);
        	break;
        case 4272:
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.updateStarInfo((Activity) objs[0],(StarInfoWrapper) objs[1]);
        	break;
        case 4273:
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.finishStarInfo((Activity) objs[0],(StarInfoWrapper) objs[1]);
        	break;
        case 4275:
            controller.onClientShow(objs);
            break;
        case 4276:
            controller.showAlbumDetail(objs);
            break;
        case 4277:
            controller.onTwoEventCallback(objs);
			break;
        case 4278:
        	// A first extra that is not a PasterCallback is ignored; a null objs array is rejected
        	// before it is indexed.
        	if(objs != null && objs[0] instanceof PasterCallback)
                controller.registerPasterCallback((PasterCallback) objs[0]);
        	break;
        case 4279:
            controller.onThreeEventCallback(objs);
            break;
        case 4289:
            // The controller's value is returned only when the second extra is a _B; otherwise the
            // case ends with null.
            if(!StringUtils.isEmptyArray(objs, 2) && objs[1] instanceof _B)
                return controller.onLiveRecommendFollow(objs);
            break;
		case 4291:
			// The parameter-object cases 4291 through 4313 share one pattern: the controller runs
			// only when objs[0] is the expected parameter class, and anything else is silently
			// ignored.
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutPlaybackParam) {
				org.velreren.android.corejar.model.VCutoutPlaybackParam param = (org.velreren.android.corejar.model.VCutoutPlaybackParam)objs[0];
				controller.leanPlayBack(param);
			}
			break;
		case 4292:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutDataParam) {
				org.velreren.android.corejar.model.VCutoutDataParam param = (org.velreren.android.corejar.model.VCutoutDataParam)objs[0];
				return controller.generateVCutoutData(param);
			}
			break;
		case 4293:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.PlayerSettingParam) {
				org.velreren.android.corejar.model.PlayerSettingParam param = (org.velreren.android.corejar.model.PlayerSettingParam)objs[0];
				controller.applySetting(param);
			}
			break;
		// With no break, 4294 goes on to test the same objs[0] against PlayerTipParam, so showTip
		// also runs for it when that object is a PlayerTipParam as well.
		case 4294:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.PlayerNoticeParam) {
				org.velreren.android.corejar.model.PlayerNoticeParam param = (org.velreren.android.corejar.model.PlayerNoticeParam)objs[0];
				controller.showNotice(param);
			}
			// falls through
		case 4295:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.PlayerTipParam) {
				org.velreren.android.corejar.model.PlayerTipParam param = (org.velreren.android.corejar.model.PlayerTipParam)objs[0];
				controller.showTip(param);
			}
			break;
		case 4297:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutBindingCheckParam) {
				org.velreren.android.corejar.model.VCutoutBindingCheckParam param = (org.velreren.android.corejar.model.VCutoutBindingCheckParam)objs[0];
				controller.checkVCutoutBinding(param);
			}
			break;
		case 4298:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutBindingQueryParam) {
				org.velreren.android.corejar.model.VCutoutBindingQueryParam param = (org.velreren.android.corejar.model.VCutoutBindingQueryParam)objs[0];
				controller.queryVCutoutBinding(param);
			}
			break;
		case 4299:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof PlayerStatusParam) {
				PlayerStatusParam param = (PlayerStatusParam)objs[0];
				controller.updateStatus(param);
			}
			break;
		case 4302:
			controller.onFourEventCallback(objs);
			break;
		case 4304:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutBindingParam) {
				org.velreren.android.corejar.model.VCutoutBindingParam param = (org.velreren.android.corejar.model.VCutoutBindingParam)objs[0];
				return controller.bindVCutout(param);
			}
			break;
		case 4305:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.VCutoutEnabledParam) {
				return controller.checkVCutoutEnabled((org.velreren.android.corejar.model.VCutoutEnabledParam) objs[0]);
			}
			break;
        case 4306:
        	// 4306 and 4312 return the controller result directly, with no checks on objs.
        	return controller.showAlbumVip(objs);
		case 4312:
			return controller.getFullVersionVip();
		case 4313:
			if (!StringUtils.isEmptyArray(objs, 1)
					&& objs[0] instanceof org.velreren.android.corejar.model.ppq.VipFunctionParam) {
				org.velreren.android.corejar.model.ppq.VipFunctionParam param =
						(org.velreren.android.corejar.model.ppq.VipFunctionParam)objs[0];
				return controller.checkVipFunction(param);
			}
			break;
        case 4315:
    		// Requires an Activity and a String (the bitrate argument) as the first two extras.
    		if(!StringUtils.isEmptyArray(objs, 2))
                controller.selectBitrate((Activity) objs[0], (String) objs[1]);
        	break;
		default:
			break;
		}
		// Every case that did not return above, along with unknown codes, ends here with null.
		return null;
	}
	
	public PlayerController getController() {
		return controller;
	}

    /**
     * The order matters: resetPlayData runs first, then the record is filled, because
     * startActivityForClass reads and attaches the record. commitPlayRequest comes last, after the
     * launch path has run.
     */
    public void playWithAttributes(Activity context, _A albumInfo,
            Object[] attributes, Class<?> cls, String from, Object... extras) {
        controller.resetPlayData();
        controller.getRecord().setAlbum(albumInfo);
        controller.getRecord().setAttributes(attributes);
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        startActivityForClass(context, cls);
        controller.commitPlayRequest();
	}

    /**
     * Sets only the download object and attributes; from and source are not touched after the
     * reset.
     */
    public void playDownloadObject(Activity context, DownloadObject downloadObject, Object[] attributes, Class<?> cls) {
        controller.resetPlayData();
        controller.getRecord().setDownloadObject(downloadObject);
        controller.getRecord().setAttributes(attributes);
        startActivityForClass(context, cls);
        controller.commitPlayRequest();
	}

    /**
     * A null detail returns before resetPlayData, leaving the current record untouched.
     */
    public void playDetailObject(Activity context, DetailObject detailObject, Object[] attributes, Class<?> cls) {
        if (detailObject == null) {
            return;
        }
        controller.resetPlayData();
        controller.getRecord().setAlbum(new _A());
        // albumId and tvId are converted with toStr using "" as the fallback, while the other
        // fields are copied into the new _A as they are.
        controller.getRecord().getAlbum()._id = StringUtils.toStr(
                detailObject.albumId, "");
        controller.getRecord().getAlbum()._cid = detailObject.channelId;
        controller.getRecord().getAlbum()._img = detailObject.image;
        controller.getRecord().getAlbum()._pc = detailObject.pc;
        controller.getRecord().getAlbum().ctype = detailObject.ctype;

        controller.getRecord().setVideo(new _T());
        controller.getRecord().getVideo()._id = StringUtils.toStr(detailObject.tvId, "");

        controller.getRecord().setAttributes(attributes);
        startActivityForClass(context, cls);
        controller.commitPlayRequest();
	}

    public void playCardObject(Activity context, CardObject cardObject, Object[] attributes, Class<?> cls, String from, Object... extras) {
        controller.resetPlayData();
        controller.getRecord().setAlbum(new _A());
        controller.getRecord().getAlbum()._id = StringUtils.toStr(cardObject.albumId, "");
        controller.getRecord().getAlbum()._cid = cardObject.channelId;
        controller.getRecord().getAlbum()._img = cardObject.image;

        // A new _T holding the card's tvId is set only for _cid 6 or 14; for any other channel the
        // video stays as resetPlayData left it.
        if (controller.getRecord().getAlbum()._cid == 6
                || controller.getRecord().getAlbum()._cid == 14) {
            controller.getRecord().setVideo(new _T());
            controller.getRecord().getVideo()._id = StringUtils.toStr(cardObject.tvId, "");
        }
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        controller.getRecord().setAttributes(attributes);
        startActivityForClass(context, cls);
        controller.commitPlayRequest();

	}

    public void playQimoObject(Context context, Qimo qimoObject, Object[] attributes, Class<?> cls, String from, Object... extras) {
        controller.resetPlayData();

        controller.getRecord().setQimo(qimoObject);
		// A null attributes array is replaced by an Object[4] of nulls, so the record never holds
		// null attributes from this path.
		if (attributes == null) {
			attributes = new Object[4];
		}
        controller.getRecord().setAttributes(attributes);
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        launchActivityForClass(context, cls);
        // launchActivityForClass has already attempted this override; a non-Activity context
        // throws here as well and the exception is caught.
        try {
            ((Activity)context).overridePendingTransition(ResourcesTool.getResourceForAnim("no_change"),
                    ResourcesTool.getResourceForAnim("no_change"));
        } catch(Exception e) {}
        controller.commitPlayRequest();
	}

    /**
     * Sets both album and video before the launch; launchActivityForClass adds
     * FLAG_ACTIVITY_NEW_TASK, so any Context works.
     */
    public void playWithTagAttributes(Context context, _A albumInfo, _T videoItem,
            Object[] attributes, Class<?> cls, String from, Object... extras) {
        controller.resetPlayData();
        controller.getRecord().setAlbum(albumInfo);
        controller.getRecord().setVideo(videoItem);
        controller.getRecord().setAttributes(attributes);
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        launchActivityForClass(context, cls);
        try {
            ((Activity)context).overridePendingTransition(ResourcesTool.getResourceForAnim("no_change"),
                    ResourcesTool.getResourceForAnim("no_change"));
        } catch(Exception e) {}
        controller.commitPlayRequest();
	}

    /**
     * Like playWithTagAttributes, with the video's download object in the record, so a downloaded
     * copy plays from its file (push messages).
     */
    public void doPlay(Context context, _A albumInfo, _T videoItem, DownloadObject downloadObject,
            Class<?> cls, String from, Object... extras) {
        // Attributes are not set here, so the record keeps whatever resetPlayData leaves in them.
        controller.resetPlayData();
        controller.getRecord().setAlbum(albumInfo);
        controller.getRecord().setVideo(videoItem);
        controller.getRecord().setDownloadObject(downloadObject);
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        launchActivityForClass(context, cls);
        controller.commitPlayRequest();
	}

    /**
     * Same record filling as playWithAttributes, but launched from any Context through
     * launchActivityForClass with FLAG_ACTIVITY_NEW_TASK.
     */
    public void playWithAttributesInContext(Context context, _A albumInfo,
            Object[] attributes, Class<?> cls, String from, Object... extras) {
        controller.resetPlayData();
        controller.getRecord().setAlbum(albumInfo);
        controller.getRecord().setAttributes(attributes);
        controller.getRecord().setFrom(from);
        setSourceParam(extras);
        launchActivityForClass(context, cls);
        controller.commitPlayRequest();
	}

	/**
	 * Registers this bridge before the launch, then starts the given intent through the helper or
	 * directly.
	 */
	public void forwardIntent(Context context, BridgeInvoker invoker,
			CallbackListener callback, Intent intent) {
        registerCallbacks(this, ControllerManager.getPlayerControllerMoney());
        startIntentActivity(context, intent);
	}

    /**
     * Uses clearPlayData rather than resetPlayData and starts no activity. It only fills the
     * record, registers the callbacks and commits the play request.
     */
    public void prepareAndPlay(_A albumInfo, _T videoItem, Object[] attributes) {
        controller.clearPlayData();
        controller.getRecord().setAlbum(albumInfo);
        controller.getRecord().setVideo(videoItem);
        controller.getRecord().setAttributes(attributes);
        registerCallbacks(this, ControllerManager.getPlayerControllerMoney());
        controller.commitPlayRequest();
	}

	/**
	 * Both report methods pass their arguments straight to the PingbackReporter singleton.
	 */
	public void reportEvent(String pbEvent) {
		PingbackReporter.getInstance().reportEvent(pbEvent);
	}

	public void reportEventDetail(String pbEvent, String pageName,
			String blockName) {
		PingbackReporter.getInstance().reportEventDetail(pbEvent, pageName, blockName);
	}

	/**
	 * All bridge calls and play methods use this controller, so replacing it redirects every later
	 * dispatch.
	 */
	public void setController(PlayerController controller) {
		this.controller = controller;
	}

    /**
     * Only extras[0] is used, converted with toStr and a "" fallback. For example, extras ("push",
     * 5) sets the source from "push" and ignores 5. When isEmptyArray reports the extras empty,
     * the record's source is left unchanged.
     */
    public void setSourceParam(Object... extras) {
        if (StringUtils.isEmptyArray(extras))
			return;
        controller.getRecord().setSource(StringUtils.toStr(extras[0], ""));
	}

}
