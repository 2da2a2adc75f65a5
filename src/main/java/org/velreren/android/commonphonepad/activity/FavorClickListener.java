/*
 * Sends every click on its view to the owning activity's exitApp, the same exit the back key
 * takes.
 */
package org.velreren.android.commonphonepad.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FavorClickListener implements OnClickListener {
    final ActivityRecommendFavor activity;

    FavorClickListener(ActivityRecommendFavor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitApp();
    }
}
