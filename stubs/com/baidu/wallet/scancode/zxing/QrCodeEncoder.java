// Stand-in for the wallet SDK's code drawing (com.baidu.wallet.scancode.zxing): not the SDK. ZXing draws the
// QR code (with the logo in its middle) and the CODE_128 barcode.
package com.baidu.wallet.scancode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeEncoder {
    private static final QrCodeEncoder INSTANCE = new QrCodeEncoder();

    private QrCodeEncoder() {
    }

    public static QrCodeEncoder getInstance() {
        return INSTANCE;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** A QR code of the text; the logo, if any, covers its middle fifth. null when it cannot be drawn. */
    public Bitmap createQrCode(String text, int width, int height, String style, Bitmap logo) {
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            Bitmap bitmap = toBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints));
            if (logo != null) {
                int lw = width / 5;
                int lh = height / 5;
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect((width - lw) / 2, (height - lh) / 2, (width + lw) / 2, (height + lh) / 2), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** A CODE_128 barcode of the text. null when it cannot be drawn. */
    public Bitmap createBarcode(Context context, String text, int width, int height, boolean withText) {
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            return toBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height, hints));
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
