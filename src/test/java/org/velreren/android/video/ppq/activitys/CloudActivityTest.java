package org.velreren.android.video.ppq.activitys;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J43: the cloud videos page needs a signed-in user; logged out it asks for the login first. */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    @Test
    public void loggedOutItOpensTheLogin() {
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(cloud).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("actionid", 0));
        assertTrue(login.getBooleanExtra("snhm", false));
    }
}
