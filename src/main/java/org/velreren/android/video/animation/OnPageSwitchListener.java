package org.velreren.android.video.animation;

/**
 * Told when QiYiMainPagerView shows another page.
 */
public interface OnPageSwitchListener {

    void onSortChanged(int pageIndex);
}
