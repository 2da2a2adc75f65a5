package org.velreren.android.video.controllerlayer.category;

/**
 * Told when the category list changed and must be redrawn.
 */
public interface CategoryRefreshListener {
    void onRefresh();
}
