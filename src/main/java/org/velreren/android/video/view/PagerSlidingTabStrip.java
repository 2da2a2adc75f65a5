/*
 * Keeps a horizontal row of tab TextViews in step with a ViewPager. setViewPager installs its own
 * page listener, which stores the position and scroll offset for drawing, restyles the selected
 * tab and forwards each event to the listener set through setOnPageChangeListener. Outside
 * listeners must therefore be registered on the strip, because the pager's own listener slot is
 * taken. notifyDataSetChanged rebuilds the tabs from the adapter's titles and is run by
 * setViewPager and setShouldExpand. onDraw paints the bottom border, the indicator sliding between
 * tabs and the dividers.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of a ViewPager: one text tab per page title, an indicator under the current tab. Tapping a
 * tab selects its page and tells the tab click listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Told when a tab is tapped.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabsContainer;

    private final Paint paint = new Paint();

    private ViewPager pager;

    private ViewPager.OnPageChangeListener pageListener;

    private OnTabClickListener tabClickListener;

    /**
     * Page at the left side of the current scroll, stored by onPageScrolled and read by onDraw.
     */
    private int currentPosition;

    /**
     * Fraction from 0 to 1 scrolled from currentPosition toward the next page, used to slide the
     * indicator.
     */
    private float currentOffset;

    private int indicatorColor = 0xFF00BE06;

    private int underlineColor = 0x1A000000;

    private int dividerColor = 0x1A000000;

    /**
     * Indicator thickness in pixels, measured up from the bottom edge.
     */
    private int indicatorHeight = 3;

    /**
     * Read only when tabs are added, which is why setShouldExpand rebuilds them.
     */
    private boolean shouldExpand;

    private boolean drawBorder;

    /**
     * Pixel size applied with COMPLEX_UNIT_PX, so the default of 14 is raw pixels.
     */
    private int textSize = 14;

    private Typeface typeface;

    private int typefaceStyle = Typeface.NORMAL;

    private ColorStateList textColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tab row stretch to the full width, so expanded tabs can share it.
        setFillViewport(true);
        // Makes sure onDraw runs so the indicator, border and dividers get painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Redraws on every scroll step so the indicator follows the page.
                invalidate();
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Tabs are built immediately; with no adapter yet the strip stays empty until
        // notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter titles.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so a call with no pager or adapter leaves the strip empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Null titles become empty tabs, which keeps each tab index equal to its page index.
            addTab(i, title == null ? "" : title.toString());
        }
        // Reads the current page so that the selected style and the indicator start there.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(24, 0, 24, 0);
        // The listener captures position, so a tap maps to this tab's page; setCurrentItem
        // changing the page then reaches onPageSelected above, which restyles the tabs.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });
        // Expanded tabs share the width by equal weight; otherwise each tab wraps its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, params);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                // Every style is re-applied to every tab, so the style setters only store a value
                // and call this method.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTypeface(typeface, typefaceStyle);
                if (textColor != null) {
                    tab.setTextColor(textColor);
                }
                // Selection picks the selected colour from textColor when a ColorStateList is set.
                tab.setSelected(i == selected);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        if (drawBorder) {
            paint.setColor(underlineColor);
            // A one-pixel line across the whole tab row along the bottom edge.
            canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, paint);
        }
        // The index is clamped to the last tab in case the stored position exceeds the number of
        // tabs, for example after a rebuild with fewer pages.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // While scrolling, both edges blend linearly toward the next tab: with offset 0.25, the
        // current tab at 0 to 100 and the next at 100 to 250, the indicator spans 25 to 137.5.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        // Colour 0 turns the dividers off. Otherwise a 1 px line sits at the right edge of each
        // tab except the last and covers the middle half of the height; for a height of 48 that is
        // 12 to 36.
        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + 1, height * 3 / 4, paint);
            }
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /**
     * Same as setShouldExpand, including the rebuild of the tabs.
     */
    public void setExpandTabs(boolean expand) {
        setShouldExpand(expand);
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles(currentPosition);
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles(currentPosition);
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColorStateList(resId);
        updateTabStyles(currentPosition);
    }
}
