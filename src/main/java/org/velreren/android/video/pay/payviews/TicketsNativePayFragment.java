/*
 * Native checkout page for an order whose parameters come from the fragment's launch URI.
 * requestPayInfo sends those parameters to the pre-payment task, and its callback stores the reply
 * in payInfo. It then renders the countdown header, goods and price rows, a coupon row and a
 * sorted list of payment channels. The pay button's tag carries the chosen PayItem (or the String
 * "101"), and onClick hands it to PayTask. A TimerTask counts seconds on a background thread and
 * posts each update to the main-looper handler; at zero it disables the button and shows the
 * order's notice dialog. Each exit path reports a status code through PayResultData before
 * finishing the activity.
 */
package org.velreren.android.video.pay.payviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.corejar.model.PayResultData;
import org.velreren.android.corejar.model.TicketOrder;
import org.velreren.android.video.controllerlayer.ITaskResultListener;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.R;
import org.velreren.android.video.pay.activitys.PayCouponActivity;
import org.velreren.android.video.pay.params.PayParams;
import org.velreren.android.video.pay.wallet.PayTask;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class TicketsNativePayFragment extends PayBaseFragment implements OnClickListener{
  private TextView payButton = null;//支付按钮
  /**
   * Holds the check-mark image of every channel row from the latest renderTickets call, including
   * rows that are never added to the screen; selectTicketIcon walks it by channel tag.
   */
  private ArrayList<ImageView> checkImages = new ArrayList<ImageView>();//checkbox列表
  private ArrayList<LinearLayout> ticketLayouts = new ArrayList<LinearLayout>();//支付方式布局列表
  private BeforePayResult payInfo = null;//支付接口返回信息
  private PayItem selectedTicket = null;//被选中的支付方式
  /**
   * Seconds elapsed since the current countdown started; the timer thread writes it and the main
   * thread reads it in updateCountdown.
   */
  private int tickCount = 0;//计时器计数
  private TimerTask countdownTask = null;//定时器任务
  private TextView countdownView = null;//倒计时文字更新
  private String couponCode = "";//优惠券码
  private AlertDialog.Builder dialogBuilder = null;//提示框初始化
  private AlertDialog dialog = null;//弹出框
  /**
   * Set to true in onCreate and cleared by showWarningDialog, so the warning shows at most once
   * per fragment instance even though every reload calls it.
   */
  private boolean promptPending = false;//超时提示框是否尚未弹出
  /**
   * Set by onActivityResult when a coupon code comes back, so onResume skips its own reload once;
   * onResume then resets it.
   */
  private boolean couponApplied = false; //是否已经应用过优惠券
  /**
   * Overwritten by the otherflag query value; it is read only by showWarningDialog, which shows
   * the warning only when this is exactly 60000.
   */
  private int timeoutMs = 60 * 1000;//由 otherflag 参数传入，默认 60000

  /**
   * 初始化Handler UI线程控制
   */
  private Handler uiHandler = new CountdownHandler(Looper.getMainLooper());

  /**
   * 倒计时结束后的提示处理
   */
  private void showNoticeDialog() {
    // No-op while no order is loaded, for example after clearPayData during a reload.
    if (payInfo == null || payInfo.order == null)
      return;

    // finishWithPending reports status 50003 here without showing any dialog.
    if ("8".equals(payInfo.order.status)) { //状态为 8 时直接结束
      finishWithPending();
      return;
    }

    String msg = payInfo.order.noticeMsg; //获取弹出提示框
    // With an empty noticeMsg nothing else happens, and the page stays with its disabled pay
    // button.
    if (!TextUtils.isEmpty(msg)) {
      // Closes any open dialog, such as the one-time warning, so two dialogs never stack.
      dismissDialog();

      dialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.phone_feedback_tip_text_ll))
          .setMessage(msg)
          .setPositiveButton(getString(R.string.ensure_text_ll), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dismissDialog();
              finishWithPending();
            }
          }).setCancelable(false);
      // The dialog is not cancelable, so the back key is caught here and ends the page the same
      // way as the positive button.
      dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            finishWithPending();
            return true;
          }
          return false;
        }
      });
      dialog = dialogBuilder.show();
    }
  }

  /**
   * 超时一次性警告提示框
   */
  private void showWarningDialog() {

    if (payInfo == null || payInfo.order == null)
      return;

      //判断是否还需弹出警告提示框
      if (promptPending && payInfo.order.leftTime > 0 && timeoutMs == (60 * 1000)) { //只弹一次
        // Cleared before the message is checked, so an empty warnMsg also uses up the single
        // chance.
        promptPending = false;

        String msg = payInfo.order.warnMsg; // 弹出超时弹窗逻辑
        if (!TextUtils.isEmpty(msg)) {
          dismissDialog();
          dialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.phone_feedback_tip_text_ll))
              .setMessage(msg)
              .setPositiveButton(getString(R.string.ensure_text_ll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dismissDialog();
                }
              }).setCancelable(false);
          dialog = dialogBuilder.show();
        }
      }
  }



  /**
   * Only the current dialog is dismissed; any exception from dismiss is swallowed so the finishing
   * paths that call this still run.
   */
  private void dismissDialog() {
    if (dialog != null) {
      try {
        dialog.dismiss();
        dialogBuilder = null;
      }  catch (Exception e) {
        // 忽略关闭异常
      }
    }
  }

  /**
   * 根据下单过来的 productId 映射 serviceCode
   */
  private String mapServiceCode(int productId) {
    String serviceCode = "";
    switch (productId) {
      case 10003:
        break;
    }

    return serviceCode;
  }


  /**
   * 根据传过来的 秒 转换成 分、秒 格式
   */
  private String formatCountdown(long diff) {
    // Non-positive input comes back as the bare number. Otherwise the input is split into
    // zero-padded minutes and seconds, e.g. 125 gives "02" + minute tag + "05" + second tag.
    // Minutes are not capped, so 3700 gives "61" and "40".
    if (diff <= 0) {
      return String.valueOf(diff);
    }

    long min = diff / 60;
    long sec = diff % 60;
    return (min < 10 ? "0" + min : min) + getString(R.string.time_min_tag) + (sec < 10 ? "0" + sec : sec)
        + getString(R.string.time_sec_tag);
  }

  /**
   * 支付方式排序
   */
  private ArrayList<PayItem> sortTickets(ArrayList<PayItem> tickets) {
    // renderTickets calls this only after hasRequiredPayInfo has confirmed the list is non-null
    // and non-empty.
    if (tickets != null && tickets.size() == 1) { // 只有一条不排序
      return tickets;
    }

    // Sorts in place, so payInfo.payTypes itself ends up in ascending numeric channel order.
    Collections.sort(tickets, new TicketComparator());
    return tickets;
  }

  /**
   * 开启倒计时定时器
   */
  private void startCountdown(int delay, int mInterval, int num) {
    // The counter is reset before the new task exists, and any earlier task is cancelled, so only
    // one task drives the countdown display.
    tickCount = num;
    if (countdownTask != null) {
      countdownTask.cancel();
    }
    countdownTask = new CountdownTask();
    Timer timer = new Timer();
    // The first run comes after delay ms and later runs every mInterval ms; with 1000/1000,
    // tickCount counts whole seconds.
    timer.schedule(countdownTask, delay, mInterval);
  }

  /**
   * 添加一行 标题 + 内容
   */
  private void addInfoRow(LinearLayout layout, String leftText, CharSequence rightText, boolean lastItem) {
    RelativeLayout item = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_info_row, null);

    TextView tv = (TextView) item.findViewById(R.id.phone_vip_pay_item_tip_col1);
    tv.setText(leftText);

    tv = (TextView) item.findViewById(R.id.phone_vip_pay_item_tip_col2);
    tv.setText(rightText);

    // The bottom line is shown only when lastItem is true; every caller passes true except the
    // final total row, which passes false and so hides its line.
    if (!lastItem) {
      item.findViewById(R.id.phone_vip_pay_tip_bottomline).setVisibility(View.INVISIBLE);
    }
    else {
      item.findViewById(R.id.phone_vip_pay_tip_bottomline).setVisibility(View.VISIBLE);
    }

    layout.addView(item); //标题 + 价格
  }

  private void addTicketRow(LinearLayout layout, TicketOrder ticket, boolean lastItem) {
    if (ticket == null) {
      return;
    }
    // Nothing is added when the order says the coupon row is hidden.
    if (ticket.showCoupon == false) {
      return;
    }

    RelativeLayout item = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_ticket_row, null);

    TextView tv1 = (TextView) item.findViewById(R.id.phone_vip_pay_item_tip_col1);
    TextView tv2 = (TextView) item.findViewById(R.id.phone_vip_pay_id_item_tip_col2);
    TextView tv3 = (TextView) item.findViewById(R.id.phone_vip_pay_item_tip_col2);
    TextView tvAction = (TextView) item.findViewById(R.id.phone_vip_pay_ticket_action);

    // Treated as "no coupon chosen" when there is no name or the amount is not positive; the right
    // column then shows couponTip or the default label.
    if (TextUtils.isEmpty(ticket.couponName) || ticket.couponAmount <= 0) {
      tv1.setText(getString(R.string.use_coupon_desc));
      tv2.setVisibility(View.INVISIBLE);

      if (!TextUtils.isEmpty(ticket.couponTip)) {
        tv3.setText(ticket.couponTip);
      }
      else {
        tv3.setText(getString(R.string.phone_payweb_use_coupon));
      }
    }
    else {
      tv1.setText(getString(R.string.use_coupon_desc)); //"优惠券"
      tv2.setText(ticket.couponName); //优惠券名称
      tv2.setVisibility(View.VISIBLE);
      // The amount is shown as its raw numeric string, with no unit or price formatting.
      tv3.setText("" + String.valueOf(ticket.couponAmount));
    }

    if (!lastItem) {
      item.findViewById(R.id.phone_vip_pay_tip_bottomline).setVisibility(View.INVISIBLE);
    }
    else {
      item.findViewById(R.id.phone_vip_pay_tip_bottomline).setVisibility(View.VISIBLE);
    }

    // Tapping the whole row opens the coupon picker, while the optional action text only sends a
    // pingback.
    item.setOnClickListener(new OnClickListener() {
      public void onClick(View view) {
        openCouponPage();
      }
    });
    if (ticket.showCouponAction) {
      tvAction.setVisibility(View.VISIBLE);
      tvAction.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          PayUriBuilder.sendPingback(getActivity(), "examination_points");
        }
      });
    } else {
      tvAction.setVisibility(View.GONE);
    }
    layout.addView(item);
  }

  /**
   * 设置支付方式图标
   * "48" "49" "55"
   */
  private void setChannelIcon(String code, ImageView icon) {
    if (icon == null) {
      return;
    }

    // Any code other than these three leaves the image the layout already has.
    if ("49".equals(code)) { // 支付宝
      icon.setImageResource(R.drawable.pay_item_alipay);
    } else if ("55".equals(code)) {
      icon.setImageResource(R.drawable.pay_item_bank);
    } else if ("48".equals(code)) {
      icon.setImageResource(R.drawable.pay_item_ios);
    }
  }

  /**
   * 发送支付请求
   */
  private void submitWithTicket(PayItem ticketInfo) {
    if (payInfo == null || ticketInfo == null) {
      return;
    }
    // The status page appears before the code check, so when payInfo.code does not match, the
    // status page stays and no request is sent.
    showStatusPage(getActivity().getString(R.string.phone_pay_locale_pay_submitting));
    PayParams p = new PayParams();
    if ("".equals(payInfo.code)) {
      p.partner = payInfo.order.partner;
      p.platform = payInfo.order.platform;
      // Only the channel comes from the chosen item; every other field comes from the loaded order
      // or the fields filled in by requestPayInfo.
      p.channel = ticketInfo.channel;
      p.orderId = payInfo.order.orderId;
      p.couponCode = payInfo.order.couponCode;
      p.cookie = getLoginCookie();
      p.sourceTag = sourceTag;
      p.userId = getLoginUserId();
      p.extra = "";
      p.payType = payType;
      p.pageName = pageName;
      new PayTask(getActivity(), mainHandler).pay(p); // 支付
    }
  }

  /**
   * 更新倒计时
   * @param leftTime 已计时的秒数
   */
  private void updateCountdown(int leftTime) { // payInfo.order.leftTime 为后台返回的剩余时长
    if (payInfo == null || payInfo.order == null) {
        return;
      }

    // A zero or negative remainder also triggers on the first render (argument 0) when the server
    // already returns no time left. In that case startCountdownTimer never starts a task.
    if (payInfo.order.leftTime - leftTime <= 0) { //当倒计时为 0 取消倒计时

      countdownView.setText(getString(R.string.left_time_out));
      payButton.setText(getString(R.string.pay_time_out_btn));

      payButton.setClickable(false); //设置 不可点击

      cancelCountdown();
      // Message 10001 makes CountdownHandler call showNoticeDialog on the main thread.
      uiHandler.sendEmptyMessage(10001); //倒计时结束
    } else {
      String timestamp = formatCountdown(payInfo.order.leftTime - leftTime);
      int index = timestamp.length();
      String s = getString(R.string.left_time_txt) + timestamp;
      countdownView.setText(s);
    }
  }

  /**
   * 绑定倒计时头部、商品信息与价格
   */
  private void renderPayInfo(BeforePayResult info) {
    // The header is rebuilt on every load, so countdownView always points at the view currently on
    // screen.
    LinearLayout payHeader = (LinearLayout) getActivity().findViewById(R.id.phone_vip_pay_header);
    RelativeLayout header = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_header, null);
    payHeader.removeAllViews();
    payHeader.addView(header); //添加倒计时

    //初始化 倒计时 TextView
    countdownView = (TextView) header.findViewById(R.id.phone_vip_pay_header_content);
    int width = 0;
    int height = 0;
    // Decodes the placeholder drawable to learn its pixel size. If decoding throws, width and
    // height stay 0 and the layout params below keep their sizes.
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(getResources(), R.drawable.pay_ticket_pic, options);
      options.inSampleSize = 1;
      options.inJustDecodeBounds = false;
      BitmapFactory.decodeResource(getResources(), R.drawable.pay_ticket_pic, options);
      width = options.outWidth;
      height = options.outHeight;
    } catch (Exception e) {
      e.printStackTrace();
    }

    LinearLayout payBody = (LinearLayout) getActivity().findViewById(R.id.phone_vip_pay_body);
    payBody.removeAllViews();

    RelativeLayout body = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_pic_container, null);
    RelativeLayout picLayout = (RelativeLayout) body.findViewById(R.id.phone_vip_pay_pic_layout);
    ImageView iconView = (ImageView) body.findViewById(R.id.phone_vip_pay_item_pic);

    if (!StringUtils.isEmpty(info.order.picUrl)) { //加载图片
      loadImageWithTag(iconView, R.drawable.pay_ticket_pic, info.order.picUrl);
    }

    //初始化 标题 价格 图片信息
    TextView tv = (TextView) body.findViewById(R.id.phone_vip_pay_item_title);
    TextView tv1 = (TextView) body.findViewById(R.id.phone_vip_pay_item_subtitle);
    TextView tv2 = (TextView) body.findViewById(R.id.phone_vip_pay_item_tv_fee_tip);
    TextView tv3 = (TextView) body.findViewById(R.id.phone_vip_pay_tv_lovestar_count);
    // 绑定数据到 图片 标题、价格
    tv.setText(info.order.title); //设置标题
    if (!TextUtils.isEmpty(info.order.subTitle)) { //副标题获取
      String tip = getString(R.string.vip_pay_special) + info.order.subTitle;
      SpannableStringBuilder style = new SpannableStringBuilder(tip);
      // Coloring starts at index 3, so the first three characters of the prefixed text keep the
      // default color.
      style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_pay_color_second_big_light)), 3, tip.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tv1.setText(style);
    }

    tv2.setText(getString(R.string.vip_qi_xing_value_tip_ll) + info.order.feeInfo);
    tv3.setText(getString(R.string.vip_pay_live_star_tip) + info.order.starCount);

    RelativeLayout.LayoutParams picLayoutLayoutParams = (RelativeLayout.LayoutParams) picLayout.getLayoutParams();
    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
    // Both the container height and the image size follow the placeholder's decoded size, so a
    // loaded picture occupies the same area.
    if (height > 0 && width > 0) {
      picLayoutLayoutParams.height = height;
      iconLayoutParams.height = height;
      iconLayoutParams.width= width;
    }
    picLayout.setLayoutParams(picLayoutLayoutParams);
    iconView.setLayoutParams(iconLayoutParams);
    payBody.addView(body); //添加 标题 价格 图片 body
    addInfoRow(payBody, getString(R.string.vip_pay_goods_info), info.order.goodsName, true);
    String pricePattern = PayUriBuilder.formatPrice(info.order.price) + getString(R.string.unit_yuan); //计算价格
    addInfoRow(payBody, getActivity().getString(R.string.order_price_txt), pricePattern, true); //订单价格
    addTicketRow(payBody, info.order, true); //添加优惠券
    //价格合计
    String finalPayPrice = PayUriBuilder.formatPrice(info.order.realPrice) + getString(R.string.unit_yuan); //最终支付的价格
    SpannableStringBuilder style = new SpannableStringBuilder(finalPayPrice); //价格 合计
    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_pay_color_second_big_light)), 0, finalPayPrice.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    style.setSpan(new StyleSpan(Typeface.BOLD), 0, finalPayPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    addInfoRow(payBody, getActivity().getString(R.string.goods_total_txt), style, false);

    // When payment is needed the button shows the pay label plus the final price. When it is not,
    // the button shows the continue label.
    if (payButton != null && info.order.needPay) {
      payButton.setText(getActivity().getString(R.string.pay_pattern_ll) + finalPayPrice); //支付价格
    } else if (!info.order.needPay) {
      payButton.setText(getString(R.string.pay_success_continue));
    }

    // Draws the remaining time immediately rather than waiting for the first timer tick a second
    // later.
    updateCountdown(0);
    showWarningDialog();
  }

  private void renderTickets(BeforePayResult tickets) {
    // False only when the real price is 0 and no payment is needed. Rows are then not clickable,
    // and the button gets the String tag "101" instead of a PayItem.
    boolean customHint = (tickets.order.realPrice == 0 && !tickets.order.needPay) ? false : true;

    TextView notEnough = (TextView) getActivity().findViewById(R.id.phone_pay_customs_pay_loadfail);
    LinearLayout box = (LinearLayout) getActivity().findViewById(R.id.phone_vip_pay_customs_pay_checkbox_list);
    box.removeAllViews();

    RelativeLayout header = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_head, null);
    ((TextView) header.findViewById(R.id.phone_vip_pay_item_tip_col1)).setText(getActivity().getString(R.string.payment_method_ll)); //支付方式
    box.addView(header); //添加标题

    ArrayList<PayItem> chiefs = sortTickets(tickets.payTypes);

    // Both lists are cleared so they index only the rows of this render.
    checkImages.clear();
    ticketLayouts.clear();
    View divider = null;
    for (int counter = 0; counter < chiefs.size(); counter++) { //添加支付方式列表
      PayItem chief = chiefs.get(counter);
      RelativeLayout item = (RelativeLayout) UIUtils.inflateView(getActivity(), R.layout.phone_vip_pay_item_chief, null);
      LinearLayout ll = (LinearLayout) item.findViewById(R.id.phone_vip_pay_chief_bg);
      // After the loop this refers to the bottom line of the last sorted item, which is hidden
      // below.
      divider = item.findViewById(R.id.phone_vip_pay_tip_bottomline);
      item.setTag(chief);
      ImageView kindImg = (ImageView) item.findViewById(R.id.phone_vip_pay_chief_kind);
      setChannelIcon(chief.channel, kindImg);

      TextView tv = (TextView) item.findViewById(R.id.phone_vip_pay_item_tip_col1);
      tv.setText(chief.name); //设置支付标题 title

      tv = (TextView) item.findViewById(R.id.phone_vip_pay_id_item_tip_col2);
      if (!StringUtils.isEmpty(chief.desc)) { //描述
        tv.setText("(" + chief.desc + ")");
      }

      ImageView checkBox = (ImageView) item.findViewById(R.id.phone_vip_pay_item_tip_col2);
      checkBox.setTag(chief.channel); //选中 checkBox
      checkImages.add(checkBox); //图片 checkbox
      ll.setTag(chief);
      ticketLayouts.add(ll); //列表布局

      // A remembered selectedTicket takes priority over the server's defaultSelected flag. When
      // several items are flagged "1", each is checked and the button tag ends on the last one.
      if (selectedTicket != null) { //已选中的支付方式
        if (selectedTicket.channel.equals(chief.channel)) {
          checkBox.setImageResource(R.drawable.checkbox_checked); //选中
          payButton.setTag(chief);//支付方式
        }
        else {
          checkBox.setImageResource(R.drawable.checkbox);//没有选中
        }
      }
      else if ("1".equals(chief.defaultSelected)) { //结果返回默认选中: 1
        checkBox.setImageResource(R.drawable.checkbox_checked);//选中
        payButton.setTag(chief); //设置支付按钮tag
      }
      else {
        checkBox.setImageResource(R.drawable.checkbox);
      }

      if (customHint) { //可选择支付方式时响应点击
        // The row's own tag (set above) supplies the PayItem, so the check marks and the button
        // tag always follow the tapped row.
        item.setOnClickListener(new OnClickListener() {
          public void onClick(View v) {
            PayItem clicked = (PayItem) v.getTag();
            selectTicketIcon(clicked.channel);
            payButton.setTag(clicked);
          }
        });
      }

      // Items with channel "101" are built and registered in both lists but are not added to the
      // visible box.
      if (!"101".equals(chief.channel))
        box.addView(item); //跳过 101
    }

    if (divider != null) {
      divider.setVisibility(View.INVISIBLE);
    }

    if (customHint) {
      notEnough.setVisibility(View.GONE);
    }
    else {
      // onClick matches this String tag in its second branch and submits a locally built item.
      payButton.setTag("101");
      notEnough.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设置 checkBox 选中状态
   * @param checkTag 支付方式编号
   */
  private void selectTicketIcon(String checkTag) {
    if (checkImages == null || StringUtils.isEmpty(checkTag))
      return;

    for (int counter = 0; counter < checkImages.size(); counter++) { //设置 checkBox 选中框
      ImageView checkBox = checkImages.get(counter);
      if (checkTag.equals(checkBox.getTag())) {
        checkBox.setImageResource(R.drawable.checkbox_checked); // 设置选中框
      }
      else {
        checkBox.setImageResource(R.drawable.checkbox);
      }
    }
  }

  private void readCouponArgument() { //读取 expCard 参数
    Uri source = getUriFromArguments(getArguments());
    // expCard is read only when the URI scheme matches; a missing parameter becomes null and is
    // then reset to "".
    if (source != null && "".equals(source.getScheme())) {
      couponCode = source.getQueryParameter("expCard");
    }

    if (StringUtils.isEmpty(couponCode)) {
      couponCode = "";
    }
  }

  /**
   * Hiding the layout first keeps stale rows from being tapped while requestPayInfo clears payInfo
   * and waits for the new reply.
   */
  private void restartPayment() { //重新请求支付信息
    dismissDialog();
    setLayoutVisible(false);
    requestPayInfo(); //再次请求网络
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.phone_vip_pay, container, false); //加载 布局
    return root;
  }

  private void bindViews() { //检索 view
    // Runs on every onResume; calling setOnClickListener also makes the button clickable again
    // after a timeout disabled it.
    payButton = (TextView) getActivity().findViewById(R.id.button_sure); // 初始化
    payButton.setOnClickListener(this);

    View activityView = getActivityView(getActivity());
    if (activityView != null) {
      activityView.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          PayUriBuilder.sendPingback(getActivity(), "txt_cid" + pageName);
        }
      });
    }
  }

  private void cancelCountdown() {
    try {
      if (countdownTask != null) {
        countdownTask.cancel();
      }
    } catch (Exception e) {
      // 忽略取消异常
    }
  }

  private void clearPayData() {
    payInfo = null;
    selectedTicket = null;
  }

  private void showFailureAndFinish() {
    Toast.makeText(getActivity(), getString(R.string.exp_forbid_get_playsheet_info_notice), Toast.LENGTH_SHORT).show();
    getActivity().finish();
  }

  /**
   * Clears the previous order and selection first, so a null reply below leaves payInfo null and
   * leads to the retry path.
   */
  private void requestPayInfo() {
    clearPayData(); // 初始化
    showStatusPage(getActivity().getString(R.string.phone_pay_locale_loading));//显示状态页
    Uri uri = getUriFromArguments(getArguments());
    // A missing URI or one with another scheme ends the page with a toast before any request is
    // sent.
    if (uri == null || !"".equals(uri.getScheme())) {
      Toast.makeText(getActivity(), getString(R.string.exp_forbid_get_playsheet_info_notice), Toast.LENGTH_SHORT).show();
      getActivity().finish();
      return;
    }

    setSourceUri(uri);// 存储 URI 字段
    String productIdStr = uri.getQueryParameter("productid");

    // A missing or non-numeric productid makes parseInt throw, leaving -1 for the service code
    // mapping.
    int productId = -1;
    try {
       productId = Integer.parseInt(productIdStr);
     } catch (Exception ex) {
       productId = -1;
     }
    // otherflag 参数决定超时提示框是否弹出
    try {
      // A missing otherflag keeps the current value, and a non-numeric one falls back to 60000.
      String tmpCountDown = uri.getQueryParameter("otherflag");
      if (!TextUtils.isEmpty(tmpCountDown))
        timeoutMs = Integer.parseInt(tmpCountDown);
    } catch (Exception ex) {
        timeoutMs = 60 * 1000;
    }


    String pid = uri.getQueryParameter("pid");
    // sourceTag, payType and pageName are inherited fields that submitWithTicket later copies into
    // PayParams.
    sourceTag = uri.getQueryParameter("");
    String price = uri.getQueryParameter("amount");
    String orderString = uri.getQueryParameter("orderId");
    String cookie = getLoginCookie();
    String userid = getLoginUserId();
    payType = uri.getQueryParameter("");
    pageName = uri.getQueryParameter("");

    // 没有 serviceCode 时根据 productid 映射
    String serviceCode = uri.getQueryParameter("serviceCode");
    if (StringUtils.isEmpty(serviceCode)) {
      serviceCode = mapServiceCode(productId);
    }
    // The request runs asynchronously, and its trailing arguments are passed in this fixed order,
    // ending with the current couponCode.
    IfaceDataTaskFactory.mIfacePayBeforePayTask.todo2(getActivity(), "TicketsNativePayFragment", true, new ITaskResultListener() {
      public void onInterrupt(Map<String, Object> params) {

      }

      public void onReceiveData(Map<String, Object> params) {
        BeforePayResult data = (BeforePayResult) params.get(UrlBuilder.KEY_RESULT);
        // A null result leaves payInfo as cleared above, so handlePayInfo(null) installs the retry
        // listener.
        if (data != null) {
          payInfo = data;
        }
        handlePayInfo(payInfo);
        // Called after every reply; it starts the timer only when the order has time left.
        startCountdownTimer();
      }
    }, serviceCode, pid, price, orderString, cookie, userid, sourceTag, payType, pageName, couponCode);
  }

  @Override
  public String getPageKey() {
    return "TicketsNativePayFragment";
  }

  @Override
  public boolean needsLoginCheck() {
    return true;
  }

  /**
   * 处理支付信息接口返回
   */
  protected void handlePayInfo(BeforePayResult data) {
    // The base fragment is told of the new state before any rendering or finishing happens here.
    super.onPayStateChanged(data);
    if (data != null && getActivity() != null) {
      if ("".equals(data.code)) { //网络请求成功,绑定数据
        // Checks the payInfo field, which onReceiveData has just set to this same data.
        if (hasRequiredPayInfo()) {
          setLayoutVisible(true);
          renderPayInfo(data); //绑定支付信息数据
          renderTickets(data); //绑定支付方式
        } else {
          showFailureAndFinish();
        }
      } else {
        showFailureAndFinish();
      }
    } else {
      // A null reply or a detached fragment only installs a retry listener, and nothing reloads
      // until the user taps it.
      retryLoad();
    }
  }

  /**
   * 以状态 50002 返回结果并结束页面
   */
  public void showToastMessage() {
    // Reports status 50002 both as a bundle int and inside PayResultData. It sets RESULT_OK,
    // passes the JSON form to launchTkPay, then finishes the activity.
    Intent it = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("PAY_RESULT_STATUS", 50002);
    PayResultData payResult = new PayResultData();
    payResult.setOrderId(getOrderId());
    payResult.setExpCard(getCouponCode());
    payResult.setPayResultStatus(50002);
    bundle.putSerializable("PAY_RESULT_DATA", payResult);
    it.putExtras(bundle);
    getActivity().setResult(Activity.RESULT_OK, it);
    launchTkPay(getActivity(), getOrderId(), payResult.toJson().toString());
    getActivity().finish();
  }

  @Override
  public void onPayCancel() {
    // Cancelling payment therefore always ends the page with status 50002.
    showToastMessage();
  }

  /**
   * 以状态 50001 返回结果并结束页面
   */
  public void finishWithError() {
    // Same steps as showToastMessage, but with status 50001.
    Intent it = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("PAY_RESULT_STATUS", 50001);
    PayResultData payResult = new PayResultData();
    payResult.setOrderId(getOrderId());
    payResult.setExpCard(getCouponCode());
    payResult.setPayResultStatus(50001);
    bundle.putSerializable("PAY_RESULT_DATA", payResult);
    it.putExtras(bundle);
    getActivity().setResult(Activity.RESULT_OK, it);
    launchTkPay(getActivity(), getOrderId(), payResult.toJson().toString());
    getActivity().finish();
  }

  /**
   * 以状态 50003 返回结果并结束页面
   */
  public void finishWithPending() {
    // Same steps again with status 50003; the notice dialog and the order status "8" path both end
    // here.
    Intent it = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("PAY_RESULT_STATUS", 50003);
    PayResultData payResult = new PayResultData();
    payResult.setOrderId(getOrderId());
    payResult.setExpCard(getCouponCode());
    payResult.setPayResultStatus(50003);
    bundle.putSerializable("PAY_RESULT_DATA", payResult);
    it.putExtras(bundle);
    getActivity().setResult(Activity.RESULT_OK, it);
    launchTkPay(getActivity(), getOrderId(), payResult.toJson().toString());
    getActivity().finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resets the order data and arms the one-time warning before the first load, which onResume
    // triggers.
    clearPayData();
    promptPending = true; //警告提示框弹1次
    readCouponArgument(); //优惠券参数
  }

  // 返回支付页面后再次判断是否选择了优惠券
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A returned "coupons" extra replaces couponCode, including the value read from the launch
    // URI.
    if (data != null) {
      couponCode = data.getStringExtra("coupons");
    }

    // With no code the reload is left to onResume. With a code the page reloads here, and the flag
    // makes onResume skip its own reload.
    if (couponCode == null || TextUtils.isEmpty(couponCode)) {
      couponCode = "";//再次初始化
    } else {
      couponApplied = true;//应用过优惠券
    }

    if (couponApplied) {
      restartPayment();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.button_sure) {
      // A PayItem tag means a channel was chosen, and submitting it still requires a logged-in
      // user.
      if ((v.getTag() != null && v.getTag() instanceof PayItem)) {
        if (!UserInfoController.isLogin(null)) {
          Toast.makeText(getActivity(), getString(R.string.loginNeedTip), Toast.LENGTH_SHORT).show();
        } else {
          if (v.getTag() != null && v.getTag() instanceof PayItem) {
            PayUriBuilder.sendPingback(getActivity(), "txt_submit" + ((PayItem) v.getTag()).name + "  " + "  " + ((PayItem) v.getTag()).channel);
            submitWithTicket((PayItem) v.getTag());
            // The submitted item is kept in selectedTicket, which renderTickets checks when
            // marking rows.
            selectedTicket = (PayItem) v.getTag();
          }
        }
      } else if (v.getTag() != null && v.getTag() instanceof String && "101".equals(v.getTag())) {
        PayItem tempPopItem = new PayItem(); //在本地添加一个 payItem 数据
        tempPopItem.channel = "";
        submitWithTicket(tempPopItem);
      } else {
        // Reached when no channel is selected, for example when no item came back flagged as the
        // default.
        Toast.makeText(getActivity(), getString(R.string.err_sign_retry), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the countdown task so it no longer posts updates for this fragment's views.
    cancelCountdown();
    refreshActivity();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    bindViews();
    // Every return to the page reloads the order and restarts the countdown from the server's
    // leftTime, unless onActivityResult already reloaded.
    if (!couponApplied) {
      restartPayment();
    }
    couponApplied = false;
  }

  private boolean hasRequiredPayInfo() {
    // Expects payInfo to be non-null, which handlePayInfo ensures. An order id, platform, partner
    // and at least one payment type are all required.
    if (payInfo.order == null || payInfo.payTypes == null || payInfo.payTypes.size() <= 0 || TextUtils.isEmpty(payInfo.order.orderId) || TextUtils.isEmpty(payInfo.order.platform) || TextUtils.isEmpty(payInfo.order.partner)) {
      return false;
    }
    return true;
  }

  private void startCountdownTimer() {
    if (payInfo == null || payInfo.order == null || payInfo.order.leftTime <= 0) {
      return;
    }
    // The first tick comes after one second, counting up from 0 elapsed seconds.
    startCountdown(1000, 1000, 0);
  }

  //订单号
  private String getOrderId() {
    // Returns "" before any order has loaded; a loaded order may still carry a null id.
    if ((payInfo != null) && (payInfo.order != null))
      return payInfo.order.orderId;

    return "";
  }

  //优惠券码
  private String getCouponCode() {
    if ((payInfo != null) && (payInfo.order != null))
      return payInfo.order.couponCode;

    return "";
  }

  // 打开优惠券选择页
  private void openCouponPage() {
    Intent intent = new Intent();
    intent.setClass(getActivity(), PayCouponActivity.class);
    // Reads payInfo.order directly, so this runs only while a loaded order's coupon row is on
    // screen; request code 10000 comes back through onActivityResult.
    intent.putExtra("coupons", payInfo.order.couponCode);
    intent.putExtra("orderid", payInfo.order.orderId);
    startActivityForResult(intent, 10000);
  }

  private void retryLoad() {
    // The reload happens only when the user taps the retry view provided by the base fragment.
    setRetryListener(new OnClickListener() {
      public void onClick(View v) {
        restartPayment();
      }
    });
  }

  private class CountdownHandler extends Handler {
    public CountdownHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only 10001, sent by updateCountdown at timeout, is handled; other message codes are
      // ignored.
      switch (msg.what) {
        case 10001:
          showNoticeDialog();
          break;
      }
    }
  }

  private class CountdownTask extends TimerTask {
    private CountdownTask() {
    }

    public void run() {
      // Runs on the Timer thread. The posted runnable reads tickCount when it runs on the main
      // thread, so queued updates may show a later count.
      tickCount += 1;
      uiHandler.post(new Runnable() {
        public void run() {
          updateCountdown(tickCount); // 在主线程刷新倒计时
        }
      });
    }
  }

  /**
   * 按支付方式编号排序
   */
  private final class TicketComparator implements Comparator<PayItem> {
    private TicketComparator() {

    }
    /**
     * Channels are parsed as numbers, e.g. "48" against "55" gives -7 and so -1, placing 48 first.
     * Returning only the sign keeps fractional differences from truncating to 0, and a non-numeric
     * channel makes Double.valueOf throw.
     */
    public int compare(PayItem order1, PayItem order2) {
      double ret = 0;
      ret = Double.valueOf(order1.channel).doubleValue() - Double.valueOf(order2.channel).doubleValue();
      if (ret > 0) {
        return 1;
      } else if (ret < 0) {
        return -1;
      }
      return 0;
    }
  }
}
