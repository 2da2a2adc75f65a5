/*
 * Drives a real player page against a local server to check the episode download picker. The
 * server answers play data for episode "303" and the page's tab cards. The test waits until the
 * picker's cells are built, then clicks cell 1 twice to check that its mark toggles. A click on
 * cell 2 must then raise the controlled-episode toast, because no login happens first. cell()
 * finds a cell by the number text it shows, and it returns null until the card list exists.
 */
package com.iqiyi.qyplayercardview.model;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.R;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.cardcache.VideoContentPageDataMgrTest;

import static org.junit.Assert.assertEquals;

/** Picking episodes to download on the player page; controlled episodes need a member's right. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGridOneRowModelTest {

    @Test
    public void aDownloadableEpisodeTogglesWhileAControlledOneTellsALoggedOutUserItIsControlled() throws Exception {
        // Try-with-resources closes the server even when an assertion fails.
        try (LocalServer s = new LocalServer()) {
            // The play-data template takes "303" twice, once with the episode url derived from it.
            s.answer("/php/xyz/iface/play_data", String.format(PlayerActivityTest.PLAY_DATA, "303",
                    PlayerActivityTest.episodeUrl("303"), "303"));
            s.answer("/views/3.0/player_tabs", VideoContentPageDataMgrTest.PAGE);
            PlayerActivity player = PlayerActivityTest.openOnlinePlayer("303");
            // Polls until the cell labelled "2" exists, because the cards under the video are
            // built after the page opens.
            Screens.waitUntil(() -> cell(player, "2") != null);

            // The pick of the page's episodes: 1 may be downloaded, 2 is controlled.
            View first = cell(player, "1");
            // The mark view is looked up once and checked after each click, so both assertions
            // read the same view.
            View mark = first.findViewById(R.id.playControlEpisodeAdapterImg);
            // Two clicks on the same cell must show and then hide the mark: VISIBLE after the
            // first, GONE after the second.
            first.performClick();
            assertEquals(View.VISIBLE, mark.getVisibility());
            first.performClick();
            assertEquals(View.GONE, mark.getVisibility());

            cell(player, "2").performClick();
            // Runs the posted main-looper work so the toast exists before the latest toast's text
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(player.getString(R.string.player_download_controlled_tip), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The pick's cell showing the episode's number, in the cards under the video. */
    private static View cell(PlayerActivity player, String number) {
        // Searches the first ListView, then its TextView whose text is the number. That TextView's
        // parent is the cell. Each null is passed on, so waitUntil can keep polling while the list
        // is not built yet.
        ListView cards = Screens.find(player, ListView.class);
        TextView text = cards == null ? null : Screens.find(cards, TextView.class, number);
        return text == null ? null : (View) text.getParent();
    }
}
