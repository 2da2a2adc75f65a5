/*
 * Drives the upgrade and app-download flow under Robolectric against a local HTTP server. A parsed
 * init reply puts a version offer into shared static state. A tap on the settings page's
 * new-version entry then shows a prompt, and the prompt's button starts a download that ends in an
 * install intent, which waitForInstall polls for. The manager and the version info are static, so
 * the @After method resets them before the next test.
 */
package org.velreren.android.video.controllerlayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velreren.video.R;

import com.velreren.video.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.VersionInfo;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;
import org.velreren.android.video.view.ApkUpgradeDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An app download fetches the package from the server and keeps where it put it. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {

    @After
    public void forgetTheOfferAndTheDownloadClient() throws Exception {
        // A fresh VersionInfo drops the offer parsed by initReplyOffers, so a later test starts
        // with none.
        QYVideoLib.mInitApp.versionInfo = new VersionInfo();
        // the manager and its download client are static: the next test's application gets new ones
        for (String name : new String[] {"instance", "downloadInterface"}) {
            // Both fields are static, so set(null, null) clears them without an instance; a
            // renamed field makes getDeclaredField throw and the teardown fail.
            java.lang.reflect.Field field = AppDownloadManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Robolectric's ActivityManager shadow then reports one running task whose top activity is the
     * main screen.
     */
    private static void mainScreenOnTop(Application app) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "org.velreren.android.video.MainActivity");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    /** The init reply, as the server sends it, offering a version of the given type. */
    private static void initReplyOffers(Application app, int type, String url) throws Exception {
        QYVideoLib.mInitApp.setContext(app);
        QYVideoLib.mInitApp.parse(new JSONObject("{\"response\":{\"header\":{\"respcode\":0},\"initapp\":{\"version\":"
                + "{\"newversion\":\"99.0\",\"type\":" + type + ",\"url\":\"" + url + "\",\"changes\":\"fixes\"}}}}"));
    }

    /**
     * Idling after the click runs the work it posted, so the prompt exists when the caller reads
     * ShadowDialog.
     */
    private static PhoneSettingNewActivity settingsHomeTapNewVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneSettingNewActivity.class).putExtra("setting_state", 0);
        PhoneSettingNewActivity activity = Robolectric.buildActivity(PhoneSettingNewActivity.class, intent).setup().get();
        activity.findViewById(R.id.newVersionTxt).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Up to 300 rounds of 50 ms, about 15 seconds; each round idles the main looper so callbacks
     * posted by the download run, and any started activity that is not ACTION_VIEW is consumed and
     * skipped.
     */
    private static Intent waitForInstall(PhoneSettingNewActivity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) return started;
            Thread.sleep(50);
        }
        throw new AssertionError("no install started");
    }

    @Test
    public void anUpgradeTheServerOffersIsPromptedAndItsButtonDownloadsAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mainScreenOnTop(app);
        // The server answers every path under /apk/ with this body, so the url's file name sets
        // only the saved name.
        try (LocalServer server = new LocalServer().answer("/apk/", "PK-new-version")) {
            // named on the code's download host: fetched from the local server
            initReplyOffers(app, 1, "http://dl.video.example/apk/new.apk");
            PhoneSettingNewActivity activity = settingsHomeTapNewVersion();
            // Type 1 comes up as a plain AlertDialog; type 2 below gets ApkUpgradeDialog instead,
            // with its button found by view id.
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent install = waitForInstall(activity);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("new.apk"));
            // The request list is the failure message, so a miss shows what was fetched.
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET /apk/new.apk")));
        }
    }

    @Test
    public void aStronglySuggestedUpgradeHasItsOwnDialogWhoseButtonDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mainScreenOnTop(app);
        try (LocalServer server = new LocalServer().answer("/apk/", "PK-new-version")) {
            initReplyOffers(app, 2, ApiHost.getLocalHost() + "/apk/forced.apk");
            PhoneSettingNewActivity activity = settingsHomeTapNewVersion();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof ApkUpgradeDialog);
            prompt.findViewById(R.id.apk_upgrade_positive).performClick();
            assertTrue(waitForInstall(activity).getData().getPath().endsWith("forced.apk"));
        }
    }

    @Test
    public void withNoVersionOfferedNothingIsPromptedOrFetched() throws Exception {
        try (LocalServer server = new LocalServer()) {
            settingsHomeTapNewVersion();
            // Passes only because the teardown cleared the previous test's offer.
            assertNull(ShadowDialog.getLatestDialog());
            // The pause gives any background fetch time to reach the server before the requests
            // are read.
            Thread.sleep(200);
            assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.contains("/apk/")));
        }
    }

    @Test
    public void aSilentAppDownloadIsFetchedAndItsPathKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's task, with the main screen on top (not the player)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "org.velreren.android.video.MainActivity");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // A 12-character string repeated 1000 times is 12,000 ASCII bytes, so the length check
        // below proves the whole body was saved.
        String apk = "PK-apk-bytes".repeat(1000);
        try (LocalServer server = new LocalServer().answer("/apk/", apk)) {
            String url = ApiHost.getLocalHost() + "/apk/market.apk";
            AppDownloadManager.getInstance().startDownload(app, url, "80005", null);
            String path = "";
            // Polls up to 300 times 50 ms until a path is kept; a null lookup becomes an empty
            // string so the loop test and endsWith never meet null.
            for (int i = 0; i < 300 && path.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                path = AppDownloadManager.getDownloadedAppPath(app, url);
                if (path == null) path = "";
                Thread.sleep(50);
            }
            assertTrue(path, path.endsWith("market.apk"));
            assertEquals(apk.length(), new File(path).length());
        }
    }
}
