/*
 * A Robolectric test that opens DownloadWebViewActivity with "url" and "title" extras, checks the
 * address the WebView last loaded, and then sends a back key. A LocalServer is opened before the
 * test and closed after it.
 */
package org.velreren.android.video.ui.phone.download;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The download-area web page opens its address; back without history closes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWebViewActivityTest {
    /** The app's server for requests the screen makes besides the one a test answers (none reach other hosts). */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void addressIsLoadedAndBackCloses() {
        // The activity reads the address and title from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadWebViewActivity.class)
                .putExtra("url", "http://dl.example/area?x=2").putExtra("title", "Downloads");
        DownloadWebViewActivity a = Robolectric.buildActivity(DownloadWebViewActivity.class, intent).setup().get();
        WebView web = Screens.find(a.getWindow().getDecorView(), WebView.class, null);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // startsWith lets the loaded address carry parameters after the given one.
        assertTrue(loaded, loaded.startsWith("http://dl.example/area?x=2"));
        // onKeyDown must report the back key as handled, and the activity must then be finishing,
        // because the freshly loaded WebView has no history to go back through.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
