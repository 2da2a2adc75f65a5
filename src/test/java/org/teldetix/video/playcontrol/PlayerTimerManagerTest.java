/*
 * Tests the PlayerTimerManager singleton with a player opened on a downloaded file. One test sets
 * the timer through the player's more panel and checks the end time and the saved flag. The other
 * schedules an end one second ahead, waits for the dialog it shows, and checks that playback
 * pauses and that the dialog's button resumes it and clears the timer.
 */
package org.teldetix.video.playcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The player's sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTimerManagerTest {

    /** The playing player's more panel sets the timer: "30分钟后停止播放" ends it half an hour from now. */
    @Test
    public void theMorePanelOfThePlayingPlayerSetsTheTimer() throws Exception {
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        player.findViewById(ResourceUtils.getId("player_more")).performClick();
        // The time is taken before the click, so end minus this value is at least 30 minutes. The
        // 31-minute ceiling allows for test delay.
        long chosen = System.currentTimeMillis();
        // Item 0 of the dialog that the more panel opened is the half-hour choice.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        PlayerTimerManager timer = PlayerTimerManager.getInstance();
        assertTrue(timer.isTiming());
        long end = timer.getTimerEndTime() - chosen;
        assertTrue(String.valueOf(end), end >= 30 * 60000L && end < 31 * 60000L);
        assertTrue(SharedPreferencesFactory.isOperateTimer());
    }

    @Test
    public void whenTheTimerEndsPlaybackPausesAndTheDialogLetsTheViewerGoOn() throws Exception {
        PlayerActivityTest.openPlayerOnADownloadedFile();
        PlayerStateManager.getInstance().setDrmProtected(true);
        PlayerTimerManager timer = PlayerTimerManager.getInstance();
        timer.setTiming(true);
        // The end is one second away. The loop polls in 50 ms rounds, up to 300, until a dialog
        // appears.
        timer.setTimerEndTime(System.currentTimeMillis() + 1000);
        timer.scheduleTimerEnd();
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(timer.isTimerExpired());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(VideoPlayer.getInstance().isPlaying());

        // Clicks the Button found in the dialog's view tree with no text filter.
        Screens.find(dialog.getWindow().getDecorView(), Button.class, null).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Going on clears the timer and restarts playback.
        assertFalse(timer.isTiming());
        assertTrue(VideoPlayer.getInstance().isPlaying());
    }
}
