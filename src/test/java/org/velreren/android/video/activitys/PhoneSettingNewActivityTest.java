/*
 * Tests the settings activity, opened through open with a setting_state extra that chooses the
 * first page placed in CONTAINER. login fakes a logged-in user by setting cookie ck1 and the LOGIN
 * status in QYVideoLib's shared user info, and logout resets both after every test. The server
 * tests look for setting/set in the LocalServer log when the page stops and setting/get when it
 * opens, and for the effect in SharedPreferencesFactory. The other tests tap through pages by view
 * id and check the fragment in the container, started intents, dialogs and toasts.
 */
package org.velreren.android.video.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.video.activitys.fragment.setting.CustomServiceChangePwdFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingCommonFuncFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingHomeFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingMsgPushFragment;
import org.velreren.android.video.activitys.fragment.setting.PhoneSettingPlayDLFragment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.PhoneMySkinActivityTest.waitFor;

/** Settings pages; a logged-in user's settings go to the server when the page stops, and are read back from it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingNewActivityTest {

    /**
     * Every fragment check looks up the current page by this view id.
     */
    private static final int CONTAINER = 0x7f0b0934;

    /**
     * User info is process-wide, so a login in one test would otherwise leak into the next.
     */
    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGOUT);
    }

    private static void login() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.cookie_qencry = "ck1";
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
    }

    /**
     * Returns the controller rather than the activity, so tests can drive pause, stop and restart.
     * The checks below show state 0 opening the home page and state 2 the play and download page.
     */
    private static ActivityController<PhoneSettingNewActivity> open(int state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneSettingNewActivity.class)
                .putExtra("setting_state", state);
        return Robolectric.buildActivity(PhoneSettingNewActivity.class, intent).setup();
    }

    @Test
    public void aLoggedInUsersSettingsAreUploadedWhenThePageStops() throws Exception {
        try (LocalServer server = new LocalServer()) {
            login();
            ActivityController<PhoneSettingNewActivity> controller = open(2);
            assertTrue(controller.get().getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingPlayDLFragment);
            // Stopping the page triggers the upload; the wait looks for a POST to setting/set that
            // carries the cookie.
            controller.pause().stop();
            waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST ") && r.contains("setting/set")
                    && r.contains("authcookie=ck1")));
        }
    }

    @Test
    public void nothingIsUploadedForAGuest() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // As a guest, stopping sends nothing. The 300 ms sleep and a looper pass give any
            // upload time to show up before the empty check.
            open(0).pause().stop();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertTrue(server.requests().toString(), server.requests().isEmpty());
        }
    }

    @Test
    public void openingTheSettingsReadsALoggedInUsersSettingsFromTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            login();
            // Three settings come back from the server, each with an id and a value.
            server.answer("/", "{\"code\":\"A00000\",\"data\":[{\"id\":\"3\",\"value\":\"1\"},{\"id\":\"13\",\"value\":\"2\"},"
                    + "{\"id\":\"2\",\"value\":\"0\"}]}");
            Context context = RuntimeEnvironment.getApplication();
            // Remain is set to 1 locally first, so the check below can show that the server's
            // entry did not overwrite it.
            SharedPreferencesFactory.setSettingRemain(context, "1");
            open(0);
            // The read finishes after open returns; the allow setting turning "1" marks that the
            // answer has been applied.
            waitFor(() -> "1".equals(SharedPreferencesFactory.getSettingAllow(context, "-1")));
            assertEquals("1", SharedPreferencesFactory.getSettingPushMsgOff(context, "-1"));
            assertEquals("1", SharedPreferencesFactory.getSettingRemain(context, "2")); // "0" is not synced
            // The first request is the read, and it carries the login cookie.
            assertTrue(server.requests().get(0), server.requests().get(0).contains("setting/get?authcookie=ck1"));
        }
    }

    @Test
    public void theHomeRowsOpenTheirPagesAndBackReturnsHome() {
        PhoneSettingNewActivity activity = open(0).get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingHomeFragment);
        // Each home row swaps in its own page; the looper pass runs the transaction before the
        // check.
        activity.findViewById(R.id.pushTxt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingMsgPushFragment);
        activity.findViewById(R.id.phoneSettingBack).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingHomeFragment);

        activity.findViewById(R.id.autoTxt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingPlayDLFragment);
        // System back from the play page returns home, so the next row tap starts from the home
        // page.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.feedbackTxt).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingCommonFuncFragment);
        // The common page is also registered under the tag Common.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Common") instanceof PhoneSettingCommonFuncFragment);
        activity.findViewById(0x7f0b0575).performClick(); // the common page's back
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingHomeFragment);

        // The advertising row starts the account activity instead of swapping pages, so the home
        // page stays in the container.
        activity.findViewById(R.id.advertisingTxt).performClick();
        Intent account = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof PhoneSettingHomeFragment);

        // Back on the home page finishes the activity.
        activity.findViewById(R.id.phoneSettingBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCustomServicePagesAskForTheFourDigitPassword() {
        // The stored password is 1234. The loop tries a wrong password first and then the right
        // one.
        SharedPreferencesFactory.setCustomServicePwd(RuntimeEnvironment.getApplication(), 1234);
        PhoneSettingNewActivity activity = open(3).get();
        for (String pwd : new String[] {"1111", "1234"}) {
            activity.findViewById(0x7f0b0930).performClick(); // change the password
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) Shadows.shadowOf(dialog).getView()).setText(pwd);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            boolean changing = activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof CustomServiceChangePwdFragment;
            // Only the matching password opens the change page. The entered password labels any
            // failure.
            assertEquals(pwd, pwd.equals("1234"), changing);
        }
        // The wrong first attempt must have left the wrong-password toast as the latest one.
        assertEquals(activity.getString(R.string.video_main_pwd_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewPasswordsDigitsStillShowAfterLeavingAndReturning() {
        SharedPreferencesFactory.setCustomServicePwd(RuntimeEnvironment.getApplication(), 1234);
        ActivityController<PhoneSettingNewActivity> controller = open(3);
        PhoneSettingNewActivity activity = controller.get();
        activity.findViewById(0x7f0b0930).performClick(); // change the password
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTAINER) instanceof CustomServiceChangePwdFragment);
        // A full stop and restart cycle. Afterwards the change page must still take input and show
        // what is typed.
        controller.pause().stop().restart().start().resume();
        ((EditText) activity.findViewById(0x7f0b0724)).append("5");
        // One appended digit must show as a single filled circle in the display view.
        assertEquals("\u25CF", ((TextView) activity.findViewById(0x7f0b0727)).getText().toString());
    }

    /** From the settings: with no cast service (no TV here) the TV push switch says so and stays as it was. */
    @Test
    public void theTvPushSwitchNeedsTheCastService() {
        // Home opens the push page, where the TV push switch sits.
        PhoneSettingNewActivity activity = open(0).get();
        activity.findViewById(R.id.pushTxt).performClick();
        ShadowLooper.idleMainLooper();
        View tvPush = activity.findViewById(R.id.turnScreen);
        boolean before = tvPush.isSelected();
        // Without the cast service, the tap shows the qimo_commont_error toast and leaves both the
        // selection and the stored value unchanged. The stored value stays at the default "-1"
        // passed to the getter.
        tvPush.performClick();
        assertEquals(activity.getString(R.string.qimo_commont_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, tvPush.isSelected());
        assertEquals("-1", SharedPreferencesFactory.getSettingKUAPINGGOU(activity, "-1"));
    }
}
