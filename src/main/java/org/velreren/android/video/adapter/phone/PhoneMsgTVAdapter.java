package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.TvMessage;

/**
 * Rows of the TV messages: title and time; a tap goes to the item click listener with the row's
 * position.
 */
public class PhoneMsgTVAdapter extends RecyclerView.Adapter<PhoneMsgTVAdapter.Holder> {

    /** Told when a row is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;

    private List<TvMessage> items;

    private OnItemClickListener listener;

    public PhoneMsgTVAdapter(ArrayList<TvMessage> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        final TextView title;

        final TextView time;

        Holder(LinearLayout row, TextView title, TextView time) {
            super(row);
            this.title = title;
            this.time = time;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TvMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 20, 20, 20);
        TextView title = new TextView(parent.getContext());
        TextView time = new TextView(parent.getContext());
        row.addView(title);
        row.addView(time);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, title, time);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TvMessage item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTimeText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
