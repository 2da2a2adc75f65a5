package org.velreren.android.commonphonepad.activity;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.impl.RecommendAlbumsParser;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * The recommended albums of the screen's album: an answer fills the grid, a failure leaves it empty.
 */
class FavorRequest extends HttpManager.Request<ViewObject> {
    private final ActivityRecommendFavor activity;

    FavorRequest(ActivityRecommendFavor activity, String url) {
        super(activity, url, new RecommendAlbumsParser(), ViewObject.class);
        this.activity = activity;
    }

    @Override
    public void onResponse(ViewObject viewObject) {
        activity.showAlbums(viewObject);
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.showAlbums(null);
    }
}
