/*
 * Collects a new password as eight digits in one EditText: the first four are the new value and
 * the last four must repeat them. Eight CustomServicePwdBlock views are gathered from the layout
 * alongside it. The text watcher and key listener attached in initViews handle typing,
 * onDigitCountChanged moves between the first and second step at four digits, and
 * updateButtonsEnabled enables the indicator that fits the step. On confirm, matching halves store
 * the first four digits as an int and go back. A mismatch shows an error, selects both indicators
 * and posts resetRunnable after 1500 ms.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.iqiyi.sdk.common.toolbox.ToastUtils;

import java.util.ArrayList;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.ui.CustomServicePwdBlock;

public class CustomServiceChangePwdFragment extends Fragment implements OnClickListener {
    /**
     * True while the first four digits are being entered; onDigitCountChanged flips it and
     * updateButtonsEnabled reads it.
     */
    boolean isFirstStep = true;
    private InputMethodManager inputManager;
    private ViewGroup firstButtonGroup;
    /**
     * Bound to the main looper, so the delayed reset posted after a mismatch runs on the UI
     * thread.
     */
    private Handler handler = new PwdHandler(this, Looper.getMainLooper());
    boolean isWaiting = false;
    int inputCount = 0;
    /**
     * Filled in initViews with exactly eight blocks in a fixed order; clearInput indexes 0 to 7
     * and needs all eight.
     */
    ArrayList<CustomServicePwdBlock> pwdBlocks;
    EditText pwdInput;
    View confirmButton;
    private Runnable resetRunnable = new ResetStateRunnable(this);
    private ViewGroup rootView;
    private ViewGroup secondButtonGroup;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView, which fills it.
        this.pwdBlocks = new ArrayList();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in is not used.
        this.rootView = (ViewGroup) inflater.inflate(2130903568, null);
        initViews();
        return this.rootView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fetched at attach time; onResume, onStop and onClick use it and rely on attach having
        // run first.
        this.inputManager = (InputMethodManager) activity.getSystemService("input_method");
    }

    public void onResume() {
        super.onResume();
        // Show flag 2 is SHOW_FORCED with no hide flag, so the keyboard opens before focus moves
        // to the input.
        this.inputManager.toggleSoftInput(2, 0);
        this.pwdInput.requestFocus();
    }

    private void initViews() {
        this.confirmButton = this.rootView.findViewById(2131429651);
        this.confirmButton.setOnClickListener(this);
        this.rootView.findViewById(2131428725).setOnClickListener(this);
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429159));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429161));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429163));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429165));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429177));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429178));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429179));
        this.pwdBlocks.add((CustomServicePwdBlock) this.rootView.findViewById(2131429180));
        this.pwdInput = (EditText) this.rootView.findViewById(2131429156);
        this.pwdInput.addTextChangedListener(new PwdTextWatcher(this));
        this.pwdInput.setKeyListener(new PwdKeyListener(this));
        this.firstButtonGroup = (ViewGroup) this.rootView.findViewById(2131429158);
        this.firstButtonGroup.setOnClickListener(this);
        this.secondButtonGroup = (ViewGroup) this.rootView.findViewById(2131429176);
        this.secondButtonGroup.setOnClickListener(this);
        // Sets the first-step button pair at once, since isFirstStep starts true.
        updateButtonsEnabled();
    }

    private char intToDigitChar(int digit) {
        // Offset 48 is the code of '0', so 7 becomes '7'; charToDigit reverses it.
        return (char) (digit + 48);
    }

    private int charToDigit(char digitChar) {
        return digitChar - 48;
    }

    /**
     * Traces: typing the fourth digit in step one (4, true) moves to step two. Falling to three
     * digits in step two (3, false) returns to step one. Deleting from five to four (4, false) in
     * step two changes nothing. The buttons refresh only when the step actually changes.
     */
    void onDigitCountChanged(int count, boolean isAdd) {
        if ((count >= 4 && (count != 4 || !isAdd)) || this.isFirstStep) {
            if (count >= 4 && this.isFirstStep) {
                this.isFirstStep = false;
                updateButtonsEnabled();
            }
        } else {
            this.isFirstStep = true;
            updateButtonsEnabled();
        }
    }

    void setErrorState(boolean selected) {
        setButtonsSelected(false, selected);
    }

    private void setButtonsSelected(boolean firstOnly, boolean selected) {
        // The first indicator is always re-enabled before its selection is set; the second gets
        // the same selection only when firstOnly is false.
        this.firstButtonGroup.findViewById(2131429166).setEnabled(true);
        this.firstButtonGroup.findViewById(2131429166).setSelected(selected);
        if (!firstOnly) {
            this.secondButtonGroup.findViewById(2131429166).setSelected(selected);
        }
    }

    void updateButtonsEnabled() {
        // Exactly one indicator is enabled: the first in step one, the second in step two.
        this.firstButtonGroup.findViewById(2131429166).setEnabled(this.isFirstStep);
        this.secondButtonGroup.findViewById(2131429166).setEnabled(!this.isFirstStep);
    }

    boolean isPwdComplete() {
        // True only at exactly eight characters.
        if (this.pwdInput.getText().length() == 8) {
            return true;
        }
        return false;
    }

    private boolean isHalvesEqual() {
        // Compares digit i with digit i+4 for i from 0 to 3, so 12341234 passes and 12341235 fails
        // on the last pair. The text needs at least eight characters, or charAt throws.
        for (int i = 0; i < 4; i++) {
            if (!Character.valueOf(this.pwdInput.getText().charAt(i)).equals(Character.valueOf(this.pwdInput.getText().charAt(i + 4)))) {
                return false;
            }
        }
        return true;
    }

    private void savePwdAndExit() {
        int intPwd = 0;
        for (int i = 0; i < 4; i++) {
            // Builds the value in base ten, so 0427 goes 0, 4, 42, 427 and a leading zero is not
            // kept.
            intPwd = (intPwd * 10) + charToDigit(this.pwdInput.getText().charAt(i));
        }
        SharedPreferencesFactory.setCustomServicePwd(getActivity(), intPwd);
        Toast.makeText(getActivity(), 2131232483, Toast.LENGTH_SHORT).show();
        // Leaves through the host's back handling only after the value is saved and the toast
        // shown.
        getActivity().onBackPressed();
    }

    private int readPwdValue() {
        int intPwd = 0;
        for (int i = 0; i < 4; i++) {
            intPwd = (intPwd * 10) + charToDigit(this.pwdInput.getText().charAt(i));
        }
        return intPwd;
    }

    void clearInput() {
        this.pwdInput.getText().clear();
        // Disables all eight blocks after emptying the text.
        for (int i = 0; i < 8; i++) {
            ((CustomServicePwdBlock) this.pwdBlocks.get(i)).setEnabled(false);
        }
    }

    public void onStop() {
        // Hides the keyboard tied to the input's window before the fragment stops.
        this.inputManager.hideSoftInputFromWindow(this.pwdInput.getWindowToken(), 0);
        super.onStop();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case 2131428725:
                getActivity().onBackPressed();
                return;
            case 2131429158:
            case 2131429176:
                // A tap on either group reopens the keyboard on the single input, with flag 2
                // being SHOW_FORCED.
                this.inputManager.showSoftInput(this.pwdInput, 2);
                return;
            case 2131429651:
                if (isHalvesEqual()) {
                    savePwdAndExit();
                    return;
                } else {
                    ToastUtils.ToastShort(getActivity(), 2131232498);
                    setErrorState(true);
                    // The error state stays visible until resetRunnable runs 1500 ms later on the
                    // main handler.
                    this.handler.postDelayed(this.resetRunnable, 1500);
                    this.isWaiting = true;
                    return;
                }
            default:
                return;
        }
    }
}
