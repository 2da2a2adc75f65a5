/*
 * Builds and maintains a selectable list of coupon and promotional-activity discounts for a
 * pending payment, with the amount still to pay shown below it. onCreate pulls the pay response
 * from PayDataCache and the PayRequest from BeanRequestCache, and cancels the client flow if
 * either, or the request's price, is missing. initCouponDiscount turns the request's calc response
 * into one row per entry, tagging each row with a DiscountViewTag. doCalcPayAmount sends that
 * tag's type and index to the coupon calculation bean (id 16). A failure puts the recorded
 * selection back into the calc response, while subclasses handle success in handleResponse. The
 * original calc response, the prices and the last clicked tag survive activity recreation through
 * the saved-state bundle.
 */
package com.baidu.wallet.paysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.base.datamodel.PayData.BaseDiscount;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.core.utils.support.ViewHelper;
import com.baidu.wallet.paysdk.PayCallBackManager;
import com.baidu.wallet.paysdk.beans.CalcCouponBean;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.datamodel.CalcPaymentResponse;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.datamodel.PayRequest.PayPrice;
import com.baidu.wallet.paysdk.storage.PayDataCache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠列表父类
 */
public class DiscountBaseActivity extends BeanActivity {
    /**
     * Request taken from BeanRequestCache in onCreate; its calc response supplies the rows and is
     * changed in place when a calculation fails.
     */
    protected PayRequest mPayRequest;
    /**
     * Current price; a positive balancePayAmount or creditPayAmount makes every row in the list
     * unselectable, and a saved copy replaces it after recreation.
     */
    protected PayPrice mPayPrice;
    protected Button mConfirmBtn;
    protected TextView mNeedPayTxv;
    protected Context mContext;
    protected LinearLayout mCouponContainer;
    protected View mCouponDiscountLayout;
    protected View mConfirmLayoutDivideLine;
    protected DirectPayContentResponse mDirctPayRespose;
    /**
     * Tag of the row most recently sent for calculation; handleFailure reads its type, index and
     * isSelected to undo the change.
     */
    protected DiscountViewTag mLastDiscountClickTag;
    /**
     * In the code shown here, only written to and read from the saved-state bundle.
     */
    protected boolean isNeedRestorePayPriceOnBackPressed;
    /**
     * Calc response as it was when the screen was first created, kept through recreation so that a
     * subclass can put it back into the request.
     */
    protected CalcPaymentResponse mOriginalCalcResponse;
    protected PayPrice mOriginalPayPrice;
    
    /**
     * Returns [spNO, orderNo, "select" or "deselect"], with empty strings for the first two when
     * there is no request.
     */
    private ArrayList buildStatisticsArgs(boolean select) {
        ArrayList args = new ArrayList();
        args.add(mPayRequest != null ? mPayRequest.mSpNO : "");
        args.add(mPayRequest != null ? mPayRequest.mOrderNo : "");
        String s = select ? "select" : "deselect";
        args.add(s);
        return args;
    }
    
    /**
     * Appends a gray separator one pixel tall, inset 15dp from the left, so that the separators
     * between rows do not reach the left edge.
     */
    protected void addDivideLine(ViewGroup parent){
        final View view = new View(mContext);
        
        view.setBackgroundColor(ResUtils.getColor(mContext, "bd_wallet_divide_line_gray"));
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        paramsL.setMargins(
                   DisplayUtils.dip2px(mContext, 15f), 0, 0, 0);
        view.setLayoutParams(paramsL);
        parent.addView(view);
    }
    
    protected void doCalcPayAmount(DiscountViewTag v) {
        mLastDiscountClickTag = v;
        GlobalUtils.safeShowDialog(this, 0, "");
        CalcCouponBean calcApi = (CalcCouponBean) PayBeanFactory.getInstance()
                .getBean(getActivity(), 16,
                        "");
        PayStatisticsUtil.onEventStart(getActivity(),
                "@calcuCoupon", "");
        // The third argument is "0" when the tag says the row was selected and "1" otherwise, so
        // the server receives the opposite of the state recorded when the row was built.
        calcApi.setCalcParams(v.type, v.index,
                 v.isSelected ? "0" : "1");
        calcApi.setResponseCallback(this);
        calcApi.execBean();
    }
    
