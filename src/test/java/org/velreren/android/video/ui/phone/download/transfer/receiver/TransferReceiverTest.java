/*
 * Calls TransferReceiver.onReceive directly with hand-built intents. A received file must produce
 * a toast with the file's name and be passed to the media scanner. A "push" action toasts nothing
 * on success and its error message otherwise.
 */
package org.velreren.android.video.ui.phone.download.transfer.receiver;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A video pushed from a PC is announced and handed to the media library; a failed push shows its error. */
@RunWith(RobolectricTestRunner.class)
public class TransferReceiverTest {

    @Test
    public void aReceivedFileIsAnnouncedAndScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The received file sits in the transfer folder under the app's external files directory
        // and holds 100 bytes.
        File file = new File(app.getExternalFilesDir(null), "QiYiVideo_Local/QiYiVideo_transfer/film.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        // The toast checked below names film.mp4, the last part of the path, not the
        // percent-encoded content extra.
        Intent intent = new Intent().putExtra("path", file.getAbsolutePath()).putExtra("content", "film%20one");
        new TransferReceiver().onReceive(app, intent);
        // The main looper must run before the toast and the scan are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("已成功接收film.mp4文件", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void aPushActionShowsOnlyAnError() {
        Application app = RuntimeEnvironment.getApplication();
        new TransferReceiver().onReceive(app, new Intent().putExtra("action", "push").putExtra("status", "success"));
        // A "success" status leaves no toast at all.
        assertNull(ShadowToast.getLatestToast());
        // Any other status shows the errmsg extra as it is.
        new TransferReceiver().onReceive(app, new Intent().putExtra("action", "push").putExtra("status", "1")
                .putExtra("errmsg", "disk full"));
        assertEquals("disk full", ShadowToast.getTextOfLatestToast());
    }
}
