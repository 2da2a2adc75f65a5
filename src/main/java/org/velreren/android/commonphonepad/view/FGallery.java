/*
 * Adds nothing to Gallery; its two constructors forward so the view can be built in code or
 * inflated from layout XML.
 */
package org.velreren.android.commonphonepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的图片画廊
 */
@SuppressWarnings("deprecation")
public class FGallery extends Gallery {

    public FGallery(Context context) {
        super(context);
    }

    public FGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
