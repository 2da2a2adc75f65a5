package org.velreren.android.video.activitys;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.plugin.qimo.QimoManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J21: my devices; with no casting or router plugin installed, the entries open nothing. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMyDevicesActivityTest {

    private PhoneMyDevicesActivity open() {
        return Robolectric.buildActivity(PhoneMyDevicesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneMyDevicesActivity.class)).setup().get();
    }

    @Test
    public void withoutPluginsTheEntriesOpenNothingAndBackCloses() {
        PhoneMyDevicesActivity activity = open();
        activity.findViewById(0x7f0b03e0).performClick(); // first device
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(0x7f0b02d1).performClick(); // router
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(0x7f0b027d).performClick(); // back
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCastingEventClosesThePage() {
        PhoneMyDevicesActivity activity = open();
        QimoManager.getInstance().getServiceConnection("test").onServiceDisconnected(null);
        assertTrue(activity.isFinishing());
    }
}
