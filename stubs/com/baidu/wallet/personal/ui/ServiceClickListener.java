// Stand-in for the wallet SDK's customer service link listener (com.baidu.wallet.personal.ui): not the SDK; it
// opens the dialler with the record's service number.
package com.baidu.wallet.personal.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class ServiceClickListener implements View.OnClickListener {
    private final TransDetailFragment fragment;

    ServiceClickListener(TransDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tel = fragment.transRecord == null ? null : fragment.transRecord.service_tel;
        if (TextUtils.isEmpty(tel) || fragment.mAct == null) {
            return;
        }
        try {
            fragment.mAct.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (Exception e) {
        }
    }
}
