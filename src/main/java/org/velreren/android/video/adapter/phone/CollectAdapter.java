package org.velreren.android.video.adapter.phone;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hessian._A;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 我的收藏列表：每行封面、片名和更新信息。编辑模式下点行切换选中（并给 handler 发消息 1），
 * 否则播放这条收藏。
 */
public class CollectAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final String statistics;
    private final List<FavorItem> items = new ArrayList<FavorItem>();
    private final List<FavorItem> selected = new ArrayList<FavorItem>();
    private boolean editMode = false;
    private Handler handler;

    public CollectAdapter(Activity activity, String statistics) {
        this.activity = activity;
        this.statistics = statistics;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 返回是否有数据 */
    public boolean setData(List<FavorItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selected.retainAll(items);
        return !items.isEmpty();
    }

    public void clearData() {
        items.clear();
        selected.clear();
    }

    public void removeItems(List<FavorItem> list) {
        if (list != null) {
            items.removeAll(list);
            selected.removeAll(list);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<FavorItem> getSelectedItems() {
        return new ArrayList<FavorItem>(selected);
    }

    public void selectAll(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectAll(false);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = MediaRowViews.newRow(activity, 10, 110, 62, 0xffe0e0e0, true);
        }
        FavorItem item = items.get(position);
        CheckBox check = (CheckBox) row.getChildAt(0);
        ImageView image = (ImageView) row.getChildAt(1);
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(item));
        String name = !TextUtils.isEmpty(item.albumName) ? item.albumName : item.videoName;
        ((TextView) texts.getChildAt(0)).setText(name == null ? "" : name);
        String info = !TextUtils.isEmpty(item.tvFocus) ? item.tvFocus : item.videoDuration;
        ((TextView) texts.getChildAt(1)).setText(info == null ? "" : info);
        String img = item.albumImageUrl != null ? item.albumImageUrl : item.img;
        if (img != null && img.length() > 0) {
            image.setTag(img);
            ImageLoader.loadImage(image);
        } else {
            image.setTag(null);
            image.setImageDrawable(null);
        }
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - (parent instanceof android.widget.ListView ? ((android.widget.ListView) parent).getHeaderViewsCount() : 0);
        if (index < 0 || index >= items.size()) {
            return;
        }
        FavorItem item = items.get(index);
        if (editMode) {
            if (selected.contains(item)) {
                selected.remove(item);
            } else {
                selected.add(item);
            }
            notifyDataSetChanged();
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            return;
        }
        _A album = new _A();
        album._id = item.albumId;
        album.tv_id = item.tvId == null ? "" : item.tvId;
        album._t = item.albumName;
        album._img = item.albumImageUrl;
        ControllerManager.getPlayerController().playWithAttributes(activity, album,
                new Object[] { statistics, "" }, PlayerActivity.class, "", new Object[0]);
    }
}
