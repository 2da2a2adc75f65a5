// Stand-in for the ImageUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers of the upload screens.
 */
public class ImageUtils {

    /** The bitmap as JPEG bytes; null for no bitmap. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
