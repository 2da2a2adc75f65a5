/*
 * Listens to the item-select dialog on the timeline page. Only type 4099 acts: it clears the
 * page's block flag and the header's blocked display, and every other type does nothing.
 */
package org.velreren.android.video.ppq.activitys.ui.timeline;

import org.velreren.android.video.ppq.fragment.dialog.ItemSelectDialogFragment;

/**
 * 选择框的操作：4099 为解除屏蔽
 */
class SingleChoiceClick implements ItemSelectDialogFragment.OnItemSelectListener {
    private final HomeVideoListUI page;

    SingleChoiceClick(HomeVideoListUI page) {
        this.page = page;
    }

    @Override
    public void onItemSelect(int type) {
        if (type == 4099) {
            page.isBlocked = false;
            if (page.headView != null) {
                page.headView.setBlocked(false);
            }
        }
    }
}
