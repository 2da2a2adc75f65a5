// Stand-in for the pay SDK's user-info / direct-pay answer, bean 6 (com.baidu.wallet.paysdk.datamodel): not
// the SDK. Only the fields the screens read; nothing is encrypted here, so decrypt() leaves them as they are.
package com.baidu.wallet.paysdk.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.paysdk.storage.PayDataCache;

import java.io.Serializable;

public class DirectPayContentResponse implements Serializable {
    public UserInfo user;
    public PayInfo pay;
    public String add_bank_card_enabled;

    /** Usable when it carries a user and pay part. */
    public boolean checkResponseValidity() {
        return user != null && pay != null;
    }

    public void storeResponse(Context context) {
        PayDataCache.getInstance().setPayResponse(this);
    }

    public static class Account implements Serializable {
        public String can_amount;
        public String virtual_amount;
        public String recv_create_time;
    }

    public static class UserInfo implements Serializable {
        public String login_name;
        public String has_mobile_pwd;
        public String recv_info;
        public String total_back_content;
        public String money_url;
        public Account account;

        public void decrypt() {
        }

        public boolean hasMobilePwd() {
            return "1".equals(has_mobile_pwd);
        }

        public String getRecvInfo() {
            return recv_info;
        }

        public String getTotalBackContent() {
            return total_back_content;
        }

        public String getMoneyUrl() {
            return money_url;
        }
    }

    public static class BondCard implements Serializable {
        public String account_no;
        public String bank_name;
        public String bank_code;
        public String card_type;

        public String getCardDesc() {
            String tail = TextUtils.isEmpty(account_no) || account_no.length() < 4 ? ""
                    : account_no.substring(account_no.length() - 4);
            return (bank_name == null ? "" : bank_name) + " " + tail;
        }
    }

    public static class EasyPay implements Serializable {
        public BondCard[] bind_card_arr;

        public void decrypt() {
        }
    }

    public static class PayInfo implements Serializable {
        public EasyPay easypay;
    }
}
