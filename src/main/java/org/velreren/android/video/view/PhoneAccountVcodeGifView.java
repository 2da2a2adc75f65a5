/*
 * An ImageView whose only addition is refreshImage, which hands a bitmap straight to
 * setImageBitmap; the three constructors forward to ImageView's constructors for use from code and
 * from layout inflation.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片验证码：显示下载到的验证码图片，没有图片时不显示内容
 */
public class PhoneAccountVcodeGifView extends ImageView {

    public PhoneAccountVcodeGifView(Context context) {
        super(context);
    }

    public PhoneAccountVcodeGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneAccountVcodeGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void refreshImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
