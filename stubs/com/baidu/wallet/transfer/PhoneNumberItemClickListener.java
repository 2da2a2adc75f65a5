// Stand-in for the wallet SDK's contact number pick (com.baidu.wallet.transfer): not the SDK. The list holds the
// contact's name first and then its numbers; a valid mobile number is handed to the page.
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

class PhoneNumberItemClickListener implements AdapterView.OnItemClickListener {
    private final TransferBaseActivity activity;

    PhoneNumberItemClickListener(TransferBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.phoneNumbers == null || position <= 0 || position >= activity.phoneNumbers.size()) {
            return;
        }
        String name = (String) activity.phoneNumbers.get(0);
        String phone = StringUtils.trimAll((String) activity.phoneNumbers.get(position));
        GlobalUtils.safeDismissDialog(activity.mAct, 17);
        if (!CheckUtils.isMobileAvailable(phone)) {
            GlobalUtils.toast(activity.mAct, ResUtils.getString(activity.mAct, "wallet_transfer_select_correct_phonenumber"));
            return;
        }
        activity.onGetPhoneFromContact(name, phone);
    }
}
