/*
 * An end-to-end test of the download episode pages on the real download engine, which
 * installEngine and bindOwnServices set up. Two episodes of album 400, parsed from a card page,
 * are added and finish, while a separate video 500_501 fails because its download_info request
 * gets no answer at first. With Wi-Fi and free space set, the unfinished-videos card restarts that
 * video until it finishes. The album card "Show" then plays ep1, turns auto-download on, and
 * deletes ep2 along with its file. openCard and tapRow find views by their text and click the
 * nearest clickable ancestor.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.video.download.autodownload.AutoDownloadController;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.video.ui.phone.download.adapter.ViewHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardJsonParser;

import java.io.File;

import static com.iqiyi.video.download.QiyiDownloadCenterServiceTest.VIDEO;
import static com.iqiyi.video.download.QiyiDownloadCenterServiceTest.installEngine;
import static com.iqiyi.video.download.QiyiDownloadCenterServiceTest.video;
import static com.iqiyi.video.download.QiyiDownloadCenterServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the download page, the unfinished videos' page starts a failed one again, and an album's episode page
 * plays an episode, switches the album's auto-download and deletes an episode.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneDownloadEpisodeActivityTest {
    /**
     * server is created inside the test rather than in setUp, so tearDown's close relies on the
     * test having assigned it.
     */
    private Application app;
    private LocalServer server;

    /**
     * The download engine is installed before the app's services are bound.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        installEngine(app);
        AppHost.bindOwnServices();
    }

    @After
    public void tearDown() {
        // Unbinds the DownloadManager binding made during the test, then closes the server.
        DownloadManager.getInstance(app).unbind(app);
        server.close();
    }

    /** The player's download event for episodes of a card page (its own card parser reads them). */
    private static final String EPISODES = "{\"code\":0,\"cards\":[{\"show_type\":1,\"items\":["
            + "{\"_id\":\"401\",\"img\":\"\",\"other\":{\"_t\":\"Show\",\"subtitle\":\"ep1\",\"_dl\":\"1\",\"clm\":\"Show\"},"
            + "\"click_event\":{\"type\":1,\"data\":{\"album_id\":\"400\",\"tv_id\":\"401\"}},\"order\":1},"
            + "{\"_id\":\"402\",\"img\":\"\",\"other\":{\"_t\":\"Show\",\"subtitle\":\"ep2\",\"_dl\":\"1\",\"clm\":\"Show\"},"
            + "\"click_event\":{\"type\":1,\"data\":{\"album_id\":\"400\",\"tv_id\":\"402\"}},\"order\":2}]}]}";

    @Test
    public void theEpisodePagesResumePlayDeleteAndSwitchAutoDownload() throws Exception {
        // the server has the album's episodes (and its auto-download switch), not yet the other video
        server = new LocalServer().answer("/php/xyz/download_info?aid=400", VIDEO)
                .answer("/php/xyz/update_episode", "{\"data\":{\"switch_info\":\"0\"}}");
        // The first card's bItems are the two episode items, 400_401 and 400_402, which go to the
        // engine as one message.
        Page page = CardJsonParser.parsePage(new JSONObject(EPISODES));
        DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildAddVideoAsyncMessage(page.cards.get(0).bItems, 4));
        // The downloads are checked by ids of the form album_tv, so this object is 500_501.
        DownloadObject other = video(new File(app.getFilesDir(), "dl"), "500", "501");
        DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(other));
        waitFor("400_401", DownloadStatus.FINISHED);
        waitFor("400_402", DownloadStatus.FINISHED);
        // waitFor returns the object, and its status confirms the video ended as FAILED rather
        // than finishing.
        assertEquals(DownloadStatus.FAILED, waitFor("500_501", DownloadStatus.FAILED).status);

        // on Wi-Fi, with room on the storage, the unfinished card's page starts the failed video again
        server.answer("/php/xyz/download_info", VIDEO);
        // Registers 100,000 blocks for the files directory, with 50,000 free and 50,000 available,
        // so the restart finds room on the storage.
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 50_000, 50_000);
        // The restart is made on Wi-Fi.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The card with this title lists the unfinished videos.
        PhoneDownloadEpisodeActivity downloading = openCard("正在缓存");
        // The row appears only after the page has loaded its list, so the test waits for the text.
        assertTrue(Screens.waitUntil(() -> Screens.findText(downloading, "500_501") != null));
        // Climbs from the label to the row view whose tag is a ViewHolder, whose layoutAction area
        // starts the video again.
        View row = Screens.findText(downloading, "500_501");
        while (!(row.getTag() instanceof ViewHolder)) row = (View) row.getParent();
        row.findViewById(org.velreren.android.video.R.id.layoutAction).performClick();
        assertEquals(DownloadStatus.FINISHED, waitFor("500_501", DownloadStatus.FINISHED).status);

        // the album's page plays an episode, switches auto-download on and deletes an episode
        PhoneDownloadEpisodeActivity album = openCard("Show");
        // Tapping an episode row must start PlayerActivity.
        tapRow(album, "ep1");
        Intent play = Shadows.shadowOf(album).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        View auto = album.findViewById(org.velreren.android.video.R.id.wifi_auto_layout_v2);
        // The auto-download row must be visible on the album's page before it is clicked.
        assertTrue(auto.isShown());
        auto.performClick();
        // The switch status of album 400 must turn true once the click has been handled.
        assertTrue(Screens.waitUntil(() -> AutoDownloadController.getInstance().getEntity("400").switchStatus));

        // The finished episode's directory and file name are read before deleting, so the file can
        // be checked afterwards.
        DownloadObject ep2 = waitFor("400_402", DownloadStatus.FINISHED);
        File file = new File(ep2.downloadFileDir, ep2.fileName);
        // After a click on the footer, tapping the ep2 row opens a popup window, and its delete
        // button removes the episode.
        album.findViewById(org.velreren.android.video.R.id.download_footer).performClick();
        tapRow(album, "ep2");
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(org.velreren.android.video.R.id.operate_delete).performClick();
        // Both the file on disk and the engine's record for 400_402 must be gone.
        assertTrue(Screens.waitUntil(() -> !file.exists()
                && DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById("400_402") == null));
        // The deleted episode's row must also leave the page.
        assertNull(Screens.findText(album, "ep2"));
    }

    /** Taps the download page's card with the title; returns the episode page it opens. */
    private PhoneDownloadEpisodeActivity openCard(String title) {
        // Builds a new PhoneDownloadActivity on every call and scans its adapter positions after
        // the header views, building each row and stopping at the first TextView with the title.
        // It climbs to a clickable ancestor and clicks it, then builds the episode activity from
        // the intent that was started. With no matching card, card stays null and the climb
        // throws.
        PhoneDownloadActivity list = Robolectric.buildActivity(PhoneDownloadActivity.class).setup().get();
        Screens.settle();
        ListView cards = list.findViewById(org.velreren.android.video.R.id.download_expand_card);
        View card = null;
        // Positions below getHeaderViewsCount are header views, not cards.
        for (int p = cards.getHeaderViewsCount(); p < cards.getCount() && card == null; p++) {
            card = Screens.find(cards.getAdapter().getView(p, null, cards), TextView.class, title);
        }
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        PhoneDownloadEpisodeActivity page = Robolectric.buildActivity(PhoneDownloadEpisodeActivity.class, open).setup().get();
        Screens.settle();
        return page;
    }

    /**
     * Waits for the text, with the page's texts in the failure message, then clicks the nearest
     * ancestor that has a click listener.
     */
    private static void tapRow(PhoneDownloadEpisodeActivity page, String text) {
        assertTrue(text + " " + Screens.texts(page), Screens.waitUntil(() -> Screens.findText(page, text) != null));
        View row = Screens.findText(page, text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }
}
