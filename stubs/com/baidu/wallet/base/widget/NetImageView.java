// Stand-in for the wallet SDK's network image view (com.baidu.wallet.base.widget): not the SDK. It shows the
// image at its URL once loaded and keeps any local image otherwise.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wallet.core.imagemanager.ImageLoader;

public class NetImageView extends ImageView {
    static final Handler sHandler = new Handler(Looper.getMainLooper());

    String mUrl;
    Drawable mLocalDrawable;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance(getContext()).getBitmap(url, null, new NetImageLoadCallback(this));
        mUrl = url;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mLocalDrawable = drawable;
        super.setImageDrawable(drawable);
    }

    void setRemoteDrawable(String url, Bitmap bitmap) {
        if (TextUtils.equals(url, mUrl) && bitmap != null) {
            mLocalDrawable = null;
            super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }
}
