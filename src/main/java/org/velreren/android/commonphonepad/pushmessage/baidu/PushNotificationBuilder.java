/*
 * Turns a parsed PushMessage into a broadcast PendingIntent and builds the RemoteViews for
 * notification layouts. createPendingIntent fills a PushPingbackInfo, derives a request code and
 * picks a helper by message type. Each helper wraps an intent with the PUSH_MSG action, limited to
 * this app's package, which PushMsgBroadCastReceiver forwards to the dispatcher. Several helpers
 * also attach a DownloadRecord with album, video, play position, download entry or statistics, and
 * some set the shared new-message flag. The request code is part of a PendingIntent's identity, so
 * under FLAG_UPDATE_CURRENT messages with the same code share one PendingIntent and the latest
 * extras win.
 */
package org.velreren.android.commonphonepad.pushmessage.baidu;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import hessian._A;
import hessian._T;

import java.util.Calendar;
import java.util.Random;

import org.velreren.android.commonphonepad.PhoneConfig;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.video.PageDataKey;
import org.velreren.android.video.PageType;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.StringUtils;

public class PushNotificationBuilder implements
        org.velreren.android.commonphonepad.pushmessage.handler.PushNotificationBuilder {

    public static final String TAG = PushNotificationBuilder.class.getSimpleName();

    /**
     * Chooses by platform version: releases before Lollipop get the first id, Lollipop and later
     * the second.
     */
    @Override
    public int getLayoutType() {
        // drawable resource ids
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 2130838965;
        }
        return 2130837834;
    }

    /**
     * Shared tail of the data, account and flagged helpers. The push type picks the fromType extra
     * and may replace the record's statistics before everything is packed into the broadcast.
     */
    private PendingIntent buildPendingIntent(Context context, DownloadRecord dr, int pushType,
            String opt, PushPingbackInfo pingbackInfo) {
        int fromType = 257;
        // Types not listed keep fromType 257 and leave the record's statistics as they were.
        switch (pushType) {
            case 1:
            case 4:
            case 7:
            case 13:
            case 15:
            case 17:
            case 23:
                fromType = 258;
                // Four entries: detail, ext, the album's cid as text, and an rpage made of sdk (0
                // when empty), a literal 0 and the message id. Empty sdk with message id 55 gives
                // "0,0,55". The record must already hold an album because its _cid is read.
                dr.setStatistics(new Object[]{pingbackInfo.getDetail(), pingbackInfo.getExt(),
                        dr.getAlbum()._cid + "", (
                        StringUtils.isEmpty(pingbackInfo.getSdk()) ? "0" : pingbackInfo.getSdk()) + ",0,"
                        + pingbackInfo.getMessageId()});
                break;
            case 100:
                fromType = 259;
                // Only the first of the four slots is filled, with 20; the other three stay null.
                Object[] statistics = new Object[4];
                statistics[0] = 20;
                dr.setStatistics(statistics);
                break;
        }
        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("EXTRA_NAME_FORSTATISTICS", dr);
        intent.putExtra("KEY_FROMTYPE", fromType);
        intent.putExtra("pushType", pushType);
        intent.putExtra("message_pingback_key", pingbackInfo);

        // The package restriction keeps the broadcast inside this app. The request code is opt
        // parsed as an int, with 0 when it does not parse.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Lightest variant: only push type, title and pingback travel, with no record and no content
     * extra. createPendingIntent uses it for type 41.
     */
    public PendingIntent createTitledIntent(Context context, int pushType, PushPingbackInfo pingbackInfo,
                                            String opt, String title) {
        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushType", pushType);
        intent.putExtra("pushTitle", title);
        intent.putExtra("message_pingback_key", pingbackInfo);

        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds a record from the given album and attaches five-entry statistics: detail, ext, "0",
     * rpage and "1". It adds a video carrying tvId only when tvId is non-empty and the record has
     * no video yet. opt goes in both as the "requestCode" extra and, parsed, as the request code.
     */
    public PendingIntent createPushPendingIntent(Context context, _A albumInfo,
            String tvId, String mediaCode, int pushType, String opt, int subtype,
            PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@6: PUSH TYPE : " + pushType);
        DownloadRecord dr = new DownloadRecord();

        dr.setAlbum(albumInfo);
        if (!StringUtils.isEmpty(tvId)
                && (dr.getVideo() == null)) {
            dr.setVideo(new _T());
            dr.getVideo()._id = tvId;
        }

        String detail = pingbackInfo.getDetail();
        String ext = pingbackInfo.getExt();
        String rpage = (StringUtils.isEmpty(pingbackInfo.getSdk()) ? "0" : pingbackInfo.getSdk()) + ",0,"
                + pingbackInfo.getMessageId();

        dr.setStatistics(new Object[]{detail, ext, "0", rpage, "1"});

        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushContent", mediaCode);
        intent.putExtra("pushType", pushType);
        intent.putExtra("requestCode", opt);
        intent.putExtra("message_pingback_key", pingbackInfo);
        intent.putExtra("EXTRA_NAME_FORSTATISTICS", dr);

        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Prefills play position and video from the data cache. Albums with cid 3, 9 or 11 are looked
     * up by tvId, all others by album id, and a lookup exception counts as a miss. A hit whose
     * tvId differs from a non-empty tvId argument is dropped, so a cached entry for another
     * episode is not used.
     */
    public PendingIntent createDataPendingIntent(Context context, _A albumInfo, String tvId,
            int pushType, String opt, PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@1: PUSH TYPE : " + pushType);
        BaseItem baseItem = null;

        DownloadRecord dr = new DownloadRecord();
        dr.setAlbum(albumInfo);

        // The album's _cid picks the cache key, so albumInfo must not be null. A null tvId becomes
        // the key "null" through String.valueOf.
        switch (dr.getAlbum()._cid) {
            case 3:
            case 9:
            case 11:
                try {
                    baseItem = (BaseItem) ControllerManager.getDataCacheController().
                            getCacheData(0, String.valueOf(tvId));
                } catch (Exception e) {}
                break;
            default:
                try {
                    baseItem = (BaseItem) ControllerManager.getDataCacheController().
                            getCacheData(0, String.valueOf(dr.getAlbum()._id));
                } catch (Exception e) {}
                break;
        }

        if (baseItem != null && !StringUtils.isEmpty(tvId) && !tvId.equals(baseItem.tvId)) {
            baseItem = null;
        }
        // On a hit the cached play time, cast to int, and the cached tvId are used; on a miss play
        // time starts at 0.
        if (baseItem != null) {
            dr.setPlayTime((int) baseItem.playTime);
            if (dr.getVideo() == null) {
                dr.setVideo(new _T());
            }
            dr.getVideo()._id = baseItem.tvId;
        } else {
            dr.setPlayTime(0L);
        }

        // Covers the miss case: the pushed tvId becomes the video id only when no cached video was
        // set.
        if (!StringUtils.isEmpty(tvId)
                && (dr.getVideo() == null)) {
            dr.setVideo(new _T());
            dr.getVideo()._id = tvId;
        }

        // The download entry is looked up by album and cached tvId on a hit, otherwise by album
        // and episode "1". Both branches end in buildPendingIntent with the caller's opt.
        if (baseItem != null) {
            dr.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndTvId(baseItem.albumId, baseItem.tvId));
            return buildPendingIntent(context, dr, pushType, opt, pingbackInfo);
        } else {
            dr.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndEpisode(albumInfo._id, "1"));
            return buildPendingIntent(context, dr, pushType, opt, pingbackInfo);
        }

    }

    /**
     * Makes a new album: its id is the account, its ctype the channel id as text and its _pc the
     * episode id. The record gets the given tvId as video and play time 0. The request code comes
     * from tvId via generateRequestCode, not from opt.
     */
    public PendingIntent createAccountPendingIntent(Context context, String account, int pushType,
            String tvId, int channelId, int epId, PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@2: PUSH TYPE : " + pushType);
        _A albumInfo = new _A();
        albumInfo._id = account;
        albumInfo.ctype = channelId + "";
        albumInfo._pc = epId;

        DownloadRecord dr = new DownloadRecord();
        dr.setAlbum(albumInfo);
        dr.setVideo(new _T());
        dr.getVideo()._id = tvId;
        dr.setPlayTime(0L);
        dr.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndTvId(albumInfo._id, tvId));
        return buildPendingIntent(context, dr, pushType, generateRequestCode(tvId), pingbackInfo);
    }

    /**
     * Like the account variant but without channel or episode; an empty account becomes album id
     * "0". From createPendingIntent the tvId argument is the message's first body URL, which may
     * be null. The new-message flag is set before the intent is built.
     */
    public PendingIntent createFlaggedPendingIntent(Context context, String account, int pushType,
            String tvId, PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@3: PUSH TYPE : " + pushType);
        _A albumInfo = new _A();

        if (StringUtils.isEmpty(account)) {
            albumInfo._id = "0";
        } else {
            albumInfo._id = account;
        }

        DownloadRecord dr = new DownloadRecord();
        dr.setAlbum(albumInfo);
        dr.setVideo(new _T());
        dr.getVideo()._id = tvId;
        dr.setPlayTime(0L);
        dr.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndTvId(albumInfo._id, tvId));
        markMessageNew(context);
        return buildPendingIntent(context, dr, pushType, generateRequestCode(tvId), pingbackInfo);
    }

    /**
     * Carries only push type, the request code text, uid and pingback; createPendingIntent passes
     * the first body title as uid. The new-message flag is set after the PendingIntent is created.
     */
    public PendingIntent createUserPendingIntent(Context context, String uid, int pushType,
            String opt, PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@4: PUSH TYPE : " + pushType);

        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushType", pushType);
        intent.putExtra("requestCode", opt);
        intent.putExtra("uid", uid);
        intent.putExtra("message_pingback_key", pingbackInfo);
        intent.setPackage(context.getPackageName());

        PendingIntent pIntent = PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        markMessageNew(context);
        return pIntent;
    }

    /**
     * Same extras as the content variant plus the Game under "GAME", but with no statistics
     * record.
     */
    public PendingIntent createGamePendingIntent(Context context, String value, int pushType,
            String opt, int epId, PushPingbackInfo pingbackInfo, Game game) {
        Logger.log(TAG, "@0: PUSH TYPE : " + pushType);
        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushContent", value);
        intent.putExtra("pushType", pushType);
        intent.putExtra("requestCode", opt);
        intent.putExtra("message_pingback_key", pingbackInfo);
        intent.putExtra("GAME", game);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Carries the content value and a new record that holds only the five-entry statistics:
     * detail, ext, "0", rpage and "1". rpage has the form sdk,0,messageId, so sdk "2" with message
     * id 9 gives "2,0,9".
     */
    public PendingIntent createContentPendingIntent(Context context, String value, int pushType,
            String opt, int epId, PushPingbackInfo pingbackInfo) {
        Logger.log(TAG, "@0: PUSH TYPE : " + pushType);
        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushContent", value);
        intent.putExtra("pushType", pushType);
        intent.putExtra("requestCode", opt);
        intent.putExtra("message_pingback_key", pingbackInfo);

        intent.setPackage(context.getPackageName());

        DownloadRecord downloadRecord = new DownloadRecord();
        String detail = pingbackInfo.getDetail();
        String ext = pingbackInfo.getExt();
        String rpage = (StringUtils.isEmpty(pingbackInfo.getSdk()) ? "0" : pingbackInfo.getSdk())
                + ",0," + pingbackInfo.getMessageId();
        downloadRecord.setStatistics(new Object[]{detail, ext, "0", rpage, "1"});
        intent.putExtra("EXTRA_NAME_FORSTATISTICS", downloadRecord);
        return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Entry point for the handler. pm.content and pm.extra must be non-null because their fields
     * are read before the switch. The result is null for type 41 without content and for any
     * unlisted type, so callers must handle null.
     */
    @Override
    public PendingIntent createPendingIntent(Context context, PushMessage pm) {

        // The request code comes from the content id: a numeric id is used as it is, and anything
        // that parses to 0 gets a random code.
        String opt = generateRequestCode(pm.content.id);
        PushPingbackInfo pingbackInfo = new PushPingbackInfo(pm.content.id, pm.sourceId, pm.type + "");

        pingbackInfo.setExtInfo(pm.content.extInfo);
        pingbackInfo.setSubType(pm.subType);
        pingbackInfo.setPingbackType(pm.extra.pingbackType);
        pingbackInfo.setMid(pm.extra.mid);
        pingbackInfo.setTime(pm.time);
        pingbackInfo.setVipPid(pm.vipPid);
        pingbackInfo.setFc(pm.fc);
        pingbackInfo.setShowType(pm.showType);
        pingbackInfo.setExt(String.valueOf(pm.ext));
        pingbackInfo.setDetail(String.valueOf(pm.detail));
        pingbackInfo.setReserved(pm.reserved);
        pingbackInfo.setTag(pm.tag);
        pingbackInfo.setShowPos(pm.showPos);
        // This replaces the extInfo set from content above: type 25 takes it from extra, every
        // other type from the message itself.
        if (pm.type == 25) {
            pingbackInfo.setExtInfo(pm.extra.extInfo);
        } else {
            pingbackInfo.setExtInfo(pm.extInfo);
        }

        // The page data is stored before the switch, so it is kept even when case 41 returns null.
        if (pm.type == 41 && context != null) {
            // 收到页面跳转推送，把所推送的数据塞到业务数据区
            PageType.putPageData(context, PageDataKey.PUSH_PAGE, pm.reserved);
        }

        int type = pm.type;
        Logger.log(TAG, "push type = " + type);
        // Types 8, 11, 22 and 27 break out to the generic content intent with an empty value at
        // the end. Types 9 and 10 do the same after their pingback changes.
        switch (type) {
            case 0:
            case 31:
                return createContentPendingIntent(context, pm.content.value, type, opt, 0, pingbackInfo);
            case 1:
            case 7:
                return createDataPendingIntent(context, pm.album, pm.tvId, type, opt, pingbackInfo);
            case 2:
            case 3:
            case 5:
            case 24:
            case 29:
            case 33:
            case 36:
            case 37:
            case 38:
            case 40:
                return createContentPendingIntent(context, pm.value, type, opt, 0, pingbackInfo);
            case 4:
                // Needs a non-empty videoList: the first video's ctype and pc become the channel
                // and episode.
                return createAccountPendingIntent(context, pm.uid, type, pm.tvId,
                        pm.videoList.get(0).ctype, pm.videoList.get(0).pc, pingbackInfo);
            case 6:
                return createPushPendingIntent(context, pm.album, pm.tvId, pm.value, type, opt, 0,
                        pingbackInfo);
            case 8:
            case 11:
            case 22:
            case 27:
                break;
            case 9:
            case 10: {
                String infoTitle = pm.info.title;
                if (StringUtils.isEmpty(infoTitle)) {
                    if (pm.type == 10) {
                        infoTitle = "";
                    } else {
                        infoTitle = "";
                    }
                }
                // The info title replaces the VIP pid copied from the message above; subtitle and
                // desc fill the VIP service and source codes.
                pingbackInfo.setVipPid(infoTitle);
                pingbackInfo.setVipServiceCode(pm.info.subtitle);
                pingbackInfo.setVipSourceCode(pm.info.desc);
                break;
            }
            case 12: {
                // The ad intent is built inline with ad detail, URL, channel name and pingback,
                // and has no statistics record.
                Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
                intent.putExtra("", pm.adDetail);
                intent.putExtra("ad_url", pm.adUrl);
                intent.putExtra("pushType", type);
                intent.putExtra("message_pingback_key", pingbackInfo);
                intent.setPackage(context.getPackageName());
                intent.putExtra("chName", pm.content.title);
                return PendingIntent.getBroadcast(context, StringUtils.toInt(opt, 0), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            case 13:
            case 15:
            case 17:
                // The first body URL is passed where the helper expects a tvId, so it also feeds
                // the video id and the request code.
                return createFlaggedPendingIntent(context, pm.uid, type, extractPrimaryUrl(pm),
                        pingbackInfo);
            case 14:
            case 16:
                return createUserPendingIntent(context, extractTitle(pm), type, opt, pingbackInfo);
            case 23:
                return createAccountPendingIntent(context, pm.uid, type, pm.tvId,
                        pm.videoList.get(0).ctype, pm.videoList.get(0).pc, pingbackInfo);
            case 25:
                // Type 25 takes detail and ext from extra, replacing the message-level values set
                // above, before either branch reads them.
                pingbackInfo.setDetail(pm.extra.detail);
                pingbackInfo.setExt(pm.extra.ext);
                //单独应答情况
                if (pm.subType == 6) {
                    // Subtype 6 goes down the account path as push type 1, so buildPendingIntent
                    // gives it fromType 258 and video statistics.
                    return createAccountPendingIntent(context, pm.uid, 1, pm.tvId,
                            pm.videoList.get(0).ctype, pm.videoList.get(0).pc, pingbackInfo);
                }
                return createContentPendingIntent(context, pm.extra.content, type, opt, 0, pingbackInfo);
            case 26:
                PushMessageHandler pmh = PushMessageHandler.getInstance(context);
                // The handler converts the message to a Game, which travels whole in the intent;
                // the content value is empty.
                Game g = pmh.toGame(pm);
                return createGamePendingIntent(context, "", type, opt, 0, pingbackInfo, g);
            case 41:
                if (pm.content != null) {
                    return createTitledIntent(
                            context, type, pingbackInfo, opt, pm.content.title
                    );
                }
                return null;
            default:
                return null;
        }
        return createContentPendingIntent(context, "", type, opt, 0, pingbackInfo);
    }

    /**
     * Gives 24-hour time with minutes zero-padded but hours not: 9:05 or 14:30.
     */
    private String formatTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        if (minute < 10) {
            return hour + ":0" + minute;
        } else {
            return hour + ":" + minute;
        }
    }

    /**
     * Fills the layout with the current time, bitmap, title and digest. When showIcon is true one
     * view is set GONE; otherwise that view keeps its layout's visibility.
     */
    public RemoteViews buildRemoteViews(Context context, String title,
            String digest, Bitmap bitmap, boolean showIcon) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                2130903826);
        String foramtT = formatTime();
        contentView.setTextViewText(2131430491, foramtT);
        contentView.setImageViewBitmap(2131430487, bitmap);
        contentView.setTextViewText(2131430490, title);
        contentView.setTextViewText(2131430492, digest);
        if(showIcon){
            contentView.setViewVisibility(2131430488,View.GONE);
        }

        return contentView;
    }
    /**
     * Normal-size view: passes true, so that view is hidden.
     */
    @Override
    public RemoteViews createRemoteViews(Context context, String title, String digest, Bitmap bitmap) {

        return buildRemoteViews(context, title, digest, bitmap, true);
    }
    @Override
    public RemoteViews createRemoteViewsWithSubtitle(Context context, String title,
            String subtitle, String digest, Bitmap bitmap) {
        // Uses a separate layout with its own image and text views. The time view shares the id
        // used in buildRemoteViews, and no view is hidden.
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                2130903827);
        String foramtT = formatTime();
        contentView.setTextViewText(2131430491, foramtT);
        contentView.setImageViewBitmap(2131430493, bitmap);
        contentView.setTextViewText(2131430495, title);
        contentView.setTextViewText(2131430496, subtitle);
        contentView.setTextViewText(2131430497, digest);

        return contentView;
    }

    /**
     * Big variant: passes false, so the view hidden in the normal-size one stays.
     */
    @Override
    public RemoteViews createBigRemoteViews(Context context, String title, String digest, Bitmap bitmap) {
        return buildRemoteViews(context, title, digest, bitmap, false);
    }

    /**
     * Reflects PhoneConfig.syncEnabled as it is at each call.
     */
    @Override
    public boolean isAvailable() {
        if (PhoneConfig.syncEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Parses the id as an int; when that yields 0 or throws, a random code from 200000 to 204999
     * is used instead. "123" gives 123, and a non-numeric id gives something like 201734. Random
     * codes can repeat across messages, and messages with the same code share one PendingIntent.
     */
    private String generateRequestCode(String tvId) {
        int requestCode = 0;
        // 调用msgid，返回requestCode
        Logger.log("PushMessageService", "getRequestCodePid:message id is " + tvId);

        try {
            requestCode = StringUtils.toInt(tvId, 0);
        } catch (Exception e) {
            requestCode = 0;
        }
        if (requestCode == 0) {
            Random rand = new Random();
            requestCode = 200000 + rand.nextInt(5000);
        }

        Logger.log("PushMessageService", "getRequestCodePid:requestCode id is " + requestCode);
        return String.valueOf(requestCode);
    }

    /**
     * Sets the shared new-message flag in preferences; the flagged and user paths call it.
     */
    private void markMessageNew(Context context) {
        SharedPreferencesFactory.setMyMessageNew(context, true);
    }

    /**
     * Returns the first body title, or an empty string when the message, its body or the title
     * list is missing or empty.
     */
    public static String extractTitle(PushMessage pm) {
        if (pm != null && pm.body != null && pm.body.titleList != null && pm.body.titleList.size() > 0) {
            return pm.body.titleList.get(0).title;
        }
        return "";
    }

    /**
     * Returns the first body URL, or null when the message, its body or the URL list is missing or
     * empty, where extractTitle gives an empty string.
     */
    public static String extractPrimaryUrl(PushMessage pm) {
        if (pm != null && pm.body != null && pm.body.urlList != null && pm.body.urlList.size() > 0) {
            return pm.body.urlList.get(0).url;
        }

        return null;
    }
}
