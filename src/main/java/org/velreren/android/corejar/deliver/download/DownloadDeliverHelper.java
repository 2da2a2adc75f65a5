package org.velreren.android.corejar.deliver.download;

import android.content.Context;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;

/**
 * Statistics of the download entrances and the download manager pages. Each event is one
 * pingback: show events have t=21, click events t=20; block and seat carry the ids.
 */
public class DownloadDeliverHelper {

    private static final String RPAGE_ENTRANCE = "download_entrance";
    private static final String RPAGE_MANAGER = "download_manager";

    private static void send(Context context, String t, String rpage, String block, String rseat) {
        ClickPingbackStatistics stat = new ClickPingbackStatistics();
        stat.t = t;
        stat.rpage = rpage;
        stat.block = block;
        stat.rseat = rseat;
        MessageDelivery.getInstance().deliverClickPingback(context, stat);
    }

    /** An entrance (entranceId) shown on a page (pageId). */
    public static void deliverDownloadEntranceEventForShow(Context context, int entranceId, int pageId) {
        send(context, "21", RPAGE_ENTRANCE, String.valueOf(pageId), String.valueOf(entranceId));
    }

    /** An entrance (entranceId) clicked on a page (pageId). */
    public static void deliverDownloadEntranceEventForClick(Context context, int entranceId, int pageId) {
        send(context, "20", RPAGE_ENTRANCE, String.valueOf(pageId), String.valueOf(entranceId));
    }

    /** A download manager page shown. */
    public static void deliverDownloadManagerEventForShow(Context context, int actionId) {
        send(context, "21", RPAGE_MANAGER, String.valueOf(actionId), null);
    }

    /** An action on a download manager page. */
    public static void deliverDownloadManagerEventForClick(Context context, int actionId, int type) {
        send(context, "20", RPAGE_MANAGER, String.valueOf(actionId), String.valueOf(type));
    }

    /** The number of running download tasks when the download page is opened from "from". */
    public static void deliverDownloadTaskNums(Context context, int taskNum, int from) {
        send(context, "20", RPAGE_MANAGER, "task_num_" + from, String.valueOf(taskNum));
    }
}
