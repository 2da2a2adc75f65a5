package org.velreren.android.video.ui.phone.download;

import org.velreren.android.video.ui.phone.download.helper.TransferAssistantManager;

/**
 * A tap on the transfer assistant tip closes it.
 */
class TransferTipCallback implements TransferAssistantManager.TipCallback {

    private final PhoneDownloadCardUI page;

    TransferTipCallback(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void onTipClicked() {
        page.cancelTransferTip();
    }
}
