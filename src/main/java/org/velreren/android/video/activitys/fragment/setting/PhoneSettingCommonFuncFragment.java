/*
 * Builds the general settings screen: switches stored through PluginConfig and
 * SharedPreferencesFactory, a list or poster home mode, and a custom-service section. onCreateView
 * binds views, wires clicks, hides one row in Taiwan mode and loads saved states. The
 * custom-service section appears only outside Taiwan mode when one plugin is available, and
 * shrinks to a single switch when a second plugin is missing. Its actions go through
 * CustomServiceController, open password or choose dialogs when needed, and notify the host
 * activity. onPause reloads home data when the saved mode differs from the one loaded at start.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.search.searchutil.PingbackSender;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.HomePageDataLoader;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.plugin.config.PluginConfig;
import org.velreren.android.video.ui.phone.SearchController;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

public class PhoneSettingCommonFuncFragment extends Fragment implements OnClickListener {
    private View autoPlaySwitch;
    private View cloudDefaultButton;
    private View customChooseButton;
    private View listModeView;
    private ImageView backButton;
    private View posterModeView;
    private View recommendSwitch;
    /**
     * Set in onAttach by a cast, so the host must be a PhoneSettingNewActivity; it also handles
     * the back button's clicks.
     */
    private PhoneSettingNewActivity settingActivity;
    /**
     * Read once in loadSettingMode; switchSettingMode does not update it, so onPause compares the
     * saved mode against the value from view creation.
     */
    private String settingMode;
    private View searchSwitch;
    private RelativeLayout rootView = null;
    private View selectedModeView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (RelativeLayout) inflater.inflate(2130903569, null);
        // Order matters: the fields must be bound before listeners and states use them.
        // settingActivity is already set, because attach precedes view creation.
        bindViews();
        bindClickListeners();
        hideTaiwanItems();
        initSwitchStates();
        return this.rootView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.settingActivity = (PhoneSettingNewActivity) activity;
    }

    private void bindViews() {
        this.backButton = (ImageView) this.rootView.findViewById(2131428725);
        this.autoPlaySwitch = this.rootView.findViewById(2131429656);
        this.recommendSwitch = this.rootView.findViewById(2131429658);
        this.listModeView = this.rootView.findViewById(2131429662);
        this.posterModeView = this.rootView.findViewById(2131429664);
        this.searchSwitch = this.rootView.findViewById(2131429681);
        this.cloudDefaultButton = this.rootView.findViewById(2131429671);
        this.customChooseButton = this.rootView.findViewById(2131429673);
    }

    private void bindClickListeners() {
        // The back button goes to the activity's listener, not to this fragment's onClick.
        this.backButton.setOnClickListener(this.settingActivity);
        this.autoPlaySwitch.setOnClickListener(this);
        this.recommendSwitch.setOnClickListener(this);
        this.listModeView.setOnClickListener(this);
        this.posterModeView.setOnClickListener(this);
        this.searchSwitch.setOnClickListener(this);
        this.cloudDefaultButton.setOnClickListener(this);
        this.customChooseButton.setOnClickListener(this);
        this.rootView.findViewById(2131429668).setOnClickListener(this);
        this.rootView.findViewById(2131429678).setOnClickListener(this);
        this.rootView.findViewById(2131429680).setOnClickListener(this);
    }

    private void initSwitchStates() {
        if (PluginConfig.isAutoConnect(this.settingActivity)) {
            this.autoPlaySwitch.setSelected(true);
        }
        // Made visible unconditionally; only its selection depends on the stored setting.
        this.recommendSwitch.setVisibility(View.VISIBLE);
        if (PluginConfig.isOpenHotWifi(this.settingActivity)) {
            this.recommendSwitch.setSelected(true);
        }
        loadSettingMode();
        refreshCustomServiceState();
    }

    private void refreshCustomServiceState() {
        // The section needs both a non-Taiwan mode and the plugin checked by isIshowNotInstalled;
        // otherwise the container at the end is hidden.
        if (!QYVideoLib.isTaiwanMode() && !isIshowNotInstalled()) {
            // Without the plugin checked by isAppStoreNotInstalled, a single switch row replaces
            // customChooseButton, cloudDefaultButton and their neighbouring rows, and the text of
            // another row changes.
            if (isAppStoreNotInstalled()) {
                this.rootView.findViewById(2131429668).setVisibility(View.VISIBLE);
                ((TextView) this.rootView.findViewById(2131429680)).setText(2131232499);
                this.rootView.findViewById(2131429673).setVisibility(View.GONE);
                this.rootView.findViewById(2131429672).setVisibility(View.GONE);
                this.rootView.findViewById(2131429671).setVisibility(View.GONE);
                this.rootView.findViewById(2131429677).setVisibility(View.GONE);
                this.rootView.findViewById(2131429678).setVisibility(View.GONE);
            }
            String ser = SharedPreferencesFactory.getCustomServiceMode(this.settingActivity, "-1");
            // "-1" is also the default when nothing is stored. It selects the switch and
            // cloudDefaultButton and makes cloudDefaultButton unclickable. "1" gives the custom
            // state; any other value gives the non-custom state.
            if (ser.equals("-1")) {
                this.rootView.findViewById(2131429668).setSelected(true);
                this.rootView.findViewById(2131429671).setSelected(true);
                this.rootView.findViewById(2131429671).setClickable(false);
                return;
            } else if (ser.equals("1")) {
                updateCustomServiceOptions(true);
                return;
            } else {
                updateCustomServiceOptions(false);
                return;
            }
        }
        this.rootView.findViewById(2131429665).setVisibility(View.GONE);
    }

    private void hideTaiwanItems() {
        if (QYVideoLib.isTaiwanMode()) {
            this.rootView.findViewById(2131429659).setVisibility(View.GONE);
        }
    }

    private void loadSettingMode() {
        if (this.settingActivity != null) {
            // The default mode depends on the package check: "1" (list) when true, "2" (poster)
            // otherwise, e.g. a fresh install without the check gets poster.
            if (SettingModeUtils.isPpsPackage(this.settingActivity)) {
                this.settingMode = SharedPreferencesFactory.getSettingMode(this.settingActivity, "1");
            } else {
                this.settingMode = SharedPreferencesFactory.getSettingMode(this.settingActivity, "2");
            }
            switchSettingMode(this.settingMode);
        }
    }

    /**
     * Public, because the choose screen calls it with true after confirming.
     */
    public void updateCustomServiceOptions(boolean useCustom) {
        boolean selected = true;
        // In the single-switch layout the switch shows the opposite of useCustom. Otherwise
        // customChooseButton and cloudDefaultButton swap roles: with useCustom true,
        // customChooseButton is selected and unclickable while cloudDefaultButton is deselected
        // and clickable, and false reverses that. The chosen option can never be re-tapped.
        if (isAppStoreNotInstalled()) {
            View switchView = this.rootView.findViewById(2131429668);
            if (useCustom) {
                selected = false;
            }
            switchView.setSelected(selected);
        } else {
            View view;
            this.rootView.findViewById(2131429673).setSelected(useCustom);
            view = this.rootView.findViewById(2131429673);
            boolean clickable = !useCustom;
            view.setClickable(clickable);
            View cloudView = this.rootView.findViewById(2131429671);
            if (useCustom) {
                selected = false;
            }
            cloudView.setSelected(selected);
            view = this.rootView.findViewById(2131429671);
            clickable = useCustom;
            view.setClickable(clickable);
        }
        this.rootView.findViewById(2131429676).setVisibility(View.VISIBLE);
        // These two rows appear only once a password exists.
        if (!CustomServiceController.pwdNotSetYet()) {
            this.rootView.findViewById(2131429680).setVisibility(View.VISIBLE);
            this.rootView.findViewById(2131429679).setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        boolean newState = true;
        SharedPreferencesFactory.getCustomServiceMode(this.settingActivity, "-1");
        switch (v.getId()) {
            case 2131429656:
                // Stores the negation of the current selection and then flips the view, so the
                // stored and shown states stay equal.
                PluginConfig.setAutoConnect(this.settingActivity, !v.isSelected());
                v.setSelected(!v.isSelected());
                return;
            case 2131429658:
                PluginConfig.setOpenHotWifi(this.settingActivity, !v.isSelected());
                if (v.isSelected()) {
                    newState = false;
                }
                v.setSelected(newState);
                return;
            case 2131429662:
                ControllerManager.sPingbackController.sendPingback(this.settingActivity, "set_to_list", "", "", "", new String[0]);
                switchSettingMode("1");
                return;
            case 2131429664:
                ControllerManager.sPingbackController.sendPingback(this.settingActivity, "set_to_poster", "", "", "", new String[0]);
                switchSettingMode("2");
                return;
            case 2131429668:
                // Branches on the state before the tap; this case never flips the view itself.
                if (v.isSelected()) {
                    if (CustomServiceController.pwdNotSetYet()) {
                        // With no password yet, the flag for key 1016 is set and the set-password
                        // dialog opens instead of applying.
                        CustomServiceSetPwdDialog dialog = CustomServiceSetPwdDialog.newInstance(true, null);
                        CustomServiceController.setHide("1016", true);
                        dialog.show(this.settingActivity.getSupportFragmentManager(), "Set Pwd");
                        return;
                    }
                    // The custom state is shown and applied, the host is notified, and a toast
                    // confirms.
                    updateCustomServiceOptions(true);
                    CustomServiceController.apply(true);
                    this.settingActivity.sendCustomServiceChange();
                    Toast.makeText(getActivity(), 2131232486, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Changing the state from unselected needs the password; flag 0 is passed.
                    showPwdDialog(0);
                    return;
                }
            case 2131429671:
                if (CustomServiceController.pwdNotSetYet()) {
                    Logger.log("UploadSetting", "Get cloud setting.");
                    // With no password, cloud defaults are applied at once, passing whether the
                    // second plugin is missing, and the options show the non-custom state.
                    CustomServiceController.applyDefault(isAppStoreNotInstalled(), true);
                    updateCustomServiceOptions(false);
                    return;
                } else {
                    showPwdDialog(0);
                    return;
                }
            case 2131429673:
                if (CustomServiceController.pwdNotSetYet()) {
                    // The choose dialog opens only while no password is set; with a password the
                    // custom state is applied directly.
                    new CustomServiceChooseDialog().show(this.settingActivity.getSupportFragmentManager(), "Custom Choose");
                    return;
                } else {
                    updateCustomServiceOptions(true);
                    CustomServiceController.apply(false);
                    this.settingActivity.sendCustomServiceChange();
                    Toast.makeText(getActivity(), 2131232490, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2131429678:
                if (CustomServiceController.pwdNotSetYet()) {
                    new CustomServiceChooseDialog().show(this.settingActivity.getSupportFragmentManager(), "Custom Choose");
                    return;
                } else {
                    // Flag 1 is passed here, and flag 2 for the next case, which always asks for
                    // the password.
                    showPwdDialog(1);
                    return;
                }
            case 2131429680:
                showPwdDialog(2);
                return;
            case 2131429681:
                // The stored value is the negation of the old selection, and the notification and
                // pingback follow the old state: a selected switch hides the notification and
                // sends the close pingback.
                SharedPreferencesFactory.setMySettingShowNotification(this.settingActivity, !v.isSelected());
                if (v.isSelected()) {
                    SearchController.getInstance().hideNotification(this.settingActivity);
                    PingbackSender.sendActPingback(this.settingActivity, 1, "close_set_search", null);
                } else {
                    SearchController.getInstance().showNotification(this.settingActivity);
                    PingbackSender.sendActPingback(this.settingActivity, 1, "open_set_search", null);
                }
                if (v.isSelected()) {
                    newState = false;
                }
                v.setSelected(newState);
                return;
            default:
                return;
        }
    }

    private void showPwdDialog(int actionFlag) {
        // Callers pass 0, 1 or 2 depending on the control. The dialog also learns whether the
        // second plugin is missing.
        CustomServiceEnterPwdDialog.newInstance(actionFlag, isAppStoreNotInstalled()).show(this.settingActivity.getSupportFragmentManager(), "Enter Pwd");
    }

    private void switchSettingMode(String mode) {
        // The previous choice becomes clickable again; the new one is made unclickable, so tapping
        // it again does nothing.
        if (this.selectedModeView != null) {
            this.selectedModeView.setSelected(false);
            this.selectedModeView.setClickable(true);
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent("com.velreren.android.video.navi.SWITCHMODE");
        // Any value other than "1" counts as poster and is broadcast as "grid", e.g. "2".
        if (mode.equals("1")) {
            this.listModeView.setSelected(true);
            this.listModeView.setClickable(false);
            this.selectedModeView = this.listModeView;
            intent.putExtra("mode", "list");
        } else {
            this.posterModeView.setSelected(true);
            this.posterModeView.setClickable(false);
            this.selectedModeView = this.posterModeView;
            intent.putExtra("mode", "grid");
        }
        // Sent through LocalBroadcastManager, so only receivers in this process get the new mode.
        manager.sendBroadcast(intent);
        if (this.settingActivity != null) {
            SharedPreferencesFactory.setSettingMode(this.settingActivity, mode);
        }
    }

    public void onPause() {
        super.onPause();
        // The saved mode is read with settingMode as its default, so an empty store never counts
        // as a change. For example, loaded "2" then a tap on list saves "1", and list mode reloads
        // the home page at once. A change to any other mode only marks the service for reload.
        if (this.settingMode != null && !this.settingMode.equals(SharedPreferencesFactory.getSettingMode(this.settingActivity, this.settingMode))) {
            if (!SettingModeUtils.isSettingModeList(this.settingActivity)) {
                ServiceManager.getInstance().setNeedReload(true);
            } else {
                HomePageDataLoader.loadHomePage(this.settingActivity, new SettingDialogCallback(this));
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Resynced on each resume from the stored flag, which defaults to false.
        if (SharedPreferencesFactory.getMySettingShowNotification(this.settingActivity, false)) {
            this.searchSwitch.setSelected(true);
        } else {
            this.searchSwitch.setSelected(false);
        }
    }

    public boolean isIshowNotInstalled() {
        // Negates the plugin check for a fixed package name; refreshCustomServiceState uses it to
        // decide whether the section is shown.
        if (PluginUtils.isPluginAvailable(this.settingActivity, "com.iqiyi.ishow")) {
            return false;
        }
        return true;
    }

    public boolean isAppStoreNotInstalled() {
        // True when the plugin is unavailable, which selects the single-switch layout and is
        // passed to the password dialog and applyDefault.
        if (PluginUtils.isPluginAvailable(this.settingActivity, "tv.pps.appstore")) {
            return false;
        }
        return true;
    }
}
