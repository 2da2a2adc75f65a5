/*
 * Turns the fragment's records list into list rows: getView inflates a row only when no recycled
 * view is given, caches its subviews in an ItemViewHolder tag, and fills amount, status, time,
 * name and icon from a TransRecord. bindItemViews then sets the dividers for the row's position.
 * Because the adapter reads fragment.records directly, the fragment must call notifyDataSetChanged
 * after every change to that list.
 */
package com.baidu.wallet.personal.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.datamodel.TransRecord;

class TransRecordAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final MyTransRecordsFragment fragment;

    TransRecordAdapter(MyTransRecordsFragment fragment, ListView listView) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.mAct);
    }

    /**
     * The group header and inner divider are always hidden, and the item divider is indented by a
     * dimension converted from dip to pixels.
     */
    private void bindItemViews(ItemViewHolder holder, int position) {
        TransRecord preRecord = null;
        TransRecord currRecord = null;
        if (position > 0) {
            preRecord = getRecord(position - 1);
        }

        currRecord = getRecord(position);

        boolean firstInGroup = position == 0;

            holder.groupNameView.setVisibility(View.GONE);
            holder.innerDivider.setVisibility(View.GONE);
            ((MarginLayoutParams) holder.itemDivider.getLayoutParams()).leftMargin =
            		DisplayUtils.dip2px(fragment.mAct,
                    ResUtils.getDimension(fragment.mAct, "bd_wallet_normal_item_left_margin"));

        // Only the first row hides its divider, so no line appears above the list; rows at
        // position 1 and later show it.
        if (firstInGroup) {
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
        }

    }

    public TransRecord getRecord(int position) {
        return (TransRecord) fragment.records.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 while records is still null, before onActivityCreated creates it.
        return fragment.records != null ? fragment.records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A holder is created only for a freshly inflated row; recycled rows get theirs back from
        // the tag.
        if (convertView == null) {
            holder = new ItemViewHolder(fragment);
            convertView = inflater.inflate(ResUtils.layout(fragment.mAct, "wallet_personal_trans_item"), null);

            holder.itemDivider = convertView.findViewById(ResUtils.id(fragment.mAct, "item_divier"));
            holder.groupNameView = (TextView) convertView.findViewById(ResUtils.id(fragment.mAct, "group_name"));
            holder.innerDivider = convertView.findViewById(ResUtils.id(fragment.mAct, "inner_divier"));

            holder.spIcon = (NetImageView) convertView.findViewById(ResUtils.id(fragment.mAct, "bd_wallet_sp_icon"));

            holder.goodsNameView = (TextView) convertView.findViewById(ResUtils.id(fragment.mAct, "bd_wallet_goods_name"));
            holder.transTimeView = (TextView) convertView.findViewById(ResUtils.id(fragment.mAct, "bd_wallet_trans_time"));
            holder.amountView = (TextView) convertView.findViewById(ResUtils.id(fragment.mAct, "bd_wallet_trans_amount"));
            holder.statusView = (TextView) convertView.findViewById(ResUtils.id(fragment.mAct, "bd_wallet_trans_status"));

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        TransRecord record = getRecord(position);
        holder.amountView.setText(String.format(ResUtils.getString(fragment.mAct, "bd_wallet_yuan"),
                record.goods_amount));
        int color = ResUtils.getColor(fragment.mAct, "bd_wallet_text_gray");
        // States 1 and 9 draw the status in red; every other state stays gray.
        if (record.state == 1
                || record.state == 9) {
            color = ResUtils.getColor(fragment.mAct, "wallet_base_text_red");
        }
        // The icon is set on every bind, falling back to the default drawable when sp_url is
        // empty, so a recycled row never keeps the previous record's image.
        if(TextUtils.isEmpty(record.sp_url)){
        	holder.spIcon.setImageResource(ResUtils.drawable(fragment.mAct, "wallet_base_trans_default_icon"));
        }else{
        	holder.spIcon.setImageUrl(record.sp_url);
        }
        holder.spIcon.setVisibility(View.VISIBLE);
        holder.statusView.setTextColor(color);
        holder.statusView.setText(record.state_name);
        holder.transTimeView.setText(record.mCreateTime);
        holder.goodsNameView.setText(record.goods_name);

        bindItemViews(holder, position);
        return convertView;
    }

}
