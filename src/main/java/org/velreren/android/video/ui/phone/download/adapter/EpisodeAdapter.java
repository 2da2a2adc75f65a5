/*
 * Adapter over a flat list of CardItem rows built from the DownloadObjects passed to updateData.
 * Selection lives on each CardItem and is counted in selectedCount. updateData rebuilds that
 * count, setAllSelected resets it and setItemsSelected adjusts it per checkbox change. updateData
 * does not notify, so callers refresh the list afterwards. Rows are built in code and reused
 * through their ViewHolder tag. updateItemState and updateAccelerateTime re-run bind on one
 * visible row without a full refresh.
 */
package org.velreren.android.video.ui.phone.download.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velreren.video.R;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.video.ui.phone.download.bean.CardItem;
import org.velreren.basecore.utils.StringUtils;

/**
 * The episode rows of one download card: episode title, state and progress, and a start/pause action for
 * unfinished videos. In edit mode rows show check boxes and a row click toggles its selection.
 */
public class EpisodeAdapter extends BaseAdapter {

    private final Activity activity;
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Owned list, cleared and refilled by updateData but never replaced.
     */
    private final List<CardItem> items = new ArrayList<CardItem>();
    public boolean editMode = false;
    private int selectedCount = 0;

    public EpisodeAdapter(Activity activity, View.OnClickListener clickListener,
            CompoundButton.OnCheckedChangeListener checkedListener, boolean animate, Handler handler, boolean sorted) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
    }

    /**
     * Replaces the rows; selections of videos still listed are kept.
     */
    public void updateData(List<DownloadObject> list) {
        // Keys are gathered before clearing. getKey gives "" for a keyless video, so every keyless
        // video shares that one key when selection is carried over.
        List<String> selectedKeys = new ArrayList<String>();
        for (CardItem item : items) {
            if (item.isSelected()) {
                selectedKeys.add(item.getKey());
            }
        }
        items.clear();
        selectedCount = 0;
        if (list != null) {
            // Iterates a snapshot of the given list and drops null entries, so every item has a
            // DownloadObject.
            for (DownloadObject object : new ArrayList<DownloadObject>(list)) {
                if (object == null) {
                    continue;
                }
                CardItem item = new CardItem(object);
                if (selectedKeys.contains(item.getKey())) {
                    item.setSelected(true);
                    selectedCount++;
                }
                items.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setEditMode(boolean edit, boolean isTopClicked) {
        editMode = edit;
        // Leaving edit mode clears every selection; setAllSelected also notifies.
        if (!edit) {
            setAllSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * In edit mode a row click toggles the row's selection and is consumed.
     */
    public boolean consumeClick(ViewHolder holder) {
        // Outside edit mode, or without a holder, the click falls through to normal handling.
        if (!editMode || holder == null) {
            return false;
        }
        if (holder.checkBox != null) {
            // Toggling the box fires its bound checked listener, so the click takes the same path
            // as a tap on the box.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
        return true;
    }

    /**
     * Counts one row checked (true) or unchecked (false).
     */
    public void setItemsSelected(boolean checked) {
        // Clamped at zero so unchecks beyond the count cannot push it negative.
        selectedCount += checked ? 1 : -1;
        if (selectedCount < 0) {
            selectedCount = 0;
        }
    }

    public void setAllSelected(boolean select) {
        for (CardItem item : items) {
            item.setSelected(select);
        }
        // Set directly, since all items now share one state.
        selectedCount = select ? items.size() : 0;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public List<DownloadObject> getSelectedItems() {
        List<DownloadObject> selected = new ArrayList<DownloadObject>();
        for (CardItem item : items) {
            if (item.isSelected()) {
                selected.add(item.downloadObject);
            }
        }
        return selected;
    }

    /**
     * Shows the remaining VIP acceleration seconds in the row's state line.
     */
    public void updateAccelerateTime(int remainTime, ViewHolder holder) {
        // Rows not yet bound to an item are skipped.
        if (holder == null || holder.info == null || holder.cardItem == null) {
            return;
        }
        // Re-binding first resets the state text, so the seconds are appended once rather than
        // stacked on an earlier append. E.g. 30 gives the state text, two spaces, then the
        // formatted 30-second string.
        bind(holder);
        // Zero or negative time leaves just the state text.
        if (remainTime > 0) {
            holder.info.append("  " + activity.getString(R.string.video_ui_download_vip_accelerate, remainTime));
        }
    }

    /**
     * Re-binds one row after its video changed (what is the change type).
     */
    public void updateItemState(int what, View view) {
        if (view != null && view.getTag() instanceof ViewHolder) {
            bind((ViewHolder) view.getTag());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is not reused; a new row is built instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setId(R.id.cardItemLayout);
            int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.checkBox = new CheckBox(activity);
            // The checkbox carries its holder, so a listener given only the checkbox can reach its
            // row.
            holder.checkBox.setTag(holder);
            row.addView(holder.checkBox);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder.title = new TextView(activity);
            holder.progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            holder.progress.setMax(100);
            texts.addView(holder.title);
            texts.addView(holder.progress);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.info = new TextView(activity);
            holder.info.setId(R.id.tvInfo);
            // The info text and the action share the row's click listener and differ by id; only
            // the action and the row carry the holder as their tag.
            holder.info.setOnClickListener(clickListener);
            row.addView(holder.info);
            holder.action = new TextView(activity);
            holder.action.setId(R.id.layoutAction);
            holder.action.setTag(holder);
            holder.action.setOnClickListener(clickListener);
            row.addView(holder.action);
            row.setTag(holder);
            row.setOnClickListener(clickListener);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position and item are set on every call because rows are recycled.
        holder.position = position;
        holder.cardItem = items.get(position);
        bind(holder);
        return convertView;
    }

    private void bind(ViewHolder holder) {
        // Relies on cardItem and its DownloadObject being set; getView takes them from items,
        // which holds no null objects.
        DownloadObject object = holder.cardItem.downloadObject;
        // the page's title names the album; a row names its episode
        holder.title.setText(TextUtils.isEmpty(object.subTitle) ? object.text : object.subTitle);
        // The listener is detached while the saved state is restored, so filling a recycled row
        // does not count as a user check.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(holder.cardItem.isSelected());
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Finished rows show only the file size, with no progress bar and an empty action.
        if (object.status == DownloadStatus.FINISHED) {
            holder.progress.setVisibility(View.GONE);
            holder.info.setText(StringUtils.byte2XB(object.fileSize));
            holder.action.setText("");
            return;
        }
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.setProgress(object.progress);
        // The progress value is passed as the format argument of the chosen status string.
        holder.info.setText(activity.getString(statusText(object.status), object.progress));
        // STARTING and WAITING count as running along with DOWNLOADING, so their action reads
        // pause. FAILED and every other unfinished state offer start.
        boolean running = object.status == DownloadStatus.DOWNLOADING || object.status == DownloadStatus.STARTING
                || object.status == DownloadStatus.WAITING;
        holder.action.setText(running ? R.string.video_ui_download_action_pause : R.string.video_ui_download_action_start);
    }

    /**
     * STARTING shares the downloading text, and every state not listed here reads as paused.
     */
    private static int statusText(DownloadStatus status) {
        switch (status) {
            case DOWNLOADING:
            case STARTING:
                return R.string.video_ui_download_state_downloading;
            case WAITING:
                return R.string.video_ui_download_state_waiting;
            case FAILED:
                return R.string.video_ui_download_state_failed;
            default:
                return R.string.video_ui_download_state_paused;
        }
    }
}
