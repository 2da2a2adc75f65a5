package org.velreren.android.video.ui.phone.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Messages of the episode page, from the download service (5 one video changed, arg1 the change
 * type; 6 refresh all; 9 and 10 start/pause all done; 11 delete done) and from the page itself
 * (7 countdown tick, 1002 show pingback, 1003 click pingback, 1004 list ready, obj the list when
 * loaded off the UI thread; 1005 paused).
 */
class EpisodeHandler extends Handler {

    private final PhoneDownloadEpisodeUI page;

    EpisodeHandler(PhoneDownloadEpisodeUI page, Looper looper) {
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
                page.refreshSingleUI(msg);
                break;
            case 6:
                page.refreshAllUI();
                break;
            case 7:
                page.updateVipTips(true);
                break;
            case 9:
            case 10:
                page.refreshOperateAllButton();
                break;
            case 11:
                page.deleteSuccess();
                break;
            case 1002:
                page.handleShowEvent(msg);
                break;
            case 1003:
                page.handleClickEvent(msg);
                break;
            case 1004:
                if (msg.obj instanceof List) {
                    page.downloadObjects = (List<DownloadObject>) msg.obj;
                }
                page.doOnResume();
                break;
            case 1005:
                page.stopCountdown();
                break;
            default:
                break;
        }
    }
}