    /**
     * Inflates one row for a coupon or activity entry and fills in its icon, description, discount
     * amount and optional status text. The row gets a DiscountViewTag carrying type and index, so
     * a click handler can find the matching entry in the calc response. Requires mPayPrice to be
     * non-null.
     */
    protected LinearLayout getCouponDiscountItem(BaseDiscount bean, final int type, final int index) {
        
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                ResUtils.layout(mContext, "ebpay_layout_coupon_item"), null);
        OnClickListener listener = new CouponItemClickListener(this);
        itemLayout.setOnClickListener(listener);
        
        NetImageView img = (NetImageView) itemLayout.findViewById(ResUtils.id(mContext, "ebpay_coupon_logo"));
        img.setImageUrl(bean.icon_url);
        
        TextView text = (TextView) itemLayout.findViewById(ResUtils.id(mContext, "coupon_dicount_name"));
        text.setText(bean.description);
        
        text = (TextView) itemLayout.findViewById(ResUtils.id(mContext, "dicount_amount"));
        String content = String.format(ResUtils.getString(this, "ebpay_discount_item_tip"), StringUtils.fen2Yuan(bean.discount_amount));
        text.setText(content);
        
        text = (TextView) itemLayout.findViewById(ResUtils.id(mContext, "coupon_dicount_tip"));
        if (!TextUtils.isEmpty(bean.select_state_desc)) {
            text.setVisibility(View.VISIBLE);
            text.setText(bean.select_state_desc);
        } else {
            text.setVisibility(View.GONE);
        }
        ImageView checkedImg = (ImageView) itemLayout.findViewById(ResUtils.id(mContext, "coupon_select"));
        boolean isEnable = true;
        String disbaleTips = "";
        // Discounts are blocked whenever part of the price is due from balance or from credit.
        boolean isCardRequired = StringUtils.isAmountMoreThanZero(mPayPrice.balancePayAmount);
        boolean isNeedTransfer2Balance = StringUtils.isAmountMoreThanZero(mPayPrice.creditPayAmount);
        // The checks run in order and the first match wins. A disabled entry shows its own
        // select_state_desc, then the balance case is checked, then the credit case; for example,
        // an enabled coupon with balancePayAmount "100" gets the balance tip.
        if (!bean.getEnable()) {
            isEnable = false;
            disbaleTips = bean.select_state_desc;
        } else if (isCardRequired) {
            isEnable = false;
            disbaleTips = ResUtils.getString(mContext, "ebpay_unsupport_paywith_balance");
        } else if (isNeedTransfer2Balance) {
            isEnable = false;
            disbaleTips = ResUtils.getString(mContext, "ebpay_unsupport_paywith_umoney");
        }
        // Disabled rows are dimmed to 40% opacity and tagged as not selected, so their checkmark
        // never appears even if the entry is marked selected.
        if(isEnable){
            checkedImg.setSelected(bean.getSelected());
            itemLayout.setTag(new DiscountViewTag(type, index, true, bean.getSelected(), ""));
            ViewHelper.setAlpha(itemLayout, 1.0f);
        }else{
            checkedImg.setSelected(false);
            itemLayout.setTag(new DiscountViewTag(type, index, false, false, disbaleTips));
            ViewHelper.setAlpha(itemLayout, 0.4f);
        }
        
