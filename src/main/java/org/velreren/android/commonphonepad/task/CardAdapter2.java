/*
 * Abstract base for adapters that render album cards, leaving the item views to subclasses and
 * supplying shared helpers. bindCardView sets a card's title and, for _cid 2 or 4, a second line
 * formatted from p_s or _tvs through setFormattedText. Image views are sized either to a
 * drawable's natural pixel size or to a size derived once from the screen width. They are then
 * filled from the shared image cache, or from the default resource while an ImageDownloadTask
 * fetches the URL. Computed sizes are cached on first use, per instance except placeholderSize,
 * which is static.
 */
package org.velreren.android.commonphonepad.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hessian._A;
import hessian.ViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.thread.ImageDownloadTask;
import org.velreren.basecore.imageloader.AdVisibilityListener;
import org.velreren.basecore.imageloader.ScreenInfo;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public abstract class CardAdapter2 extends BaseAdapter {
    private static ImageSize largeSize = null;
    /**
     * Static, so the first adapter to call getPlaceholderSize fixes it for all instances.
     */
    public static ImageSize placeholderSize = null;
    private static ImageSize smallSize = null;
    protected Activity activity;
    protected AdVisibilityListener<String, Bitmap> imageCache;
    protected final String className = getClass().getSimpleName();
    protected final int columnCount = 3;
    protected Map<Integer, Card> cards = new HashMap();
    public List<String> idList = new ArrayList();
    public Map<String, Object> extras = new HashMap();
    private boolean selected = false;
    /**
     * Reference width and height whose ratio fitImageSize keeps.
     */
    private final int referenceWidth = 220;
    private final int referenceHeight = 124;
    /**
     * Zero means not yet computed; fitImageSize fills these once and never recomputes them, even
     * if the screen size changes.
     */
    private int scaledWidth = 0;
    private int scaledHeight = 0;
    private int paddingPx = 0;
    private ScreenInfo screenSize = null;
    protected ViewObject viewObject = null;
    /**
     * Natural width and height per drawable resource id, filled by getBitmapSize.
     */
    private Map<Integer, Pair<Integer, Integer>> sizeCache = new HashMap();

    public CardAdapter2(Activity activity) {
        this.activity = activity;
    }

    public CardAdapter2(Activity activity, ViewObject viewObject) {
        this.activity = activity;
        this.viewObject = viewObject;
    }

    /**
     * Lazy per-instance cache: the first call for a resource decodes it, and later calls just read
     * sizeCache.
     */
    private Pair<Integer, Integer> getBitmapSize(int resId) {
        if (this.sizeCache.get(resId) == null) {
            Bitmap resource2Bitmap = UIUtils.resource2Bitmap(this.activity, resId);
            Pair<Integer, Integer> pair = new Pair<>(Integer.valueOf(resource2Bitmap.getWidth()), Integer.valueOf(resource2Bitmap.getHeight()));
            // The bitmap is needed only for its dimensions, so it is recycled once they are
            // stored.
            resource2Bitmap.recycle();
            this.sizeCache.put(resId, pair);
        }
        return this.sizeCache.get(resId);
    }

    /**
     * Same decode, measure and recycle pattern as getBitmapSize, but for one fixed drawable and
     * stored in the static field.
     */
    protected ImageSize getPlaceholderSize() {
        if (placeholderSize == null) {
            Bitmap resource2Bitmap = UIUtils.resource2Bitmap(this.activity, 2130838086);
            placeholderSize = new ImageSize(resource2Bitmap.getWidth(), resource2Bitmap.getHeight());
            resource2Bitmap.recycle();
        }
        return placeholderSize;
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setChildVisibility(View view, int id, int visibility) {
        if (view != null && view.findViewById(id) != null) {
            view.findViewById(id).setVisibility(visibility);
        }
    }

    /**
     * Does nothing when no arguments are given or the view has no TextView with that id. The
     * caller's array is modified: its first element becomes "" when it stringifies as empty. With
     * formatResId == 0 the first argument is shown as is; otherwise formatResId is a format resource
     * filled with all arguments and trimmed.
     */
    protected void setFormattedText(View view, int textId, int formatResId, Object... args) {
        if (!StringUtils.isEmptyArray(args)) {
            TextView textView = (TextView) view.findViewById(textId);
            if (textView != null) {
                if (StringUtils.isEmpty(String.valueOf(args[0]))) {
                    args[0] = "";
                }
                String text = formatResId == 0 ? StringUtils.maskNull(String.valueOf(args[0])) : this.activity.getString(formatResId, args).trim();
                textView.setText(text);
            }
        }
    }

    protected void bindCardView(View view, _A albumInfo) {
        if (view != null && albumInfo != null) {
            TextView textView = (TextView) view.findViewById(2131429077);
            // Titles longer than 12 chars are cut, e.g. a 16-char title shows its first 12; empty
            // titles pass through unchanged.
            setFormattedText(view, 2131429077, 0, StringUtils.isEmpty(albumInfo._t) ? albumInfo._t : albumInfo._t.substring(0, albumInfo._t.length() <= 12 ? albumInfo._t.length() : 12));
            if (albumInfo._cid == 4 || albumInfo._cid == 2) {
                if (albumInfo.p_s < albumInfo._tvs && albumInfo.p_s > 0) {
                    textView.setLines(1);
                }
                textView.setMaxLines(1);
                // The p_s line is chosen only when 0 < p_s < _tvs: p_s 5 with _tvs 20 shows 5
                // through the first format, while p_s 0 or p_s 20 with _tvs 20 shows 20 through
                // the second.
                if (albumInfo.p_s < albumInfo._tvs && albumInfo.p_s > 0) {
                    setFormattedText(view, 2131429076, 2131230816, String.valueOf(albumInfo.p_s));
                } else {
                    setFormattedText(view, 2131429076, 2131230817, String.valueOf(albumInfo._tvs));
                }
                setChildVisibility(view, 2131429076, View.VISIBLE);
                // Keeps the single-line title against the lower edge.
                textView.setGravity(Gravity.BOTTOM);
                return;
            }
            textView.setLines(1);
            textView.setMaxLines(1);
            // For other _cid values the second line takes no space.
            setChildVisibility(view, 2131429076, View.GONE);
            textView.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Example: if the screen is 1080 px wide and 25 dp comes to 75 px, scaledWidth is (1080 - 75)
     * / 2 = 502 and scaledHeight 502 * 124 / 220 = 282; a portrait screen then gets 351 x 197
     * (70%), a landscape one 200 x 112 (40%).
     */
    protected void fitImageSize(ImageView imageView) {
        if (this.screenSize == null) {
            this.screenSize = new ScreenInfo(this.activity);
        }
        if (this.paddingPx == 0) {
            this.paddingPx = UIUtils.dip2px(imageView.getContext(), 25.0f);
        }
        if (this.scaledWidth == 0) {
            // Half the screen width, keeping the 220x124 aspect ratio
            this.scaledWidth = (this.screenSize.width - this.paddingPx) / 2;
            this.scaledHeight = (this.scaledWidth * this.referenceHeight) / this.referenceWidth;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Orientation is judged from the ScreenInfo cached on the first call.
        if (this.screenSize.width < this.screenSize.height) {
            layoutParams.width = (this.scaledWidth * 7) / 10;
            layoutParams.height = (this.scaledHeight * 7) / 10;
        } else {
            layoutParams.width = (this.scaledWidth * 4) / 10;
            layoutParams.height = (this.scaledHeight * 4) / 10;
        }
        imageView.setLayoutParams(layoutParams);
    }

    protected void loadImage(ImageView imageView, int defaultResId, String url) {
        loadImageWithFit(imageView, defaultResId, url, false);
    }

    /**
     * With fitScreen false, the view takes the natural pixel size of the resource defaultResId. With
     * fitScreen true it uses the screen-derived size. The view tag is set to the requested URL, or ""
     * when there is none.
     */
    protected void loadImageWithFit(ImageView imageView, int defaultResId, String url, boolean fitScreen) {
        if (fitScreen) {
            fitImageSize(imageView);
        } else {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Both dimensions come from the cached pair, so the resource is decoded at most once
            // per adapter.
            layoutParams.width = getBitmapSize(defaultResId).first.intValue();
            layoutParams.height = getBitmapSize(defaultResId).second.intValue();
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setTag(StringUtils.isEmpty(url) ? "" : url);
        Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageBitmap(null);
        imageView.setImageResource(defaultResId);
        // A cache hit has already returned without downloading; an empty URL leaves only the
        // default resource.
        if (!StringUtils.isEmpty(url)) {
            new ImageDownloadTask(this.activity, null).load(url, imageView, true);
        }
    }

    /**
     * Returns false only for exactly "00:00" or "00:00:00"; null, empty or any other text counts
     * as valid.
     */
    public boolean isValidTime(String time) {
        return ("00:00".equals(time) || "00:00:00".equals(time)) ? false : true;
    }

    /**
     * Does nothing when imageCache was never set.
     */
    public void recycle() {
        if (this.imageCache != null) {
            this.imageCache.clear();
        }
    }
}
