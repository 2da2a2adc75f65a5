/*
 * Adapter that turns the download manager's flat list into cards and keeps a selection count for
 * edit mode. buildCards reads the list in the constructor and again on each notifyDataSetChanged,
 * carrying selections over by card key. setEditMode and selectAll call super.notifyDataSetChanged
 * directly, so a display-only change does not rebuild the cards. Rows are built in code and reused
 * through their CardViewHolder tag. selectedCount changes only through onItemChecked, selectAll
 * and buildCards, so checkbox changes must be reported through onItemChecked to keep it right.
 */
package org.velreren.android.video.ui.phone.download.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.video.download.controller.DownloadManager;
import com.velreren.video.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.video.ui.phone.download.model.CardItem;
import org.velreren.android.video.ui.phone.download.model.DownloadCard;

/**
 * The card list of the download page. Cards are rebuilt from the download manager's list on every
 * notifyDataSetChanged: all unfinished videos form the first card (DOWNLOADING_KEY); finished
 * videos are grouped by album (TV type) or column (variety), others stand alone. In edit mode the
 * rows show check boxes and a row click toggles its card.
 */
public class DownloadCardAdapter extends BaseAdapter {

    /**
     * Key of the one card that gathers every unfinished download; findCard and bind single it out
     * by this key, and DownloadCard.hasEpisodes checks it too.
     */
    public static final String DOWNLOADING_KEY = "downloading_card";

    private final Activity activity;
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Replaced by a new list on each buildCards call, so a reference taken earlier keeps the old
     * cards.
     */
    public List<DownloadCard> cards = new ArrayList<DownloadCard>();
    public boolean editMode = false;
    /**
     * Kept in step by hand rather than counted from cards; getSelectedCards instead scans the
     * cards afresh.
     */
    private int selectedCount = 0;

    public DownloadCardAdapter(Activity activity, View.OnClickListener clickListener,
            CompoundButton.OnCheckedChangeListener checkedListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
        // Cards are built here, so getCount is already right before the first
        // notifyDataSetChanged.
        buildCards(DownloadManager.getInstance(activity).getDownloadList());
    }

