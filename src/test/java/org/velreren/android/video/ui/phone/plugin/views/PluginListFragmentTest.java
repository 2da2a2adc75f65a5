/*
 * End-to-end Robolectric tests of the plugin centre against a LocalServer that answers fixed
 * paths. The first test builds PluginActivity from a bare intent and waits for the list fetched
 * from /views/3.0/plugins. It then drives a row's detail action through install, which must fetch
 * the apk from the server, and open, which must start IPCService2. The second test calls
 * PluginController.installOrUpdate directly for a real apk and for text served as one, polls until
 * both downloads are seen, and checks which one got installed before deleting the good one.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.content.Intent;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.plugin.ipc.IPCService2;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The plugin centre, opened as the settings page opens it, lists the server's plugins by name; a row's page installs the plugin from its address and opens it. */
@RunWith(RobolectricTestRunner.class)
public class PluginListFragmentTest {

    @Test
    public void thePluginCentreListsTheServersPluginsAndARowInstallsAndOpensOne() throws Exception {
        byte[] apk;
        // getResourceAsStream gives null when the resource is absent, so a missing apk fails here
        // with a NullPointerException rather than later in the install.
        try (java.io.InputStream in = getClass().getResourceAsStream("/plugins/tickets.apk")) {
            apk = in.readAllBytes();
        }
        // answer returns the server itself, so paths can be chained; try-with-resources closes the
        // server whether the test passes or fails.
        try (LocalServer server = new LocalServer().answer("/plugins/tickets.apk", apk)) {
            // the list names the apk on the plugins' download host
            server.answer("/views/3.0/plugins", "[{\"packageName\":\"org.velreren.android.tickets\",\"name\":\"Tickets\","
                    + "\"url\":\"http://dl.plugins.example/plugins/tickets.apk\",\"plugin_ver\":\"2.0\",\"type\":0},"
                    + "{\"packageName\":\"com.example.plugin.update\",\"name\":\"Update\",\"pluginVerStates\":1}]");
            // Started with an explicit component and no extras, as a plain launch of the centre,
            // unlike the isInstall intent of the install prompt.
            PluginActivity page = Robolectric.buildActivity(PluginActivity.class,
                    new Intent().setClass(RuntimeEnvironment.getApplication(), PluginActivity.class)).setup().get();
            assertTrue(Screens.waitUntil(() -> Screens.findText(page, "Tickets") != null));
            // The first recorded request must contain plugins=, so the list fetch is the first
            // call the page makes to the server.
            assertTrue(server.requests().get(0).contains("plugins="));
            assertNull(Screens.findText(page, "Update")); // an update version is left out

            // settle lets the detail page replace the list before its action view is looked up by
            // id.
            Screens.findText(page, "Tickets").performClick();
            Screens.settle();
            TextView action = page.findViewById(R.id.phone_plugin_detail_action);
            // The action's text is the state the test follows: 安装 before the install and 打开 once
            // it is done. assertTrue fails if waitUntil gives up before the text switches.
            assertEquals("安装", action.getText().toString());
            action.performClick();
            assertTrue(Screens.waitUntil(() -> "打开".contentEquals(action.getText())));
            // The request list is the failure message, so a missing apk fetch shows what was
            // fetched instead, even though the list named the download host rather than the
            // server.
            assertTrue(server.requests().toString(), server.requests().contains("GET /plugins/tickets.apk"));

            // A second click on the same action, now in its open state, launches the plugin. The
            // launch shows up as a service start of IPCService2 on the application, not as an
            // activity start.
            action.performClick();
            assertTrue(Screens.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
            Intent launch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(IPCService2.class.getName(), launch.getComponent().getClassName());
        }
    }

    /** Installing (or updating) a plugin of the list downloads its apk from its address and hands it to the plugin framework. */
    @Test
    public void aPluginIsDownloadedFromItsAddressAndInstalled() throws Exception {
        byte[] apk;
        try (java.io.InputStream in = getClass().getResourceAsStream("/plugins/tickets.apk")) {
            apk = in.readAllBytes();
        }
        // /plugins/broken.apk has no answer of its own; the test expects it to get the "not an
        // apk" text through the /plugins/ answer.
        try (LocalServer server = new LocalServer().answer("/plugins/tickets.apk", apk).answer("/plugins/", "not an apk")) {
            PluginController controller = PluginController.getInstance(RuntimeEnvironment.getApplication());
            PluginDataExt tickets = plugin("org.velreren.android.tickets", "/plugins/tickets.apk");
            PluginDataExt broken = plugin("com.example.plugin.broken", "/plugins/broken.apk");
            controller.installOrUpdate(tickets);
            controller.installOrUpdate(broken);
            // && binds tighter than ||, so this reads (i < 300 && fewer than 2 requests) || (i <
            // 300 && tickets not installed). It keeps polling while either download is unseen or
            // tickets is missing, capped at 300 rounds of 50 ms, about 15 seconds.
            for (int i = 0; i < 300 && server.requests().size() < 2 || i < 300 && controller.getPluginInfo(tickets.packageName) == null; i++) {
                Thread.sleep(50);
                // Each round runs anything the installs posted to the main thread, which the
                // checked state may wait on.
                ShadowLooper.idleMainLooper();
            }
            // The loop never waits for the broken plugin's rejection, so a last pause and idle
            // give it time before it is checked.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // plugin() never sets plugin_ver, so 2.0 must come from the install, not from the data
            // passed in.
            assertEquals("2.0", controller.getPluginInfo(tickets.packageName).plugin_ver);
            assertNull(controller.getPluginInfo(broken.packageName)); // the framework refuses a file that is no apk
            controller.deletePlugin(tickets);
            // The delete must take effect at once: getPluginInfo is read straight after it, with
            // no polling.
            assertNull(controller.getPluginInfo(tickets.packageName));
        }
    }

    /**
     * Fills only a package name and an absolute url under ApiHost.getLocalHost, which the test
     * relies on to reach the LocalServer; every other field keeps its default.
     */
    private static PluginDataExt plugin(String packageName, String path) {
        PluginDataExt data = new PluginDataExt();
        data.packageName = packageName;
        data.url = ApiHost.getLocalHost() + path;
        return data;
    }
}
