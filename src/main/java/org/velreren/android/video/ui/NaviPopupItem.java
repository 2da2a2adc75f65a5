/*
 * Plain mutable holder for one popup entry: its type code, its label and a red-dot flag.
 */
package org.velreren.android.video.ui;

/**
 * 导航"更多"弹窗中的一项
 */
public class NaviPopupItem {

    public int type;

    public String title;

    public boolean showRedDot;

    public NaviPopupItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
