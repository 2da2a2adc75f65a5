/*
 * Click handler for the delete dialog's confirm button. If the activity's adapter reports at least
 * one checked item, it starts a DeleteVideosTask on the checked videos. It then always dismisses
 * the dialog, even when nothing was checked.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;
import android.view.View.OnClickListener;

import org.velreren.android.video.ui.phone.download.dialog.DialogHelper;

class DeleteConfirmClickListener implements OnClickListener {
    final LocalVideosActivity activity;

    DeleteConfirmClickListener(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.getCheckedCount() > 0) {
            new DeleteVideosTask(activity, activity.filterChecked(activity.localVideoList)).execute();
        }
        DialogHelper.getInstance().dismissDialog(activity);
    }
}
