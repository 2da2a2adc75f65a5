/*
 * Robolectric tests of how the main screen routes intents. Extras such as KEY_INIT_TYPE,
 * START_PAGE_NO and openIndex, or an action query parameter in a data URI, decide which activity
 * the main screen starts; each test reads the started intents from the application's queue. start
 * grants the phone-state permission, binds the services, builds the screen and runs the main
 * looper for up to 5 seconds. nextStarted consumes queued intents until it finds one of the
 * requested class. Other tests count discovery requests to a local server, or compare observer
 * counts across two start-and-destroy cycles.
 */
package org.velreren.android.video;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import hessian._A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.video.activitys.TopicActivity;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The main screen opens the content that a push or an outside intent names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pushForATopicOpensTheTopicPage() {
        // Init type 4 with page number 3 is expected to pass the album id and title through, with
        // type 3 and category id 20.
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, MainActivity.class).putExtra("KEY_INIT_TYPE", 4).putExtra("START_PAGE_NO", 3)
                .putExtra("AlbumId", "202").putExtra("Title", "Summer");
        start(app, push);
        Intent topic = nextStarted(app, TopicActivity.class.getName());
        assertNotNull(topic);
        assertEquals("202", topic.getStringExtra("AlbumId"));
        assertEquals("Summer", topic.getStringExtra("Title"));
        assertEquals(3, topic.getIntExtra("type", 0));
        assertEquals(20, topic.getIntExtra("categoryid", 0));
    }

    @Test
    public void runningMainScreenRoutesNewIntentsByPageNumberAndIndex() {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is started once; each later intent reaches it through newIntent, as it would
        // reach a running screen.
        ActivityController<MainActivity> main = start(app, new Intent(app, MainActivity.class));

        // 27 without album and episode: the offline download centre.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("START_PAGE_NO", 27));
        // No looper run comes before this check, so the download page starts within the newIntent
        // call itself; the 9 and 7 cases below do need the looper run.
        assertNotNull(nextStarted(app, PhoneDownloadActivity.class.getName()));

        // 9: the VIP pay page for the push's product.
        PushPingbackInfo info = new PushPingbackInfo("m1", "0", "9");
        // The pay route gets the product id and service code from the pingback info sent under
        // message_pingback_key.
        info.setVipPid("pid1");
        info.setVipServiceCode("code1");
        main.newIntent(new Intent(app, MainActivity.class).putExtra("START_PAGE_NO", 9).putExtra("message_pingback_key", info));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(nextStarted(app, PhonePayActivity.class.getName()));

        // 7: the pushed video plays through the VIP check.
        DownloadRecord record = new DownloadRecord();
        _A album = new _A();
        album._id = "404";
        // The record carries only an album with id 404.
        record.setAlbum(album);
        main.newIntent(new Intent(app, MainActivity.class).putExtra("START_PAGE_NO", 7).putExtra("EXTRA_NAME_FORSTATISTICS", record));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(nextStarted(app, PlayerActivity.class.getName()));

        // openIndex 1000001: the search page.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("openIndex", 1000001));
        assertNotNull(nextStarted(app, PhoneSearchActivity.class.getName()));
    }

    @Test
    public void downloadActionInTheDataUriOpensTheDownloadPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The action is carried in the URI query, while the intent's own action is ACTION_VIEW.
        Intent outside = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qiyimobile://self/res.made?action=android.intent.action.qiyivideo.download"));
        // setClass makes the intent explicit, so MainActivity receives it directly.
        outside.setClass(app, MainActivity.class);
        start(app, outside);
        assertNotNull(nextStarted(app, PhoneDownloadActivity.class.getName()));
    }

    @Test
    public void discoveryTimeChangeReloadsTheDiscoveryMenuOtherSettingsDoNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = new LocalServer()) {
            // Each getDiscover request gets a minimal success answer, so requests can be counted
            // without any menu content.
            server.answer("/php/xyz/iface/getDiscover", "{\"code\":\"A00000\",\"data\":{}}");
            start(app, new Intent(app, MainActivity.class));
            Screens.settle();
            // The baseline is taken after start-up settles, so the start's own loads are not
            // counted.
            int before = discoverRequests(server);
            // The menu's own update time (the discovery page writes it after each load): no reload.
            SharedPreferencesFactory.setDiscoveryMenuUpTimeInfo(app, System.nanoTime());
            Screens.settle();
            assertEquals(before, discoverRequests(server));
            // Writes the opposite of the stored flag, so the value changes whatever it was before;
            // exactly one new request is expected.
            SharedPreferencesFactory.setDiscoveryTimeChange(app, !SharedPreferencesFactory.GetDiscoveryTimeChange(app, false));
            Screens.settle();
            assertEquals(before + 1, discoverRequests(server));
        }
    }

    @Test
    public void aDestroyedMainScreenNoLongerWatchesTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // opened as the download page opens it when the user goes back, then left
        Intent back = new Intent(app, MainActivity.class).putExtra("openIndex", 0);
        // The count after one full cycle is the baseline; a second cycle must leave it the same,
        // so each destroyed screen has removed the observer it added.
        start(app, back).pause().stop().destroy();
        int after = QYVideoLib.getUserInfo().countObservers();
        start(app, back).pause().stop().destroy();
        assertEquals(after, QYVideoLib.getUserInfo().countObservers());
    }

    /**
     * Counts the logged requests that contain getDiscover; returns 0 when there are none.
     */
    private static int discoverRequests(LocalServer server) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.contains("getDiscover")) n++;
        }
        return n;
    }

    private static ActivityController<MainActivity> start(Application app, Intent intent) {
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /** The next started activity of that class, skipping others; null if none. */
    private static Intent nextStarted(Application app, String cls) {
        // Every intent read is consumed, so skipped ones are lost to later calls.
        Intent i;
        while ((i = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
