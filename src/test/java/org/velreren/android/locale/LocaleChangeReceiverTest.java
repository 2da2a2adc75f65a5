/*
 * Robolectric tests of the region-change flow. A locale-changed broadcast leads to an intent back
 * to the main screen flagged localeChange; the running main screen then starts the area-mode
 * dialog. In that dialog, confirm switches to Taiwan mode and cancel keeps the current mode.
 * startMain clears the activities started during start-up, so nextStarted sees only what the step
 * under test started. Mode and check state live on the LocaleModeManager singleton, so restore
 * resets them after each test.
 */
package org.velreren.android.locale;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velreren.video.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A change of the system region, seen by the main screen, asks to switch the app's area mode. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {
    /**
     * The default locale when the test instance is made; each test changes it to Taiwan.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
        // Turns Taiwan mode off and re-enables the check, so one test's state does not carry into
        // the next.
        LocaleModeManager.getInstance().switchAreaMode(RuntimeEnvironment.getApplication(), false);
        LocaleModeManager.getInstance().setLocaleChangeEnabled(true);
    }

    @Test
    public void regionChangeAsksAndConfirmSwitchesToTaiwanMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = startMain(app);

        // The region changes before the broadcast, so the flow sees Taiwan as the new region.
        Locale.setDefault(Locale.TAIWAN);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Runs queued main-looper tasks, including ones delayed up to 5 seconds, before the
        // started activities are read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent back = nextStarted(app, MainActivity.class.getName());
        assertTrue(back.getBooleanExtra("localeChange", false));
        // CLEAR_TOP reaches the running main screen's onNewIntent only when it is not a standard activity.
        assertTrue(app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode
                != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE);

        // Hands the intent to the running screen the way the system would deliver a new intent.
        main.newIntent(back);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent ask = nextStarted(app, AreaModeChangeDialogActivity.class.getName());
        assertTrue(ask.getBooleanExtra("areaMode", false));

        AreaModeChangeDialogActivity dialog = Robolectric.buildActivity(AreaModeChangeDialogActivity.class, ask).setup().get();
        // The dialog shows the longer tip string as its message.
        assertEquals(app.getString(R.string.area_mode_tip_msg_more),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // Confirm both finishes the dialog and turns Taiwan mode on.
        assertTrue(dialog.isFinishing());
        assertTrue(QYVideoLib.isTaiwanMode());

        // The app now matches the region: a new locale notice asks nothing.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("localeChange", true));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // nextStarted returns null here, meaning no dialog was started.
        assertNull(nextStarted(app, AreaModeChangeDialogActivity.class.getName()));
    }

    @Test
    public void cancelKeepsTheModeAndDisabledCheckIgnoresTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        startMain(app);
        Locale.setDefault(Locale.TAIWAN);

        // Builds the dialog intent directly, with the same areaMode extra the main screen sets.
        Intent ask = new Intent(app, AreaModeChangeDialogActivity.class).putExtra("areaMode", true);
        AreaModeChangeDialogActivity dialog = Robolectric.buildActivity(AreaModeChangeDialogActivity.class, ask).setup().get();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialog.isFinishing());
        // Cancel leaves Taiwan mode off, even though the region is Taiwan.
        assertFalse(QYVideoLib.isTaiwanMode());

        // With the check disabled, the same broadcast starts no main-screen intent.
        LocaleChangeReceiver.disableLocaleCheck(dialog);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(nextStarted(app, MainActivity.class.getName()));
    }

    private static ActivityController<MainActivity> startMain(Application app) {
        // The app's global context is set once a process; each test runs in a new application.
        QYVideoLib.s_globalContext = app;
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(MainActivity.instance);
        // Drops the activities started during the main screen's own start-up, so later lookups see
        // only what each step starts.
        Shadows.shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The next started activity of that class, skipping others; null if none. */
    private static Intent nextStarted(Application app, String cls) {
        // Every intent it reads is taken off the queue, including the skipped ones, so a later
        // call cannot see them.
        Intent i;
        while ((i = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
