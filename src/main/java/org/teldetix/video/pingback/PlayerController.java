/*
 * Connects a native playback core to the app's message queue. The controller owns one PlayerCore,
 * passes playback, ad, subtitle and audio commands to it, and receives the core's callbacks
 * through PlayerCoreCallback. Most callbacks become a Message with a numeric what code, posted to
 * the Handler given to the constructor, so the code owning that Handler sees events in queue order
 * rather than on the core's thread. Several callbacks are dropped while DlanPlayDataCenter reports
 * a request in progress, or while ConfigManager says the player is stopped. OnDoingPrepareAsync
 * and releaseAdLock share a monitor so that preparation can be held back while an ad is still
 * playing.
 */
package org.teldetix.video.pingback;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.player.nativemediaplayer.ADCallback;
import com.iqiyi.player.nativemediaplayer.ADCommand;
import com.iqiyi.player.nativemediaplayer.AudioTrackLanguage;
import com.iqiyi.player.nativemediaplayer.BitStream;
import com.iqiyi.player.nativemediaplayer.CodecType;
import com.iqiyi.player.nativemediaplayer.MediaPlayerState;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;
import com.iqiyi.player.nativemediaplayer.PlayerState;
import com.iqiyi.player.nativemediaplayer.PumaError;
import com.iqiyi.player.nativemediaplayer.StreamStatus;
import com.iqiyi.player.nativemediaplayer.UserInfo;
import com.iqiyi.player.nativemediaplayer.VideoInfo;

import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.config.ConfigManager;
import org.teldetix.video.config.PlayerType2;
import org.teldetix.video.core.PlayerCore;
import org.teldetix.video.core.PlayerCoreCallback;
import org.teldetix.video.playcontrol.MovieInfoManager;
import org.teldetix.video.playcontrol.PlayerStateManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.ui.trysee.TryAndSeeInfo;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.bridge.PlayMode;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.VideoData;
import org.velreren.android.corejar.utils.ADConstants;
import org.velreren.basecore.utils.NetworkStatus;

import tv.pps.jnimodule.log.NativeLog;

/**
 * Implements PlayerCoreCallback, and createPlayer passes this instance to the new PlayerCore so
 * the core calls back into it. The callbacks read shared singletons (ConfigManager,
 * PlayerStateManager, VideoPlayer, DlanPlayDataCenter) to decide whether to forward or ignore an
 * event.
 */
public class PlayerController implements PlayerCoreCallback {
    /**
     * Null until createPlayer or createPlayerWithCallback runs. Each delegating method checks it
     * and returns 0, false, null or an empty string instead, so calls made before creation do
     * nothing.
     */
    private PlayerCore player;
    /**
     * Only written by setCanPlay and read by isCanPlay; no other code in this class reads it.
     */
    private boolean canPlay;

    /**
     * Receives every forwarded event. Most callbacks use it without a null check, so it must be
     * non-null from construction on; only OnLiveStreamCallback checks it.
     */
    private Handler messageHandler;
    private Context context;

    private final String logTag = "PlayerController";
    /**
     * Set once the local server start failure toast has been shown, so event 207 shows that toast
     * at most once per controller instance.
     */
    private boolean localServerErrorShown = false;

    /**
     * Monitor shared by waitForAdLock and releaseAdLock; both synchronize on this same object so
     * that wait and notifyAll pair up.
     */
    private Object adLock = "adLock";

    /**
     * Stores the Handler and Context only. No core exists yet, so createPlayer or
     * createPlayerWithCallback must follow before any playback call has an effect.
     */
    public PlayerController(Handler messageHandler, Context context) {
        this.messageHandler = messageHandler;
        this.context = context;
    }

