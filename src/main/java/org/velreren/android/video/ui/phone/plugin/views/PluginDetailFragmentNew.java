/*
 * Detail screen for one plugin package. On resume it loads the plugin record, fills in the name,
 * description, icon and size, and picks the current button state. When loading fails, it either
 * finishes or shows a loading dialog. The button states link in a cycle: idle, install,
 * downloading, installed, running and back to idle; update leads into install and upgrade into
 * downloading. The controller callback and network receiver are registered under one key on resume
 * and released on pause. A main-looper handler receives only messages for operations the user
 * started.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.android.plugin.icon.PluginIconLoader;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.plugin.config.PluginConfig;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PluginDetailFragmentNew extends PluginBaseFragment {
    /**
     * Set in onResume from the downloaded-plugin lookup and null when nothing is found, so most
     * methods check it first.
     */
    PluginDataExt pluginData;
    private PluginController pluginManager = null;
    private String pluginPackageName;
    /**
     * Chosen in initButtonStates and refreshed at the end of every onResume.
     */
    PlayerStateListener currentState = null;
    private NetworkChangeReceiver networkReceiver = null;
    IdleState stateIdle = null;
    private InstallState stateInstall = null;
    private UpgradeState stateUpgrade = null;
    DownloadingState stateDownloading = null;
    InstalledState stateInstalled = null;
    private RunningState stateRunning = null;
    private UpdateState stateUpdate = null;
    /**
     * Taken from the isInstall argument and cleared on pause, so only the first resume treats the
     * screen as an install request.
     */
    private boolean isInstallRequest;
    /**
     * Bound to the main looper, so posted messages are handled on the UI thread.
     */
    private Handler uiHandler = new UiHandler(this, Looper.getMainLooper());

    public void loadPluginIcon(int state) {
        ImageView imageView = (ImageView) getView().findViewById(R.id.phone_plugin_detail_icon);
        // The callback keeps the requested state. getView must be non-null, so this call needs a
        // created view.
        new PluginIconLoader(getActivity(), imageView).loadIcon(this.pluginData.name, state, new IconLoadCallback(this, state));
    }

    public void sendMessageIfUser(Message msg) {
        // Messages are dropped unless the current plugin data is flagged as user-started.
        if (this.pluginData != null && this.pluginData.fromUser) {
            this.uiHandler.sendMessage(msg);
        }
    }

    private void setPluginSizeText(View contentView) {
        if (this.pluginData != null) {
            TextView textView = (TextView) contentView.findViewById(R.id.phone_plugin_detail_size);
            if (textView != null) {
                // The size is formatted by byte2XB and shown together with plugin_ver in one
                // string resource.
                textView.setText(getString(R.string.plugin_file_size, StringUtils.byte2XB(this.pluginData.pluginTotalSize), this.pluginData.plugin_ver));
            }
        }
    }

    public void launchPluginAndMaybeFinish(boolean needFinish) {
        launchPluginIntent();
        if (needFinish) {
            // The activity finishes only after the launch intent has been sent.
            finishActivity();
        }
    }

    public boolean isSamePackage(PluginDataExt data) {
        // Null data, an empty package name or a different package all give false.
        return data != null && !TextUtils.isEmpty(data.packageName) && data.packageName.equals(this.pluginPackageName);
    }

    private void bindPluginInfo(View contentView) {
        if (this.pluginData != null) {
            ImageView iconView = (ImageView) contentView.findViewById(R.id.phone_plugin_detail_icon);
            String strPackageName = this.pluginData.packageName;
            if (!StringUtils.isEmpty(strPackageName)) {
                try {
                    // The bundled icon name comes from the package name, so "a.b" becomes
                    // "plugin_a_b". A resId of 0 means no such drawable and leaves the icon
                    // unchanged.
                    int resId = ResourcesTool.getResourceIdForDrawable("plugin_" + strPackageName.replace('.', '_'));
                    if (!(resId == 0 || iconView == null)) {
                        iconView.setImageDrawable(getResources().getDrawable(resId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TextView nameView = (TextView) contentView.findViewById(R.id.phone_plugin_detail_name);
            if (nameView != null) {
                nameView.setText(this.pluginData.name);
            }

            TextView versionView = (TextView) contentView.findViewById(R.id.phone_plugin_detail_version);
            if (versionView != null) {
                versionView.setText(this.pluginData.desc);
            }
        }
    }

    public void updatePlugin(boolean fromUser) {
        PluginDataExt dbData = PluginController.getInstance(getActivity()).loadPluginData(this.pluginPackageName);
        if (this.pluginData != null && this.pluginManager != null) {
            // The data is marked as user-started whatever the fromUser argument says.
            this.pluginData.fromUser = true;
            // With no stored record or no pending update version, the current data is installed or
            // updated directly.
            if (dbData == null || !dbData.isUpdataVer()) {
                this.pluginManager.installOrUpdate(this.pluginData);
                return;
            }
            // A user-started update on anything other than Wi-Fi shows a warning toast but still
            // proceeds.
            if (fromUser && NetWorkTypeUtils.getNetworkStatus(getActivity()) != NetworkStatus.WIFI) {
                Toast.makeText(getActivity(), getString(R.string.phone_dwonload_retry_toast_network_connect), Toast.LENGTH_LONG).show();
            }
            dbData.fromUser = true;
            // Progress is reset on both records, and the current data takes its sizes from the
            // stored record, so the new download starts from zero.
            dbData.downProcess = 0.0f;
            this.pluginData.downProcess = 0.0f;
            this.pluginData.pluginTotalSize = dbData.pluginTotalSize;
            this.pluginData.savePluginDownloadSize = dbData.savePluginDownloadSize;
            this.pluginManager.installOrUpdate(dbData);
        }
    }

    public boolean isPackageMatching(String pkgName) {
        return !TextUtils.isEmpty(pkgName) && this.pluginData != null && pkgName.equals(this.pluginData.packageName);
    }

    private void refreshViews() {
        View contentView = getView();
        if (contentView != null) {
            bindPluginInfo(contentView);
            setPluginSizeText(contentView);
        }
    }

    private boolean loadPluginData() {
        this.pluginData = PluginController.getInstance(getActivity()).getMergedPlugin(pluginPackageName);
        // The merged record is passed to findDownloadedPlugin, and its result replaces pluginData
        // even when that result is null.
        PluginDataExt instance = PluginController.getInstance(getContext()).findDownloadedPlugin(pluginData);
        this.pluginData = instance;
        // Loading counts as failed when there is no record or the name is empty.
        return this.pluginData != null && !TextUtils.isEmpty(this.pluginData.name);
    }

    private void checkPluginInstalled() {
        // On a legacy SDK the screen closes; otherwise the retry panel is hidden, a loading dialog
        // is shown and scanning is turned off.
        if (PluginUtils.isLegacySdk()) {
            dismissDialog();
            finishActivity();
        } else {
            hideRetryView();
            showLoading(getActivity().getString(R.string.phone_plugin_storage_hint_default_image));
            if (this.pluginManager != null) {
                this.pluginManager.setScanEnabled(false);
            }
        }
    }

    public void finishActivity() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean showNetworkErrorIfOff() {
        // Returns true, after a toast, only when the network status is OFF.
        if (NetWorkTypeUtils.getNetworkStatus(getActivity()) != NetworkStatus.OFF) {
            return false;
        }
        UIUtils.toast(getActivity(), getString(R.string.phone_download_offine_notice2));
        return true;
    }

    private void registerPluginListener() {
        if (this.pluginManager == null) {
            this.pluginManager = PluginController.getInstance(getActivity());
        }
        // Registered under a fixed key; onPause passes the same key to notifyUninstall.
        this.pluginManager.registerCallback("PluginDetailFragment", new PluginStateCallback(this));
    }

    private void registerNetworkReceiver() {
        this.networkReceiver = NetworkChangeReceiver.getNetworkChangeReceiver(getActivity());
        // The same key is used to unregister in onPause.
        this.networkReceiver.registReceiver("PluginDetailFragment", new NetworkStateCallback(this));
    }

    private void unregisterNetworkReceiver() {
        if (this.networkReceiver != null) {
            this.networkReceiver.unRegistReceiver("PluginDetailFragment");
        }
    }

    public boolean isUpgradable() {
        if (this.pluginData != null) {
            String strPackageName = this.pluginData.packageName;
            if (!StringUtils.isEmpty(strPackageName)) {
                // Packages in the configured list always count as upgradable; any other package
                // depends on isUpdataVer.
                if (PluginConfig.pluginPackages.contains(strPackageName)) {
                    return true;
                }
                if (this.pluginData.isUpdataVer()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void launchPluginIntent() {
        if (this.pluginData != null && !TextUtils.isEmpty(this.pluginData.packageName)) {
            Intent intent = new Intent();
            String action = getActivity().getIntent().getAction();
            Bundle bundle = getActivity().getIntent().getExtras();
            Uri data = getActivity().getIntent().getData();
            // Unless the host intent carries one of the two named actions, the plugin is targeted
            // by plugin_id and the forwarded extras get serverid "plug_center"; for those two
            // actions the action itself is forwarded.
            if (StringUtils.isEmpty(action) || !("PLUGIN_ISHOW_HOMEPAGE".equals(action) || "PLUGIN_ISHOW_LIVEROOM".equals(action))) {
                intent.putExtra("plugin_id", this.pluginData.packageName);
                if (bundle != null) {
                    bundle.putString("serverid", "plug_center");
                }
            } else {
                intent.setAction(action);
            }
            // The host intent's extras and data URI are copied, so the plugin receives whatever
            // opened this screen.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (data != null) {
                intent.setData(data);
            }
            PluginUtils.launchPlugin(getActivity(), null, intent);
        }
    }

    public boolean isNetworkUnavailable() {
        if (NetWorkTypeUtils.getNetworkStatus(getActivity()) != NetworkStatus.OFF) {
            return false;
        }
        UIUtils.toast(getActivity(), getString(R.string.phone_download_offine_notice2));
        return true;
    }

    public void resetDownloadProgress() {
        if (this.pluginData != null) {
            this.pluginData.savePluginDownloadSize = 0;
            this.pluginData.downProcess = 0.0f;
        }
    }

    public void updateTitle() {
        Activity activity = getActivity();
        if (activity != null && (activity instanceof PluginBaseActivity) && this.pluginData != null) {
            ((PluginBaseActivity) activity).setTitle(this.pluginData.name);
        }
    }

    public void initButtonStates() {
        if (this.pluginData != null) {
            // Each state is created once per fragment and reused on later resumes.
            if (this.stateIdle == null) {
                this.stateIdle = new IdleState(this, getView());
            }
            if (this.stateInstall == null) {
                this.stateInstall = new InstallState(this, getView());
            }
            if (this.stateDownloading == null) {
                this.stateDownloading = new DownloadingState(this, getView());
            }
            if (this.stateInstalled == null) {
                this.stateInstalled = new InstalledState(this, getView());
            }
            if (this.stateRunning == null) {
                this.stateRunning = new RunningState(this, getView());
            }
            if (this.stateUpdate == null) {
                this.stateUpdate = new UpdateState(this, getView());
            }
            if (this.stateUpgrade == null) {
                this.stateUpgrade = new UpgradeState(this, getView());
            }
            this.stateUpgrade = new UpgradeState(this, getView());
            // The cycle links get true, and the update and upgrade entry links get false.
            this.stateIdle.setNext(this.stateInstall, true);
            this.stateInstall.setNext(this.stateDownloading, true);
            this.stateDownloading.setNext(this.stateInstalled, true);
            this.stateInstalled.setNext(this.stateRunning, true);
            this.stateRunning.setNext(this.stateIdle, true);
            this.stateUpdate.setNext(this.stateInstall, false);
            this.stateUpgrade.setNext(this.stateDownloading, false);
            // Example: with no pending update and state INSTALLED, the screen shows installed. A
            // ready plugin shows downloading on an install request, which also applies the plugin
            // state, and shows upgrade otherwise. A plugin that is not ready shows install on a
            // request and idle otherwise. A pending update version always shows update.
            if (!this.pluginData.isUpdataVer()) {
                if (this.pluginData.currentPluginState == PluginState.INSTALLED.ordinal()) {
                    this.currentState = this.stateInstalled;
                    return;
                }
                PluginController.getInstance(getContext());
                if (PluginController.isPluginReady(this.pluginData)) {
                    if (this.isInstallRequest) {
                        this.currentState = this.stateDownloading;
                        PluginController.getInstance(getContext()).applyPluginState(this.pluginData);
                        return;
                    }
                    this.currentState = this.stateUpgrade;
                } else if (this.isInstallRequest) {
                    this.currentState = this.stateInstall;
                } else {
                    this.currentState = this.stateIdle;
                }
            } else {
                this.currentState = this.stateUpdate;
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null; PluginActivity always sets it. A missing package shows a
        // toast and finishes the activity.
        this.isInstallRequest = getArguments().getBoolean("isInstall");
        this.pluginPackageName = getArguments().getString("key_plugin_pak_name");
        if (TextUtils.isEmpty(this.pluginPackageName)) {
            Toast.makeText(getActivity(), R.string.phone_plugin_no_download_file_error, Toast.LENGTH_SHORT).show();
            finishActivity();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_plugin_detail_new, container, false);
    }

    public void onPause() {
        super.onPause();
        // Cleared so that later resumes do not repeat the install request.
        this.isInstallRequest = false;
        if (this.pluginManager != null) {
            this.pluginManager.notifyUninstall("PluginDetailFragment");
        }
        unregisterNetworkReceiver();
    }

    public void onResume() {
        super.onResume();
        registerPluginListener();
        // On a failed load, an OFF network shows a toast and finishes; otherwise the content is
        // hidden and checkPluginInstalled runs.
        if (!loadPluginData()) {
            if (showNetworkErrorIfOff()) {
                finishActivity();
                return;
            }
            View contentView = getView();
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            checkPluginInstalled();
        } else {
            refreshViews();
            initButtonStates();
            registerNetworkReceiver();
        }
        // Runs after super.onResume, so the plugin name replaces the generic title when data was
        // loaded.
        updateTitle();
        // currentState is not reset, so after a failed reload the state chosen on an earlier
        // resume is refreshed.
        if (this.currentState != null) {
            this.currentState.refresh();
        }
    }
}
