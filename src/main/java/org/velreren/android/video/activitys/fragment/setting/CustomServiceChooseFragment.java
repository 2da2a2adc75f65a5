/*
 * Lets the user pick any of three options, each preselected from CustomServiceController's stored
 * flag under key 1016, 8005 or 8003. A tap flips one option, and confirm stays enabled only while
 * at least one option is selected. Confirm sends a pingback for each option whose selection
 * differs from the controller, writes the three flags with setHide, applies them, and notifies the
 * host activity. It then switches the fragment tagged "Common" to custom options and goes back.
 * The back button goes back without saving.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;

public class CustomServiceChooseFragment extends Fragment implements OnClickListener {
    /**
     * Set in onAttach(Context) by a cast, so any host other than PhoneSettingNewActivity throws
     * ClassCastException.
     */
    private PhoneSettingNewActivity settingActivity;
    private View confirmButton;
    private ViewGroup rootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(2130903570, null);
        return this.rootView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.settingActivity = (PhoneSettingNewActivity) context;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onResume() {
        super.onResume();
        // Views are wired on every resume rather than at creation, so listeners and preselection
        // are reapplied each time the fragment returns.
        initViews();
        updateConfirmEnabled();
    }

    private void initViews() {
        this.confirmButton = this.rootView.findViewById(2131429651);
        this.confirmButton.setOnClickListener(this);
        this.rootView.findViewById(2131428725).setOnClickListener(this);
        this.rootView.findViewById(2131429171).setOnClickListener(this);
        this.rootView.findViewById(2131429172).setOnClickListener(this);
        this.rootView.findViewById(2131429167).setOnClickListener(this);
        // Preselection only ever sets views selected and never clears them.
        if (CustomServiceController.isDisabledInSp("1016")) {
            this.rootView.findViewById(2131429172).setSelected(true);
        }
        if (CustomServiceController.isDisabledInSp("8005")) {
            this.rootView.findViewById(2131429167).setSelected(true);
        }
        if (CustomServiceController.isDisabledInSp("8003")) {
            this.rootView.findViewById(2131429171).setSelected(true);
        }
    }

    private void updateConfirmEnabled() {
        boolean hasChecked;
        // With only the view saved under key 8003 selected, the result is true; with none
        // selected, confirm is disabled.
        if (this.rootView.findViewById(2131429167).isSelected() || this.rootView.findViewById(2131429171).isSelected() || this.rootView.findViewById(2131429172).isSelected()) {
            hasChecked = true;
        } else {
            hasChecked = false;
        }
        this.confirmButton.setEnabled(hasChecked);
    }

    private void sendChangedPingbacks() {
        String value;
        String pingbackValue;
        // For each option a pingback is sent only when the view's selection differs from the
        // controller's flag. Its value names the option and whether it is now selected or cleared.
        if (CustomServiceController.isAppStoreDisabled() != this.rootView.findViewById(2131429171).isSelected()) {
            if (this.rootView.findViewById(2131429171).isSelected()) {
                value = "YC-yingyongshangdian";
            } else {
                value = "QXYC-yingyongshangdian";
            }
            CustomServiceController.sendPingback(value);
        }
        if (CustomServiceController.isQixiuDisabled() != this.rootView.findViewById(2131429172).isSelected()) {
            if (this.rootView.findViewById(2131429172).isSelected()) {
                pingbackValue = "YC-qixiu";
            } else {
                pingbackValue = "QXYC-qixiu";
            }
            CustomServiceController.sendPingback(pingbackValue);
        }
        if (CustomServiceController.isGameCenterDisabled() != this.rootView.findViewById(2131429167).isSelected()) {
            if (this.rootView.findViewById(2131429167).isSelected()) {
                pingbackValue = "YC-youxizhongxin";
            } else {
                pingbackValue = "QXYC-youxizhongxin";
            }
            CustomServiceController.sendPingback(pingbackValue);
        }
    }

    public void onClick(View v) {
        // Stays true unless the tapped option was already selected, which makes the tap a toggle.
        boolean newState = true;
        switch (v.getId()) {
            case 2131428725:
                // Breaks to the shared onBackPressed below instead of returning.
                break;
            case 2131429167:
            case 2131429171:
            case 2131429172:
                if (v.isSelected()) {
                    newState = false;
                }
                v.setSelected(newState);
                updateConfirmEnabled();
                // Returns so that toggling an option never leaves the screen.
                return;
            case 2131429651:
                // Runs before the setHide calls, so its comparisons see the controller as it was
                // before those calls.
                sendChangedPingbacks();
                CustomServiceController.setHide("8003", this.rootView.findViewById(2131429171).isSelected());
                CustomServiceController.setHide("8005", this.rootView.findViewById(2131429167).isSelected());
                CustomServiceController.setHide("1016", this.rootView.findViewById(2131429172).isSelected());
                // Called once, after all three flags are written.
                CustomServiceController.applyHideList();
                this.settingActivity.sendCustomServiceChange();
                Toast.makeText(getActivity(), 2131232483, Toast.LENGTH_SHORT).show();
                ((PhoneSettingCommonFuncFragment) getActivity().getSupportFragmentManager().findFragmentByTag("Common")).updateCustomServiceOptions(true);
                break;
            default:
                return;
        }
        getActivity().onBackPressed();
    }
}
