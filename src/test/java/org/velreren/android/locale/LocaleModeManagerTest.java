/*
 * One Robolectric test: a true area_mode_taiwan flag is committed to the locale_mode preferences
 * before the main screen is built. After the main looper has run, LocaleModeManager is expected to
 * report Taiwan mode, which shows the saved choice is read at start-up.
 */
package org.velreren.android.locale;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velreren.video.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.MainActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** The area mode the user chose before is read again when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class LocaleModeManagerTest {

    @Test
    public void aSavedTaiwanModeIsReadWhenTheMainScreenStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the activity is built.
        app.getSharedPreferences("locale_mode", Context.MODE_PRIVATE).edit().putBoolean("area_mode_taiwan", true).commit();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Start-up work queued on the main looper runs before the mode is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(LocaleModeManager.getInstance().isTaiwanMode());
    }
}
