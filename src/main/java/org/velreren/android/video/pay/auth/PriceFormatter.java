package org.velreren.android.video.pay.auth;

import android.content.Context;

import java.text.DecimalFormat;

import org.velreren.android.video.pay.PayString;
import org.velreren.android.video.pay.format.PayUnitFormatter;

/**
 * Price texts of the VIP plans: fen to yuan, and the money unit with the plan's period unit.
 */
public class PriceFormatter {

    /**
     * Fen to yuan. Style 1 drops trailing zeros ("15", "15.5"); any other style keeps two
     * decimals ("15.00").
     */
    public static String formatPrice(int fen, int style) {
        if (style == 1) {
            return new DecimalFormat("0.##").format(fen / 100.0);
        }
        return new DecimalFormat("0.00").format(fen / 100.0);
    }

    /**
     * "元", followed by "/月" etc. when the plan names a period unit (1 day, 2 month, 3 year).
     */
    public static String formatUnit(Context context, String unit) {
        if (context == null) {
            return "";
        }
        String money = context.getString(PayString.price_unit);
        String period = PayUnitFormatter.getUnitText(context, unit);
        if (period == null || period.length() == 0) {
            return money;
        }
        return money + "/" + period;
    }
}