    // Blocks the calling thread until releaseAdLock() is called
    private void waitForAdLock() {
        Logger.e("ppsHardware", "加锁");
        synchronized (adLock) {
            try {
                // wait releases the monitor while blocked, which lets releaseAdLock enter its
                // synchronized block. An interrupt only prints the stack trace and then returns,
                // so the caller continues as if the lock had been released.
                adLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when no core exists, which a caller cannot tell apart from a position at the very
     * start.
     */
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public long getPlayedTime() {
        if (player != null) {
            return player.getPlayedTime();
        }

        return 0;
    }

    public long getTotalTime() {
        if (player != null) {
            return player.getTotalTime();
        }

        return 0;
    }

    @Override
    public void OnAdCall(ADCallback callback, String data) {
        Logger.e("qiyippsplay", "OnAdCall: arg0=" + callback + "   arg1=" + data);
        // While a DlanPlayDataCenter request is in progress, ad callbacks are discarded before the
        // data is checked at all.
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return;
        }

        // Each branch pairs one ADCallback value with one what code and passes data unchanged as
        // obj. For example, AdCallbackShow with a non-empty string becomes what 4257 with that
        // string. Null or empty data, or a callback not listed, falls through every branch and
        // sends nothing.
        if (ADCallback.AdCallbackCornerAdIndex == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4250, data).sendToTarget();
        } else if (ADCallback.AdCallbackCornerAdItem == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4251, data).sendToTarget();
        } else if (ADCallback.AdCallbackShow == callback && data != null
                && !data.equals("")) {
            messageHandler.obtainMessage(4257, data)
                    .sendToTarget();
        } else if (ADCallback.AdCallbackAD_TrueViewAd == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4258, data)
                    .sendToTarget();
        } else if (ADCallback.ADCallbackMobilePauseAdItem == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4260, data)
                    .sendToTarget();
        } else if (ADCallback.ADCallbackAppRenderAdItem == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4261, data)
                    .sendToTarget();
        } else if (ADCallback.ADCallbackMraidAdItem == callback
                && data != null && !data.equals("")) {
            messageHandler.obtainMessage(
                    4264, data)
                    .sendToTarget();
        } else if (ADCallback.AdCallbackNext == callback && data != null
                && !data.equals("")) {
            messageHandler.obtainMessage(
                    4265, data)
                    .sendToTarget();
        } else if (ADCallback.AdCallbackInfo == callback && data != null
                && !data.equals("")) {
            messageHandler.obtainMessage(4266, data)
                    .sendToTarget();
        } else if (ADCallback.AdCallbackAD_DSPLOGO == callback && data != null
                && !data.equals("")) {
            messageHandler.obtainMessage(4267, data)
                    .sendToTarget();
        }
    }

    @Override
    public void OnAdPrepared() {
    }

    @Override
    public void OnAudioTrackChanged(AudioTrackLanguage from, AudioTrackLanguage to) {
        // Only the ordinals of the two language types are sent, in arg1 and arg2, so the receiver
        // has to map them back through the same enum order. OnAudioTrackChanging below uses the
        // same layout and drops extra.
        messageHandler.obtainMessage(4301,
                from.type.ordinal(), to.type.ordinal()).sendToTarget();
    }

    @Override
    public void OnAudioTrackChanging(AudioTrackLanguage from, AudioTrackLanguage to,
                                     int extra) {
        messageHandler.obtainMessage(4300,
                from.type.ordinal(), to.type.ordinal()).sendToTarget();
    }

    @Override
    public void OnBitStreamChanged(int fromStream, int toStream) {
        // The int is boxed into obj by the two-argument obtainMessage overload, so the receiver
        // reads the new stream as an Integer from obj, not from arg1; fromStream is not sent.
        messageHandler.obtainMessage(4248
                , toStream).sendToTarget();

        Logger.d("qiyippsplay", "码流切换成功");
    }

    @Override
    public void OnBitStreamChanging(int fromStream, int toStream, int extra) {
        // Same layout as OnBitStreamChanged but with its own what code, so the receiver can tell a
        // switch in progress from a finished one; extra is dropped.
        messageHandler.obtainMessage(4247, toStream)
                .sendToTarget();

        Logger.d("qiyippsplay", "正在切换码流");
    }

    @Override
    public void OnCorePlayerStateChanged(int state) {
        // Only a change into PS_Playing is forwarded; every other core state is ignored here.
        if (PlayerState.getObjectByValue(state) == PlayerState.PS_Playing) {
            messageHandler.obtainMessage(
                            4254)
                    .sendToTarget();
        }
    }

    @Override
    public void OnDoingPrepareAsync() {
        Logger.e("ppsHardware", "OnDoingPrepareAsync()");
        // The ad state is refreshed before it is read, so isAdPlaying reflects the moment
        // preparation starts.
        ConfigManager.getInstance().updateAdState();
        if (ConfigManager.getInstance().isAdPlaying()) {
            Logger.e("ppsHardware", "OnDoingPrepareAsync(),广告还在播放，需要等待");
            // Blocks the core thread that called OnDoingPrepareAsync until releaseAdLock is
            // called, which holds back preparation while the ad plays. Until that call arrives,
            // this thread stays blocked.
            waitForAdLock();
        } else {
            Logger.e("ppsHardware", "OnDoingPrepareAsync(),不需要等待广告");
        }
    }

    @Override
    public void OnEmsError(int errorType, int param) {
        NativeLog.log("nativieLog", "OnEmsError", " errortype =" + errorType + " param = " + param);
        // The error is only logged; the single listed case does nothing, and no message is sent
        // for any error type.
        switch (errorType) {
            case 1:
                break;
        }
    }

    @Override
    public void OnEmsEventNotify(int eventId, int param) {
        NativeLog.log("nativieLog", "OnEmsEventNotify ", "eventid =" + eventId + " param = "
                + param);

        // Events that arrive after ConfigManager reports a stopped player are logged and
        // discarded.
        if (ConfigManager.getInstance().isPlayerStopped()) {
            NativeLog.log("nativieLog", "OnEmsEventNotify ", "player has stop,ignore this message");
            return;
        }

        // Only events 18 and 23 produce a message. The other listed ids fall into empty cases and,
        // like ids that are not listed, do nothing.
        switch (eventId) {
            case 14:
                break;
            case 18:
                // Uses the same what code as onBufferingUpdate, which puts a percent in arg1.
                // Event 18 passes its param there, and event 23 below sends a fixed 100.
                messageHandler.obtainMessage(4100, param,
                        0, null).sendToTarget();
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 22:
                break;
            case 23:
                messageHandler.obtainMessage(4100, 100,
                        0, null).sendToTarget();
                break;
            case 24:
                break;
            case 26:
                break;
            case 32:
                break;
            case 38:
                break;
            case 40:
                break;
            case 97788:
                break;
            case 97789:
                break;
            case 97790:
                break;
            case 97791:
                break;
            case 97792:
                break;
            case 97793:
                break;
            case 97794:
                break;
        }
    }

    @Override
    public void OnError(PumaError error) {
        Logger.e("jdoe0625", "OnError: puma_error_code = " + error.puma_error_code + "   arg0.server_code = " + error.server_code);
        // While PlayerStateManager says an ad is shown, core errors are not forwarded. Otherwise
        // the whole PumaError object goes to the handler as obj.
        if (PlayerStateManager.getInstance().isAdShown()) {
            return;
        }

        messageHandler.obtainMessage(4259, error)
                .sendToTarget();
    }

    @Override
    public void OnLiveStreamCallback(int type, String data) {
        Logger.log("msmith", "OnLiveStreamCallback i=" + type + " s=" + data);
        // Only type 1 is forwarded, with type in arg1 and data as obj. This is the one callback
        // that checks messageHandler for null first.
        if (messageHandler != null && type == 1) {
            messageHandler.obtainMessage(
                            4317, type,
                            0, data)
                    .sendToTarget();
        }
    }

    @Override
    public void OnLocalSvEventNotify(int eventId, int param) {
        NativeLog.log("nativieLog", "localserverInfo", "eventid = " + eventId
                + "; param = " + param);
        switch (eventId) {
            case 202:
                NativeLog.log("nativieLog", "localserverInfo", "播放分段f4v的文件位置未下载完成");
                break;
            case 203:// p2p初始化失败；
                // In ONLINE mode this event ends the whole process with exit status 1; in any
                // other mode it is only logged.
                if (PlayMode.ONLINE == ConfigManager.getInstance()
                        .getPlayMode()) {
                    NativeLog.d("nativieLog", "localserverInfo", "p2p初始化失败,退出应用");
                    System.exit(1);
                } else {
                    NativeLog.log("nativieLog", "localserverInfo",
                            "p2p初始化失败,但是当前播并不依赖p2p，所以忽略");
                }
                break;
            case 204:// 播放分段f4v发生致命错误（文件打开失败，读失败）
                NativeLog.log("nativieLog", "localserverInfo", "播放分段f4v发生致命错误（文件打开失败，读失败）");
                // This event is acted on only in OFFLINE mode, through
                // VideoPlayer.handleLocalPlayError; in other modes it is only logged.
                if (PlayMode.OFFLINE == ConfigManager.getInstance()
                        .getPlayMode()) {
                    VideoPlayer.getInstance().handleLocalPlayError();
                }
                break;
            case 205:// 播放pfv,指定播放位置seek 成功
                NativeLog.log("nativieLog", "localserverInfo", "播放 pfv,指定播放位置seek 成功 pos = "
                        + param);
                // Seek results from the local server reach VideoPlayer only in ONLINE mode; case
                // 206 does the same for a failed seek.
                if (PlayMode.ONLINE == ConfigManager.getInstance()
                        .getPlayMode()) {
                    VideoPlayer.getInstance().onSeekComplete();
                }
                break;
            case 206:
                NativeLog.log("nativieLog", "localserverInfo", "播放 pfv,指定播放位置 seek 失败");
                if (PlayMode.ONLINE == ConfigManager.getInstance()
                        .getPlayMode()) {
                    VideoPlayer.getInstance().onSeekFailed();
                }
                break;
            case 207:// localserver 启动失败
                NativeLog.log("nativieLog", "localserverInfo", "localserver 启动失败");
                // The toast needs NativeLog.debugEnabled and the flag still unset. The flag is set
                // only after the toast is shown, so with debugging off it stays false and no toast
                // ever appears.
                if (!localServerErrorShown && NativeLog.debugEnabled) {
                    Toast.makeText(context, "本地服务启动失败： " + param , Toast.LENGTH_LONG).show();
                    localServerErrorShown = true;
                }
                break;
        }
    }

    @Override
    public void OnLogicChanged(int what, int status, String json) {
        Logger.e("qiyippsplay", "OnLogicChanged: arg0=" + what + "   arg1=" + status + "    arg2" + json);
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return;
        }

        // Cases 3 and 6 share one path that runs only when status is 0. Other what values, and any
        // other status, produce no message.
        switch (what) {
            case 3:
            case 6:
                if (status == 0) {
                    try {
                        // JSON that cannot be parsed, or that has no code key, throws
                        // JSONException. The exception is logged, nothing is sent, and the switch
                        // breaks.
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.getString("code");
                        if (code != null) {
                            // Only these five codes set buffering to true in PlayerStateManager
                            // and forward the raw json string as obj. Any other code falls through
                            // to the break without a message.
                            if (code.equals("Q00311") || code.equals("Q00312")
                                    || code.equals("A10001") || code.equals("Q00501")
                                    || code.equals("A10002")) {
                                PlayerStateManager.getInstance().setBuffering(true);
                                messageHandler.obtainMessage(
                                                4296,
                                                json)
                                        .sendToTarget();
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        Logger.e("qiyippsplay", "OnLogicChanged: 解析json字符串出异常！");
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                Logger.e("qiyippsplay", "OnLogicChanged: loading image hide callback");
                // A new Message is built by hand here rather than through obtainMessage;
                // sendMessageAtFrontOfQueue puts it ahead of any messages already waiting, so the
                // receiver handles it next.
                Message msg = new Message();
                msg.what = 4307;
                messageHandler.sendMessageAtFrontOfQueue(msg);
                break;

            case 8:
                // Reuses the what code of OnAudioTrackChanged, with arg1 fixed at 1 and arg2 at 0.
                // The receiver cannot tell it apart from an audio track change whose ordinals are
                // 1 and 0.
                messageHandler.obtainMessage(4301, 1, 0)
                        .sendToTarget();
                break;
        }
    }

    @Override
    public void OnP2PNofity(int type, String data, int extra) {
    }

    @Override
    public void OnPlayerStateChanged(int val) {
        MediaPlayerState state = MediaPlayerState.getObjectByValue(val);
        Logger.e("qiyippsplay", "OnPlayerStateChanged: " + state);
        // Only Prepared, Completed and End post a message, each an empty message with no args; the
        // other listed states do nothing.
        switch (state) {
            case MPS_Preparing:
                break;
            case MPS_Prepared:
                messageHandler.sendEmptyMessage(4243);
                break;
            case MPS_Completed:
                messageHandler.sendEmptyMessage(4244);
                break;
            case MPS_MoviePlaying:
                break;
            case MPS_Error:
                break;
            case MPS_End:
                messageHandler.sendEmptyMessage(4253);
                break;
            case MPS_Initialized:
                break;
            default:
                break;
        }

        return;
    }

    @Override
    public void OnPrepared() {
        // Posted with no args. The MPS_Prepared path above uses a different what code, so the two
        // prepared signals reach the receiver as separate events.
        messageHandler.obtainMessage(4240)
                      .sendToTarget();
    }

    @Override
    public void OnReady(String data) {
    }

    @Override
    public void OnSeekSuccess() {
    }

    @Override
    public void OnSendPingback(int type, int value) {
        Log.i("BIGCORE", "大播放内核OnSendPingback回调  arg0 = " + type + "   arg1 = " + value);

        // Only pingback type 3 is forwarded, with type in arg1 and value in arg2.
        if (3 == type) {
            messageHandler.obtainMessage(4303, type, value)
                    .sendToTarget();
        }
    }

    @Override
    public void OnStart() {
        Logger.e("BIGCORE", "OnStart: ");
        messageHandler.obtainMessage(4242).sendToTarget();
    }

    @Override
    public void OnStateChanged(int from, int to) {
        // The target state is looked up by its low 16 bits only: for example, to = 0x00030005
        // masks to 5 before getObjectByValue. The result is only logged.
        MediaPlayerState state = MediaPlayerState.getObjectByValue(to & 0xFFFF);
        Logger.e("qiyippsplay", "OnStateChanged: start >> from_state = " + from + " ; to_state = " + to + "===" + state);
    }

    @Override
    public void OnStreamStatusChange(StreamStatus status) {
        // Every stream status falls into an empty case, so this callback has no effect.
        switch (status) {
            case StreamStatus_Idle:
                break;
            case StreamStatus_Stoped:
                break;
            case StreamStatus_Running:
                break;
        }
    }

    @Override
    public void OnSubtitle(String subtitle) {
        // The subtitle text goes as obj; OnSubtitleChanged below boxes its int type into obj in
        // the same way, through the two-argument overload.
        messageHandler.obtainMessage(4255, subtitle)
                .sendToTarget();
    }

    @Override
    public void OnSubtitleChanged(int subtitleType) {
        messageHandler.obtainMessage(4256, subtitleType)
                .sendToTarget();
    }

    @Override
    public void OnTryAndSee(int type, int startTime, int endTime, String json) {
        Logger.print("qiyippsplay", "BigCore callback  OnTryAndSee :  type: " + type + " start_time: " + startTime + " end_time: " + endTime + " json: " + json);
        // The four arguments are wrapped in one TryAndSeeInfo so they arrive together as obj.
        messageHandler.obtainMessage(4274, new TryAndSeeInfo(type, startTime, endTime, json))
                .sendToTarget();
    }

    @Override
    public void OnVideoRenderAreaChanged(int x, int y, int width, int height) {
        Logger.e("qiyippsplay", "OnVideoRenderAreaChanged: "
                + "X(" + Integer.toString(x) + ")" + ", "
                + "Y(" + Integer.toString(y) + ")" + ", "
                + "Width(" + Integer.toString(width) + ")" + ", "
                + "Height(" + Integer.toString(height) + ")");

        CodecType codecType;
        // The value from PlayerStateManager.getVideoCount is converted to a CodecType; -1 counts
        // as unset and maps to Software.
        if (PlayerStateManager.getInstance().getVideoCount() != -1) {
            codecType = CodecType.fromInteger(PlayerStateManager.getInstance().getVideoCount());
        } else {
            codecType = CodecType.Software;
        }
        // Only the two hardware-accelerated codec types forward the render rectangle. With
        // Software, or the -1 default, the method returns after logging.
        if (codecType != CodecType.ACC_By_StageFright && codecType != CodecType.ACC_By_MediaCodec) {
            return;
        }

        Message msg = new Message();
        // The rectangle travels in a Bundle under the keys x, y, width and height, because a
        // Message has only two int args.
        Bundle bundle = new Bundle();
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", width);
        bundle.putInt("height", height);

        msg.setData(bundle);
        msg.what = 4249;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void OnVideoSizeChanged(int width, int height) {
        Logger.d("qiyippsplay", "大播放内核 OnVideoSizeChanged");
        // The reported width and height are not used. Only the MAIN player type resizes, using the
        // current movie info from MovieInfoManager; onVideoSizeChanged below does the same.
        if (PlayerType2.MAIN == ConfigManager.getInstance().getPlayerType()) {
            VideoPlayer.getInstance().resizeVideo(MovieInfoManager.getInstance().getCurrentMovieInfo());
        }
    }

    @Override
    public void OnWaiting(boolean waiting) {
        Log.i("BIGCORE", "大播放内核OnWaiting回调  waiting = " + waiting);
        if (waiting == true) {
            messageHandler.sendEmptyMessage(4245);
        } else if (waiting == false) {
            messageHandler.sendEmptyMessage(4246);
        }
    }

    /**
     * Returns the core's reply, or an empty string when no core exists, so callers cannot tell a
     * missing core from an empty reply.
     */
    public String sendAdCommand(ADCommand command, String argument) {
        if (player != null) {
            return player.sendAdCommand(command, argument);
        }

        return "";
    }

    public void stopPlayer() {
        if (player != null) {
            player.stopPlayer();
        }
    }

    public void setWindowMode(int mode) {
        if (player != null) {
            player.setWindowMode(mode);
        }
    }

    public void setRenderSize(int x, int y) {
        if (player != null) {
            player.setRenderSize(x, y);
        }
    }

    public void setPlayInfo(int firstInfo, int secondInfo, int fistChange, String prog) {
        if (player != null) {
            player.setPlayInfo(firstInfo, secondInfo, fistChange, prog);
        }
    }

    public void setSubtitleState(int fontColor, int size, boolean style) {
        if (player != null) {
            player.setSubtitleState(fontColor, size, style);
        }
    }

    public void seekTo(long msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void setExtras(Bundle extra) {
        if (player != null) {
            player.setExtras(extra);
        }
    }

    public void setSurface(SurfaceView surface, int degrees, int isPhone) {
        if (player != null) {
            player.setSurface(surface, degrees, isPhone);
        }
    }

    public void setNextPlayInfo(MovieInitParams info) {
        // Logs the params through toString, or an empty string for null, before handing them to
        // the core.
        Logger.d("kzm", "VideoBuilder: setNextPlayInfo: info = " + ((info != null) ? info.toString() : ""));

        if (player != null) {
            player.setNextPlayInfo(info);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        if (player != null) {
            player.setUserInfo(userInfo);
        }
    }

    public void setUrl(String path) {
        if (player != null) {
            player.setUrl(path);
        }
    }

    /**
     * Replaces the player field with a new core that receives this controller as its callback and
     * the controller's Context.
     */
    public void createPlayer(PlayMode mode) {
        this.player = new PlayerCore(mode, context, this);
    }

    public void setVideoInfo(VideoData info) {
        if (player != null) {
            player.setVideoInfo(info);
        }
    }

    public void onNetworkChanged(NetworkStatus networkStatus) {
        if (player != null) {
            player.onNetworkChanged(networkStatus);
        }
    }

    public void stopAndRelease(boolean isReset) {
        Logger.logSection("qiyippsplay", "播放器停止", "isRemoveCallBack = " + isReset);
        Logger.e("jdoe0327", "flag1");
        if (player != null) {
            // The core is stopped and released with isReset passed through first, so the ad
            // request and releasePlayer below run only after the core has stopped.
            player.stopAndRelease(isReset);
        }

        if (isReset) {
            // With isReset set, the MAIN player type and an existing ad requester, an album ad
            // request is sent before releasePlayer. The player field is kept, so later calls still
            // go to this same core.
            if (PlayerType2.MAIN == ConfigManager.getInstance().getPlayerType() && VideoPlayer.getInstance().getAdRequester() != null) {
                //再请求一个专辑广告
                VideoPlayer.getInstance().getAdRequester().requestAd(
                        ADConstants.GET_AD_POSTION.GET_AD_GETALBUM,
                        ADConstants.AD_DELIVER_TYPE.SENDPINGBACK, null, 0, -1, new Object[0]);
            }
            releasePlayer();
        }
        Logger.e("jdoe0327", "flag2");
    }

    public BitStream[] getBitStreams(AudioTrackLanguage language) {
        // Returns null rather than an empty array when no core exists, so callers must check for
        // null before iterating; getAudioTracks below does the same.
        if (player != null) {
            return player.getBitStreams(language);
        }

        return null;
    }

    public void resumePlayback() {
        if (player != null) {
            player.resumePlayback();
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void selectAudioTrack(AudioTrackLanguage language) {
        if (player != null) {
            player.selectAudioTrack(language);
        }
    }

    public void setDataSource(String path) {
        if (player != null) {
            player.setDataSource(path);
        }
    }

    public void createPlayerWithCallback(PlayMode mode) {
        // Same as createPlayer except for the extra 0 passed to the four-argument PlayerCore
        // constructor.
        this.player = new PlayerCore(mode, context, this, 0);
    }

    public void setMuted(boolean mute) {
        if (player != null) {
            player.setMuted(mute);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.releasePlayer();
        }
    }

    public void setSubtitlePath(String path) {
        if (player != null) {
            player.setSubtitlePath(path);
        }
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setStartPosition(int msec) {
        if (player != null) {
            player.setStartPosition(msec);
        }
    }

    //它把播放器给关闭了
    public void closePlayer() {
        if (player != null) {
            // Calls the core directly with true. Unlike stopAndRelease(true) on this class, it
            // sends no album ad request and does not call releasePlayer.
            player.stopAndRelease(true);
        }
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }

        return 0;
    }

    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }

        return 0;
    }

    public int getBitRate() {
        if (player != null) {
            return player.getBitRate();
        }

        return 0;
    }

    public View getVideoView() {
        if (player != null) {
            return player.getVideoView();
        }

        return null;
    }

    public int getBufferPercent() {
        if (player != null) {
            return player.getBufferPercent();
        }

        return 0;
    }

    public int getLoadedTime() {
        if (player != null) {
            return player.getLoadedTime();
        }

        return 0;
    }

    public void resetPlayer() {
        if (player != null) {
            player.resetPlayer();
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    public void startPlayback() {
        if (player != null) {
            player.startPlayback();
        }
    }

    public int getAdTime() {
        if (player != null) {
            return player.getAdTime();
        }

        return 0;
    }

    public String getAdClickUrl() {
        if (player != null) {
            // Asks the core for the click URL through the generic ad command channel with an empty
            // argument. Like sendAdCommand, it returns an empty string when no core exists.
            return player.sendAdCommand(ADCommand.AdCommandGetClickUrl, "");
        }

        return "";
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return;
        }

        // Reached only when no DlanPlayDataCenter request is in progress; percent goes in arg1
        // under the same what code that the EMS events 18 and 23 use.
        messageHandler.obtainMessage(4100,
                percent, 0, null).sendToTarget();
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.logSection("qiyippsplay", "预加载", "底层抛onComplete,预加载失效");
        // Unlike the other callbacks that take a MediaPlayer, this one has no DlanPlayDataCenter
        // check, so it always posts, with 4268 in arg1 and 0 in arg2.
        messageHandler.obtainMessage(4105, 4268, 0)
                .sendToTarget();
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return false;
        }

        // Returns false without posting while a request is in progress. Otherwise it posts what
        // and extra as the args with the MediaPlayer as obj, and returns true.
        messageHandler.obtainMessage(4101, what, extra,
                mediaPlayer).sendToTarget();

        return true;
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return false;
        }

        // Other codes not listed here are ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            messageHandler.obtainMessage(4106)
                    .sendToTarget();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            messageHandler.obtainMessage(4107)
                    .sendToTarget();
        } else if (what == 1030) {
            messageHandler.obtainMessage(4104)
                    .sendToTarget();
        } else if (what == 1010) {
            messageHandler.obtainMessage(4102)
                    .sendToTarget();
        } else if (what == 1020) {
            messageHandler.obtainMessage(4103)
                    .sendToTarget();
        }

        return false;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.log("tqr", this.getClass().getName() + "-onPrepared");
        if (DlanPlayDataCenter.getInstance().isRequesting()) {
            Logger.logSection("qiyippsplay", "投屏助手 ", "投屏助手 忽略");
            return;
        }
        // Sends no args or obj; the DlanPlayDataCenter check is its only condition.
        messageHandler.obtainMessage(4098).sendToTarget();
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (PlayerType2.MAIN == ConfigManager.getInstance().getPlayerType()) {
            VideoPlayer.getInstance().resizeVideo(MovieInfoManager.getInstance().getCurrentMovieInfo());
        }
    }

    public BitStream getCurrentBitStream() {
        if (player != null) {
            return player.getCurrentBitStream();
        }

        return null;
    }

    public void prepareNext() {
        if (player != null) {
            player.prepareNext();
        }
    }

    public void hideControls() {
        if (player != null) {
            player.hideControls();
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pausePlayer();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.resumePlayer();
        }
    }

    // Wakes up threads blocked in waitForAdLock()
    public void releaseAdLock() {
        Logger.e("ppsHardware", "解锁");
        synchronized (adLock) {
            // notifyAll wakes every thread blocked in waitForAdLock, not just one. A call made
            // while no thread waits leaves nothing behind, so a later waitForAdLock still blocks.
            adLock.notifyAll();
        }
    }

    public AudioTrackLanguage[] getAudioTracks() {
        if (player != null) {
            return player.getAudioTracks();
        }

        return null;
    }

    public AudioTrackLanguage getCurrentAudioTrack() {
        if (player != null) {
            return player.getCurrentAudioTrack();
        }

        return null;
    }

    public VideoInfo getVideoInfo() {
        if (player != null) {
            return player.getVideoInfo();
        }

        return null;
    }

    public void clearPlayInfo() {
        if (player != null) {
            player.clearPlayInfo();
        }
    }

    public int[] getPlayRect() {
        // Returns null when no core exists, so callers must check before indexing into the array.
        if (player != null) {
            return player.getPlayRect();
        }

        return null;
    }
}
