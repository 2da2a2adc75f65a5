// Stand-in for the wallet SDK's pay-code store (com.baidu.wallet.scancode.storage): not the SDK. It keeps the
// last pay-code answer and hands out its codes one at a time; the chosen funding source is a preference.
// Nothing makes codes locally: without an answer from the server there is no code.
package com.baidu.wallet.scancode.storage;

import android.content.Context;

import com.baidu.wallet.scancode.datamodel.GetPayTypeInfoResponse;
import com.baidu.wallet.scancode.datamodel.ScanCodeBankInfo;
import com.baidu.wallet.scancode.datamodel.ScanCodePayStyleInfo;

import java.util.ArrayList;
import java.util.List;

public final class PayCodeStore {
    private static final String PREFS = "wallet_scancode";

    private static GetPayTypeInfoResponse payTypeInfo;
    private static List payStyle = new ArrayList();
    private static int nextCode;

    private PayCodeStore() {
    }

    public static synchronized GetPayTypeInfoResponse getPayTypeInfo(Context context) {
        return payTypeInfo;
    }

    public static synchronized void savePayTypeInfo(GetPayTypeInfoResponse response, Context context) {
        payTypeInfo = response;
        nextCode = 0;
        if (response != null) {
            savePayStyle(parsePayStyle(response.pay), context);
        }
    }

    /** The funding sources in list order: the balance (pay_type "1") first, then the cards. */
    public static List parsePayStyle(ScanCodePayStyleInfo pay) {
        List result = new ArrayList();
        if (pay == null) {
            return result;
        }
        if (pay.balance != null) {
            ScanCodeBankInfo balance = new ScanCodeBankInfo();
            balance.display_name = pay.balance.display_name;
            balance.enabled = pay.balance.enabled;
            balance.selected = pay.balance.selected;
            balance.isBankCard = false;
            balance.pay_type = "1";
            result.add(balance);
        }
        if (pay.easypay != null) {
            for (ScanCodeBankInfo card : pay.easypay) {
                if (card != null) {
                    result.add(card);
                }
            }
        }
        return result;
    }

    public static synchronized void savePayStyle(List style, Context context) {
        payStyle = style == null ? new ArrayList() : style;
    }

    /** The chosen source: the stored choice, else the one the server marks selected, else the first. */
    public static synchronized int getSelectedIndex(Context context) {
        int stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("selected_index", -1);
        if (stored >= 0 && stored < payStyle.size()) {
            return stored;
        }
        for (int i = 0; i < payStyle.size(); i++) {
            if ("1".equals(((ScanCodeBankInfo) payStyle.get(i)).selected)) {
                return i;
            }
        }
        return 0;
    }

    public static synchronized void setSelectedIndex(int index, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("selected_index", index).commit();
    }

    public static synchronized ScanCodeBankInfo getBankInfo(int index, Context context) {
        if (index < 0 || index >= payStyle.size()) {
            return null;
        }
        return (ScanCodeBankInfo) payStyle.get(index);
    }

    /** The next unused code of the last answer, or null when none is left. */
    public static synchronized String getLocalPayCode(Context context) {
        if (payTypeInfo == null || payTypeInfo.pay_codes == null || nextCode >= payTypeInfo.pay_codes.length) {
            return null;
        }
        return payTypeInfo.pay_codes[nextCode++];
    }

    /** The first code of the last answer, or null when there is none. */
    public static synchronized String getOnlinePayCode(Context context) {
        if (payTypeInfo == null || payTypeInfo.pay_codes == null || payTypeInfo.pay_codes.length == 0) {
            return null;
        }
        return payTypeInfo.pay_codes[0];
    }

    public static synchronized String getAddCardFlag(Context context) {
        return payTypeInfo == null ? null : payTypeInfo.add_card_flag;
    }

    public static synchronized void clearPayCodes(Context context) {
        if (payTypeInfo != null) {
            payTypeInfo.pay_codes = null;
        }
        nextCode = 0;
    }
}
