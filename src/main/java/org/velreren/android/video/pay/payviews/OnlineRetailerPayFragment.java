/*
 * Shows an order-payment screen: on resume it either redraws a cached order or parses the
 * fragment's URI arguments and requests order details through a before-pay task. onOrderLoaded
 * accepts one service code and renders the user name, the order rows and a sorted list of
 * retailers; otherwise it shows an error toast and finishes the activity, or installs a retry
 * listener for a null result. The chosen PayItem rides on the submit button's tag, and onClick
 * passes it to submitPay, which fills a CardPayRequest and hands it to CardPayHelper with
 * mainHandler. payInfo and selectedRetailer are shared by rendering and submit, and reset clears
 * both.
 */
package org.velreren.android.video.pay.payviews;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.PayColor;
import org.velreren.android.video.pay.PayDrawable;
import org.velreren.android.video.pay.PayId;
import org.velreren.android.video.pay.PayLayout;
import org.velreren.android.video.pay.PayString;
import org.velreren.android.video.pay.helper.CardPayHelper;
import org.velreren.android.video.pay.request.CardPayRequest;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class OnlineRetailerPayFragment extends PayBaseFragment implements OnClickListener {
    private static String defaultCode = "1";
    TextView submitButton = null;
    /**
     * Each retailer row's check image, tagged with its retailer code; updateSelection walks this
     * list to toggle the icons.
     */
    private ArrayList<ImageView> checkIcons = new ArrayList<ImageView>();
    /**
     * Each row's inner layout, tagged with its PayItem; rebuilt together with checkIcons in
     * showRetailerList.
     */
    private ArrayList<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();
    /**
     * Cached order: hasValidOrder decides from it whether onResume redraws or reloads, and
     * submitPay does nothing while it is null.
     */
    BeforePayResult payInfo = null;
    /**
     * Retailer from the last submit; when set, showRetailerList checks its row instead of the
     * default-flagged one.
     */
    private PayItem selectedRetailer = null;

    /**
     * Used only when the URI has no serviceCode: product id 10006 maps to a code, and any other id
     * gives an empty string, including the -1 used for an unparsable id.
     */
    private String getServiceCode(int productId) {
        switch (productId) {
            case 10006:
                return "23ab427d82434f1b";
        }
        return "";
    }

    private ArrayList<PayItem> sortRetailers(ArrayList<PayItem> list) {
        // A one-element list is returned as is; a longer list is sorted in place with
        // RetailerComparator, so order.payItems itself is reordered.
        if (list != null && list.size() == 1) {
            return list;
        }

        Collections.sort(list, new RetailerComparator(this));
        return list;
    }

    /**
     * 添加订单信息一行
     * 
     * @param linerVisibility
     *            true 显示分割线， false 隐藏
     */
    private void addInfoRow(LinearLayout linerLayout, String tag, CharSequence value, boolean linerVisibility) {
        RelativeLayout rl = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.order_info_row, null);
        TextView textTv = (TextView) rl.findViewById(PayId.item_title);
        textTv.setText(tag);
        TextView valueTv = (TextView) rl.findViewById(PayId.item_value);
        valueTv.setText(value);
        // The divider is shown only when another row follows; INVISIBLE hides it but keeps its
        // space.
        if (!linerVisibility) {
            rl.findViewById(PayId.divider_line).setVisibility(View.INVISIBLE);
        }else {
            rl.findViewById(PayId.divider_line).setVisibility(View.VISIBLE);
        }
        linerLayout.addView(rl);
    }

    private void setRetailerIcon(String code, ImageView imageView) {
        // A code not listed here leaves the image as the layout defines it.
        if (imageView != null) {
            if ("49".equals(code)) {
                imageView.setImageResource(PayDrawable.retailer_icon_49);
            } else if ("55".equals(code)) {
                imageView.setImageResource(PayDrawable.retailer_icon_55);
            } else if ("48".equals(code)) {
                imageView.setImageResource(PayDrawable.retailer_icon_48);
            }
        }
    }

    /**
     * 提交支付
     */
    private void submitPay(PayItem selectedRetailer1) {
        if (payInfo == null || selectedRetailer1 == null) {
            return;
        }

        // The loading page is shown before the request is built; CardPayHelper gets mainHandler
        // for its replies.
        showStatusPage(getActivity().getString(PayString.loading));

        CardPayRequest portReq = new CardPayRequest();
        // Only this service code sends a payment; for the other listed code or any other value,
        // the method ends after showing the loading page.
        if ("23ab427d82434f1b".equals(payInfo.serviceCode)) {
            // Amount, service name and fc come from the loaded order, payCode from the chosen
            // retailer, and aid, payType and pageName from the values loadPayFromUri read from the
            // URI.
            portReq.amount = payInfo.orderInfo.amount;
            portReq.serviceName = payInfo.orderInfo.serviceName;
            portReq.payCode = selectedRetailer1.code;
            portReq.fc = payInfo.orderInfo.fc;
            portReq.authCookie = getLoginCookie();
            portReq.aid = sourceTag;
            portReq.userId = getLoginUserId();
            portReq.packet = "";
            portReq.payType = payType;
            portReq.pageName = pageName;
            new CardPayHelper(getActivity(), mainHandler).pay(portReq);
        } else if ("8928c4e7b84d6dcc".equals(payInfo.serviceCode)) {
            return;
        }
    }

    /**
     * 初始化提交订单按钮
     */
    private void showToastMessage() {
        // Wires the submit button to onClick and the activity's view to ActivityViewClickListener;
        // onResume calls this before any rendering, so submitButton is assigned when the list and
        // order rows use it.
        submitButton = (TextView) getActivity().findViewById(PayId.submit_button);
        submitButton.setOnClickListener(this);
        View activityView = getActivityView(getActivity());
        if (activityView != null) {
            activityView.setOnClickListener(new ActivityViewClickListener(this));
        }
    }

    /**
     * 渲染订单信息界面
     */
    private void showOrderInfo(BeforePayResult order) {
        LinearLayout linerLayout = (LinearLayout) getActivity().findViewById(PayId.order_info_container);
        linerLayout.removeAllViews();
        addInfoRow(linerLayout, getString(PayString.service_name_label), order.orderInfo.serviceName, true);
        CharSequence price = PayUriBuilder.formatPrice(order.orderInfo.price) + getString(PayString.price_unit);
        SpannableStringBuilder sbs = new SpannableStringBuilder(price);
        // Example: if formatPrice gives "9.9" and the unit string is one character, price has
        // length 4, and the color and bold spans cover indexes 0 to 3, which is "9.9"; only the
        // final character stays unstyled.
        sbs.setSpan(new ForegroundColorSpan(getResources().getColor(PayColor.price_highlight)), 0, price.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sbs.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The remark row appears only for a non-empty remark, and then the price row keeps its
        // divider to separate the two.
        boolean isAddRemark = !StringUtils.isEmpty(order.orderInfo.remark);
        addInfoRow(linerLayout, getActivity().getString(PayString.price_label), sbs, isAddRemark);
        if (isAddRemark) {
            addInfoRow(linerLayout, getActivity().getString(PayString.remark_label), order.orderInfo.remark, false);
        }
        if (submitButton != null) {
            // The button text reuses the plain price string, without the spans.
            submitButton.setText(getActivity().getString(PayString.submit_prefix) + price);
        }
    }

    /**
     * 展示可选项列表
     */
    private void showRetailerList(BeforePayResult order) {
        LinearLayout linerLayout = (LinearLayout) getActivity().findViewById(PayId.retailer_list_container);
        linerLayout.removeAllViews();
        RelativeLayout rl2 = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.retailer_list_header, null);
        TextView textTv = (TextView) rl2.findViewById(PayId.item_title);
        textTv.setText(getActivity().getString(PayString.retailer_list_title));
        linerLayout.addView(rl2);

        // Sorting reorders order.payItems, so the rows follow RetailerComparator order.
        ArrayList<PayItem> retailers = sortRetailers(order.payItems);
        // Both lists are cleared so they mirror only the rows built in this pass.
        checkIcons.clear();
        itemLayouts.clear();
        View lastView = null;
        for (int i = 0; i < retailers.size(); i++) {
            PayItem info = retailers.get(i);
            RelativeLayout rl = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.retailer_item, null);
            LinearLayout ll = (LinearLayout) rl.findViewById(PayId.retailer_item_layout);
            // Overwritten on each pass, so after the loop it holds the last row's divider, which
            // is then hidden.
            lastView = rl.findViewById(PayId.divider_line);
            rl.setTag(info);
            ImageView iconIv = (ImageView) rl.findViewById(PayId.retailer_icon);
            setRetailerIcon(info.code, iconIv);
            TextView nameTv = (TextView) rl.findViewById(PayId.item_title);
            nameTv.setText(info.name);
            TextView descTv = (TextView) rl.findViewById(PayId.item_description);
            if (!StringUtils.isEmpty(info.description)) {
                descTv.setText("(" + info.description + ")");
            }
            ImageView checkIv = (ImageView) rl.findViewById(PayId.item_value);
            checkIv.setTag(info.code);
            checkIcons.add(checkIv);
            ll.setTag(info);
            itemLayouts.add(ll);
            // 用户选择
            if (selectedRetailer != null) {
                if (selectedRetailer.code.equals(info.code)) {
                    checkIv.setImageResource(PayDrawable.radio_checked);
                    submitButton.setTag(info);
                } else {
                    checkIv.setImageResource(PayDrawable.radio_unchecked);
                }
            }
            // 默认选择
            else if ("1".equals(info.defaultFlag)) {
                checkIv.setImageResource(PayDrawable.radio_checked);
                submitButton.setTag(info);
            } else {
                checkIv.setImageResource(PayDrawable.radio_unchecked);
            }

            rl.setOnClickListener(new RetailerClickListener(this));
            linerLayout.addView(rl);
        }
        if (lastView != null) {
            lastView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新选择
     */
    void updateSelection(String code) {
        // An empty code leaves every icon unchanged; otherwise each icon whose tag equals code is
        // checked and the rest are unchecked. Neither selectedRetailer nor the button tag changes
        // here.
        if (checkIcons == null || StringUtils.isEmpty(code)) {
            return;
        }

        for (int i = 0; i < checkIcons.size(); i++) {
            ImageView view = checkIcons.get(i);
            if (code.equals(view.getTag())) {
                view.setImageResource(PayDrawable.radio_checked);
            } else {
                view.setImageResource(PayDrawable.radio_unchecked);
            }
        }
    }
    private void reset() {
        // Clearing payInfo makes hasValidOrder false, so the next onResume reloads from the URI.
        payInfo = null;
        selectedRetailer = null;
    }

    /**
     * 显示用户名
     */
    private void showUserName() {
        // Without a login, nothing is added and the container keeps its current views.
        if (UserInfoController.isLogin(null)) {
            LinearLayout userNameLaylout = (LinearLayout) getActivity().findViewById(PayId.user_name_container);
            userNameLaylout.removeAllViews();
            RelativeLayout ll = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.user_name_row, null);
            TextView userTv = (TextView) ll.findViewById(PayId.user_name_text);
            String userNameStr = getString(PayString.user_name_prefix);
            // Prefers the login response name unless it is null or "". Falls back to the account, and
            // otherwise shows only the prefix.
            if (QYVideoLib.getUserInfo().getLoginResponse() != null
                    && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname)) {
                userNameStr += QYVideoLib.getUserInfo().getLoginResponse().uname;
            } else if (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount())
                    && !"".equals(QYVideoLib.getUserInfo().getUserAccount())) {
                userNameStr += QYVideoLib.getUserInfo().getUserAccount();
            }
            userTv.setText(userNameStr);
            userNameLaylout.addView(ll);
        }
    }

    /**
     * 错误并退出
     */
    private void showErrorAndFinish() {
        Toast.makeText(getActivity(), getString(PayString.order_error), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * 从URI参数加载订单
     */
    void loadPayFromUri() {
        // Clears the cached order and selection first, so a reload never reuses an earlier
        // retailer choice.
        reset();
        showStatusPage(getActivity().getString(PayString.loading));
        Bundle arg = getArguments();
        Uri uri = getUriFromArguments(arg);

        // Only URIs with this scheme are accepted; a null URI or any other scheme shows the order
        // error and finishes the activity.
        if (uri != null && "iqiyi-phone".equals(uri.getScheme())) {
            setSourceUri(uri);
            String productId = uri.getQueryParameter("productid");
            int productID_Int;
            try {
                // Integer.parseInt throws for a missing or non-numeric productid, and either case
                // becomes -1.
                productID_Int = Integer.parseInt(productId);
            } catch (Exception e) {
                productID_Int = -1;
            }
            String serviceCode = null;
            String productPrice = uri.getQueryParameter("pid");
            sourceTag = uri.getQueryParameter("aid");
            String subPrice = uri.getQueryParameter("amount");
            String orderCode = uri.getQueryParameter("orderId");
            String userId = getLoginCookie();
            String ptid = getLoginUserId();
            payType = uri.getQueryParameter("fc");
            pageName = uri.getQueryParameter("fr");
            serviceCode = uri.getQueryParameter("serviceCode");
            // An explicit serviceCode parameter wins; the product-id lookup is used only when
            // StringUtils.isEmpty reports it empty.
            if (StringUtils.isEmpty(serviceCode)) {
                serviceCode = getServiceCode(productID_Int);
            }
            // The result is handed to the BeforePayCallback built with this fragment.
            IfaceDataTaskFactory.mIfacePayBeforePayTask.todo(getActivity(), "OnlineRetailerPayFragment", new BeforePayCallback(
                    this), serviceCode, productPrice, subPrice, orderCode, userId, ptid, sourceTag, payType, pageName);

        } else {
            Toast.makeText(getActivity(), getString(PayString.order_error), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    /**
     * 重新请求
     */
    private void requestOrder() {
        // No request is made here; only a retry listener is installed, so the next attempt waits
        // on RetryListener.
        setRetryListener(new RetryListener(this));
    }

    @Override
    public String getPageKey() {
        return "OrderPayFragment";
    }

    private boolean hasValidOrder() {
        // An order counts as valid only with order info and at least one pay item.
        if (this.payInfo != null && payInfo.orderInfo != null && payInfo.payItems != null && payInfo.payItems.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 订单加载完成，展示订单信息
     */
    protected void onOrderLoaded(BeforePayResult arg) {
        // The superclass is notified first, even for a null result.
        super.onPayStateChanged(arg);
        // A null result or a fragment with no activity leads to the retry path rather than the
        // error toast.
        if (arg != null && getActivity() != null) {
            // Only this service code is rendered; any other code, or this one without order info
            // or pay items, shows the error toast and finishes the activity.
            if ("23ab427d82434f1b".equals(arg.serviceCode)) {
                if (arg.orderInfo == null || arg.payItems == null || arg.payItems.size() <= 0) {
                    showErrorAndFinish();
                    return;
                }
                // Rendering order: the user name, then the order rows, which set the submit text,
                // then the retailer rows, which set the submit tag.
                setLayoutVisible(true);
                // 添加用户信息
                showUserName();
                // 添加订单信息
                showOrderInfo(arg);
                // 添加运营商列表
                showRetailerList(arg);
            } else {
                showErrorAndFinish();
            }
        } else {
            requestOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserInfoController.isLogin(null)) {

        }
    }

    @Override
    public void onClick(View v) {
        // A tap while logged out only shows a toast; when logged in, a PayItem on the button's tag
        // is submitted, then kept as selectedRetailer so a later redraw keeps it checked.
        if (v.getId() == PayId.submit_button) {
            if (!UserInfoController.isLogin(null)) {
                Toast.makeText(getActivity(), getString(PayString.login_required), Toast.LENGTH_SHORT).show();
            } else if (v.getTag() != null && v.getTag() instanceof PayItem) {
                PayUriBuilder.showDebugMessage(getActivity(), "txt_submit" + ((PayItem) v.getTag()).name + "  "
                        + ((PayItem) v.getTag()).detail + "  " + ((PayItem) v.getTag()).code);
                submitPay((PayItem) v.getTag());
                selectedRetailer = (PayItem) v.getTag();
            }
        }
    }

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        // Starts with no cached order, so the first onResume loads from the URI.
        reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg) {
        return inflater.inflate(PayLayout.online_retailer_pay_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before rendering so that submitButton is assigned when showOrderInfo and
        // showRetailerList read it.
        showToastMessage();
        // 按照有效订单信息加载页面内容
        if (hasValidOrder()) {
            setLayoutVisible(true);
            onOrderLoaded(this.payInfo);
        } else {
            // 无有效订单则加载订单
            setLayoutVisible(false);
            loadPayFromUri();
        }
    }
}
