/*
 * Robolectric tests that open PlayerActivity the way the app's screens do. A helper calls the
 * controller manager's play method from a bare source activity, takes the intent that the source's
 * shadow recorded, and builds the player from that intent. The static `last` holds the only open
 * player; each opening helper destroys it first. Assertions read the PlayerStateManager and
 * VideoPlayer singletons. For online play, a LocalServer answers the play-data and record
 * endpoints. Each playable address or file is registered with ShadowMediaPlayer before playback,
 * and the other test classes reuse the public helpers.
 */
package org.teldetix.video.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import hessian._A;
import hessian._T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.teldetix.video.playcontrol.PlayerStateManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.model.DetailQuery;
import org.velreren.android.corejar.model.DetailQueryType;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PlayRecordSync;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import java.io.File;
import java.net.URL;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Play a video: the player opens through the bridge and the system player plays (no native core here). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void aDownloadedEpisodeOpensThePlayerWhichPlaysItsFile() throws Exception {
        PlayerActivity player = openPlayerOnADownloadedFile();
        assertFalse(player.isFinishing());
        assertTrue(PlayerStateManager.getInstance().getCurrentUrl().endsWith("303.mp4"));
        assertTrue(VideoPlayer.getInstance().isPlaying());
    }

    /**
     * Static, so helpers called from other test classes share the one open player's controller. It
     * is null when no player is open.
     */
    private static ActivityController<PlayerActivity> last;

    /** The download list plays a downloaded episode; the player comes up playing its file (an earlier one closes first). */
    public static PlayerActivity openPlayerOnADownloadedFile() throws Exception {
        // Closing in pause, stop, destroy order means no older player is still alive, and sharing
        // the player singletons, when the next one is built.
        if (last != null) {
            last.pause().stop().destroy();
            last = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The library's static context is pointed at this test's application before the play call
        // runs.
        QYVideoLib.s_globalContext = app;
        File file = new File(app.getFilesDir(), "303.mp4");
        // Only an existing empty file is needed. The shadow player takes the 60000 ms duration and
        // zero preparation delay from the MediaInfo, not from the file's content.
        new FileOutputStream(file).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        DownloadObject download = new DownloadObject();
        download.albumId = "202";
        download.tvId = "303";
        download.downloadFileDir = file.getParent();
        download.fileName = file.getName();
        // A bare activity acts as the caller. Its shadow records the intent the play call starts
        // instead of launching it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        ControllerManager.getPlayerControllerCheckVip().play("download", false, list, new _A(), null, download,
                PlayerActivity.class, null, null);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the captured intent. setup() runs it through create, start and
        // resume.
        last = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Advances the main looper two seconds so posted and delayed preparation and start steps
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return last.get();
    }

    public static final String PLAY_DATA = "{\"_id\":\"202\",\"_cid\":2,\"_t\":\"Harbour Lights\",\"tv\":{\"0\":{\"_id\":\"%s\","
            + "\"url\":\"%s\",\"res\":[{\"_v\":\"v%s\"}]}}}";

    @Test
    public void anOnlineEpisodeFromACardPlaysTheAddressItsPlayDataGivesWhetherItComesAfterOrBeforeThePlayerIsUp() throws Exception {
        // With late true, the server holds the play data until the player exists. With late false,
        // the test first waits until the controller's record has a play URL, so the data has
        // arrived before the player is built.
        for (boolean late : new boolean[]{true, false}) {
            try (LocalServer s = new LocalServer()) {
                String url = episodeUrl("303");
                s.answer("/php/xyz/iface/play_data", String.format(PLAY_DATA, "303", url, "303"));
                if (late) {
                    s.hold("/php/xyz/iface/play_data");
                }
                Intent delivered = startOnlinePlayer("303");
                if (!late) {
                    // the app has the play data before Android creates the player
                    Screens.waitUntil(() -> ControllerManager.getPlayerController().getController().getRecord().getPlayUrl().length() > 0);
                }
                // The player is built from the intent copied through a Parcel, so it reads its
                // extras as a delivered intent.
                last = Robolectric.buildActivity(PlayerActivity.class, delivered).setup();
                s.release();
                // Waits for both conditions: the play_url request is made after the play data
                // arrives, and playback needs the registered address.
                Screens.waitUntil(() -> VideoPlayer.getInstance().isPlaying() && s.requests().toString().contains("play_url"));

                assertEquals(url, PlayerStateManager.getInstance().getCurrentUrl());
                assertTrue(VideoPlayer.getInstance().isPlaying());
                assertTrue(s.requests().toString(), s.requests().contains("GET /php/xyz/iface/play_url?cid=2&tv_id=303&vid=v303"));
            }
        }
    }

    @Test
    public void aFinishedEpisodeInTheUsersRecordMovesOnToTheNextOneAndAnUnfinishedOneResumes() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/play_data", String.format(PLAY_DATA, "304", episodeUrl("304"), "304"));
            // The player is closed before clearing local records, so the server's play_record
            // answer decides what opens next.
            leavePlayer();
            PlayRecordSync.clearLocalRecords(); // the server's record counts while no local one is kept
            // Played 60 of 60 seconds counts as finished, so the player asks for nextTvid 304 and
            // plays its address.
            s.answer("/php/xyz/iface/play_record", "{\"data\":{\"tvId\":\"303\",\"videoPlayTime\":60,"
                    + "\"videoDuration\":60,\"channelId\":2,\"nextTvid\":\"304\"}}");
            openOnlinePlayer("303");
            assertTrue(s.requests().toString(), s.requests().contains("GET /php/xyz/iface/play_data?album_id=202&tv_id=304"));
            assertTrue(PlayerStateManager.getInstance().getCurrentUrl().endsWith("304.mp4"));
        }
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/play_data", String.format(PLAY_DATA, "303", episodeUrl("303"), "303"));
            leavePlayer();
            PlayRecordSync.clearLocalRecords(); // the server's record counts while no local one is kept
            s.answer("/php/xyz/iface/play_record", "{\"data\":{\"tvId\":\"303\",\"videoPlayTime\":20,"
                    + "\"videoDuration\":60,\"channelId\":2,\"nextTvid\":\"304\"}}");
            openOnlinePlayer("303");
            assertTrue(s.requests().toString(), s.requests().contains("GET /php/xyz/iface/play_data?album_id=202&tv_id=303"));
            assertEquals(20000L, VideoPlayer.getInstance().getDownloadRecord().getPlayPosition());
        }
    }

    @Test
    public void withoutPlayDataTheOnlinePlayerWaitsWithoutPlaying() throws Exception {
        // No play_data answer is registered. openOnlinePlayer then polls all 300 rounds of 50 ms
        // (about 15 seconds) before returning a player that is not playing.
        try (LocalServer s = new LocalServer()) {
            PlayerActivity player = openOnlinePlayer("303");
            assertFalse(player.isFinishing());
            assertFalse(VideoPlayer.getInstance().isPlaying());
        }
    }

    /** An address on the test's server that the system player can play. */
    public static String episodeUrl(String tvId) throws Exception {
        // Host and port come from the API base URL, so the episode address points at the test's
        // server. The shadow player finds media info only for this exact string.
        URL base = new URL(ApiHost.getBaseUrl());
        String url = "http://" + base.getHost() + ":" + base.getPort() + "/videos/" + tvId + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /** The user leaves the player (an open one). */
    public static void leavePlayer() {
        if (last != null) {
            last.pause().stop().destroy();
            last = null;
        }
    }

    /** The user watches an episode that the server plays for 12 seconds, then leaves the player. */
    public static void watchAndLeave(LocalServer s, String tvId) throws Exception {
        // The answer is registered before the player opens, so its play data request gets this
        // episode.
        s.answer("/php/xyz/iface/play_data", String.format(PLAY_DATA, tvId, episodeUrl(tvId), tvId));
        openOnlinePlayer(tvId);
        // Advances the main looper twelve seconds of playing time before leaving.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        leavePlayer();
    }

    /** A card plays an online episode of a free album: the player opens, and its play data is fetched. */
    public static PlayerActivity openOnlinePlayer(String tvId) throws Exception {
        last = Robolectric.buildActivity(PlayerActivity.class, startOnlinePlayer(tvId)).setup();
        // Sleeps 50 ms, then drains the main looper so work finished on other threads can post
        // back. After 300 rounds it returns even if nothing plays.
        for (int i = 0; i < 300 && !VideoPlayer.getInstance().isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return last.get();
    }

    /** A card plays an online episode of 202 (an earlier player closes first): the intent Android delivers, a copy made through a Parcel. */
    private static Intent startOnlinePlayer(String tvId) {
        if (last != null) {
            last.pause().stop().destroy();
            last = null;
        }
        QYVideoLib.s_globalContext = RuntimeEnvironment.getApplication();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        _A album = new _A();
        album._id = "202";
        _T video = new _T();
        video._id = tvId;
        // The card caller passes true and an empty Object[4] where the download path passed false
        // and the download object.
        ControllerManager.getPlayerControllerCheckVip().play("card", true, card, album, video, new Object[4],
                PlayerActivity.class, AccountUIActivity.class);
        // Writing the recorded intent to a Parcel and reading it back gives a copy with
        // unmarshalled extras, as Android delivers it.
        Parcel parcel = Parcel.obtain();
        Shadows.shadowOf(card).getNextStartedActivity().writeToParcel(parcel, 0);
        // The read must start at position 0. After the write, the position is at the end of the
        // data.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return delivered;
    }

    @Test
    public void aPaidAlbumAsksALoggedOutUserToLogInInsteadOfPlaying() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        _A album = new _A();
        album._id = "202";
        // With `_pc` set to 1 and no user logged in, the play call starts AccountUIActivity
        // instead of the player.
        album._pc = 1;
        _T video = new _T();
        video._id = "303";
        ControllerManager.getPlayerControllerCheckVip().play("card", true, card, album, video, new Object[4],
                PlayerActivity.class, AccountUIActivity.class);
        Intent next = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(AccountUIActivity.class.getName(), next.getComponent().getClassName());
        // A second started activity would be null only if the player was never started alongside
        // the login screen.
        assertEquals(null, Shadows.shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void theDetailPanelQueryOn4304IsAnsweredByTheJoinedAgent() {
        DetailQuery query = new DetailQuery(DetailQueryType.PANEL_STATE);
        assertEquals(Boolean.FALSE, PlayerBridge.getInstance().callWithHandler(4304, null, null, query));
    }
}
