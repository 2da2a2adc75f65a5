/*
 * Routes mini-player events and info queries by integer id to a MiniPlayerLogicControl, and starts
 * loading content from several source types. handleEvent is the main entry: each listed id maps to
 * one or two logic-control calls, three ids are forwarded through dispatchMiniEvent, and other ids
 * are ignored. The load methods fill the logic control's play data, post a message with what 1020
 * to the caller's Handler, and then call startLoad. The logic control is shared state set through
 * setLogicControl. It must be assigned before any other method runs, because none of them checks
 * it for null.
 */
package org.velreren.android.video.controllerlayer;

import android.os.Handler;
import android.os.Message;

import hessian._A;
import hessian._T;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.logic.MiniPlayerLogicControl;
import org.velreren.android.video.controllerlayer.mini.MiniPlayerEventHandler;
import org.velreren.basecore.utils.StringUtils;

public class MiniPlayerController implements MiniPlayerEventHandler
{
  /** The player agent the mini player's requests go to. */
  private org.velreren.android.video.controllerlayer.dispatch.AbsPlayerAgent playerAgent;

  public org.velreren.android.video.controllerlayer.dispatch.AbsPlayerAgent getPlayerAgent() {
    return playerAgent;
  }

  public void setPlayerAgent(org.velreren.android.video.controllerlayer.dispatch.AbsPlayerAgent playerAgent) {
    this.playerAgent = playerAgent;
  }

  /**
   * Status codes fixed by the constructor: idle 1, success 2, failure 3, loading 4. The load
   * methods send codeLoading as arg1 and codeSuccess as arg2.
   */
  int codeFailure;
  int codeIdle;
  int codeLoading;
  int codeSuccess;
  public MiniPlayerLogicControl logicControl;

  public MiniPlayerController()
  {
    this.codeIdle = 1;
    this.codeSuccess = 2;
    this.codeFailure = 3;
    this.codeLoading = 4;
  }

  /**
   * Takes the message from the handler so it is bound to that handler, fills all four fields, and
   * queues it on the handler's thread.
   */
  private void postMessage(Handler handler, int what, int arg1, int arg2, Object obj)
  {
    Message message = handler.obtainMessage();
    message.what = what;
    message.arg1 = arg1;
    message.arg2 = arg2;
    message.obj = obj;
    handler.sendMessage(message);
  }

  /**
   * Returns a logic-control string for four ids and null otherwise. Id 4219 has an empty case that
   * leaves the switch and reaches the final getStatusInfo call, while ids such as 4211 share the
   * default and return null.
   */
  @Override
  public String getStringInfo(int infoType, Object... args)
  {
    switch (infoType)
    {
    case 4211:
    case 4212:
    case 4213:
    case 4214:
    case 4215:
    case 4218:
    default:
      return null;
    case 4210:
      return this.logicControl.getPlayInfo();
    case 4216:
      return this.logicControl.getAlbumInfo();
    case 4217:
      return this.logicControl.getChannelInfo();
    case 4219:
    }
    return this.logicControl.getStatusInfo();
  }

  public MiniPlayerLogicControl getLogicControl()
  {
    return this.logicControl;
  }

  /**
   * Sends 1018 to handleMiniCommand and 1019 to handleMiniQuery. Id 1021 falls out of the switch
   * through its empty case to handleMiniUpdate, and any other id is dropped.
   */
  public void dispatchMiniEvent(int eventId, Handler handler, Object... args)
  {
    switch (eventId)
    {
    default:
      return;
    case 1018:
      this.logicControl.handleMiniCommand(eventId, handler, args);
      return;
    case 1019:
      this.logicControl.handleMiniQuery(eventId, handler, args);
      return;
    case 1021:
    }
    this.logicControl.handleMiniUpdate(eventId, handler, args);
  }

