package org.velreren.android.plugin.qimo;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.velreren.plugin.qimo.QimoService;
import com.velreren.video.AppHost;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.resource.ResourceUtils;
import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Casting to a TV through the cast plugin (stand-in: stubs/com/velreren/plugin/qimo). */
@RunWith(RobolectricTestRunner.class)
public class QimoPluginProxyTest {

    /** The user has installed the cast plugin: its apk handed to the plugin framework, as the plugin centre does. */
    public static void installCastPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "qimo.apk");
        try (InputStream in = QimoPluginProxyTest.class.getResourceAsStream("/plugins/qimo.apk")) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(CMPackageManagerImpl.getInstance(app).installApkFile(apk.getPath()));
    }

    /** With no cast plugin loaded (no TV here), every call answers "no device" and each listener hears false at once. */
    @Test
    public void withoutTheCastPluginThereIsNoDeviceAndNothingIsSent() {
        QimoPluginProxy proxy = QimoPluginProxy.getInstance();
        List<Object> heard = new ArrayList<>();

        assertFalse(proxy.connectByUUID("tv-1", heard::add));
        assertFalse(proxy.push("a1", "t1", 0, 0, "Title", "src", "", "", "", "", "", "", 0, heard::add));
        proxy.pushVideoList(Collections.emptyList(), heard::add);
        proxy.seekAccurate_V2(30, (ok, position) -> heard.add(ok + "@" + position));
        assertEquals(List.of(false, false, false, "false@0"), heard);

        assertFalse(proxy.hasConnectedDevice());
        assertNull(proxy.getConnectedDevice());
        assertNull(proxy.getDeviceList());
        assertNull(proxy.getVideoOfDevices());
        proxy.actionVolume(true); // nothing to send it to
    }

    /** "投电视" in the playing player's more panel: without the plugin its install is offered; with it, the video goes to the plugin. */
    @Test
    public void thePlayersCastActionHandsThePlayingVideoToTheCastPlugin() throws Exception {
        AppHost.bindOwnServices();
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        Dialog panel = castFromTheMorePanel(player);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != panel && prompt.isShowing());
        assertTrue(Screens.texts(prompt.getWindow().getDecorView()).toString().contains("安装"));
        assertNull(QimoService.getLastPushed());

        installCastPlugin();
        castFromTheMorePanel(player);
        Bundle pushed = QimoService.getLastPushed();
        assertNotNull(pushed);
        assertEquals("202", pushed.getString("aid"));
        assertEquals("303", pushed.getString("vid"));
        assertTrue(DlanPlayDataCenter.getInstance().isCasting());
        // The plugin stays for this process: unbind and remove it for the other tests here.
        QimoManager.getInstance().getServiceConnection("test").onServiceDisconnected(null);
        CMPackageManagerImpl.getInstance(player).deletePackage(QimoManager.PLUGIN_PACKAGE);
    }

    private static Dialog castFromTheMorePanel(PlayerActivity player) {
        player.findViewById(ResourceUtils.getId("player_more")).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(panel).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        return panel;
    }
}
