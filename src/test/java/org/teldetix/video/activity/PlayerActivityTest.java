package org.teldetix.video.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.model.DetailQuery;
import org.velreren.android.corejar.model.DetailQueryType;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J28: play a video: the player opens through the bridge and the system player plays (no native core here). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void aDownloadedEpisodeOpensThePlayerWhichPlaysItsFile() throws Exception {
        PlayerActivity player = openPlayerOnADownloadedFile();
        assertFalse(player.isFinishing());
        assertTrue(PlayerStateManager.getInstance().getCurrentUrl().endsWith("303.mp4"));
        assertTrue(VideoPlayer.getInstance().isPlaying());
    }

    private static ActivityController<PlayerActivity> last;

    /** The download list plays a downloaded episode; the player comes up playing its file (an earlier one closes first). */
    public static PlayerActivity openPlayerOnADownloadedFile() throws Exception {
        if (last != null) {
            last.pause().stop().destroy();
            last = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        File file = new File(app.getFilesDir(), "303.mp4");
        new FileOutputStream(file).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        DownloadObject download = new DownloadObject();
        download.albumId = "202";
        download.tvId = "303";
        download.downloadFileDir = file.getParent();
        download.fileName = file.getName();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        ControllerManager.getPlayerControllerCheckVip().play("download", false, list, new _A(), null, download,
                PlayerActivity.class, null, null);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        last = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return last.get();
    }

    @Test
    public void aPaidAlbumAsksALoggedOutUserToLogInInsteadOfPlaying() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        _A album = new _A();
        album._id = "202";
        album._pc = 1;
        _T video = new _T();
        video._id = "303";
        ControllerManager.getPlayerControllerCheckVip().play("card", true, card, album, video, new Object[4],
                PlayerActivity.class, AccountUIActivity.class);
        Intent next = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(AccountUIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, Shadows.shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void theDetailPanelQueryOn4304IsAnsweredByTheJoinedAgent() {
        DetailQuery query = new DetailQuery(DetailQueryType.PANEL_STATE);
        assertEquals(Boolean.FALSE, PlayerBridge.getInstance().callWithHandler(4304, null, null, query));
    }
}