  /**
   * The listed no-op ids and unknown ids share the default and return. Id 1026 falls out of the
   * switch to handleMiniRequest. Ids 1000 and 1005 both reach handleClickEvent, and ids 1006 and
   * 1022 both reach choseCategory.
   */
  @Override
  public void handleEvent(int eventId, DownloadRecord downloadRecord, Handler handler, Object... args)
  {
    switch (eventId)
    {
    case 1008:
    case 1011:
    case 1012:
    case 1013:
    case 1014:
    case 1015:
    case 1017:
    case 1020:
    case 1023:
    case 1024:
    case 1025:
    default:
      return;
    case 1000:
      this.logicControl.handleClickEvent(eventId, downloadRecord, handler, args);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_ID_FLOATING_LOGO_CLICK");
      return;
    case 1001:
      this.logicControl.initData(handler);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_INITDATA");
      return;
    case 1002:
      // Switches to the baseline player first, then plays the same record with null args, so any
      // extra args reach only the switch call.
      this.logicControl.switchToBaselinePlayer(eventId, downloadRecord, handler, args);
      this.logicControl.playRecord(downloadRecord, handler, null);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_SWITCH_TO_BASELINE_PLAYER");
      return;
    case 1003:
      this.logicControl.switchToBaselineHomepage(eventId, downloadRecord, handler, args);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_SWITCH_TO_BASELINE_HOMEPAGE");
      return;
    case 1004:
      this.logicControl.playNextTv(eventId, downloadRecord, handler, args);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_NEXT_TV");
      return;
    case 1005:
      this.logicControl.handleClickEvent(eventId, downloadRecord, handler, args);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_CHOSE_CATEGORY");
      return;
    case 1006:
      this.logicControl.choseCategory(downloadRecord, handler, args);
      Logger.log("MiniPlayerController", "EVENT : MiniPlayerLogicControl.EVENT_CHOSE_CATEGORY");
      return;
    case 1007:
      this.logicControl.playRecord(downloadRecord, handler, args);
      return;
    case 1009:
      this.logicControl.handleRecordEvent(eventId, downloadRecord, handler, args);
      return;
    case 1010:
      this.logicControl.updateRecord(downloadRecord, handler, args);
      return;
    case 1016:
      // downloadRecord must be non-null here, because toString is called on it for the log before
      // exitPlayer runs.
      Logger.log("MiniPlayerController", "EVENT_EXIT_PLAYER : " + downloadRecord.toString());
      this.logicControl.exitPlayer(downloadRecord, handler, args);
      return;
    case 1018:
      dispatchMiniEvent(eventId, handler, args);
      return;
    case 1019:
      dispatchMiniEvent(eventId, handler, args);
      return;
    case 1021:
      dispatchMiniEvent(eventId, handler, args);
      return;
    case 1022:
      this.logicControl.choseCategory(downloadRecord, handler, args);
      return;
    case 1026:
    }
    this.logicControl.handleMiniRequest(eventId, handler, args);
  }

  public void loadVideoInfo(Handler handler, _A album, Object[] args, Class<?> targetClass)
  {
    // Clears earlier play data before storing the album and args, so nothing from a previous load
    // carries over. The loading message is queued before startLoad is called.
    this.logicControl.resetData();
    this.logicControl.getPlayData().setAlbum(album);
    this.logicControl.getPlayData().setArgs(args);
    postMessage(handler, 1020, this.codeLoading, this.codeSuccess, null);
    this.logicControl.startLoad();
  }

  public void loadDownloadObject(Handler handler, DownloadObject downloadObject, Object[] args, Class<?> targetClass)
  {
    // A null downloadObject is ignored: there is no reset, no message and no load.
    if (downloadObject != null)
    {
      this.logicControl.resetData();
      this.logicControl.getPlayData().setDownloadObject(downloadObject);
      this.logicControl.getPlayData().setArgs(args);
      postMessage(handler, 1020, this.codeLoading, this.codeSuccess, null);
      this.logicControl.startLoad();
    }
  }

  public void loadDownloadRecord(Handler handler, DownloadRecord downloadRecord, Object[] args, Class<?> targetClass)
  {
    // Unlike the other loaders, this one neither calls resetData nor checks for null. It hands the
    // record to setRecord, then stores args, posts the loading message and starts the load.
    this.logicControl.setRecord(downloadRecord);
    this.logicControl.getPlayData().setArgs(args);
    postMessage(handler, 1020, this.codeLoading, this.codeSuccess, null);
    this.logicControl.startLoad();
  }

  public void loadAlbumInfo(Handler handler, BaseItem baseItem, Object[] args, Class<?> targetClass)
  {
    if (baseItem != null)
    {
      // Builds a fresh album and video from the item. albumId and tvId are converted with
      // StringUtils.toStr using an empty-string fallback, while channelId and imageUrl are copied
      // as they are.
      this.logicControl.resetData();
      this.logicControl.getPlayData().setAlbum(new _A());
      this.logicControl.getPlayData().getAlbum()._id = StringUtils.toStr(baseItem.albumId, "");
      this.logicControl.getPlayData().getAlbum()._cid = baseItem.channelId;
      this.logicControl.getPlayData().getAlbum()._img = baseItem.imageUrl;
      this.logicControl.getPlayData().setVideo(new _T());
      this.logicControl.getPlayData().getVideo()._id = StringUtils.toStr(baseItem.tvId, "");
      this.logicControl.getPlayData().setArgs(args);
      postMessage(handler, 1020, this.codeLoading, this.codeSuccess, null);
      this.logicControl.startLoad();
    }
  }

  public void setLogicControl(MiniPlayerLogicControl logicControl)
  {
    this.logicControl = logicControl;
  }
}
