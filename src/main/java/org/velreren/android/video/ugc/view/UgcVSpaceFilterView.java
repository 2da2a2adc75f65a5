/*
 * Builds a space filter bar in code: a row of four equal-width tabs, a right-aligned row with two
 * sort options, and a retry prompt, each view tagged with its FilterAction. Two fields hold the
 * state: state for the tab or EMPTY, and sortState for the sort order. setFilterState updates them
 * and refresh redraws visibility and colors from them. onClick reads the clicked view's tag,
 * updates the state and then informs the listener.
 */
package org.velreren.android.video.ugc.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 个人空间的筛选栏：第一行是主页、视频、专辑、评论四个标签，选中视频时第二行显示最新、最热两种排序；
 * EMPTY 状态只显示一行“点击重试”。点击交给 FilterClickListener。
 */
public class UgcVSpaceFilterView extends LinearLayout implements View.OnClickListener
{
    /**
     * Unselected text color, also used for the retry prompt.
     */
    private static final int COLOR_NORMAL = 0xff666666;
    /**
     * Text color of the selected tab and of the chosen sort option.
     */
    private static final int COLOR_SELECTED = 0xff46b035;

    private FilterClickListener filterListener;
    private final LinearLayout tabRow;
    private final LinearLayout sortRow;
    private final TextView homeTab;
    private final TextView videoTab;
    private final TextView playlistTab;
    private final TextView commentTab;
    private final TextView newestTab;
    private final TextView hottestTab;
    private final TextView emptyView;
    /**
     * Main tab or EMPTY; it starts at HOME_CLICKED and becomes VIDEO_CLICKED whenever a sort
     * option is chosen.
     */
    private FilterAction state = FilterAction.HOME_CLICKED;
    /**
     * The sort option is kept separately, so it survives switching away from the video tab and
     * back.
     */
    private FilterAction sortState = FilterAction.NEWEST_CLICKED;

    public UgcVSpaceFilterView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        homeTab = addTab(tabRow, "主页", FilterAction.HOME_CLICKED);
        videoTab = addTab(tabRow, "视频", FilterAction.VIDEO_CLICKED);
        playlistTab = addTab(tabRow, "专辑", FilterAction.PLAYLIST_CLICKED);
        commentTab = addTab(tabRow, "评论", FilterAction.COMMENT_CLICKED);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sortRow = new LinearLayout(context);
        sortRow.setOrientation(HORIZONTAL);
        sortRow.setGravity(Gravity.RIGHT);
        newestTab = addTab(sortRow, "最新", FilterAction.NEWEST_CLICKED);
        hottestTab = addTab(sortRow, "最热", FilterAction.HOTTEST_CLICKED);
        sortRow.setVisibility(GONE);
        addView(sortRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(COLOR_NORMAL);
        emptyView.setText("暂无数据，点击重试");
        int pad = dp(40);
        emptyView.setPadding(0, pad, 0, pad);
        // Tagged EMPTY so onClick can tell the retry prompt from a tab.
        emptyView.setTag(FilterAction.EMPTY);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /**
     * Converts dp to pixels with the current display density, truncating the result; for example,
     * 10 dp at density 1.5 gives 15 px.
     */
    private int dp(int value)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView addTab(LinearLayout row, String text, FilterAction action)
    {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(10);
        tab.setPadding(pad, pad, pad, pad);
        tab.setTag(action);
        tab.setOnClickListener(this);
        // Top-row tabs share the width equally through weight 1 and zero width, while sort options
        // wrap their text. This check works because the constructor assigns tabRow before adding
        // its tabs.
        LayoutParams params = row == tabRow
                ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row.addView(tab, params);
        return tab;
    }

    /**
     * 顶部悬浮的筛选栏一开始选中主页
     */
    public void init()
    {
        setFilterState(FilterAction.HOME_CLICKED);
    }

    public void setFilterListener(FilterClickListener listener)
    {
        this.filterListener = listener;
    }

    /**
     * 服务器给的两种排序名称，空时保留默认的“最新”“最热”
     */
    public void setSortTypes(String sortType1, String sortType2)
    {
        // TextUtils.isEmpty treats null and empty alike, so either one keeps the current label.
        if (!TextUtils.isEmpty(sortType1))
        {
            newestTab.setText(sortType1);
        }
        if (!TextUtils.isEmpty(sortType2))
        {
            hottestTab.setText(sortType2);
        }
    }

    public void setFilterState(FilterAction action)
    {
        // Choosing a sort option implies the video tab, so state becomes VIDEO_CLICKED and only
        // sortState records the option. For example, HOTTEST_CLICKED gives state VIDEO_CLICKED and
        // sortState HOTTEST_CLICKED.
        if (action == FilterAction.NEWEST_CLICKED || action == FilterAction.HOTTEST_CLICKED)
        {
            state = FilterAction.VIDEO_CLICKED;
            sortState = action;
        }
        else
        {
            state = action;
        }
        refresh();
    }

    private void refresh()
    {
        // In EMPTY state the prompt shows and no tab is colored as selected, but the tab row stays
        // visible and the sort row is hidden.
        boolean empty = state == FilterAction.EMPTY;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        sortRow.setVisibility(state == FilterAction.VIDEO_CLICKED ? VISIBLE : GONE);
        homeTab.setTextColor(state == FilterAction.HOME_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
        videoTab.setTextColor(state == FilterAction.VIDEO_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
        playlistTab.setTextColor(state == FilterAction.PLAYLIST_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
        commentTab.setTextColor(state == FilterAction.COMMENT_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
        newestTab.setTextColor(sortState == FilterAction.NEWEST_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
        hottestTab.setTextColor(sortState == FilterAction.HOTTEST_CLICKED ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    public void onClick(View v)
    {
        FilterAction action = (FilterAction) v.getTag();
        // EMPTY is passed to the listener but does not change state, so the prompt stays until the
        // caller sets another state.
        if (action != FilterAction.EMPTY)
        {
            setFilterState(action);
        }
        // State is updated before the listener runs, so the listener sees the bar already redrawn.
        if (filterListener != null)
        {
            filterListener.onFilterClicked(action);
        }
    }
}
