package com.baidu.wallet.base.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wallet.core.imagemanager.ImageLoader;

/**
 * Connects image loading to a NetImageView. Each loaded bitmap goes to the view's
 * setRemoteDrawable through a RemoteDrawableTask posted on NetImageView.sHandler.
 */
class NetImageLoadCallback implements ImageLoader.OnLoadImageListener {
    final NetImageView view;
    
    NetImageLoadCallback(NetImageView view) {
        this.view = view;
    }
    
    @Override
    public void onImageLoaded(String pUrl, Object tag, Bitmap bitmap) {
        NetImageView.sHandler.post(new RemoteDrawableTask(this, pUrl, bitmap));
    }
    
    @Override
    public boolean shouldLoadImage(String pUrl, Object tag) {
        // A load goes ahead when a local drawable is set or the URL differs from the view's mUrl.
        // TextUtils.equals treats two null strings as equal.
        if (view.mLocalDrawable != null || !TextUtils.equals(pUrl, view.mUrl)) {
            return true;
        }
        return false;
    }
}
