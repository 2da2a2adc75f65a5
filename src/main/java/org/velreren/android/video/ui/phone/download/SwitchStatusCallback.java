/*
 * HTTP callback for the album's auto-download switch query. onResponse parses the body as JSON and
 * reads switch_info from the "data" object when there is one, else from the top level. It then
 * updates the episode page's toggle, layout and lastSwitchState, and sends the state with albumId
 * and clm to the download manager. A parse failure is only logged, and an HTTP error is ignored.
 */
package org.velreren.android.video.ui.phone.download;

import android.view.View;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;

import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * The server's auto-download switch of the album ("switch_info", "1" on): the switch is shown with
 * it, remembered as lastSwitchState and passed to the download service.
 */
class SwitchStatusCallback implements HttpManager.IHttpRequestCallBack {

    private final PhoneDownloadEpisodeUI page;
    private final String albumId;
    private final String clm;

    SwitchStatusCallback(PhoneDownloadEpisodeUI page, String albumId, String clm) {
        this.page = page;
        this.albumId = albumId;
        this.clm = clm;
    }

    @Override
    public void onResponse(Object response) {
        // Non-string bodies and a page no longer attached to an activity are dropped, since the
        // manager call below needs the activity.
        if (!(response instanceof String) || page.getActivity() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) response);
            JSONObject data = json.optJSONObject("data");
            String value = data != null ? data.optString("switch_info", "") : json.optString("switch_info", "");
            // A missing or empty switch_info leaves the page as it was: lastSwitchState keeps its
            // old value and the layout is not shown.
            if (value.length() == 0) {
                return;
            }
            // Only the exact string "1" means on; "0", "2" or "true" all count as off.
            boolean open = "1".equals(value);
            page.lastSwitchState = open ? 1 : 0;
            if (page.autoSwitchToggle != null) {
                page.autoSwitchToggle.setSelected(open);
            }
            if (page.autoSwitchLayout != null) {
                page.autoSwitchLayout.setVisibility(View.VISIBLE);
            }
            DownloadManager.getInstance(page.getActivity()).sendMessage(
                    DownloadMessageBuilder.buildBooleanStringPairMessage(open, albumId, clm));
        } catch (Exception e) {
            Logger.log("PhoneDownloadEpisodeUI", "switch_info parse failed");
        }
    }

    @Override
    public void onErrorResponse(HttpException error) {
    }
}
