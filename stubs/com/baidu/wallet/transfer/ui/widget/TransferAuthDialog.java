// Stand-in for the wallet SDK's transfer limits dialog (com.baidu.wallet.transfer.ui.widget): not the SDK; it
// lists each tier's single and daily limit.
package com.baidu.wallet.transfer.ui.widget;

import android.content.Context;

import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.transfer.datamodel.QuotaInfo;
import com.baidu.wallet.transfer.datamodel.UserQuota;

public class TransferAuthDialog extends PromptDialog {
    public TransferAuthDialog(Context context) {
        super(context);
        hideNegativeButton();
    }

    public void setQuotaInfoMessage(UserQuota userQuota, QuotaInfo[] quotaInfos) {
        StringBuilder sb = new StringBuilder();
        if (quotaInfos != null) {
            for (QuotaInfo info : quotaInfos) {
                if (info == null) {
                    continue;
                }
                sb.append(info.user_desc).append(": ").append(info.single_limit).append(" / ").append(info.quota).append('\n');
            }
        }
        setMessage(sb.toString().trim());
    }
}
