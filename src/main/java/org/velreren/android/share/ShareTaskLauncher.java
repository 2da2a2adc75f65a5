package org.velreren.android.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Runs one share: to a platform the share server posts to (launch), or through the share sheet
 * of the system (show).
 */
public class ShareTaskLauncher {
    private final Context context;
    private final Handler handler;
    private final Object platform;
    private final Object listener;
    private final boolean fromPanel;
    private ShareBean shareBean;

    /**
     * A share to platform (its name goes to the server) on the screen of handler.
     */
    public ShareTaskLauncher(Context context, Handler handler, Object platform, boolean fromPanel) {
        this.context = context;
        this.handler = handler;
        this.platform = platform;
        this.listener = null;
        this.fromPanel = fromPanel;
    }

    /**
     * A share from source that listener follows.
     */
    public ShareTaskLauncher(Activity activity, Object source, Object listener, boolean fromPanel) {
        this.context = activity;
        this.handler = null;
        this.platform = source;
        this.listener = listener;
        this.fromPanel = fromPanel;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    /**
     * Posts the share to the platform through the share server.
     */
    public void launch() {
        if (shareBean == null) {
            return;
        }
        if (platform != null) {
            shareBean.setPlatform(String.valueOf(platform));
        }
        new ShareDeliverTask(context).execute(null, shareBean);
    }

    /**
     * Lets the user share through the system's share sheet.
     */
    public void show() {
        if (context instanceof Activity && shareBean != null) {
            new BaseShareHandler().share((Activity) context, shareBean);
        }
    }
}
