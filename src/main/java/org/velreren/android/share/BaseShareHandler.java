package org.velreren.android.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Shares a ShareBean through the system's share sheet (title, text and link as plain text).
 * Subclasses offer their own channels.
 */
public class BaseShareHandler {
    /** Handler of the screen the share runs on; set by subclasses. */
    protected Handler handler;
    /** The share was started from the share panel activity. */
    protected boolean fromPanelActivity;
    private ShareBean shareBean;

    public BaseShareHandler() {
    }

    public BaseShareHandler(Handler handler) {
        this.handler = handler;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void share(Activity activity, ShareBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        setShareBean(bean);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getDes())) {
            text.append(bean.getDes());
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(bean.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(intent, bean.getTitle()));
        } catch (ActivityNotFoundException e) {
            // nothing can share text
        }
    }
}
