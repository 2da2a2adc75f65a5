/*
 * Renders one row of up to five episodes in a download picker and keeps per-cell selection in
 * selectedStates. Binding walks cells 0 to 4. Each cell within the item list gets its order
 * number, enabled state, playing flag, status icon, label, and an EventData carrying a
 * DownloadEventPayload; cells past the list are hidden. A click comes back through the view holder
 * as a select or unselect event to onPlayerEvent, which either toggles selection or shows a toast.
 * handlePlayerEventOther applies select-all, cancel-all and post-download clearing to the same
 * array.
 */
package com.iqiyi.qyplayercardview.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.qyplayercardview.DrawableIds;
import com.iqiyi.qyplayercardview.StringIds;
import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.DownloadEventPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.teldetix.video.cardcache.DownloadRights;
import org.teldetix.video.utils.KeyUtils;
import org.teldetix.video.pingback.PingbackManager;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

public class DownloadGridOneRowModel extends AbstractPlayerCardModel {

    /**
     * Item i is drawn in cell i, so the list order is the on-screen order.
     */
    private List<_B> items = new ArrayList<>();
    private boolean isLandscape = false;
    private boolean isLocal = false;

    /**
     * One flag per cell; handlePlayerEventOther indexes it by items.size(), so a row must hold at
     * most five items.
     */
    private boolean[] selectedStates = new boolean[5];

    public DownloadGridOneRowModel(CardStatistics cardStatistics,
            CardModelHolder holder, List<_B> items, CardMode cardMode,
            boolean isLocal) {
        super(cardStatistics, holder, cardMode);
        this.items = items;
        this.isLocal = isLocal;
        // Landscape styling is keyed to mode flag 1024, the same test that updateItemEnabled,
        // updateItemStatus and handleItemClick repeat.
        isLandscape = cardMode.hasMode(1024);
    }

    @Override
    public AbstractCardModel.ViewHolder onCreateViewHolder(View view, ResourcesToolForPlugin resourcesToolForPlugin) {
        return new DownloadGridOneRowModel$ViewHolder(view, resourcesToolForPlugin);
    }

    @Override
    protected void initEventExtra() {
    }

    @Override
    protected void initEventData() {
    }

