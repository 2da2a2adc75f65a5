// Stand-in for the wallet SDK's notice banner listener (com.baidu.wallet.transfer): not the SDK; it opens the
// notice's page in the light-app browser.
package com.baidu.wallet.transfer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.paysdk.ui.LightappBrowseActivity;
import com.baidu.wallet.transfer.datamodel.Announce;

class BannerClickListener implements View.OnClickListener {
    private final TransferBaseActivity activity;
    private final Announce announce;

    BannerClickListener(TransferBaseActivity activity, Announce announce) {
        this.activity = activity;
        this.announce = announce;
    }

    @Override
    public void onClick(View v) {
        if (announce == null || TextUtils.isEmpty(announce.url)) {
            return;
        }
        Intent intent = new Intent(activity.mAct, LightappBrowseActivity.class);
        intent.putExtra(LightappBrowseActivity.JUMP_URL, announce.url);
        activity.startActivity(intent);
    }
}
