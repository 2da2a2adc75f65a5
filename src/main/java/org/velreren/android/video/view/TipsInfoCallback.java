/*
 * Parses the raw first result of a data task with the shared tips parser. Only when that parse
 * yields an ActivityTipsInfo is it converted to album info; a network failure is ignored.
 */
package org.velreren.android.video.view;

import android.app.Activity;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.ActivityTipsInfo;
import org.velreren.android.corejar.model.AlbumInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Tips info answer: kept as the bottom tips' album info, then handed to the billboard launcher.
 */
class TipsInfoCallback extends AbsOnAnyTimeCallBack {

    private final BillboardLauncher launcher;

    private final Activity activity;

    TipsInfoCallback(BillboardLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    public void onPostExecuteCallBack(Object... objs) {
        // A missing or empty result, or a null first element, ends the callback and leaves the
        // stored album info unchanged.
        if (objs == null || objs.length == 0 || objs[0] == null) {
            return;
        }
        Object result = IfaceDataTaskFactory.mIfaceTipsInfo.paras(QYVideoLib.s_globalContext, objs[0]);
        if (!(result instanceof ActivityTipsInfo)) {
            return;
        }
        AlbumInfo albumInfo = AlbumInfo.fromTips((ActivityTipsInfo) result);
        // The static field is set before the launcher runs, so anything that reads it during
        // handleAlbumItems already sees the new info.
        BottomTipsPopup.albumInfo = albumInfo;
        launcher.handleAlbumItems(albumInfo, activity);
    }

    public void onNetWorkException(Object... objs) {
    }
}
