package org.velreren.android.commonphonepad.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import hessian._A;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.commonphonepad.recommend.RecommendManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Opens the player for the tapped item. Requires statsParams of length at least 2 from the
 * launching intent, and a view tag holding an _A.
 */
class FavorItemClickListener implements OnItemClickListener {
    final ActivityRecommendFavor activity;

    FavorItemClickListener(ActivityRecommendFavor activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.statsParams[0] = StringUtils.toStr(14, "14");
        // "event_id=" has 9 characters. For example, "event_id=abc&x=1" yields "abc". A value
        // without that prefix is copied whole.
        if (!StringUtils.isEmpty(this.activity.viewObject.recommend_attach) && this.activity.viewObject.recommend_attach.startsWith("event_id=")) {
            int end = this.activity.viewObject.recommend_attach.indexOf("&");
            // Without a following parameter the event id runs to the end
            this.activity.statsParams[1] = end < 0 ? this.activity.viewObject.recommend_attach.substring(9) : this.activity.viewObject.recommend_attach.substring(9, end);
        } else {
            this.activity.statsParams[1] = this.activity.viewObject.recommend_attach;
        }
        // The recommend list and position are registered before the player opens.
        RecommendManager.getInstance().setViewObject(this.activity.viewObject, i);
        ControllerManager.getPlayerController().playWithAttributes(this.activity.activity, (_A) view.getTag(), this.activity.statsParams, PlayerActivity.class, "", new Object[0]);
    }
}
