package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreren.android.record.model.RecordBlockItem;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 播放记录列表：第一行是“过滤短视频”开关（勾选交给 onCheckedChangeListener），其后按天分块的记录，
 * 块的第一行带块标题。编辑模式下点记录切换选中（给 handler 发消息 1），否则从记录处继续播放。
 */
public class PlayRecordAdapter extends BaseAdapter {

    private static final int VIEW_CHECK = 0;
    private static final int VIEW_RECORD = 1;

    private final Activity activity;
    private final List<RecordBlockItem> items = new ArrayList<RecordBlockItem>();
    private Handler handler;
    private View.OnLongClickListener longClickListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private boolean editMode = false;
    private boolean filterShortVideo = false;

    public PlayRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 行的点击由适配器自己处理（见 getView） */
    public void setOnClickListener(View.OnClickListener listener) {
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setData(List<RecordBlockItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public List<RecordBlockItem> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setFilterShortVideo(boolean filter) {
        this.filterShortVideo = filter;
        notifyDataSetChanged();
    }

    /** 页面在编辑时置为 true、列表非空且不在编辑时置为 false（行是否可选）；过滤开关只在编辑时不能点 */
    public void setSelectable(boolean selectable) {
        notifyDataSetChanged();
    }

    private void setAllSelected(boolean selected) {
        for (RecordBlockItem item : items) {
            if (item.type == RecordBlockItem.TYPE_RECORD && item.getRecord() != null) {
                item.getRecord().setSelected(selected);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    public void resetSelection() {
        setAllSelected(false);
    }

    public int getSelectedCount() {
        int count = 0;
        for (RecordBlockItem item : items) {
            if (item.type == RecordBlockItem.TYPE_RECORD && item.getRecord() != null && item.getRecord().isSelected()) {
                count++;
            }
        }
        return count;
    }

    public int getRecordCount() {
        int count = 0;
        for (RecordBlockItem item : items) {
            if (item.type == RecordBlockItem.TYPE_RECORD && item.getRecord() != null) {
                count++;
            }
        }
        return count;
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

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type == RecordBlockItem.TYPE_CHECK ? VIEW_CHECK : VIEW_RECORD;
    }

    private int dp(int value) {
        return MediaRowViews.dp(activity, value);
    }

    private static String blockTitle(String state) {
        if ("BLOCK_TODAY_STATE".equals(state)) {
            return "今天";
        }
        if ("BLOCK_LAST_WEEK_STATE".equals(state)) {
            return "一周内";
        }
        return "更早";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordBlockItem item = items.get(position);
        if (item.type == RecordBlockItem.TYPE_CHECK) {
            CheckBox filter = (CheckBox) convertView;
            if (filter == null) {
                filter = new CheckBox(activity);
                filter.setText("过滤短视频");
                filter.setTextColor(Color.DKGRAY);
                int pad = dp(10);
                filter.setPadding(pad, pad, pad, pad);
            }
            filter.setOnCheckedChangeListener(null);
            filter.setChecked(filterShortVideo);
            filter.setEnabled(!editMode);
            filter.setOnCheckedChangeListener(checkedChangeListener);
            return filter;
        }
        LinearLayout block = (LinearLayout) convertView;
        if (block == null) {
            block = new LinearLayout(activity);
            block.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setTextColor(Color.GRAY);
            int pad = dp(10);
            title.setPadding(pad, pad, pad, 0);
            block.addView(title);
            block.addView(MediaRowViews.newRow(activity, 10, 110, 62, 0xffe0e0e0, true));
        }
        TextView title = (TextView) block.getChildAt(0);
        LinearLayout row = (LinearLayout) block.getChildAt(1);
        title.setVisibility(item.isBlockStart() ? View.VISIBLE : View.GONE);
        title.setText(blockTitle(item.getBlockState()));
        final BaseItem record = item.getRecord();
        CheckBox check = (CheckBox) row.getChildAt(0);
        ImageView image = (ImageView) row.getChildAt(1);
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(record != null && record.isSelected());
        String name = record == null ? "" : record.videoName != null ? record.videoName : record.albumName;
        ((TextView) texts.getChildAt(0)).setText(name == null ? "" : name);
        long seconds = record == null ? 0 : record.videoPlayTime;
        ((TextView) texts.getChildAt(1)).setText("观看至 " + (seconds / 60) + " 分 " + (seconds % 60) + " 秒");
        String img = record == null ? null : record.imageUrl != null ? record.imageUrl : record.imgUrl;
        if (img != null && img.length() > 0) {
            image.setTag(img);
            ImageLoader.loadImage(image);
        } else {
            image.setImageDrawable(null);
        }
        row.setOnLongClickListener(longClickListener);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record == null) {
                    return;
                }
                if (editMode) {
                    record.setSelected(!record.isSelected());
                    notifyDataSetChanged();
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    PlayRecordSync.playFromRecord(activity, record, PlayerActivity.class, AccountUIActivity.class, false, "playrecord");
                }
            }
        });
        return block;
    }
}
