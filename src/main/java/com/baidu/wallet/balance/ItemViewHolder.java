/*
 * Keeps the child views of one cashback row and writes one CashBackItem into them. A view that was
 * not found is skipped, and missing text fields show as empty strings. The amount gets a sign from
 * the item's behav value, and the icon is loaded from a URL only when one is given.
 */
package com.baidu.wallet.balance;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.balance.datamodel.CashBackAccumulateInfoResponse;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.utils.ResUtils;

class ItemViewHolder {
    final CashBackAccumulateActivity activity;
    TextView remarkView;
    TextView dateView;
    TextView scoreView;
    TextView deductionView;
    NetImageView icon;

    ItemViewHolder(CashBackAccumulateActivity activity) {
        this.activity = activity;
    }

    public void bind(CashBackAccumulateInfoResponse.CashBackItem item) {
        // A null item leaves the row unchanged, so a recycled row keeps its earlier content.
        if (item == null) {
            return;
        }
        // 备注（奖励内容）
        if (remarkView != null) {
            CharSequence remarkValue = !TextUtils.isEmpty(item.remark) ? item.remark : "";
            remarkView.setText(remarkValue);
        }
        // 日期
        if (dateView != null) {
            CharSequence dateValue = !TextUtils.isEmpty(item.date) ? item.date : "";
            dateView.setText(dateValue);
        }
        // 奖励金额
        if (scoreView != null) {
            StringBuffer formatted = new StringBuffer();
            // An empty amount leaves the text blank. Otherwise behav 1 adds "-", behav 2 adds "+",
            // and any other value adds no sign; for example, behav 2 with amount "5.00" gives "+"
            // followed by the currency string built from "5.00".
            if (!TextUtils.isEmpty(item.amount)) {
                switch (item.behav) {
                    case 1:
                        // 支出
                        formatted.append("-").append(String.format(
                                ResUtils.getString(
                                        activity.mAct, "ebpay_yuan"), item.amount));
                        break;
                    case 2:
                        // 收入
                        formatted.append("+").append(String.format(
                                ResUtils.getString(
                                        activity.mAct, "ebpay_yuan"), item.amount));
                        break;
                    default:
                        formatted.append(String.format(
                                ResUtils.getString(
                                        activity.mAct, "ebpay_yuan"), item.amount));
                }
            }
            scoreView.setText(formatted.toString());
        }
        // 返现类型（奖励项目）
        if (deductionView != null) {
            CharSequence deductionValue = !TextUtils.isEmpty(item.type_name) ? item.type_name : "";
            deductionView.setText(deductionValue);
        }
        // 返现图标
        if (icon != null) {
            // A URL is loaded only when present. With no URL the icon becomes INVISIBLE rather
            // than GONE, so the row keeps its layout space.
            if (!TextUtils.isEmpty(item.banner_url)) {
                icon.setImageUrl(item.banner_url);
            }
            icon.setVisibility(!TextUtils.isEmpty(item.banner_url) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
