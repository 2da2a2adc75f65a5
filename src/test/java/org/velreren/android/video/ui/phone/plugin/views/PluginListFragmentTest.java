package org.velreren.android.video.ui.phone.plugin.views;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J44: the plugin centre, opened as the settings page opens it, fetches the plugin list and shows it (update versions left out). */
@RunWith(RobolectricTestRunner.class)
public class PluginListFragmentTest {

    @Test
    public void thePluginCentreShowsTheListFromTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/views/3.0/plugins", "[{\"packageName\":\"com.example.plugin.reader\",\"mFileSourceType\":\"assets\"},"
                    + "{\"packageName\":\"com.example.plugin.update\",\"mFileSourceType\":\"assets\",\"pluginVerStates\":1}]");
            PluginActivity page = Robolectric.buildActivity(PluginActivity.class,
                    new Intent().setClass(RuntimeEnvironment.getApplication(), PluginActivity.class)).setup().get();
            ListAdapter adapter = ((ListView) page.findViewById(R.id.list_plugins)).getAdapter();
            for (int i = 0; i < 300 && adapter.getCount() == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(server.requests().get(0).contains("plugins="));
            assertEquals(2, adapter.getCount());
            assertNull(((PluginListItem) adapter.getItem(0)).plugin);
            assertEquals("com.example.plugin.reader", ((PluginListItem) adapter.getItem(1)).plugin.packageName);
        }
    }

    /** Installing (or updating) a plugin of the list downloads its apk from its address and hands it to the plugin framework. */
    @Test
    public void aPluginIsDownloadedFromItsAddressAndInstalled() throws Exception {
        byte[] apk;
        try (java.io.InputStream in = getClass().getResourceAsStream("/plugins/reader.apk")) {
            apk = in.readAllBytes();
        }
        try (LocalServer server = new LocalServer().answer("/plugins/reader.apk", apk).answer("/plugins/", "not an apk")) {
            PluginController controller = PluginController.getInstance(RuntimeEnvironment.getApplication());
            PluginDataExt reader = plugin("com.example.plugin.reader", "/plugins/reader.apk");
            PluginDataExt broken = plugin("com.example.plugin.broken", "/plugins/broken.apk");
            controller.installOrUpdate(reader);
            controller.installOrUpdate(broken);
            for (int i = 0; i < 300 && server.requests().size() < 2 || i < 300 && controller.getPluginInfo(reader.packageName) == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            assertEquals("2.0", controller.getPluginInfo(reader.packageName).plugin_ver);
            assertNull(controller.getPluginInfo(broken.packageName)); // the framework refuses a file that is no apk
            controller.deletePlugin(reader);
            assertNull(controller.getPluginInfo(reader.packageName));
        }
    }

    private static PluginDataExt plugin(String packageName, String path) {
        PluginDataExt data = new PluginDataExt();
        data.packageName = packageName;
        data.url = ApiHost.getLocalHost() + path;
        return data;
    }
}
