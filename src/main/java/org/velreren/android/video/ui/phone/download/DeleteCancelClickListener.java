/*
 * Click handler for the delete dialog's cancel button. It only dismisses the dialog that
 * DialogHelper shows for the activity, so no videos are deleted.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;
import android.view.View.OnClickListener;

import org.velreren.android.video.ui.phone.download.dialog.DialogHelper;

class DeleteCancelClickListener implements OnClickListener {
    final LocalVideosActivity activity;

    DeleteCancelClickListener(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().dismissDialog(activity);
    }
}
