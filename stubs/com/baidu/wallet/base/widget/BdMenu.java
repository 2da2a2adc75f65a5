// Stand-in for the wallet SDK's pop-up menu (com.baidu.wallet.base.widget): not the SDK. Subclasses give the
// menu view, fill it with the items and place the pop-up.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BdMenu {
    public interface OnMenuDismissListener {
        void onDismissMenu();
    }

    protected Context mContext;
    protected View mViewToAttach;
    List mMenuItems = new ArrayList();
    OnMenuDismissListener mDismissListener;
    View.OnKeyListener mKeyListener;
    BdMenuItem.OnItemClickListener mItemClickListener;
    private boolean dismissOnClick;
    private PopupWindow popupWindow;
    private View menuView;

    public BdMenu(View viewToAttach) {
        this.mViewToAttach = viewToAttach;
        this.mContext = viewToAttach.getContext();
    }

    public BdMenuItem add(int id, int titleRes, int iconRes) {
        BdMenuItem item = new BdMenuItem(id, titleRes == 0 ? "" : mContext.getString(titleRes),
                iconRes == 0 ? null : mContext.getResources().getDrawable(iconRes));
        item.setOnClickListener(new MenuItemSelectListener(this));
        mMenuItems.add(item);
        return item;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setMenuItemClickListener(BdMenuItem.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnDismissListener(OnMenuDismissListener listener) {
        this.mDismissListener = listener;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.mKeyListener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        mViewToAttach.post(new MenuShowTask(this));
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    void showMenu(List items) {
        if (popupWindow == null) {
            menuView = getMenuView(mContext);
            menuView.setFocusableInTouchMode(true);
            menuView.setOnKeyListener(new MenuKeyListener(this));
            popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new MenuDismissListener(this));
        }
        ensureMenuLoaded(menuView, items);
        showMenu(popupWindow);
    }

    protected abstract void ensureMenuLoaded(View menuView, List menuItems);

    protected abstract View getMenuView(Context context);

    protected abstract void showMenu(PopupWindow popupWindow);
}