    /**
     * True for a null or empty list.
     */
    public boolean isDataEmpty(List<DownloadObject> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The prefixes keep the three kinds apart: album "12" gives "album_12" and column "12" gives
     * "clm_12", so equal ids of different kinds never share a card. A TV or variety video without
     * its id falls back to a card of its own, keyed by its download key.
     */
    private static String groupKey(DownloadObject object) {
        if (object.displayType == DownloadObject.DisplayType.TV_TYPE && !TextUtils.isEmpty(object.albumId)) {
            return "album_" + object.albumId;
        }
        if (object.displayType == DownloadObject.DisplayType.VARIETY_TYPE && !TextUtils.isEmpty(object.clm)) {
            return "clm_" + object.clm;
        }
        return "video_" + object.DOWNLOAD_KEY;
    }

    private void buildCards(List<DownloadObject> list) {
        // Selections are remembered by key before the cards are replaced; a card whose key no
        // longer appears loses its selection.
        List<String> selectedKeys = new ArrayList<String>();
        for (DownloadCard card : cards) {
            if (card.isSelected()) {
                selectedKeys.add(card.key);
            }
        }
        List<DownloadCard> result = new ArrayList<DownloadCard>();
        DownloadCard downloading = null;
        // A LinkedHashMap keeps finished cards in the order their first video appears in the
        // manager's list.
        Map<String, DownloadCard> finished = new LinkedHashMap<String, DownloadCard>();
        if (list != null) {
            // Iterates a snapshot of the list rather than the manager's own list, and skips null
            // entries.
            for (DownloadObject object : new ArrayList<DownloadObject>(list)) {
                if (object == null) {
                    continue;
                }
                // Any status other than FINISHED, such as waiting or failed, goes to the
                // downloading card. That card is created only when needed, so there is none when
                // every video is finished.
                if (object.status != DownloadStatus.FINISHED) {
                    if (downloading == null) {
                        downloading = new DownloadCard();
                        downloading.key = DOWNLOADING_KEY;
                        downloading.title = activity.getString(R.string.video_ui_download_card_downloading);
                    }
                    downloading.addItem(new CardItem(object));
                    continue;
                }
                String key = groupKey(object);
                DownloadCard card = finished.get(key);
                if (card == null) {
                    card = new DownloadCard();
                    card.key = key;
                    // A grouped card takes the album title _a_t of its first video when that is
                    // set; single-video cards, and groups without one, use the video's own text.
                    card.title = !TextUtils.isEmpty(object._a_t) && !key.startsWith("video_") ? object._a_t : object.text;
                    finished.put(key, card);
                }
                card.addItem(new CardItem(object));
            }
        }
        // The downloading card always comes first, ahead of all finished cards.
        if (downloading != null) {
            result.add(downloading);
        }
        result.addAll(finished.values());
        // The count restarts from the restored selections, e.g. two selected cards of which one
        // vanished give 1.
        selectedCount = 0;
        for (DownloadCard card : result) {
            if (selectedKeys.contains(card.key)) {
                card.setSelected(true);
                selectedCount++;
            }
        }
        cards = result;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cards are rebuilt before the base notify, so the list view reads the new cards.
        buildCards(DownloadManager.getInstance(activity).getDownloadList());
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow a card across rebuilds.
        return position;
    }

    public void setEditMode(boolean edit, boolean animate) {
        editMode = edit;
        // Leaving edit mode clears every selection and the count.
        if (!edit) {
            selectAll(false);
        }
        super.notifyDataSetChanged();
    }

    /**
     * In edit mode a row click toggles the row's card and is consumed.
     */
    public boolean handleEditClick(CardViewHolder holder) {
        // Outside edit mode, or without a holder, the click is not consumed and the caller handles
        // it as a normal click.
        if (!editMode || holder == null) {
            return false;
        }
        if (holder.checkBox != null) {
            // Toggling the box fires the checked listener bound to it, so the click takes the same
            // path as a tap on the box itself.
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
        return true;
    }

    public void onItemChecked(boolean checked) {
        // Clamped at zero so extra unchecks, e.g. after selectAll(false), cannot push the count
        // below zero.
        selectedCount += checked ? 1 : -1;
        if (selectedCount < 0) {
            selectedCount = 0;
        }
    }

    public void selectAll(boolean select) {
        for (DownloadCard card : cards) {
            card.setSelected(select);
        }
        // Set directly, since every card now has the same state.
        selectedCount = select ? cards.size() : 0;
        super.notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public List<DownloadCard> getSelectedCards() {
        List<DownloadCard> selected = new ArrayList<DownloadCard>();
        for (DownloadCard card : cards) {
            if (card.isSelected()) {
                selected.add(card);
            }
        }
        return selected;
    }

    /**
     * The card holding object (by download key); with downloading false the aggregated
     * downloading card is skipped.
     */
    public DownloadCard findCard(DownloadObject object, List<DownloadCard> list, boolean downloading) {
        // Matches on DOWNLOAD_KEY rather than on the object itself, so a new object for the same
        // download still finds its card; a null key on either side never matches.
        if (object == null || list == null) {
            return null;
        }
        for (DownloadCard card : list) {
            // Skipping the downloading card lets a caller reach the finished card that holds the
            // video.
            if (!downloading && DOWNLOADING_KEY.equals(card.key)) {
                continue;
            }
            for (Object item : card.items) {
                DownloadObject o = ((CardItem) item).downloadObject;
                if (o != null && o.DOWNLOAD_KEY != null && o.DOWNLOAD_KEY.equals(object.DOWNLOAD_KEY)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Re-binds one row after its card's video changed (t is the change type).
     */
    public void updateItemView(int t, View view) {
        // Only rows made by getView carry a CardViewHolder tag, and other views are ignored. The
        // row is redrawn from the card it already holds, not looked up again in cards.
        if (view != null && view.getTag() instanceof CardViewHolder) {
            bind((CardViewHolder) view.getTag());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // A recycled view without a CardViewHolder tag is not reused; a new row is built instead.
        if (convertView == null || !(convertView.getTag() instanceof CardViewHolder)) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setId(R.id.item_layout);
            // 10 dp in pixels, e.g. 30 px at density 3.0, truncated to an int.
            int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new CardViewHolder();
            holder.checkBox = new CheckBox(activity);
            holder.checkBox.setId(R.id.cb);
            // The checkbox carries its holder, so a listener given only the checkbox can reach the
            // row's card.
            holder.checkBox.setTag(holder);
            row.addView(holder.checkBox);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder.title = new TextView(activity);
            holder.info = new TextView(activity);
            holder.progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            holder.progress.setMax(100);
            texts.addView(holder.title);
            texts.addView(holder.info);
            texts.addView(holder.progress);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            // Row clicks go to the caller's listener, which can reach the holder through the row's
            // tag.
            row.setOnClickListener(clickListener);
            convertView = row;
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // Position and card are set on every call because rows are recycled across positions.
        holder.position = position;
        holder.card = cards.get(position);
        bind(holder);
        return convertView;
    }

    private void bind(CardViewHolder holder) {
        DownloadCard card = holder.card;
        if (card == null) {
            return;
        }
        holder.title.setText(card.title);
        // The listener is detached while the saved state is restored, so filling a recycled row
        // does not report a user check and throw off selectedCount.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(card.isSelected());
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // For the downloading card, the first item in DOWNLOADING state drives the bar. With none,
        // mainItem's video is used, and without that the bar shows 0.
        if (DOWNLOADING_KEY.equals(card.key)) {
            DownloadObject current = card.mainItem == null ? null : card.mainItem.downloadObject;
            for (Object item : card.items) {
                DownloadObject o = ((CardItem) item).downloadObject;
                if (o != null && o.status == DownloadStatus.DOWNLOADING) {
                    current = o;
                    break;
                }
            }
            holder.info.setText(activity.getString(R.string.video_ui_download_card_count, card.items.size()));
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(current == null ? 0 : current.progress);
        } else {
            holder.progress.setVisibility(View.GONE);
            // Multi-video cards show their item count, and a single-video card shows its file size
            // as formatted by byte2XB, or "" without a video.
            if (card.hasEpisodes()) {
                holder.info.setText(activity.getString(R.string.video_ui_download_card_count, card.items.size()));
            } else {
                DownloadObject o = card.mainItem == null ? null : card.mainItem.downloadObject;
                holder.info.setText(o == null ? "" : org.velreren.basecore.utils.StringUtils.byte2XB(o.fileSize));
            }
        }
    }
}
