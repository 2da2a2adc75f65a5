/*
 * Adapter for the VIP plan grid, one TextView cell per plan showing the title and price. Selection
 * is kept as a single plan reference; setSelectedPlan, whether called by code or by a cell tap,
 * redraws the cells and posts MSG_SELECT_PLAN with the plan to the handler that was set. setData
 * only swaps the list, so the caller must call notifyDataSetChanged to show new data.
 */
package org.velreren.android.video.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PayPlan;
import org.velreren.android.video.pay.auth.PriceFormatter;

/**
 * The VIP plan grid: one cell per plan (title and price). Selecting a plan, by tap or by
 * setSelectedPlan, marks it and sends message 1 with the plan to the handler.
 */
public class PayMethodAdapter extends BaseAdapter {

    /**
     * The what value of the message sent on selection, with the plan as obj.
     */
    public static final int MSG_SELECT_PLAN = 1;

    private final Context context;
    private Handler handler;
    private ArrayList<PayPlan> plans = new ArrayList<PayPlan>();
    private PayPlan selectedPlan;

    public PayMethodAdapter(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setData(ArrayList<PayPlan> data) {
        // null becomes an empty list, so getCount returns 0 rather than throwing; the list passed
        // in is kept, not copied.
        plans = data == null ? new ArrayList<PayPlan>() : data;
    }

    public void setSelectedPlan(PayPlan plan) {
        selectedPlan = plan;
        // Redraws before the message goes out, so the grid already shows the new selection when
        // the handler runs; a null plan clears the mark and sends nothing.
        notifyDataSetChanged();
        if (handler != null && plan != null) {
            handler.obtainMessage(MSG_SELECT_PLAN, plan).sendToTarget();
        }
    }

    public PayPlan getSelectedPlan() {
        return selectedPlan;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public PayPlan getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused as is; anything else (including null) gets a new cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding and layout params are set only when there was no convertView, because a
        // recycled cell already has them.
        if (convertView == null) {
            cell.setGravity(Gravity.CENTER);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final PayPlan plan = getItem(position);
        // Price 1500 fen with style 1 becomes "15"; with unit "2" the text reads title, a space,
        // "15", then the money text, "/" and the month text.
        cell.setText(plan.title + " " + PriceFormatter.formatPrice(plan.price, 1)
                + PriceFormatter.formatUnit(context, plan.unit));
        // Selection is matched by object identity, so after setData with new plan objects no cell
        // shows as selected until setSelectedPlan is called again.
        boolean selected = plan == selectedPlan;
        cell.setSelected(selected);
        cell.setTextColor(selected ? Color.rgb(0xE0, 0x5A, 0x00) : Color.DKGRAY);
        // A new listener is set on each bind, so a recycled cell always selects the plan it shows
        // now.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPlan(plan);
            }
        });
        return cell;
    }
}
