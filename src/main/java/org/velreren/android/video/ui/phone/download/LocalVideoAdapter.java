/*
 * Adapter for the local video list, whose rows are built in code. It keeps a count of videos
 * flagged underDelete for the activity's delete actions. Row checkbox changes and thumbnail clicks
 * go to the activity as listener; the activity reports checks back through onItemChecked. Each
 * notifyDataSetChanged recounts the checked videos from the flags, so that count follows the data.
 */
package org.velreren.android.video.ui.phone.download;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.velreren.android.video.download.scan.LocalVideo;
import org.velreren.basecore.utils.StringUtils;

/**
 * 本地视频列表：每行缩略图、文件名、大小；编辑模式下有勾选框（tag 为该视频，勾选交给页面）。
 * 点缩略图交给页面的 onClick（tag 为 VideoViewHolder），编辑模式下点缩略图只切换勾选。
 */
class LocalVideoAdapter extends BaseAdapter {
    private final LocalVideosActivity activity;
    /**
     * This is the same list object the activity holds, so changes made by either one are seen by
     * both.
     */
    private List<LocalVideo> videos;
    private boolean editMode = false;
    /**
     * This count can drift through onItemChecked and is reset from the underDelete flags on every
     * notifyDataSetChanged.
     */
    private int checkedCount = 0;

    LocalVideoAdapter(LocalVideosActivity activity, List<LocalVideo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * With clearChecks true, every flag is reset before the redraw; with false, existing checks
     * survive the mode change.
     */
    void setEditMode(boolean editMode, boolean clearChecks) {
        this.editMode = editMode;
        if (clearChecks) {
            for (LocalVideo video : videos) {
                video.underDelete = false;
            }
            checkedCount = 0;
        }
        // The redraw also shows or hides every row's checkbox according to the new mode.
        notifyDataSetChanged();
    }

    int getCheckedCount() {
        return checkedCount;
    }

    /**
     * This adjusts the count by one per reported change and never lets it go below zero; for
     * example, at 0 an uncheck gives -1, which is clamped to 0.
     */
    void onItemChecked(boolean checked) {
        checkedCount += checked ? 1 : -1;
        if (checkedCount < 0) {
            checkedCount = 0;
        }
    }

    /**
     * This sets every video's flag and then redraws, and the redraw recounts; for example, five
     * videos selected give 5.
     */
    void selectAll(boolean selected) {
        for (LocalVideo video : videos) {
            video.underDelete = selected;
        }
        // The assigned value is immediately overwritten by the recount in notifyDataSetChanged,
        // with the same result.
        checkedCount = selected ? videos.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * 编辑模式下点一行只切换它的勾选，返回 true；否则交给页面播放
     */
    boolean handleItemClick(View v) {
        if (!editMode) {
            return false;
        }
        // The tag is the VideoViewHolder that getView set on the thumbnail.
        VideoViewHolder holder = (VideoViewHolder) v.getTag();
        if (holder != null && holder.checkBox != null) {
            // Toggling the checkbox fires the activity's checked-change listener set in getView,
            // so the page handles the check as if tapped.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
        // True is returned in edit mode even when no holder is found, so the click is still
        // consumed.
        return true;
    }

    /**
     * This resets only the counter; the videos' flags stay as they are.
     */
    void release() {
        checkedCount = 0;
    }

    @Override
    public void notifyDataSetChanged() {
        int count = 0;
        for (LocalVideo video : videos) {
            if (video.underDelete) {
                count++;
            }
        }
        checkedCount = count;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This converts dp to pixels for the current display; for example, dp(10) on a density of 2.0
     * gives 20.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        LinearLayout row;
        // A row and its holder are built only once, and recycled rows reuse them through the row's
        // tag.
        if (convertView == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(10);
            row.setPadding(pad, pad, pad, pad);
            holder = new VideoViewHolder();
            holder.checkBox = new CheckBox(activity);
            row.addView(holder.checkBox);
            holder.imageView = new ImageView(activity);
            holder.imageView.setId(R.id.video_image);
            holder.imageView.setBackgroundColor(0xff333333);
            // The thumbnail is fixed at 96 by 54 dp, a 16:9 box.
            row.addView(holder.imageView, new LinearLayout.LayoutParams(dp(96), dp(54)));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            holder.nameView = new TextView(activity);
            holder.nameView.setTextColor(Color.DKGRAY);
            holder.sizeView = new TextView(activity);
            holder.sizeView.setTextColor(Color.GRAY);
            texts.addView(holder.nameView);
            texts.addView(holder.sizeView);
            // The zero width with weight 1 lets the text column take all the width the checkbox
            // and thumbnail leave.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            // The holder tag on the thumbnail is what handleItemClick and the activity's click
            // handler read.
            holder.imageView.setTag(holder);
            holder.imageView.setOnClickListener(activity);
        } else {
            row = (LinearLayout) convertView;
            holder = (VideoViewHolder) row.getTag();
        }
        LocalVideo video = videos.get(position);
        holder.video = video;
        holder.nameView.setText(video.getName());
        holder.sizeView.setText(StringUtils.byte2XB(video.getSize()));
        // The listener is removed before setChecked so that binding a recycled row does not report
        // the new video's stored state to the activity as a user check.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checkbox tag tells the activity which video a check change belongs to.
        holder.checkBox.setTag(video);
        holder.checkBox.setChecked(video.underDelete);
        // Outside edit mode the checkbox is gone, so it takes no space in the row.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(activity);
        return row;
    }
}
