/*
 * Builds a focusable white popup that outside touches can dismiss, lists three fixed entries and
 * routes each tap to a page or to the search screen. The constructor only sizes and styles the
 * window. init must run before the popup is shown, because it fills items and builds the TextView
 * rows, each tagged with its index in items. onClick looks the entry up by that tag, records its
 * type for getType, opens the matching target, may notify the listener and then dismisses.
 */
package org.velreren.android.video.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.video.search.PhoneSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PhoneUiPage;

/**
 * SmartBar 模式下"更多"标签的弹窗：发现、分类、搜索
 */
public class NaviPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int TYPE_SEARCH = 1;

    public static final int TYPE_DISCOVERY = 4;

    public static final int TYPE_CATEGORY = 5;

    private final MainActivity activity;

    private final List<NaviPopupItem> items = new ArrayList<NaviPopupItem>();

    private NaviPopupListener listener;

    /**
     * Type of the last tapped entry. It is -1 until onClick runs, and nothing here resets it after
     * dismissal.
     */
    private int type = -1;

    public NaviPopupWindow(MainActivity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void init() {
        // Clearing first lets init run again without duplicating entries. The add order fixes
        // positions 0, 1 and 2, which onClick relies on.
        items.clear();
        items.add(new NaviPopupItem(TYPE_DISCOVERY, "发现"));
        items.add(new NaviPopupItem(TYPE_CATEGORY, "分类"));
        items.add(new NaviPopupItem(TYPE_SEARCH, "搜索"));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            TextView text = new TextView(activity);
            text.setText(items.get(i).title);
            text.setGravity(Gravity.CENTER);
            text.setPadding(30, 20, 30, 20);
            // The tag is the index into items that onClick reads back with an Integer cast.
            text.setTag(i);
            text.setOnClickListener(this);
            layout.addView(text);
        }
        setContentView(layout);
    }

    public void setOnItemClickListener(NaviPopupListener listener) {
        this.listener = listener;
    }

    /**
     * 最后点击的项的类型，未点击为 -1
     */
    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        NaviPopupItem item = items.get(position);
        type = item.type;
        switch (item.type) {
            case TYPE_DISCOVERY:
                activity.openUIPage(PhoneUiPage.PHONE_VIDEO_SQUARE_NEW.ordinal());
                break;
            case TYPE_CATEGORY:
                activity.openUIPage(PhoneUiPage.PHONE_CATEGORY.ordinal());
                break;
            // Any other type, TYPE_SEARCH included, launches the search activity.
            default:
                activity.startActivity(new Intent(activity, PhoneSearchActivity.class));
                break;
        }
        // The listener hears only about entries flagged with a red dot at position 0 or 1, such as
        // discovery or category. Search at position 2 never reaches it.
        if (listener != null && item.showRedDot && position < 2) {
            listener.onItemClick(item, position);
        }
        dismiss();
    }
}
