/*
 * Robolectric tests of the player core loader. Before each test, setup registers one kernel
 * library package with id "5" and creates the directory it unzips to. Setup also sets static state
 * on QYVideoLib and EmsVodInterface: the global context, the library-load flag, the current play
 * core and the kernel list. The first test starts the welcome screen on fake libraries and expects
 * the load to fail. The second serves a start-up answer from a local server and waits until the
 * announced zip is fetched. The third checks package completeness against crc.cfg, whose name=crc
 * lines are built from the checksums that write returns.
 */
package org.velreren.android.coreplayer.library;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.LibrarysObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.WelcomeActivity;
import tv.pps.jnimodule.localserver.EmsVodInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The player core's libraries are found, checked and loaded; a library that can't load leaves the system core. */
@RunWith(RobolectricTestRunner.class)
public class CoreLoaderTest {
    /**
     * These four files are written into the package directory, and each gets one name=crc line in
     * crc.cfg.
     */
    private static final String[] MEDIA_PLAYER_LIBS = {"libiqiyi_media_player.so", "libiqiyi_media_player_whitelist.so",
            "libmediacodec.so", "libcurl_7421.so"};
    private Application app;
    private File dir;

    @Before
    public void announceTheMediaPlayerPackage() {
        app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        // Starts as true, so the later assertFalse shows that the failed load cleared it.
        EmsVodInterface.isLoadLibraryOK = true;
        // The core in use before loading; the first test expects it to be unchanged afterwards.
        QYVideoLib.current_play_core = "4";
        LibrarysObject lib = new LibrarysObject();
        lib.zipId = "5";
        lib.kernelId = "5";
        lib.version = "1";
        lib.crcValue = "0";
        lib.downloadUrl = "";
        QYVideoLib.mInitApp.kernelLibs = new ArrayList<LibrarysObject>();
        QYVideoLib.mInitApp.kernelLibs.add(lib);
        // The directory comes from the library through CrcChecker's zip-path and unzip-dir
        // methods, so files written here land in the directory those methods name.
        dir = new File(CrcChecker.getUnzipDir(CrcChecker.getZipPath(app, lib)));
        dir.mkdirs();
    }

    @Test
    public void startingTheAppRunsTheLoaderWhichFallsBackToTheSystemCore() throws Exception {
        StringBuilder crc = new StringBuilder();
        // Each file holds plain text, but its crc.cfg entry matches its bytes, so the CRC check
        // passes.
        for (String name : MEDIA_PLAYER_LIBS) crc.append(name).append('=').append(write(name, "not a library")).append('\n');
        write("crc.cfg", crc.toString());
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();

        Robolectric.buildActivity(WelcomeActivity.class).setup();

        // The loader's list holds the full path of the media player library in dir, which shows it
        // found the package.
        assertTrue(CoreLoader.getInstance().getSoList().toString(),
                CoreLoader.getInstance().getSoList().contains(new File(dir, "libiqiyi_media_player.so").getPath()));
        // After the failed load, the flag is false and activateCore returns false, so the play
        // core stays "4".
        assertFalse(EmsVodInterface.isLoadLibraryOK);
        assertFalse(CoreLoader.getInstance().activateCore());
        assertEquals("4", QYVideoLib.current_play_core);
    }

    @Test
    public void startingTheAppAsksForTheStartUpDataAndFetchesTheLibraryItAnnounces() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        try (LocalServer s = new LocalServer()) {
            // the answer names the zip on the code's download host: the app fetches it from the local server
            String zip = "http://dl.video.example/libs/7.zip";
            // The kernel value is a JSON string nested in the answer's JSON, so its quotes are
            // escaped twice: as \" inside the outer JSON string and again for the Java literal.
            String kernel = "{\\\"use_kernel_id\\\":\\\"7\\\",\\\"zip\\\":[{\\\"id\\\":\\\"7\\\",\\\"download\\\":\\\"" + zip
                    + "\\\",\\\"crc\\\":\\\"1\\\",\\\"size\\\":10,\\\"version\\\":\\\"2\\\"}]}";
            s.answer("/php/xyz/iface/initLogin", "{\"response\":{\"header\":{\"respcode\":0},\"result\":{},"
                    + "\"initapp\":{\"kernel\":\"" + kernel + "\"}}}");

            Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Polls at most 300 times with 50 ms sleeps, about 15 seconds in all, running
            // main-looper tasks between tries, until the server has seen the zip request.
            for (int i = 0; i < 300 && !s.requests().contains("GET /libs/7.zip"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            // The id announced in the answer replaces the "5" that setup registered.
            assertEquals("7", QYVideoLib.mInitApp.kernelLibs.get(0).zipId);
            assertTrue(s.requests().toString(), s.requests().contains("GET /libs/7.zip"));
        }
    }

    @Test
    public void aPackageIsCompleteOnlyWhenEachLibraryIsThereAndPassesItsCrc() throws Exception {
        StringBuilder crc = new StringBuilder();
        for (String name : MEDIA_PLAYER_LIBS) crc.append(name).append('=').append(write(name, "lib")).append('\n');
        write("crc.cfg", crc.toString());
        // With every file present and matching its recorded CRC, package type "5" counts as
        // complete.
        assertTrue(SoLibraryRegistry.isTypeComplete(dir, "5"));

        // The new bytes give a different CRC32, so the entry in crc.cfg no longer matches.
        write("libmediacodec.so", "changed");
        assertFalse(SoLibraryRegistry.isTypeComplete(dir, "5"));

        // A missing file also leaves the package incomplete.
        new File(dir, "libmediacodec.so").delete();
        assertFalse(SoLibraryRegistry.isTypeComplete(dir, "5"));
    }

    /**
     * Writes the text as UTF-8 to the named file in dir, replacing any earlier file, and returns
     * the CRC32 of those same bytes; for example, "libmediacodec.so=" plus that value becomes one
     * crc.cfg line.
     */
    private long write(String name, String text) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(bytes);
        }
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }
}
