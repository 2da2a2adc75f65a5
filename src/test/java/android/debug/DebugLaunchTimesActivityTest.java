/*
 * Starts the welcome screen under Robolectric so the app records its launch timings. It then opens
 * the launch-times page and checks that the page's text lists WelcomeActivity followed by a
 * number.
 */
package android.debug;

import android.app.Application;
import android.widget.TextView;

import com.velreren.video.AppHost;
import com.velreren.video.Screens;
import com.velreren.video.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The launch-times page lists the timings the app's start recorded. */
@RunWith(RobolectricTestRunner.class)
public class DebugLaunchTimesActivityTest {

    @Test
    public void listsTheTimingsOfTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the welcome screen is built, so startup runs with the phone-state
        // permission in place.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.settle();

        DebugLaunchTimesActivity page = Robolectric.buildActivity(DebugLaunchTimesActivity.class).setup().get();
        TextView list = page.findViewById(R.id.show_launch_txt);
        // The list fills asynchronously, so the test waits until the entry appears.
        assertTrue(Screens.waitUntil(() -> list.getText().toString().contains("WelcomeActivity")));
        // (?s) lets . cross line breaks, so the entry may sit on any line of the list.
        assertTrue(list.getText().toString(), list.getText().toString().matches("(?s).*WelcomeActivity.*: \\d+.*"));
    }
}
