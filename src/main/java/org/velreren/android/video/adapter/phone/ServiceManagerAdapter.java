/*
 * Backs a RecyclerView with a list of service items, each drawn as a centred TextView whose label
 * comes from the item's data. setItems replaces the whole list and refreshes every row. getItems
 * returns that same list object, so changes made through it appear only after the next notify.
 * Each tap is resolved to the holder's position at click time and passed, with its item, to the
 * listener.
 */
package org.velreren.android.video.adapter.phone;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.velreren.android.video.servicemanager.ServiceItem;

/**
 * Grid of discovery services in the order editor; an item without data shows as an empty "+"
 * slot. Taps go to the listener.
 */
public class ServiceManagerAdapter extends RecyclerView.Adapter<ServiceManagerAdapter.Holder> {

    /** Told when an item is tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, ServiceItem item);
    }

    private final OnItemClickListener listener;

    private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();

    public ServiceManagerAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public void setItems(ArrayList<ServiceItem> items) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.items = items == null ? new ArrayList<ServiceItem>() : items;
        notifyDataSetChanged();
    }

    public ArrayList<ServiceItem> getItems() {
        return items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(10, 30, 10, 30);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ServiceItem item = items.get(position);
        // The label is "+" when there is no data, the data's _id when meta is null or empty, and
        // otherwise the text of the first meta entry.
        holder.text.setText(item.data == null ? "+" : item.data.meta == null || item.data.meta.isEmpty() ? item.data._id
                : item.data.meta.get(0).text);
        // Each bind sets a new click listener, replacing the one left from the holder's previous
        // item.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because rows may have moved since binding. It
                // is -1 for a detached holder, which the range check rejects.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0 && pos < items.size()) {
                    listener.onItemClick(pos, items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
