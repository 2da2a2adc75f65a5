/*
 * Shows a push message as a bottom popup with a title, a subtitle, a close icon and a tappable
 * body. show() keeps the message and its start time in static fields, so a later call with null
 * data shows the same message again until its duration has run out. While filling the views,
 * fillTips asks the host activity's handler to deliver message 11 once the duration has passed. A
 * tap on the body clears the stored message and the pending message 11, sends a click pingback and
 * cancels the matching notification. It then routes by message type to a ticket page, a billboard,
 * playback or a VIP payment page, and dismisses the popup.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hessian._A;
import hessian._T;

import java.util.Random;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class BottomTipsPopup2
  implements View.OnClickListener
{
  private static final String TAG = BottomTipsPopup2.class.getSimpleName();
  /**
   * Static, so every instance shares it. It holds the message that show(null) shows again, and is
   * cleared on a body tap, on close and when the duration has expired.
   */
  public static PushMessage currentTips = null;
  /**
   * The time in milliseconds when currentTips was last set from non-null data. show() measures the
   * elapsed display time against it.
   */
  private static long showTime = 0L;
  /**
   * Navigation bar height, measured once and shared by all instances; 0 means it has not been
   * measured yet.
   */
  private static int naviHeight = 0;
  private Activity activity;
  private TextView tvSubTitle;
  private TextView tvTitle;
  private ImageView ivClose;
  /**
   * Static flag shared by all instances. show() sets it just before displaying and dismiss()
   * clears it.
   */
  private static boolean showing = false;
  private RelativeLayout rlContent;
  private PopupWindow popupWindow;
  private NotificationManager notificationManager;

  public BottomTipsPopup2(Activity activity){
    this.activity = activity;
    // The field is per instance and starts null, so this lookup runs for each new popup.
    if (notificationManager == null) {
      notificationManager = ((NotificationManager)QYVideoLib.s_globalContext.getSystemService("notification"));
    }
    View layout = UIUtils.inflateView(this.activity, R.layout.pop100, null);
    // Spans the full width and is as tall as its content.
    this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.setAnimationStyle(R.style.DialogBottomAlphaAniamtion);
    this.rlContent = ((RelativeLayout)layout.findViewById(R.id.pop100_rl_content));
    this.rlContent.setOnClickListener(this);
    this.tvTitle = ((TextView)layout.findViewById(R.id.pop100_tv_title));
    this.tvSubTitle = ((TextView)layout.findViewById(R.id.pop100_tv_subTitle));
    this.ivClose = ((ImageView)layout.findViewById(R.id.pop100_iv_close));
    // The body and the close icon both route through onClick, which tells them apart by view id.
    this.ivClose.setOnClickListener(this);
  }

  /**
   * Turns a message id into the int notification id that cancelNotification needs. A non-numeric,
   * empty or zero id gives 0 from toInt, and is then replaced by a random value from 200000 to
   * 204999.
   */
  private static int parseMessageId(String messageId)
  {
    int id = 0;
    try
    {
      id = StringUtils.toInt(messageId, 0);
    }
    catch (Exception e)
    {
      Logger.log(TAG, "exception: = " + e.getMessage());
    }
    if (id == 0)
      id = new Random().nextInt(5000) + 200000;
    return id;
  }

  private void onCloseClicked(View view)
  {
    dismiss();
  }

  private void fillTips(PushMessage tips)
  {
    // On MainActivity it schedules handler message 11 after duration × 1000 ms, for example 5 s →
    // 5000 ms, and sends display pingback "4", but only when no message 11 is pending.
    // CategoryDetailActivity gets the same schedule without a pingback, and any other activity
    // gets a different animation style instead.
    if ((this.activity != null) && ((this.activity instanceof MainActivity))) {
      MainActivity mainActivity = (MainActivity)this.activity;
      if (!mainActivity.getMessageHandler().hasMessages(11)) {
      Logger.log("tips", TAG + ":mPushMsgShowAtBottomTipsHandler: phone index ui new: time is " + tips.duration * 1000);
      mainActivity.getMessageHandler().sendEmptyMessageDelayed(11, tips.duration * 1000);
      sendPingback(tips, "4");
      }
    }
    else if ((this.activity instanceof CategoryDetailActivity)) {
        CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity)this.activity;
        if (!categoryDetailActivity.getHandler().hasMessages(11))
          categoryDetailActivity.getHandler().sendEmptyMessageDelayed(11, tips.duration * 1000);
      }
      else {
        this.popupWindow.setAnimationStyle(R.style.BottomTipsAniamtion);
      }

    // The tags carry the message to onContentClicked, which reads it back from the tapped view.
    this.tvSubTitle.setText(tips.content.subTitle);
    this.tvTitle.setText(tips.content.title);
    this.ivClose.setTag(tips);
    this.rlContent.setTag(tips);
  }

  private void sendPingback(PushMessage pushMsg, String rpage)
  {
    // Copies the message's ids, positions and extras into a pingback; rpage is "4" for display and
    // "5" for a tap. content and jumpInfo must be non-null because they are dereferenced directly.
    PushPingbackInfo pushInfo = new PushPingbackInfo(pushMsg.content.id + "", pushMsg.source, rpage, pushMsg.type + "");
    pushInfo.setExtInfo(pushMsg.content.extInfo);
    pushInfo.setSubType(pushMsg.subType);
    pushInfo.setCid(pushMsg.jumpInfo.cid);
    pushInfo.setMid(pushMsg.jumpInfo.mid);
    pushInfo.setGid(pushMsg.jumpInfo.gid);
    pushInfo.setShowPos(pushMsg.showPos);
    pushInfo.setSubPos(2);
    pushInfo.setVipPid(pushMsg.vipPid);
    pushInfo.setShowType(pushMsg.showType);
    pushInfo.setExtra(pushMsg.extra);
    PushPingbackManager.getInstance().dispatchPingback(this.activity, "PushMessageService", pushInfo);
  }

  private void cancelNotification(int mid)
  {
    if (notificationManager == null)
      notificationManager = ((NotificationManager)QYVideoLib.s_globalContext.getSystemService("notification"));
    notificationManager.cancel(mid);
  }

  private void onContentClicked(View view)
  {
    if ((view != null) && (view.getTag() != null))
    {
      Object tag = view.getTag();
      if ((tag instanceof PushMessage))
      {
        PushMessage message = (PushMessage)tag;
        // Clearing the stored message first means a later show(null) will not bring back a message
        // that was already acted on.
        currentTips = null;
        removeScheduledShow();
        sendPingback(message, "5");
        cancelNotification(parseMessageId(message.content.id));
        // Type 25 goes to a ticket page and 24 to a billboard with jumpArgs. Type 22 goes to a
        // billboard without arguments, 1 and 4 to playback, and 9 and 10 to VIP payment. Other
        // types only dismiss.
        switch (message.type)
        {
        case 25:
          jumpByType(message);
          break;
        case 24:
          BillboardLauncher.getInstance().showBillboard(10L, this.activity, message.jumpArgs, 2);
          break;
        case 22:
          BillboardLauncher.getInstance().showBillboard(10L, this.activity, null, 1);
          break;
        case 1:
        case 4:
          playVideo(message);
          break;
        case 9:
        case 10:
          String pid = message.vipInfo.pid;
          // With no pid in the message, types 9 and 10 each fall back to their own fixed pid.
          if (StringUtils.isEmpty(pid)) {
            if (message.type == 10) {
              pid = "a0226bd958843452";
            } else {
              pid = "a232698bebb30ebd";
            }
          }
          PayController.getInstance(this.activity).toDefaultVipPayView(pid, message.vipInfo.vipType, "", 50001, "", message.vipInfo.vipAmount, PhonePayActivity.class);
          break;
        default:
          break;
        }
      }
      // Reached for any view that carries a tag, even when the tag is not a PushMessage.
      onCloseClicked(view);
    }
  }

  private void playVideo(PushMessage message)
  {
    // Does nothing unless albumId is non-empty and not "0".
    if ((!StringUtils.isEmpty(message.albumId)) && (message.albumId.compareTo("0") != 0))
    {
      Object[] args = buildArgs(19);
      args[1] = "0";
      args[2] = "0";
      // Builds the third argument as source (or "0"), then ",2,", then the content id. For
      // example, source "push" and id 88 give "push,2,88".
      args[3] = ((StringUtils.isEmpty(message.source) ? "0" : message.source) + ",2," + message.content.id);
      _A albumInfo = new _A();
      _T video = new _T();
      albumInfo._id = message.albumId;
      video._id = message.videoId;
      ControllerManager.getPlayerControllerCheckVip().play("bd23016a870d1ba1", false, this.activity, albumInfo, video, args, PlayerActivity.class, AccountUIActivity.class);
    }
  }

  /**
   * Cancels the pending message 11 on whichever of the two host activities this popup belongs to.
   */
  private void removeScheduledShow()
  {
    if ((this.activity != null) && ((this.activity instanceof MainActivity)))
    {
      MainActivity mainActivity = (MainActivity)this.activity;
      if (mainActivity.getMessageHandler().hasMessages(11))
        mainActivity.getMessageHandler().removeMessages(11);
    }
    else if ((this.activity instanceof CategoryDetailActivity))
    {
      CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity)this.activity;
      if (categoryDetailActivity.getHandler().hasMessages(11))
        categoryDetailActivity.getHandler().removeMessages(11);
    }
  }

  // Opens the ticket page selected by the message's sub type
  private void jumpByType(PushMessage message)
  {
    // A cid of 0 becomes an empty string; any other cid becomes its decimal text, for example 1203
    // → "1203".
    String cinemaId = message.jumpInfo.cid + "";
    if (message.jumpInfo.cid == 0L)
      cinemaId = "";
    // Sub types 2 to 6 each pick a specific page, and any other sub type opens the main ticket
    // page on tab 0.
    if (message.subType == 2)
      JumpUtils.jumpToMovieDetail(this.activity, message.jumpInfo.mid + "", cinemaId, message.jumpInfo.jumpType, message.jumpInfo.jumpUrl);
    else if (message.subType == 3)
      JumpUtils.jumpToCinemaList(this.activity, message.jumpInfo.mid + "", message.jumpInfo.jumpType, message.jumpInfo.jumpUrl);
    else if (message.subType == 4)
      JumpUtils.jumpToCinemaDetail(this.activity, message.jumpInfo.cid + "", message.jumpInfo.mid + "", cinemaId, message.jumpInfo.jumpType, message.jumpInfo.jumpUrl);
    else if (message.subType == 5)
      JumpUtils.launchJumpWithParams(message.jumpInfo.target, this.activity, message.jumpInfo.jumpType, message.jumpInfo.jumpUrl);
    else if (message.subType == 6)
      playVideo(message);
    else
      JumpUtils.jumpToMainTk(this.activity, 0, message.jumpInfo.jumpType, message.jumpInfo.jumpUrl);
  }

  /**
   * Non-null data replaces the stored message and restarts its timer, while null re-shows the
   * stored one. A duration of 0 or less is written back into the message as 5 seconds. For
   * example, with duration 5 and a first show at t=1000 ms, a call at 4000 ms shows again because
   * 3000 < 5000. A call at 7000 ms clears currentTips and shows nothing.
   */
  public void show(View parent, int xoff, int yoff, PushMessage data)
  {
    if (data != null)
    {
      currentTips = data;
      showTime = System.currentTimeMillis();
    }
    else
    {
      data = currentTips;
    }
    // An already visible popup is dismissed before it is shown again.
    if ((showing) && (this.popupWindow != null))
      this.popupWindow.dismiss();
    if (data == null)
    {
    }
    else
    {
      if (data.duration <= 0)
        data.duration = 5;
      if (System.currentTimeMillis() - showTime < data.duration * 1000)
      {

        try
        {
          fillTips(data);
          // The height is measured on the first show only and then reused from the static field.
          if (naviHeight == 0)
            naviHeight = UIUtils.getNaviHeight(MainActivity.instance, this.activity, R.id.main_bottombar, R.drawable.img_tab_classify_press);
          showing = true;
          // -1 places the popup right above the navigation bar
          if (yoff == -1)
            this.popupWindow.showAtLocation(parent, Gravity.BOTTOM, xoff, naviHeight);
          else
            this.popupWindow.showAtLocation(parent, Gravity.BOTTOM, xoff, yoff);
        }
        catch (Exception ex)
        {
          // Failures while filling or displaying are only logged.
          Logger.log("BottomTipsPopup", "" + ex);
        }
      }
      else
      {
        currentTips = null;
      }
    }
  }

  public boolean isShowing(){ return showing; }


  /**
   * Returns a four-slot array with what in slot 0, and the other slots left null because the extra
   * is empty.
   */
  public Object[] buildArgs(int what) { return buildArgsWithExtra(what, ""); }



  protected Object[] buildArgsWithExtra(int what, String extra)
  {
    Object[] args = new Object[4];
    args[0] = what;
    // An empty extra leaves slot 1 null, so callers such as playVideo fill it themselves.
    if (!StringUtils.isEmpty(extra))
      args[1] = extra;
    return args;
  }

  public void dismiss()
  {
    try
    {
      // The flag is cleared before dismissing, so it is false even if dismiss throws.
      showing = false;
      this.popupWindow.dismiss();
    }catch (Exception ex){
      Logger.log("BottomTipsPopup", "" + ex);
    }
  }

  public void onClick(View view)
  {
    // The close icon also clears the stored message and the pending message 11 before dismissing.
    // The body delegates to onContentClicked, and other ids are ignored.
    switch (view.getId())
    {
    case R.id.pop100_iv_close:
      currentTips = null;
      removeScheduledShow();
      onCloseClicked(view);
      break;
    case R.id.pop100_rl_content:
      onContentClicked(view);
      break;
    }
  }
}
