/*
 * Robolectric tests of the prompt that PluginUtils.launchPlugin shows for a plugin id the test
 * expects to have no installed plugin. The positive button must start PluginActivity with the
 * package name and an isInstall flag, and that page then shows PluginDetailFragmentNew. The
 * negative button must start nothing. Both tests share launchNotInstalled, which builds a bare
 * host activity and drains the main looper so the dialog exists before
 * ShadowDialog.getLatestDialog is read.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.phone.plugin.views.PluginActivity;
import org.velreren.android.video.ui.phone.plugin.views.PluginDetailFragmentNew;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launching a plugin that is not installed asks to install it; confirming opens the plugin centre's install page for it. */
@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {

    /**
     * Passes null as the second argument and only a plugin_id extra. The one-second idle runs
     * tasks posted up to a second ahead, so a prompt shown after a short delay is already up when
     * the caller looks for it.
     */
    private static Activity launchNotInstalled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PluginUtils.launchPlugin(host, null, new Intent().putExtra("plugin_id", "com.iqiyi.paopao"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return host;
    }

    @Test
    public void confirmingTheInstallPromptOpensTheInstallPage() {
        Activity host = launchNotInstalled();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted before the started activity is read; otherwise a start
        // queued by the click would not be recorded yet.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.iqiyi.paopao", next.getStringExtra("key_plugin_pak_name"));
        assertTrue(next.getBooleanExtra("isInstall", false));

        // Builds the page from the very intent the prompt started, so its extras decide which
        // fragment it shows. The one-second idle lets a delayed fragment transaction commit before
        // the fragment list is read.
        PluginActivity page = Robolectric.buildActivity(PluginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof PluginDetailFragmentNew);
    }

    @Test
    public void cancellingTheInstallPromptStartsNothing() {
        Activity host = launchNotInstalled();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity gives null only when no activity was started from the host, so
        // this proves the cancel started nothing.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }
}
