/*
 * Checks the web-view screens under Robolectric. A page address without a scheme loads with http
 * added, and back with no history finishes the screen. The billboard launcher starts
 * BillboardActivity, which loads its url. A file picked from Downloads reaches the page's file
 * callback, and an outside link gains from_type and from_subtype fields. The Before and After
 * methods run a LocalServer around every test. The web view is found by type in the decor view and
 * read through its shadow, which records the last loaded url.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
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
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.view.BillboardLauncher;
import org.velreren.android.video.view.JumpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Web pages open their address in the app's web view; the activity centre is started by its launcher. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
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
    public void pageAddressIsLoadedAndBackWithoutHistoryCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("intent_jump_url", "www.page.example/help?topic=7").putExtra("title", "Help");
        CommonWebViewActivity a = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        String loaded = Shadows.shadowOf(Screens.find(a.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        // startsWith rather than equals lets the screen add its own parameters after the query.
        assertTrue(loaded, loaded.startsWith("http://www.page.example/help?topic=7"));
        // onKeyDown must report back as consumed. With no page history, that means the screen
        // finishes.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void activityCentreOpensFromItsLauncherAndLoadsThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are an id of 0, the host that starts the screen, the page url, and 2. The
        // value 2 is the same action_type that FrameJumpActivityTest expects on billboard intents.
        BillboardLauncher.getInstance().showBillboard(0L, host, "http://act.example/mobact2rd/acts/1/6", 2);
        // The launcher starts the screen through host, so the intent is read from host's shadow
        // and then used to build BillboardActivity.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BillboardActivity.class.getName(), next.getComponent().getClassName());
        BillboardActivity billboard = Robolectric.buildActivity(BillboardActivity.class, next).setup().get();
        String loaded = Shadows.shadowOf(Screens.find(billboard.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://act.example/mobact2rd/acts/1/6"));
    }

    @Test
    public void activityCentreTakesAFileFromDownloadsWithATextId() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BillboardLauncher.getInstance().showBillboard(0L, host, "http://act.example/mobact2rd/acts/1/6", 2);
        BillboardActivity billboard = Robolectric.buildActivity(BillboardActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The device's Downloads app serves documents, as on a phone.
        ProviderInfo downloads = new ProviderInfo();
        // The provider is registered with the shadow package manager under the Downloads documents
        // authority, with the documents provider filter, so the picked uri below belongs to a
        // known document provider.
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        Shadows.shadowOf(billboard.getPackageManager()).addOrUpdateProvider(downloads);
        Shadows.shadowOf(billboard.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName,
                downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The user taps the page's file field, then picks a download whose id is not a number.
        WebView web = Screens.find(billboard.getWindow().getDecorView(), WebView.class, null);
        // A one-slot holder that lets the lambda store the uris the page callback receives.
        final Uri[][] given = new Uri[1][];
        // Calling the chrome client's onShowFileChooser directly acts as the tap on the file
        // field. The params ask to open images and supply no intent of their own.
        Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> given[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The document id msf:12 is not numeric, which is the case this test covers. The uri must
        // come back unchanged.
        Uri picked = DocumentsContract.buildDocumentUri(downloads.authority, "msf:12");
        // The picker the screen started is answered with RESULT_OK and the picked uri.
        Shadows.shadowOf(billboard).receiveResult(Shadows.shadowOf(billboard).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(picked));
        // The first uri handed to the callback must equal the picked one.
        assertEquals(picked, given[0][0]);
    }

    @Test
    public void outsideLinkCarriesItsGatewayFields() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's start config names the browser that outside links open in.
        QYVideoLib.mInitApp.thirdBrowser.packageName = "com.baidu.browser.apps";
        JumpUtils.launchJumpWithParams("http://act.example/page?x=1", host, "3", "4");
        QYVideoLib.mInitApp.thirdBrowser.packageName = "";
        // The launched intent's data is the link with gateway fields added. The arguments "3" and
        // "4" must come back as from_type and from_subtype.
        Uri opened = Shadows.shadowOf(host).getNextStartedActivity().getData();
        assertEquals("3", opened.getQueryParameter("from_type"));
        assertEquals("4", opened.getQueryParameter("from_subtype"));
    }
}
