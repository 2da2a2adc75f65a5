// Stand-in for the wallet SDK's string helpers (com.baidu.wallet.core.utils): not the SDK.
package com.baidu.wallet.core.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class StringUtils {
    private StringUtils() {
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Fen to yuan with two decimals, e.g. "1234" gives "12.34"; bad input gives "". */
    public static String fen2Yuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatMoneyAmount(String amount) {
        try {
            return new DecimalFormat("#,##0.00").format(new BigDecimal(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    public static boolean isAmountMoreThanZero(String amount) {
        try {
            return new BigDecimal(amount.trim()).signum() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    /** Removes every whitespace character, e.g. "6222 0200" gives "62220200". */
    public static String trimAll(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }
}
