/*
 * Thin Android helpers that take null contexts or views and then do nothing or return a fallback.
 * They cover toasts, dp conversion, view inflating and visibility, keyboard hiding, bitmaps from
 * resources, a camera file URI, the navigation bar height, and parsing of bound social accounts.
 * The Integer-resource toast and toastCustomView both end in the text toast, which normalises the
 * duration. Bitmap loading decodes a resource first and draws it through drawable2Bitmap when
 * decoding yields nothing.
 */
package org.velreren.basecore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.android.corejar.model.ShareBindInfo;
import org.velreren.android.corejar.model.SnsType;

/**
 * Small view, toast and bitmap helpers.
 */
public class UIUtils {
    /**
     * Text shown by toastCustomView when it is given no text of its own.
     */
    private static final String NETWORK_OFF = "网络未连接，请检查网络设置";

    /**
     * A bitmap that may be missing (null) when its resource could not be decoded.
     */
    public static class BitmapNull {
        /**
         * Null when resource2Bitmap failed, so callers test isNull before using it.
         */
        public final Bitmap bitmap;

        public BitmapNull(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public boolean isNull() {
            return bitmap == null;
        }
    }

    public static void toast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        // Any duration other than LENGTH_LONG, such as a millisecond count, becomes LENGTH_SHORT,
        // since Toast accepts only these two.
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, Integer resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, Integer resId, int duration) {
        // A zero id is treated as no resource and skipped.
        if (context == null || resId == null || resId == 0) {
            return;
        }
        try {
            // getString throws for an id that is not a string resource, and the catch drops that
            // toast.
            toast(context, context.getString(resId), duration);
        } catch (Exception e) {
            // unknown resource: nothing to show
        }
    }

    /**
     * Toast telling that there is no network.
     */
    public static void toastCustomView(Context context, int duration) {
        toast(context, NETWORK_OFF, duration);
    }

    public static void toastCustomView(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Toast with text, or the no-network text when text is empty; iconId is unused.
     */
    public static void toastCustomView(Context context, int iconId, String text, int duration) {
        // The text "null" also counts as empty here, so it shows the no-network text.
        toast(context, StringUtils.isEmpty(text) ? NETWORK_OFF : text, duration);
    }

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            // Without a context the density is unknown, so dp comes back truncated.
            return (int) dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1,
        // so 21.
        return (int) (dp * density + 0.5f);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup root) {
        if (context == null) {
            return null;
        }
        // With a non-null root the view is attached to root, and root is what comes back.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static void hideSoftkeyboard(Activity activity) {
        hideSoftkeyboard(activity, false);
    }

    /**
     * Hides the soft keyboard of the activity's focused view; clearFocus also drops that focus.
     */
    public static void hideSoftkeyboard(Activity activity, boolean clearFocus) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so nothing happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (clearFocus && focus != null) {
            focus.clearFocus();
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static Bitmap resource2Bitmap(Context context, int resId) {
        if (context == null) {
            return null;
        }
        try {
            // decodeResource gives null for resources that are not bitmap images, such as vector
            // or shape drawables, and those are then drawn instead.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap == null) {
                bitmap = drawable2Bitmap(context.getResources().getDrawable(resId));
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding is also caught and reported as null.
            return null;
        }
    }

    public static BitmapNull resource2BitmapNull(Context context, int resId) {
        return new BitmapNull(resource2Bitmap(context, resId));
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable already wraps a bitmap, which is returned as it is.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colors, report -1, and the clamp keeps the
        // bitmap at least 1 by 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A new file URI for a camera picture, or null when there is no external storage.
     */
    public static Uri getImageUri(Activity activity) {
        // The directory is app-specific external storage; getExternalFilesDir gives null when that
        // storage is unavailable.
        File dir = activity == null ? null : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The time-stamped name gives each call its own file.
        return Uri.fromFile(new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Height of the bottom navigation bar: the height of the view viewId in activity when it is laid
     * out, else the height of the drawable iconId.
     */
    public static int getNaviHeight(Activity mainActivity, Context context, int viewId, int iconId) {
        // The sources are tried in order: the view's height, the icon's intrinsic height, then 48
        // dp. The result is 0 only when context is null. A view that is not yet laid out has
        // height 0 and is skipped.
        if (mainActivity != null) {
            View v = mainActivity.findViewById(viewId);
            if (v != null && v.getHeight() > 0) {
                return v.getHeight();
            }
        }
        if (context != null) {
            try {
                Drawable d = context.getResources().getDrawable(iconId);
                if (d != null && d.getIntrinsicHeight() > 0) {
                    return d.getIntrinsicHeight();
                }
            } catch (Exception e) {
                // fall through
            }
            // Also reached when the drawable is missing or has no height.
            return dip2px(context, 48);
        }
        return 0;
    }

    /**
     * The social accounts bound to the user, from a share-config answer's data ({"weibo": {...},
     * "qweibo": {...}, "renren": {...}}), keyed by the SnsType ordinal as text.
     */
    public static HashMap<String, ShareBindInfo> getSnsStatus(JSONObject data) {
        HashMap<String, ShareBindInfo> map = new HashMap<String, ShareBindInfo>();
        if (data == null) {
            return map;
        }
        // keys and types are paired by index, so both arrays must keep the same length and order.
        String[] keys = { "weibo", "qweibo", "renren" };
        SnsType[] types = { SnsType.SINA, SnsType.QWEIBO, SnsType.RENREN };
        for (int i = 0; i < keys.length; i++) {
            JSONObject o = data.optJSONObject(keys[i]);
            // Accounts absent from data are left out of the map rather than stored as unbound.
            if (o == null) {
                continue;
            }
            ShareBindInfo bind = new ShareBindInfo();
            bind.setType(types[i].ordinal());
            // Missing fields become empty strings.
            bind.setAccessToken(o.optString("atoken", ""));
            bind.setExpire(o.optString("expire", ""));
            bind.setOpenUid(o.optString("ouid", ""));
            map.put(String.valueOf(types[i].ordinal()), bind);
        }
        return map;
    }
}