        return itemLayout;
    }
    
    /**
     * Ends the timing event with the error code and hides the dialog. For the calculation request
     * only, it also runs the default failure handling and writes the tag's recorded selection back
     * into the matching list entry.
     */
    @Override
    public void handleFailure(int suggestResId, int errorCode, String errorMsg) {
        PayStatisticsUtil.onEventEnd(getActivity(), "@calcuCoupon", errorCode+"",
                "failure");
        GlobalUtils.safeDismissDialog(this, 0);
        if (suggestResId == 16) {
            super.handleFailure(suggestResId, errorCode, errorMsg);
            if(mLastDiscountClickTag != null){
                CalcPaymentResponse calcRsp = mPayRequest.getCalcPayment();
                // The index addresses activity_list or coupon_list depending on the tag type,
                // matching the type and index given to the row when it was built.
                if(mLastDiscountClickTag.type == DiscountViewTag.TYPE_ACTIVITY){
                    calcRsp.activity_list[mLastDiscountClickTag.index].setSelected(mLastDiscountClickTag.isSelected);
                }else if(mLastDiscountClickTag.type == DiscountViewTag.TYPE_COUPON){
                    calcRsp.coupon_list[mLastDiscountClickTag.index].setSelected(mLastDiscountClickTag.isSelected);
                }
            }
        }
    }
    
    /**
     * Left empty so each subclass decides how to apply a successful calculation.
     */
    @Override
    public void handleResponse(int suggestResId, Object rsObj, String msg) {
    }

    /**
     * Rebuilds the discount section from the request's current calc response: coupons first as
     * type 2, then activities as type 1, each row followed by an indented divider.
     */
    protected void initCouponDiscount() {
        CalcPaymentResponse calcRsp = mPayRequest.getCalcPayment();
        // Returns before removeAllViews, so any rows built earlier stay in the container but are
        // hidden.
        if(calcRsp == null){
            mCouponDiscountLayout.setVisibility(View.GONE);
            return ;
        }
        mCouponContainer.removeAllViews();
        if (!mPayRequest.hasDiscountOrCoupon()) {
            mCouponDiscountLayout.setVisibility(View.GONE);
            return;
        } else {
            mCouponDiscountLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout item;
        if (calcRsp.coupon_list != null) {
            for (int i = 0; i < calcRsp.coupon_list.length; i++) {
                item = getCouponDiscountItem(calcRsp.coupon_list[i], 2, i);
                mCouponContainer.addView(item);
                addDivideLine(mCouponContainer);
            }
        }
        if (calcRsp.activity_list != null) {
            for (int i = 0; i < calcRsp.activity_list.length; i++) {
                item = getCouponDiscountItem(calcRsp.activity_list[i], 1, i);
                mCouponContainer.addView(item);
                addDivideLine(mCouponContainer);
            }
        }
        // Example: two coupons and one activity give six children (three rows, three dividers).
        // Child 5, the last indented divider, is removed and a full-width divider with zero
        // margins is added, so the count is six again.
        int id = mCouponContainer.getChildCount();
        if(id > 0){
            // replace the last indented divider with a full-width one
            mCouponContainer.removeViewAt(id-1);
            final View view = new View(mContext);
            view.setBackgroundColor(ResUtils.getColor(mContext, "bd_wallet_divide_line_gray"));
            LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            paramsL.setMargins(0,0,0,0);
            view.setLayoutParams(paramsL);
            mCouponContainer.addView(view);
        }
        
    }
    
    /**
     * Formats the amount still to pay from fen into yuan and enlarges everything from character
     * offset 3 to the end to 19dp. The formatted text must be at least three characters long,
     * otherwise setSpan throws IndexOutOfBoundsException.
     */
    protected void initNeedToPayText() {
        String needPayTipStr = String.format(ResUtils
                .getString(mContext, "ebpay_need_to_pay_tip"),
                StringUtils.fen2Yuan(mPayRequest.getNeedToPayAmount()));
        SpannableString ss = new SpannableString(needPayTipStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DisplayUtils.dip2px(this, 19));
        ss.setSpan(ass, 3, ss.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mNeedPayTxv.setText(ss);
    }
    
    /**
     * Each early return cancels the client flow and leaves the remaining fields null. The request
     * is also cached again under its own request id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFlagPaySdk();
        mContext = getActivity();
        mDirctPayRespose = PayDataCache.getInstance().getPayResponse();
        if (mDirctPayRespose == null) {
            PayCallBackManager.callBackClientCancel();
            return;
        }
        mPayRequest = (PayRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache("key_pay_request");
        if (mPayRequest == null) {
            PayCallBackManager.callBackClientCancel();
            return;
        }
        
        BeanRequestCache.getInstance().addBeanRequestToCache(
                mPayRequest.getRequestId(), mPayRequest);
        mPayPrice = mPayRequest.getPayPrice();
        if (mPayPrice == null) {
            PayCallBackManager.callBackClientCancel();
            return;
        }
        // On first creation the originals come from the request. After recreation the bundle
        // values replace them, along with mPayPrice, and each value is used only if its type
        // matches.
        if(savedInstanceState == null){
            mOriginalCalcResponse = mPayRequest.getCalcPayment();
            mOriginalPayPrice = mPayRequest.getPayPrice();
        }else{
            isNeedRestorePayPriceOnBackPressed = savedInstanceState.getBoolean("is_need_restore_payprice");
            Serializable payPriceTmp = savedInstanceState.getSerializable("save_payprice");
            if(payPriceTmp instanceof PayPrice){
                mPayPrice = (PayPrice) payPriceTmp;
            }
            Serializable calcMktResponseTmp = savedInstanceState.getSerializable("calc_mkt_response");
            if(calcMktResponseTmp instanceof CalcPaymentResponse){
                mOriginalCalcResponse = (CalcPaymentResponse) calcMktResponseTmp;
            }
            Serializable viewTag = savedInstanceState.getSerializable("last_discount_click_tag");
            if(viewTag instanceof DiscountViewTag){
                mLastDiscountClickTag = (DiscountViewTag) viewTag;
            }
            Serializable orignalPayPriceTmp = savedInstanceState.getSerializable("orignal_payprice");
            if(orignalPayPriceTmp instanceof PayPrice){
                mOriginalPayPrice = (PayPrice) orignalPayPriceTmp;
            }
        
        }
    }
    
    /**
     * Stores the same keys that onCreate reads back; the flag is boxed as a Serializable Boolean
     * and read with getBoolean.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("save_payprice", mPayPrice);
        outState.putSerializable("last_discount_click_tag", mLastDiscountClickTag);
        outState.putSerializable("calc_mkt_response", mOriginalCalcResponse);
        outState.putSerializable("orignal_payprice", mOriginalPayPrice);
        outState.putSerializable("is_need_restore_payprice", isNeedRestorePayPriceOnBackPressed);
        super.onSaveInstanceState(outState);
    }

    /**
     * Identifies a row's entry: type 1 indexes activity_list and type 2 indexes coupon_list. It is
     * Serializable so it can be kept in the saved-state bundle.
     */
    public static final class DiscountViewTag extends ViewTag{

        private static final long serialVersionUID = 1L;
        public static final int TYPE_COUPON = 2; 
        public static final int TYPE_ACTIVITY = 1; 
        public int type;
        public int index;
        public DiscountViewTag(int type,int index,boolean isEnable, boolean isSelected,String disbaleTips) {
            super(isEnable,isSelected,disbaleTips);
            this.type = type;
            this.index = index;
        }
    }

    /**
     * Selection state of a row at the moment it was built, plus the tip text used when the row is
     * disabled.
     */
    public static class ViewTag implements Serializable{
        private static final long serialVersionUID = 1L;
        public boolean isEnable;
        public boolean isSelected;
        public String disbaleTips;

        public ViewTag(boolean isEnable, boolean isSelected, String disbaleTips){
            this.isEnable = isEnable;
            this.isSelected = isSelected;
            this.disbaleTips = disbaleTips;
        }
    }

}
