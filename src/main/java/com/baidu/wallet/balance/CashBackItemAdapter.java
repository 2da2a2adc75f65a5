/*
 * Feeds the activity's records list to the ListView, reading the data straight from the activity
 * instead of keeping a copy. Each row's child views are looked up once and kept in an
 * ItemViewHolder stored as the view's tag, so recycled rows skip the lookups. The adapter decides
 * whether each remark is single-line from expandedPositions and leaves filling in the fields to
 * the holder.
 */
package com.baidu.wallet.balance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.balance.datamodel.CashBackAccumulateInfoResponse;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.utils.ResUtils;

final class CashBackItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final CashBackAccumulateActivity activity;

    CashBackItemAdapter(CashBackAccumulateActivity activity, ListView listView) {
        this.activity = activity;
        // Views are inflated with the activity's mAct context.
        inflater = LayoutInflater.from(activity.mAct);

    }

    public CashBackAccumulateInfoResponse.CashBackItem getCashBackItem(int position) {
        // The row is cast straight from records, so position must be below records.size().
        return (CashBackAccumulateInfoResponse.CashBackItem) activity.records.get(position);
    }

    public int getCount() {
        // Reports no rows while records is null, so the list can draw before a load finishes.
        return activity.records != null ? activity.records.size() : 0;
    }

    public Object getItem(int position) {
        return getCashBackItem(position);
    }

    public long getItemId(int position) {
        // A row's id is its position, so ids change when records are replaced.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A new row is inflated and its child views looked up once, while a recycled row gets its
        // holder back from the tag.
        if (view == null) {
            holder = new ItemViewHolder(activity);
            view = inflater.inflate((ResUtils.layout(activity.mAct, "wallet_balance_cashback_item")),
                null);

            holder.icon = (NetImageView) view
                    .findViewById(ResUtils.id(activity.mAct, "cashback_icon"));
            holder.remarkView = (TextView) view.findViewById(ResUtils.id(activity.mAct,
                    "banzhuanfen_action_desc"));
            holder.dateView = (TextView) view.findViewById(ResUtils.id(activity.mAct,
                    "banzhuanfen_log_time"));
            holder.scoreView = (TextView) view.findViewById(ResUtils.id(activity.mAct,
                    "baizhuanfen_score"));
            holder.deductionView = (TextView) view.findViewById(ResUtils.id(activity.mAct,
                    "baizhuanfen_deduction"));

            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        CashBackAccumulateInfoResponse.CashBackItem item = getCashBackItem(position);

        // 备注（奖励内容）
        holder.remarkView.setSingleLine(!activity.expandedPositions.contains(position));
        holder.bind(item);
        return view;
    }
}
