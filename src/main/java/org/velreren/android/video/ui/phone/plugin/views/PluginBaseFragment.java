/*
 * Base fragment for the plugin screens. It reaches its PluginBaseActivity host for the container
 * view, title, loading dialog and back navigation, with most calls guarded by a type check. It
 * binds a retry panel whose tip text depends on whether a network APN type is available. On
 * activity creation it puts a click listener on the host's container view.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import org.velreren.basecore.utils.NetWorkTypeUtils;

public class PluginBaseFragment extends Fragment {
    private View retryView;
    private TextView messageView;

    public View getActivityView(Activity activity) {
        // The instanceof test already fails for null, so a null or foreign host yields null.
        if (activity == null || !(activity instanceof PluginBaseActivity)) {
            return null;
        }
        return ((PluginBaseActivity) activity).getContainerView();
    }

    public void dismissDialog() {
        if (getActivity() instanceof PluginBaseActivity) {
            ((PluginBaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void setActivityTitle(Activity activity, String title) {
        if (activity != null && (activity instanceof PluginBaseActivity)) {
            ((PluginBaseActivity) activity).setTitle(title);
        }
    }

    protected void setRetryListener(OnClickListener clickListerner) {
        // -1 selects the default retry panel id.
        bindRetryView(clickListerner, -1);
    }

    protected void bindRetryView(OnClickListener clickListerner, int resId) {
        if (isAdded()) {
            if (resId == -1) {
                resId = R.id.phoneDowalod_props_panel_retry_default;
            }
            // The cached view is reused unless none is cached or a different id is requested.
            if (this.retryView == null || this.retryView.getId() != resId) {
                // The lookup uses the activity's hierarchy, not this fragment's own view.
                this.retryView = getActivity().findViewById(resId);
            }
            if (this.retryView != null) {
                this.messageView = (TextView) this.retryView.findViewById(R.id.phoneNoDataBackgroundTip);
                // A null APN type counts as no network, so the tip says the network is
                // unavailable; otherwise it says the data is unavailable.
                if (NetWorkTypeUtils.getNetWorkApnType(getActivity()) == null) {
                    this.messageView.setText(getString(R.string.phone_download_retry_netstatus_not_avaliable));
                } else {
                    this.messageView.setText(getString(R.string.phone_download_retry_data_unavaliable));
                }
                this.retryView.setVisibility(View.VISIBLE);
                this.retryView.setOnClickListener(clickListerner);
            }
        }
    }

    public void showLoading(String msg) {
        // Only a visible fragment shows the dialog. It uses the small progress style and is
        // determinate, not cancelable, and does not finish the activity on back.
        if (isVisible() && (getActivity() instanceof PluginBaseActivity)) {
            ((PluginBaseActivity) getActivity()).showProgressDialog(msg, android.R.attr.progressBarStyleSmall, false, false, false);
        }
    }

    /**
     * By default this returns false, so PluginActivity pops or finishes. Subclasses that return
     * true receive onDataReady on back instead.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    public void onDataReady() {
    }

    public void popBackStack() {
        if (getActivity() != null) {
            ((PluginBaseActivity) getActivity()).popBackStackOrFinish();
        }
    }

    protected void hideRetryView() {
        if (this.retryView != null) {
            this.retryView.setVisibility(View.GONE);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View activityView = getActivityView(getActivity());
        if (activityView != null) {
            activityView.setOnClickListener(new ActivityBackClickListener(this));
        }
    }

    public void onResume() {
        super.onResume();
        // Every resume resets the title to the generic plugin string; PluginDetailFragmentNew
        // later replaces it with the plugin name.
        setActivityTitle(getActivity(), getString(R.string.detail_content_plugin));
    }
}
