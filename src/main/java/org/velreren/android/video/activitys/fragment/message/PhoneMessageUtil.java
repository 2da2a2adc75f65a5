/*
 * Turns message-center entries into display text and click actions for a phone screen. The display
 * helpers parse string timestamps and turn the gap to a reference time into a short relative label
 * built from localized resource strings. They also load icons through a listener that receives
 * this object. A click first reports delivery statistics and a pingback chosen by message kind,
 * then dispatches on the message type to play a video, open a user tab page, open a web page or
 * open a pay screen. Instance methods use the Activity given to the constructor for strings,
 * navigation and pingbacks, and no other state is kept.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import hessian._A;
import hessian._T;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.DeliverMsgClickStatistics;
import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.android.corejar.model.MessageInfo;
import org.velreren.android.corejar.model.MessageTag;
import org.velreren.android.corejar.model.MessageContent;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.StringUtils;

public class PhoneMessageUtil {
    /**
     * Used for resource strings, starting activities, pingbacks and pay controllers; it must be
     * non-null for any instance method that reaches those calls.
     */
    private Activity activity;

    public PhoneMessageUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty, null-like or unparsable text yields 0, which the time formatter treats as "no time"
     * and answers with an empty label.
     */
    private long parseLong(String value) {
        long result = 0;
        if (!StringUtils.isEmpty(value)) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {
                return 0;
            }
        }
        return result;
    }

    /**
     * Crops a square from the bitmap and masks it with a rounded rectangle whose corner radius is
     * half the side, which gives a circle. A tall bitmap keeps its top square. For a wide bitmap
     * of 200x100, left becomes 50, right 150 and size 100, so the middle 100x100 is drawn into a
     * 100x100 output with radius 50.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left = 0.0f;
        float radius = (float) (width / 2);
        float right = (float) width;
        float size = (float) width;
        // For a tall or square bitmap the side is the width, so height is reduced to the width and
        // the output is square.
        if (width <= height) {
            height = width;
        } else {
            // crop the centered square of a wide bitmap
            radius = (float) (height / 2);
            left = (float) ((width - height) / 2);
            right = ((float) width) - left;
            size = (float) height;
        }
        Bitmap output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) left, 0, (int) right, (int) size);
        Rect dst = new Rect(0, 0, (int) size, (int) size);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent so that pixels outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded shape was painted, so the mask
        // colour does not appear in the output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Builds a label for how far time lies behind now, comparing calendar fields from the largest
     * to the smallest and stopping at the first field where now is larger. An earlier year gives
     * the full formatted date. An earlier month, or an earlier day that is not exactly one day
     * before, gives the month and day part. Exactly one day back gives a fixed resource string.
     * Hours and minutes give the difference plus a resource suffix. A gap of seconds only gives
     * "1" plus the minute suffix. Equal times or a zero input give "".
     */
    private String formatDateGap(long now, long time) {
        try {
            if (StringUtils.isEmpty(String.valueOf(now)) || StringUtils.isEmpty(String.valueOf(time)) || 0 == now || 0 == time) {
                return "";
            }
            // values given in seconds are converted to milliseconds
            if (String.valueOf(now).length() < "1395905391000".length()) {
                now *= 1000;
            }
            if (String.valueOf(time).length() < "1395905391000".length()) {
                time *= 1000;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Date nowDate = new Date(now);
            Date timeDate = new Date(time);
            if (nowDate.getYear() > timeDate.getYear()) {
                return simpleDateFormat.format(timeDate);
            }
            if (nowDate.getMonth() > timeDate.getMonth()) {
                String format = simpleDateFormat.format(timeDate);
                // Drops the year and the year marker 年, leaving the month and day part. A
                // formatted string without 月 gives "".
                return (StringUtils.isEmpty(format) || format.indexOf("月") <= 0) ? "" : format.substring(format.indexOf("年") + 1);
            } else if (nowDate.getDate() > timeDate.getDate()) {
                if (nowDate.getDate() - timeDate.getDate() == 1) {
                    return this.activity.getString(2131232433);
                }
                String format = simpleDateFormat.format(timeDate);
                return (StringUtils.isEmpty(format) || format.indexOf("月") <= 0) ? "" : format.substring(format.indexOf("年") + 1);
            } else if (nowDate.getHours() > timeDate.getHours()) {
                return (nowDate.getHours() - timeDate.getHours()) + this.activity.getString(2131232432);
            } else {
                if (nowDate.getMinutes() > timeDate.getMinutes()) {
                    return (nowDate.getMinutes() - timeDate.getMinutes()) + this.activity.getString(2131232431);
                }
                return nowDate.getSeconds() > timeDate.getSeconds() ? "1" + this.activity.getString(2131232431) : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Buckets the time elapsed since time (in milliseconds) against the device clock. Up to 3
     * minutes gives one fixed string, and a future time lands here as well because elapsed is then
     * negative. Under an hour gives whole minutes, so 600000 ms gives 10 plus the minute suffix.
     * Under a day gives whole hours, so 5400000 ms gives 1. Beyond that it gives a string of its
     * own for the previous calendar day of the same month, otherwise whole days below 30 days,
     * then 30-day months.
     */
    public static String formatRelativeTime(Context context, long time) {
        long count;
        if (context == null) {
            return "";
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed <= 180000L) {
            return context.getResources().getString(2131232439);
        }
        if (elapsed < 3600000L) {
            count = elapsed / 60000L;
            return count + context.getResources().getString(2131232438);
        } else if (elapsed < 86400000L) {
            count = elapsed / 3600000L;
            return count + context.getResources().getString(2131232436);
        } else {
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // This check is reached only when elapsed is at least a day. It matches only when both
            // dates share the year and month, so the first of a month never matches the last day
            // of the previous month.
            if (year == nowYear && month == nowMonth && nowDay - day == 1) {
                return context.getResources().getString(2131232441);
            }
            if (elapsed < 2592000000L) {
                count = elapsed / 86400000L;
                return count + context.getResources().getString(2131232435);
            }
            count = elapsed / 2592000000L;
            return count + context.getResources().getString(2131232440);
        }
    }

    private void playVideo(String albumId, String tvId, int pc, String ctype, String extra) {
        playVideoInternal("", albumId, tvId, pc, ctype, extra);
    }

    /**
     * Fills an _A with the album id, pc and ctype and a _T with the tv id, then asks the
     * VIP-checking player controller to play them. Any exception from the controller is swallowed,
     * so a failed start leaves the screen unchanged.
     */
    private void playVideoInternal(String from, String albumId, String tvId, int pc, String ctype, String extra) {
        _A albumInfo = new _A();
        _T videoItem = new _T();
        albumInfo._id = albumId;
        albumInfo._pc = pc;
        albumInfo.ctype = ctype;
        videoItem._id = tvId;
        try {
            // Both branches produce the same arguments, because buildPlayArgs stores extra only
            // when it is non-empty.
            ControllerManager.getPlayerControllerCheckVip().play(from, true, this.activity, albumInfo, videoItem, !StringUtils.isEmpty(extra) ? buildPlayArgs(52, extra) : buildPlayArgs(52, ""), PlayerActivity.class, AccountUIActivity.class, "");
        } catch (Exception e) {
        }
    }

    /**
     * Returns four slots: type in slot 0, extra in slot 1 only when it is non-empty, and slots 2
     * and 3 left null.
     */
    private Object[] buildPlayArgs(int type, String extra) {
        Object[] args = new Object[4];
        args[0] = type;
        if (!StringUtils.isEmpty(extra)) {
            args[1] = extra;
        }
        return args;
    }

    /**
     * Sends the click statistics first and then the pingback; a null message sends neither.
     */
    private void deliverMessageClick(MessageInfo messageInfo) {
        if (messageInfo != null) {
            MessageDelivery.getInstance().deliver(this.activity, new DeliverMsgClickStatistics(messageInfo));
            sendClickPingback(messageInfo);
        }
    }

    /**
     * The first matching kind wins, checked in the order related info, VIP news, upgrade info,
     * suggestion. A message of none of these kinds sends no pingback.
     */
    private void sendClickPingback(MessageInfo messageInfo) {
        if (messageInfo.isRelatedInfo()) {
            sendRelatedInfoPingback(messageInfo);
        } else if (messageInfo.isVipNews()) {
            sendVipNewsPingback(messageInfo);
        } else if (messageInfo.isUpgradeInfo()) {
            ControllerManager.sPingbackController.sendPingback(this.activity, "upt_info_click", "", "", "update_info_page", new String[]{"qpid=" + messageInfo.qpid});
        } else if (messageInfo.isSuggest()) {
            ControllerManager.sPingbackController.sendPingback(this.activity, "suggest_click", "", "", "message", new String[0]);
        }
    }

    /**
     * subType must be non-null. Values other than "7" and "8" are all reported as the same event.
     */
    private void sendVipNewsPingback(MessageInfo messageInfo) {
        String event = "";
        if (messageInfo.subType.equals("7")) {
            event = "vip_video_click";
        } else if (messageInfo.subType.equals("8")) {
            event = "h5_ad_click";
        } else {
            event = "vip_gsell_click";
        }
        ControllerManager.sPingbackController.sendPingback(this.activity, event, "", "", "vip_news_page", new String[]{"qpid=" + messageInfo.qpid});
    }

    private void sendRelatedInfoPingback(MessageInfo messageInfo) {
        String event = "";
        // Type 6 and any type not listed keep the empty event name, and the pingback is still
        // sent.
        switch (messageInfo.type) {
            case 3:
                event = "comment_click";
                break;
            case 4:
                event = "favorite_click";
                break;
            case 5:
                event = "attent_click";
                break;
            case 6:
                break;
            case 7:
                event = "fri_video_click";
                break;
        }
        ControllerManager.sPingbackController.sendPingback(this.activity, event, "", "", "related_info_page", new String[]{"qpid=" + messageInfo.qpid});
    }

    /**
     * Returns the first tag's uid field, or "" when there are no tags.
     */
    private String getFirstTagName(MessageInfo messageInfo) {
        return (messageInfo.tags == null || messageInfo.tags.size() <= 0) ? "" : ((MessageTag) messageInfo.tags.get(0)).uid;
    }

    private MessageContent getFirstContent(MessageInfo messageInfo) {
        return (messageInfo.contents == null || messageInfo.contents.size() <= 0) ? null : (MessageContent) messageInfo.contents.get(0);
    }

    private String getFirstString(MessageInfo messageInfo) {
        return (messageInfo.strings == null || messageInfo.strings.size() <= 0) ? "" : (String) messageInfo.strings.get(0);
    }

    /**
     * Returns the time field of the first content, which bindTimeAndContent parses as a timestamp.
     */
    private String getFirstContentText(MessageInfo messageInfo) {
        return (messageInfo.contents == null || messageInfo.contents.size() <= 0) ? "" : ((MessageContent) messageInfo.contents.get(0)).time;
    }

    /**
     * The listener receives this object together with the target view.
     */
    public void loadIcon(Context context, String url, ImageView imageView) {
        ImageLoader.loadImage(context, url, new RoundIconListener(this, imageView), true);
    }

    public void bindTimeAndTitle(TextView textView, MessageTimes messageTimes, MessageInfo messageInfo) {
        // Measures the gap between the current time carried by messageTimes and the message's own
        // time; missing or bad values show as "".
        textView.setText(formatDateGap(parseLong(messageTimes.currentTime), parseLong(messageInfo.time)));
    }

    /**
     * messageInfo must be non-null, because its type is read after the statistics step. Types not
     * handled below only send statistics and pingbacks.
     */
    public void handleMessageClick(MessageInfo messageInfo) {
        deliverMessageClick(messageInfo);
        Log.i("PhoneMessageUtil", "MessageHomeFragment->handleMessageClick->info " + messageInfo);
        String firstTagName;
        MessageContent firstContent;
        String firstString;
        switch (messageInfo.type) {
            case 2:
            case 4:
            case 7:
            case 8:
                firstContent = getFirstContent(messageInfo);
                // Without a first content that has an album id, the click does nothing beyond
                // reporting.
                if (firstContent != null && !StringUtils.isEmpty(firstContent.albumId)) {
                    playVideo(firstContent.albumId, firstContent.tvId, firstContent.pc, firstContent.ctype, "");
                    return;
                }
                return;
            case 3:
            case 5:
                firstTagName = getFirstTagName(messageInfo);
                Intent intent = new Intent();
                intent.setClass(this.activity, UgcOtherTabActivity.class);
                intent.putExtra("FROM_TYPE", 1);
                intent.putExtra("uid", firstTagName);
                // The intent is started only when the first tag's uid is non-empty.
                if (!StringUtils.isEmpty(firstTagName)) {
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            case 6:
                // category must be non-null here. Category "12" with any subType except "7" is
                // handled as a web or pay action and never falls through to playback.
                if (messageInfo.category.equals("12") && !messageInfo.subType.equals("7")) {
                    String payCode;
                    if (messageInfo.subType.equals("8") && !StringUtils.isEmpty(messageInfo.url)) {
                        Intent webIntent = new Intent(this.activity, CommonWebViewActivity.class);
                        webIntent.putExtra("intent_jump_url", messageInfo.url);
                        webIntent.putExtra("title", this.activity.getResources().getString(2131233770));
                        this.activity.startActivity(webIntent);
                        return;
                    } else if (messageInfo.subType.equals("10")) {
                        // An empty payId falls back to a fixed pay code.
                        if (StringUtils.isEmpty(messageInfo.payId)) {
                            payCode = "8d5bbb4fd93ed650";
                        } else {
                            payCode = messageInfo.payId;
                        }
                        // Users who are not logged in, or not silver VIPs, go to the gold VIP pay
                        // view, and silver VIPs go to the silver one. Both pass the same pay code.
                        if (!UserInfoController.isLogin(null) || !UserInfoController.isSilverVip(null)) {
                            PayController.getInstance(this.activity).toGoldVipPayView("a0226bd958843452", "", "", 50006, "", payCode, PhonePayActivity.class);
                            return;
                        } else {
                            PayController.getInstance(this.activity).toSilverVipPayView("a232698bebb30ebd", "", "", 50006, "", payCode, PhonePayActivity.class);
                            return;
                        }
                    } else {
                        return;
                    }
                }
                firstContent = getFirstContent(messageInfo);
                firstString = getFirstString(messageInfo);
                if (firstContent != null) {
                    // firstTagName is reused here to hold the tv id of the first content.
                    firstTagName = firstContent.tvId;
                } else {
                    firstTagName = "";
                }
                String playExtra = "";
                // Category "5" sends the playback extra "0", category "15" sends "1", and any
                // other category sends no extra.
                if ("5".equals(messageInfo.category)) {
                    playExtra = "0";
                } else if ("15".equals(messageInfo.category)) {
                    playExtra = "1";
                }
                // Playback needs both the first string, used as the album id, and a first content;
                // payId is passed as the from value.
                if (!StringUtils.isEmpty(firstString) && firstContent != null) {
                    playVideoInternal(messageInfo.payId, firstString, firstTagName, firstContent.pc, firstContent.ctype, playExtra);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public String getFirstTagDesc(MessageInfo messageInfo) {
        return (messageInfo.tags == null || messageInfo.tags.size() <= 0) ? "" : ((MessageTag) messageInfo.tags.get(0)).desc;
    }

    /**
     * Uses the first content's time in place of the message time, so a message without contents
     * shows "".
     */
    public void bindTimeAndContent(TextView textView, MessageTimes messageTimes, MessageInfo messageInfo) {
        textView.setText(formatDateGap(parseLong(messageTimes.currentTime), parseLong(getFirstContentText(messageInfo))));
    }

    /**
     * Returns the first content's extra field, or "" when there are no contents.
     */
    public String getFirstContentExtra(MessageInfo messageInfo) {
        return (messageInfo.contents == null || messageInfo.contents.size() <= 0) ? "" : ((MessageContent) messageInfo.contents.get(0)).extra;
    }

    public String getFirstTagExtra(MessageInfo messageInfo) {
        return (messageInfo.tags == null || messageInfo.tags.size() <= 0) ? "" : ((MessageTag) messageInfo.tags.get(0)).extra;
    }
}
