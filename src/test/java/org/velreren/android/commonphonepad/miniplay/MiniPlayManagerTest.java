package org.velreren.android.commonphonepad.miniplay;

import android.app.Application;
import android.content.Intent;

import com.velreren.video.AppHost;

import hessian._A;
import hessian._T;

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
import org.teldetix.video.player.PlayerCore;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J31: the floating mini player. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayManagerTest {

    @Test
    public void playingInTheMiniPlayerGoesHomeAndShowsTheFloatingWindow() {
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.bindOwnServices();
        DownloadRecord record = new DownloadRecord();
        _A album = new _A();
        album._id = "202";
        _T video = new _T();
        video._id = "303";
        record.setAlbum(album);
        record.setVideo(video);

        ControllerManager.getPlayerController().getPlayerAgent().playInMiniPlayer(0, record, null, new Object[] {0});
        ShadowLooper.idleMainLooper();

        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(MiniPlayState.isActive());
        FloatingPlayerView view = MiniPlayManager.getInstance().getFloatingView(app);
        assertTrue(view.playerWindow instanceof AutoHideFloatingWindow);
        assertTrue(view.playerWindow.isShown());

        FloatingWindow window = view.playerWindow;
        MiniPlayManager.getInstance().hide(app);
        assertFalse(window.isShown());
        assertEquals(null, view.playerWindow);
    }

    @Test
    public void theMiniPlayerPlaysTheRecordsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.bindOwnServices();
        File file = new File(app.getFilesDir(), "303.mp4");
        new FileOutputStream(file).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DownloadRecord record = new DownloadRecord();
        record.setAlbum(new _A());
        record.setVideo(new _T());
        record.setPlayPath(file.getAbsolutePath());

        ControllerManager.getPlayerController().getPlayerAgent().playInMiniPlayer(0, record, null, new Object[] {0});
        ShadowLooper.idleMainLooper();

        assertEquals(PlayerCore.STATUS_PLAYING, PlayerController.getInstance().getPlayerStatus());
        MiniPlayManager.getInstance().hide(app);
    }
}
