/*
 * Builds a pay URI from product, order and tracking values and starts an activity for it. Each
 * public method calls build with its own product id and argument mapping, then calls open, which
 * aims the intent at a given class or at the app's own package. getInstance returns a fresh
 * controller on every call, so nothing carries over between calls.
 */
package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the pay screen for a product. The screen reads the order from the intent's data URI:
 * productid (none for VIP), pid, serviceCode, aid, fromtype, fr, fc and, for coupons, expCard.
 */
public class PayController {
    private static final String SCHEME = "iqiyi-phone";
    private static final String HOST = "pay";

    /** Product ids of the pay screen. */
    public static final int PRODUCT_DEMAND = 10004;
    public static final int PRODUCT_LIVE = 10005;
    public static final int PRODUCT_SERVICE = 10008;

    private final Context context;

    private PayController(Context context) {
        this.context = context;
    }

    public static PayController getInstance(Context context) {
        return new PayController(context);
    }

    public void toDefaultVipPayView(String pid, String serviceCode, String aid, int fromType, String fr, String fc,
            Class<?> payActivity) {
        // Product id 0 leaves productid out of the URI.
        open(build(0, pid, serviceCode, aid, fromType, fr, fc), payActivity);
    }

    public void toGoldVipPayView(String pid, String serviceCode, String aid, int fromType, String fr, String fc,
            Class<?> payActivity) {
        open(build(0, pid, serviceCode, aid, fromType, fr, fc), payActivity);
    }

    public void toSilverVipPayView(String pid, String serviceCode, String aid, int fromType, String fr, String fc,
            Class<?> payActivity) {
        open(build(0, pid, serviceCode, aid, fromType, fr, fc), payActivity);
    }

    /** A single video. */
    public void toDemandPayView(String pid, String serviceCode, String aid, int fromType, String fr, String fc,
            Class<?> payActivity) {
        open(build(PRODUCT_DEMAND, pid, serviceCode, aid, fromType, fr, fc), payActivity);
    }

    public void toLivePayView(String pid, String serviceCode, String aid, int fromType, String fr, String fc,
            Class<?> payActivity) {
        open(build(PRODUCT_LIVE, pid, serviceCode, aid, fromType, fr, fc), payActivity);
    }

    /** A course package; extraParam goes on as "fr". */
    public void toEduPackagesPayView(String pid, String serviceCode, String payFrom, int fromType, String extraParam,
            String albumId, Class<?> payActivity) {
        // The arguments are remapped here: albumId goes out as aid, extraParam as fr and payFrom
        // as fc.
        Uri.Builder b = build(PRODUCT_SERVICE, pid, serviceCode, albumId, fromType, extraParam, payFrom);
        open(b, payActivity);
    }

    /** VIP with a coupon (expCard) taken off. */
    public void toGoldVipPayViewWithCoupon(String pid, String serviceCode, String payFrom, int fromType, String fr,
            String albumId, String expCard, int amount) {
        // payFrom goes out as fc; no activity class is given, so open limits the intent to the
        // app's package.
        Uri.Builder b = build(0, pid, serviceCode, albumId, fromType, fr, payFrom);
        b.appendQueryParameter("expCard", expCard == null ? "" : expCard);
        // A zero or negative amount leaves the parameter out, while expCard is always written, as
        // an empty value when null.
        if (amount > 0) {
            b.appendQueryParameter("amount", String.valueOf(amount));
        }
        open(b, null);
    }

    private Uri.Builder build(int productId, String pid, String serviceCode, String aid, int fromType, String fr,
            String fc) {
        Uri.Builder b = new Uri.Builder().scheme(SCHEME).authority(HOST);
        if (productId > 0) {
            b.appendQueryParameter("productid", String.valueOf(productId));
        }
        // Null strings become empty values, so every key except productid is always present in the
        // query.
        b.appendQueryParameter("pid", pid == null ? "" : pid);
        b.appendQueryParameter("serviceCode", serviceCode == null ? "" : serviceCode);
        b.appendQueryParameter("aid", aid == null ? "" : aid);
        b.appendQueryParameter("fromtype", String.valueOf(fromType));
        b.appendQueryParameter("fr", fr == null ? "" : fr);
        b.appendQueryParameter("fc", fc == null ? "" : fc);
        return b;
    }

    /**
     * Starts the pay screen (payActivity, or the app's handler of the pay URI when null).
     */
    private void open(Uri.Builder uri, Class<?> payActivity) {
        // Without a context nothing can be started, so the call is dropped without notice.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (payActivity != null) {
            intent.setClass(context, payActivity);
        } else {
            // With no explicit class, the VIEW intent can only resolve to activities in this app's
            // package.
            intent.setPackage(context.getPackageName());
        }
        // Starting an activity from a non-Activity context requires a new task flag, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing or unresolvable pay screen is logged as a warning instead of crashing the
        // caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.w("PayController", "no pay screen: " + e.getMessage());
        }
    }
}
