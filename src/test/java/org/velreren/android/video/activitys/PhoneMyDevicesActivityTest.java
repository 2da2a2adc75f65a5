/*
 * Checks the device page's entries under Robolectric, finding each view by its raw id. Before the
 * cast plugin is installed, a tap on an entry starts nothing; a device tap shows an install prompt
 * instead. After QimoPluginProxyTest.installCastPlugin, a device entry starts QimoActivity with
 * its page number. Each test builds its own activity through open.
 */
package org.velreren.android.video.activitys;

import android.app.Dialog;
import android.content.Intent;

import com.velreren.plugin.qimo.QimoActivity;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.plugin.qimo.QimoManager;
import org.velreren.android.plugin.qimo.QimoPluginProxyTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My devices; the entries open their plugins, or offer to install them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMyDevicesActivityTest {

    /**
     * Full create, start and resume, so the views exist and their click handlers are set before
     * any tap.
     */
    private PhoneMyDevicesActivity open() {
        return Robolectric.buildActivity(PhoneMyDevicesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneMyDevicesActivity.class)).setup().get();
    }

    /** Without their plugins the entries offer to install them; with the cast plugin, a device entry opens its device screen. */
    @Test
    public void theEntriesOfferTheirPluginsInstallOrOpenTheCastPluginsDeviceScreen() throws Exception {
        PhoneMyDevicesActivity activity = open();
        activity.findViewById(0x7f0b03e0).performClick(); // first device
        ShadowLooper.idleMainLooper();
        // No activity may start while the plugin is missing; the dialog checked next is the only
        // result.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Collects all text in the dialog's window and looks for the install wording.
        assertTrue(prompt.isShowing() && Screens.texts(prompt.getWindow().getDecorView()).toString().contains("安装"));
        prompt.dismiss();

        activity.findViewById(0x7f0b02d1).performClick(); // router
        ShadowLooper.idleMainLooper();
        // The router tap without its plugin neither starts an activity nor closes the page.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Installing the plugin changes what later taps do, so this must come before the second
        // device click.
        QimoPluginProxyTest.installCastPlugin();
        activity.findViewById(0x7f0b03e1).performClick(); // second device
        Intent device = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QimoActivity.class.getName(), device.getComponent().getClassName());
        // The second device entry must pass page 2. The default of 0 makes a missing extra fail.
        assertEquals(2, device.getIntExtra("page", 0));

        activity.findViewById(0x7f0b027d).performClick(); // back
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCastingEventClosesThePage() {
        PhoneMyDevicesActivity activity = open();
        // Disconnecting the service connection registered under "test" is enough to make the page
        // finish.
        QimoManager.getInstance().getServiceConnection("test").onServiceDisconnected(null);
        assertTrue(activity.isFinishing());
    }
}