    /**
     * Runs for all five cells on each bind; out-of-range indices only hide the cell, so a short
     * list such as three items leaves cells 3 and 4 invisible.
     */
    private void bindItem(final int i, DownloadGridOneRowModel$ViewHolder holder) {
        if (i >= 0 && i < items.size()) {
            holder.itemViews[i].setVisibility(View.VISIBLE);
            if (isLandscape) {
                holder.itemViews[i].setBackgroundResource(DrawableIds.itemBackgroundLandscape);
            }
            _B item = items.get(i);
            holder.selectIcons[i].setVisibility(View.GONE);
            holder.orderTexts[i].setText( String.valueOf(item.order) );

            // 灰显部分
            updateItemEnabled(i, holder, item);
            // 角标部分
            updateItemMark(i, holder, item);
            // 未下载可下载，已下载，下载中不可选状态
            updateItemStatus(i, holder, item);
            // 左上角标签
            updateItemLabel(i, holder, item);

            EventData eventData = new EventData(this, null);
            DownloadEventPayload payload = new DownloadEventPayload();
            payload.viewHolder = holder;
            payload.position = i;
            payload.item = item;
            // The stored type is the opposite of the current state: an unselected cell carries
            // SELECTED, the action a click requests. onPlayerEvent treats both types the same, and
            // handleItemClick does the actual toggle.
            holder.setEventExtras(eventData, selectedStates[i]? 
                    CommentEventType.DOWNLOAD_VIDEO_UNSELECTED: 
                    CommentEventType.DOWNLOAD_VIDEO_SELECTED, payload);
            holder.bindClickData(holder.itemViews[i], eventData, -99999, null);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so a partial row stays
            // aligned with full rows.
            holder.itemViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the enabled state of the order text changes, which drives its colour state list:
     * downloaded or downloading items are disabled, downloadable ones enabled, everything else
     * disabled.
     */
    private void updateItemEnabled (final int i, DownloadGridOneRowModel$ViewHolder holder, _B item) {
        if (cardMode.hasMode(1024)) {
            holder.orderTexts[i].setTextColor(QYVideoLib.s_globalContext.getResources()
                    .getColorStateList(ResourcesTool.getResourceIdForColor("player_landscape_episode_text_color")));
        }

        String albumId = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.album_id : "";
        String tvid = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.tv_id : "";
        // An empty or "0" tv id falls back to the album id; for example, tv_id "0" with album_id
        // "A" makes the download lookups use ("A", "A").
        if (StringUtils.isEmpty(tvid) || tvid.equals("0")){
            tvid = albumId;
        }

        // 不可点击部分
        if (DownloadCache.getInstance().isDownloadFinished(albumId, tvid) || DownloadCache.getInstance().containsDownload(albumId, tvid)) {
            // 已下载或下载中
            holder.orderTexts[i].setEnabled(false);

        } else if (item.canBeDownload() || (DownloadRights.isControlEnabled() && item.getDlCtrl() == 1 && DownloadRights.hasRight() && !DownloadRights.isLevelLimited(item.getDlLevel()))) {
            // 可下载
            holder.orderTexts[i].setEnabled(true);

        } else {
            // 不可下载部分
            holder.orderTexts[i].setEnabled(false);
        }
        return;
    }

    /**
     * Unlike the other checks, the raw tv id is passed without the album-id fallback.
     */
    private void updateItemMark (int i, DownloadGridOneRowModel$ViewHolder holder, _B item) {
        String albumId = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.album_id : "";
        String tvid = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.tv_id : "";

        // Reset first, because recycled holders may still show a flag from an earlier item.
        holder.playingFlags[i].setVisibility(View.GONE); // 角标先默认关闭
        if (KeyUtils.isCurrentPlaying(albumId, tvid)) {
            // 正在播放
            holder.playingFlags[i].setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Picks one of three icon states: the downloaded icon for items already downloaded or
     * downloading, the selected icon only for a downloadable item whose flag is set, and the
     * disabled icon for items that cannot be downloaded.
     */
    private void updateItemStatus (int i, DownloadGridOneRowModel$ViewHolder holder, _B item) {
        String albumId = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.album_id : "";
        String tvid = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.tv_id : "";
        if (StringUtils.isEmpty(tvid) || tvid.equals("0")) {
            tvid = albumId;
        }
        holder.selectIcons[i].setVisibility(View.GONE); // 默认关闭选中态

        if (DownloadCache.getInstance().isDownloadFinished(albumId, tvid) || DownloadCache.getInstance().containsDownload(albumId, tvid)) {
            // 已下载或下载中
            holder.selectIcons[i].setVisibility(View.VISIBLE);
            if (cardMode.hasMode(1024)) {
                holder.selectIcons[i].setBackgroundResource(DrawableIds.downloadedIconLandscape);
            } else {
                holder.selectIcons[i].setBackgroundResource(DrawableIds.downloadedIcon);
            }
        } else if (item.canBeDownload() || (DownloadRights.isControlEnabled() && item.getDlCtrl() == 1 && DownloadRights.hasRight() && !DownloadRights.isLevelLimited(item.getDlLevel()))) {
            // 可下载
            holder.selectIcons[i].setVisibility(View.VISIBLE);
            if (selectedStates[i]) {
                if (cardMode.hasMode(1024)) {
                    holder.selectIcons[i].setBackgroundResource(DrawableIds.selectedIconLandscape);
                } else {
                    holder.selectIcons[i].setBackgroundResource(DrawableIds.selectedIcon);
                }
            } else {
                // A downloadable item that is not selected shows no icon at all.
                holder.selectIcons[i].setVisibility(View.GONE);
            }
        } else {
            // 不可下载部分
            holder.selectIcons[i].setVisibility(View.VISIBLE);
            holder.selectIcons[i].setBackgroundResource(DrawableIds.disabledIcon);
        }
        return;
    }

    /**
     * Label 2 and label 1 each map to their own mark; any other value leaves the label hidden.
     */
    private void updateItemLabel (int i, DownloadGridOneRowModel$ViewHolder holder, _B item) {
        holder.labelIcons[i].setVisibility(View.GONE);
        if (item.label == 2) {
            holder.labelIcons[i].setBackgroundResource(DrawableIds.labelType2Mark);
            holder.labelIcons[i].setVisibility(View.VISIBLE);
        } else if (item.label == 1) {
            holder.labelIcons[i].setBackgroundResource(DrawableIds.labelType1Mark);
            holder.labelIcons[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both bind entry points route into bindGridItems, so the per-cell binding runs once per bind
     * whichever path the framework takes.
     */
    @Override
    public void bindPlayerViewData(Context context, AbstractPlayerCardModel$ViewHolder viewHolder, ResourcesToolForPlugin mResourceTool, IDependenceHandler mDependenceHandler) {
        bindGridItems(context, (DownloadGridOneRowModel$ViewHolder) viewHolder, mResourceTool, mDependenceHandler);
    }

    public void bindGridItems(Context context, DownloadGridOneRowModel$ViewHolder viewHolder, ResourcesToolForPlugin mResourceTool, IDependenceHandler mDependenceHandler) {
        // The superclass call does the base binding and registers this model as the holder's
        // listener; without it, clicks never reach onPlayerEvent.
        super.bindPlayerViewData(context, viewHolder, mResourceTool, mDependenceHandler);

        // 初始化每项视图数据
        for (int i = 0; i < 5; i++) {
            bindItem(i, viewHolder);
        }
    }

    /**
     * rpage is "full_ply" in landscape; otherwise it is the item's page rpage when the card, page
     * and statistics all exist, and "half_ply" when they do not. block is the holder's player
     * position turned into a string.
     */
    public void reportPlayStatistics (_B item) {
        String rpage;
        if (PlayTools.isLandscape(null)) {
            rpage = "full_ply";
        } else {
            if (item.card != null
                    && item.card.page != null
                    && item.card.page.statistics != null) {
                rpage = item.card.page.statistics.rpage;
            } else {
                rpage = "half_ply";
            }
        }
        String rseat = "BFQ-lx-js";
        String cardId = item.card == null ? "" : item.card.id;
        String block = getCardModeHolder().mPlayerPosition + "";
        PingbackManager.getInstance().sendPingback(20, block, rpage, cardId, rseat);
    }

    /**
     * Returns true only when handleItemClick consumed the click with a toast; a completed toggle
     * returns false there, so the event continues to the superclass and on to the CardModelHolder.
     */
    @Override
    public boolean onPlayerEvent(CommentEventType type, Object extra) {
        switch (type) {
            case DOWNLOAD_VIDEO_UNSELECTED:
            case DOWNLOAD_VIDEO_SELECTED:
                if (extra instanceof DownloadEventPayload) {
                    DownloadGridOneRowModel$ViewHolder holder = ((DownloadEventPayload)extra).viewHolder;
                    int position = ((DownloadEventPayload)extra).position;
                    if (this.handleItemClick(holder, position)) {
                        return true;
                    }
                }
                break;
        }
        return super.onPlayerEvent(type, extra);
    }

    private boolean handleItemClick (DownloadGridOneRowModel$ViewHolder holder, int i) {
        // A missing item leaves the click unhandled, so onPlayerEvent passes it upward.
        _B item = StringUtils.isEmptyList(items, i + 1) ? null : items.get(i);

        if (item == null) {
            return false;
        }

        String albumId = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.album_id : "";
        String tvid = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.tv_id : "";
        if (StringUtils.isEmpty(tvid) || tvid.equals("0")) {
            tvid = albumId;
        }

        // Downloaded and downloading items only show a tip and return true, so the event stops at
        // this model.
        if (DownloadCache.getInstance().isDownloadFinished(albumId, tvid)) {
            String tips = holder.mRootView.getContext().getResources().getString(StringIds.downloadFinishedTip);
            UIUtils.toast(holder.mRootView.getContext(), tips);
            return true;
        }

        if (DownloadCache.getInstance().containsDownload(albumId, tvid)) {
            String tips = holder.mRootView.getContext().getResources().getString(StringIds.downloadingTip);
            UIUtils.toast(holder.mRootView.getContext(), tips);
            return true;
        }

        // The negation of the downloadable test used in the other methods. Tip choice: with
        // dl_ctrl 1, a logged-in user without download rights gets the no-right tip and anyone
        // else the controlled tip; any other dl_ctrl value gets the forbidden tip.
        if (!item.canBeDownload() && (!DownloadRights.isControlEnabled() || item.getDlCtrl() != 1 || !DownloadRights.hasRight()
                || DownloadRights.isLevelLimited(item.getDlLevel()))) {

            String toast;
            if (item.getDlCtrl() == 1) {
                if (PlayTools.isLoggedIn() && !DownloadRights.hasRight()) {
                    toast = holder.mRootView.getContext().getResources()
                            .getString(StringIds.downloadNoRightTip);
                } else {
                    toast = holder.mRootView.getContext().getResources()
                            .getString(StringIds.downloadControlledTip);
                }
            } else {
                toast = holder.mRootView.getContext().getResources()
                        .getString(StringIds.downloadForbiddenTip);
            }
            UIUtils.toast(holder.mRootView.getContext(), toast);
            return true;
        }


        // 切换单项选中态
        if (selectedStates[i]) {
            selectedStates[i] = false;
            holder.selectIcons[i].setVisibility(View.GONE);
        } else {
            selectedStates[i] = true;
            holder.selectIcons[i].setVisibility(View.VISIBLE);
            if (cardMode.hasMode(1024)) {
                holder.selectIcons[i].setBackgroundResource(DrawableIds.selectedIconLandscape);
            } else {
                holder.selectIcons[i].setBackgroundResource(DrawableIds.selectedIcon);
            }
        }

        // 重新绑定点击事件数据
        EventData eventData = new EventData(this, null);
        DownloadEventPayload payload = new DownloadEventPayload();
        payload.viewHolder = holder;
        payload.position = i;
        payload.item = item;
        holder.setEventExtras(eventData, selectedStates[i]? 
                CommentEventType.DOWNLOAD_VIDEO_UNSELECTED: 
                CommentEventType.DOWNLOAD_VIDEO_SELECTED, payload);
        holder.bindClickData(holder.itemViews[i], eventData, -99999, null);

        // 点击发送统计
        reportPlayStatistics(item);
        // False lets the toggle travel on to the CardModelHolder through onPlayerEvent.
        return false;
    }

    @Override
    public void bindViewData(Context context, AbstractCardModel.ViewHolder holder, ResourcesToolForPlugin mResourceTool, IDependenceHandler mDependenceHandler) {
        bindGridItems(context, (DownloadGridOneRowModel$ViewHolder) holder, mResourceTool, mDependenceHandler);
    }

    @Override
    public View createView(ViewGroup parentView, ResourcesToolForPlugin roundTableContext) {
        Context mContext = parentView.getContext();
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        return LayoutInflater.from(mContext).inflate(roundTableContext.getResourceIdForLayout("player_download_grid_episode_one_row"), null);
    }

    @Override
    public int getModelType() {
        return 107;
    }

    /**
     * Changes only selectedStates; the icons reflect the new flags on the next bind.
     */
    @Override
    public boolean handlePlayerEventOther(CommentEventType type, Object data) {
        switch (type) {
            case DOWNLOAD_VIDEO_CANCEL_ALL:
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        selectedStates[i] = false;
                    }
                }
                break;
            // Select-all skips downloaded and downloading items, selects the downloadable ones,
            // and leaves the flags of other items unchanged.
            case DOWNLOAD_VIDEO_SELECTE_ALL:
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        _B item = items.get(i);
                        String albumId = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.album_id : "";
                        String tvid = (item.click_event != null && item.click_event.data != null) ? item.click_event.data.tv_id : "";
                        if (StringUtils.isEmpty(tvid) || tvid.equals("0")) {
                            tvid = albumId;
                        }
                        if (DownloadCache.getInstance().isDownloadFinished(albumId, tvid)
                                || DownloadCache.getInstance().containsDownload(albumId, tvid)) {
                            continue;
                        }
                        // && binds tighter than ||, so this is the same downloadable test written
                        // with explicit parentheses elsewhere.
                        if (item.canBeDownload() || DownloadRights.isControlEnabled() && item.getDlCtrl() == 1
                                && DownloadRights.hasRight()
                                && !DownloadRights.isLevelLimited(item.getDlLevel())) {
                            selectedStates[i] = true;
                        }
                    }
                }
                break;
            case DOWNLOAD_VIDEO_DOWNLOAD:
                // 点击缓存，取消选中状态
                if (items != null && data != null && data instanceof HashSet) {
                    HashSet list = (HashSet)data;
                    for (int i = 0; i < items.size(); i++) {
                        if ( list.contains(items.get(i)) ) {
                            selectedStates[i] = false;
                        }
                    }
                }
                break;
        }
        // The superclass returns false, so each of these cases reports the event as unhandled even
        // after updating the flags.
        return super.handlePlayerEventOther(type, data);
    }
}
