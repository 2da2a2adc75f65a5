/*
 * Runs the launcher and the main screen under Robolectric, granting only the phone-state
 * permission and binding the app's services through AppHost first. The first test checks that the
 * launcher waits on its guide, that the enter button starts the main activity, and that the main
 * activity built from that intent shows three tab labels. The second destroys one main activity
 * and builds another in the same process.
 */
package com.velreren.video;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher shows the first-start guide, then the main screen with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreenWithItsTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // Registered before any activity is built, so a bind during creation gets a binder.
        AppHost.bindOwnServices();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The guide waits for the user.
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
        // Searched by the button's resource text among visible text views; null here means the
        // guide is not shown.
        View enter = Screens.findText(welcome, app.getString(R.string.card_guide_enter));
        assertNotNull(enter);
        enter.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent itself, so whatever the launcher put on it reaches the
        // main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tab_rec)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tab_my)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tab_vip)));
    }

    /** The main screen starts again in the same process after the one before it was destroyed. */
    @Test
    public void theMainScreenStartsAgainAfterTheOneBeforeWasDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        // The first instance runs through its whole lifecycle to destroy before the second is
        // built, so whatever it leaves in process-wide state is in place when the second starts.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.tab_rec)));
    }
}
