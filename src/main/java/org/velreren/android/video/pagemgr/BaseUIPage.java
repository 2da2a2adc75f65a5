package org.velreren.android.video.pagemgr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * One page of a BaseUIPageActivity. The page's view is inflated from getContentLayoutId unless a
 * subclass makes its own in onCreateView; mActivity is the hosting activity.
 */
public class BaseUIPage extends Fragment {
    protected BaseUIPageActivity mActivity;
    private String baiduDeliverLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseUIPageActivity) {
            mActivity = (BaseUIPageActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseUIPageActivity) {
            mActivity = (BaseUIPageActivity) activity;
        }
    }

    /**
     * Layout of the page's view; 0 gives no view.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * A key pressed while this page is on top; true when the page handled it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Label under which this page is counted in the statistics.
     */
    public void setBaiduDeliverLabel(String label) {
        this.baiduDeliverLabel = label;
    }

    public String getBaiduDeliverLabel() {
        return baiduDeliverLabel;
    }

    private boolean baiduDeliver = true;

    /**
     * Whether this page is counted in the statistics under its label.
     */
    public void setBaiduDeliver(boolean deliver) {
        this.baiduDeliver = deliver;
    }

    public boolean isBaiduDeliver() {
        return baiduDeliver;
    }

    /**
     * The data the page was opened with.
     */
    public Object getTransferformData() {
        return mActivity == null ? null : mActivity.getTransformData();
    }

    /**
     * Whether a request may be sent now: false, with a toast, when there is no network.
     */
    public boolean isCanRequest(String tag) {
        Context context = mActivity != null ? mActivity : getActivity();
        if (context == null) {
            return false;
        }
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(context) == null) {
            UIUtils.toastCustomView(context, 0);
            return false;
        }
        return true;
    }

    /**
     * A command the activity sends to this page; the base ignores it.
     */
    public void onCommand(int command, Object... args) {
    }

    /**
     * True while the page is not resumed (paused, stopped or not yet shown).
     */
    public boolean isInPausedState() {
        return !isResumed();
    }
}
