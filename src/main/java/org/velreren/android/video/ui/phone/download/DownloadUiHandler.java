package org.velreren.android.video.ui.phone.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Messages of the download card page, from the download service (5 one video changed, arg1 the
 * change type; 6 refresh all; 11 delete done) and from the page itself (1000 init, 1001 hide the
 * transfer tip, 1002 show pingback, 1003 click pingback, 1004 router entry, arg1 1 shows it,
 * 1005 list loaded off the UI thread, obj the list; 1006 paused).
 */
class DownloadUiHandler extends Handler {

    private final PhoneDownloadCardUI page;

    DownloadUiHandler(PhoneDownloadCardUI page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (page.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 5:
                if (msg.obj instanceof DownloadObject) {
                    page.handleRefreshMessage(msg);
                }
                break;
            case 6:
                page.refreshAllView();
                break;
            case 11:
                page.onDeleteSuccess();
                break;
            case 1000:
                if (PhoneDownloadCardUI.shouldShowTransferEntrance) {
                    page.showTransferAssistantTip();
                }
                break;
            case 1001:
                page.hideTransferAssistantTip();
                break;
            case 1002:
                page.handleShowEvent(msg);
                break;
            case 1003:
                page.handleClickEvent(msg);
                break;
            case 1004:
                page.setRouterEntryVisible(msg.arg1);
                break;
            case 1005:
                page.onDownloadListLoaded((List<DownloadObject>) msg.obj);
                break;
            case 1006:
                removeMessages(1001);
                page.hideTransferAssistantTip();
                break;
            default:
                break;
        }
    }
}
