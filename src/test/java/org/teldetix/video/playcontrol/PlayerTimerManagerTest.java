package org.teldetix.video.playcontrol;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivityTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J30: the player's sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTimerManagerTest {

    @Test
    public void whenTheTimerEndsPlaybackPausesAndTheDialogLetsTheViewerGoOn() throws Exception {
        PlayerActivityTest.openPlayerOnADownloadedFile();
        PlayerStateManager.getInstance().setDrmProtected(true);
        PlayerTimerManager timer = PlayerTimerManager.getInstance();
        timer.setTiming(true);
        timer.setTimerEndTime(System.currentTimeMillis() + 50);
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

        button(dialog.getWindow().getDecorView()).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(timer.isTiming());
        assertTrue(VideoPlayer.getInstance().isPlaying());
    }

    private static Button button(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
