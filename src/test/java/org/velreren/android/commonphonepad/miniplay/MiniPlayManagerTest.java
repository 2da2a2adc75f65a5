/*
 * Robolectric tests of the floating mini player, driven through the player agent and the
 * user-leave hook of a playing PlayerActivity. Each test grants or refuses drawing over other apps
 * through ShadowSettings and then runs posted work by idling the main looper. The tests check that
 * the app goes to the home screen, that MiniPlayState turns active and that the floating window is
 * shown. They also check the PlayerController status through pause and resume. Every test hides
 * the floating player through MiniPlayManager before it ends.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import com.velreren.video.AppHost;

import hessian._A;
import hessian._T;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.video.controllerlayer.ControllerManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.player.PlayerCore;
import org.teldetix.video.playcontrol.VideoPlayer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The floating mini player. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayManagerTest {

    /**
     * Uses a record that has only album and video ids and no play path, so the test checks the
     * window and state without any media.
     */
    @Test
    public void playingInTheMiniPlayerGoesHomeAndShowsTheFloatingWindow() {
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        // The floating window needs permission to draw over other apps, so the shadow grants it
        // first.
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.bindOwnServices();
        DownloadRecord record = new DownloadRecord();
        _A album = new _A();
        album._id = "202";
        _T video = new _T();
        video._id = "303";
        record.setAlbum(album);
        record.setVideo(video);

        // The playInMiniPlayer call posts its work to the main thread; the idle on the next line
        // runs that work before the checks.
        ControllerManager.getPlayerController().getPlayerAgent().playInMiniPlayer(0, record, null, new Object[] {0});
        ShadowLooper.idleMainLooper();

        // Starting an intent with the home category is how the app leaves the screen for the
        // floating player.
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(MiniPlayState.isActive());
        FloatingPlayerView view = MiniPlayManager.getInstance().getFloatingView(app);
        assertTrue(view.playerWindow instanceof AutoHideFloatingWindow);
        assertTrue(view.playerWindow.isShown());

        // The window is kept in a local first, because hide sets view.playerWindow to null, as the
        // last assert checks.
        FloatingWindow window = view.playerWindow;
        MiniPlayManager.getInstance().hide(app);
        assertFalse(window.isShown());
        assertEquals(null, view.playerWindow);
    }

    /** Home while the player plays: with drawing over other apps allowed, the floating player takes the video over. */
    @Test
    public void leavingThePlayingPlayerWithHomeHandsItsVideoToTheFloatingPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.bindOwnServices();
        // Opens the full player on a downloaded file, so that a video is playing before the user
        // leaves.
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // With the overlay refused, leaving the activity must not hand the video over, and the
        // full player keeps playing.
        ShadowSettings.setCanDrawOverlays(false);
        host.callActivityOnUserLeaving(player);
        assertTrue(VideoPlayer.getInstance().isPlaying());

        // Once drawing over other apps is granted, the same leave hook moves playback out of the
        // full player.
        ShadowSettings.setCanDrawOverlays(true);
        host.callActivityOnUserLeaving(player);
        ShadowLooper.idleMainLooper();
        assertFalse(VideoPlayer.getInstance().isPlaying());
        assertTrue(MiniPlayState.isActive());
        assertTrue(MiniPlayManager.getInstance().getFloatingView(app).playerWindow.isShown());
        // The full player has stopped, yet the controller still reports playing, because the
        // floating player now holds the video.
        assertEquals(PlayerCore.STATUS_PLAYING, PlayerController.getInstance().getPlayerStatus());
        // Its controls: pause and go on.
        PlayerController.getInstance().stopPlayer();
        // stopPlayer takes the controller to the paused status and not to a stopped one, so
        // resumePlayer can go on from there.
        assertEquals(PlayerCore.STATUS_PAUSED, PlayerController.getInstance().getPlayerStatus());
        PlayerController.getInstance().resumePlayer();
        assertEquals(PlayerCore.STATUS_PLAYING, PlayerController.getInstance().getPlayerStatus());
        MiniPlayManager.getInstance().hide(app);
    }

    /**
     * Unlike the first test, the record carries a real play path, so the controller must reach the
     * playing status.
     */
    @Test
    public void theMiniPlayerPlaysTheRecordsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.bindOwnServices();
        File file = new File(app.getFilesDir(), "303.mp4");
        // Only an empty file is needed on disk; ShadowMediaPlayer takes the media facts from the
        // info registered next.
        new FileOutputStream(file).close();
        // The shadow reports this path as 60000 ms long, so preparing it succeeds without any real
        // content.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DownloadRecord record = new DownloadRecord();
        record.setAlbum(new _A());
        record.setVideo(new _T());
        // The record's play path names the registered file, which is what lets the mini player
        // open it.
        record.setPlayPath(file.getAbsolutePath());

        ControllerManager.getPlayerController().getPlayerAgent().playInMiniPlayer(0, record, null, new Object[] {0});
        ShadowLooper.idleMainLooper();

        assertEquals(PlayerCore.STATUS_PLAYING, PlayerController.getInstance().getPlayerStatus());
        MiniPlayManager.getInstance().hide(app);
    }
}
