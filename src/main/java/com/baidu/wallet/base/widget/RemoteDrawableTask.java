package com.baidu.wallet.base.widget;

import android.graphics.Bitmap;

/**
 * Holds a URL and bitmap so that setRemoteDrawable on the callback's view runs when a Handler
 * executes this task.
 */
class RemoteDrawableTask implements Runnable {
    
    final String url;
    
    final Bitmap bitmap;
    
    final NetImageLoadCallback parent;
    
    RemoteDrawableTask(NetImageLoadCallback parent, String url, Bitmap bitmap) {
        this.parent = parent;
        this.url = url;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        parent.view.setRemoteDrawable(url, bitmap);
    }
}
