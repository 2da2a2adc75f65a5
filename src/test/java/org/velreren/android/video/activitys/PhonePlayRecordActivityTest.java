/*
 * Exercises the play-history screen against a LocalServer and the local records kept by
 * PlayRecordSync. Records are seeded with the record helper or by playing through
 * PlayerActivityTest, and then the activity is built. The main looper and short sleeps are pumped
 * until the list text or the server's request log shows the expected result. Login state lives in
 * QYVideoLib's user info and pending deletions in PlayRecordSync, both shared across tests. Tests
 * that set them reset them in finally, and clear empties the local records after every test.
 */
package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.PlayRecordHelper;
import org.velreren.android.video.ui.account.PhoneLoginUITest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.texts;
import static com.velreren.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Play history opened from the home page's history button: list, filter, delete, sync. */
@RunWith(RobolectricTestRunner.class)
public class PhonePlayRecordActivityTest {

    @After
    public void clear() {
        // Local records outlive a test, so they are emptied and the next test's list holds only
        // its own seeds.
        PlayRecordSync.clearLocalRecords();
    }

    /**
     * Builds a minimal local record. The duration is what separates the long film (3600) from the
     * short clip (60) under the filter.
     */
    private static BaseItem record(String tvId, String name, long duration) {
        BaseItem item = new BaseItem();
        item.tvId = tvId;
        item.videoName = name;
        item.videoDuration = duration;
        // The update time is in seconds: the millisecond clock divided by 1000.
        item.updateTime = System.currentTimeMillis() / 1000;
        return item;
    }

    @Test
    public void aVideoPlayedWhileLoggedOutIsListedAndResumesWhereTheUserLeftIt() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Plays video 303 while logged out and leaves it, which leaves a local record for the
            // history to list.
            PlayerActivityTest.watchAndLeave(s, "303");

            PhonePlayRecordActivity a = Robolectric.buildActivity(PhonePlayRecordActivity.class).setup().get();
            // Runs the main looper for one second of virtual time so the list load completes
            // before the texts are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(texts(a).toString(), texts(a).contains("Harbour Lights"));

            PlayerActivityTest.openOnlinePlayer("303");
            // The saved play position must be 12000 when the same video is opened from scratch
            // again.
            assertEquals(12000L, VideoPlayer.getInstance().getDownloadRecord().getPlayPosition());
        }
    }

    @Test
    public void historyListsFiltersShortVideosAndDeletesSelected() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // A success code on the root path gives the deletion request sent later an accepted
            // answer.
            s.answer("/", "{\"code\":\"A00000\"}");
            // One seed on each side of the short-video filter: 3600 stays visible and 60 is
            // hidden.
            PlayRecordSync.addLocalRecords(new ArrayList<>(Arrays.asList(
                    record("11", "Long film", 3600), record("22", "Short clip", 60))));
            PhonePlayRecordActivity a = Robolectric.buildActivity(PhonePlayRecordActivity.class).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View root = a.getWindow().getDecorView();
            assertTrue(texts(root).contains("Long film"));
            assertTrue(texts(root).contains("Short clip"));

            // The filter switch hides short videos and is remembered.
            CheckBox filter = find(root, CheckBox.class, "过滤短视频");
            // The checkbox is found by its label and must be enabled before the click.
            assertTrue(filter.isEnabled());
            filter.performClick();
            ShadowLooper.idleMainLooper();
            // The filter choice is stored and read back through PlayRecordHelper, not only
            // reflected in the list.
            assertTrue(PlayRecordHelper.isFilterShortVideo(a));
            assertTrue(texts(root).contains("Long film"));
            assertTrue(!texts(root).contains("Short clip"));
            // A second click turns the filter off again, so the clip is listed for the edit steps.
            find(root, CheckBox.class, "过滤短视频").performClick();
            ShadowLooper.idleMainLooper();

            // Edit, pick the clip, delete: it leaves the local list and its deletion goes to the server.
            a.findViewById(R.id.phone_playrecord_edit_btn).performClick();
            ((View) find(root, TextView.class, "Short clip").getParent().getParent()).performClick();
            // Selecting a row in edit mode shows a popup bar; its delete label is tapped next.
            ShadowLooper.idleMainLooper();
            PopupWindow bar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(bar);
            find(bar.getContentView(), TextView.class, "删除").performClick();
            ShadowLooper.idleMainLooper();
            // The local store is checked first: only record 11 remains.
            List<BaseItem> left = PlayRecordSync.getLocalRecords();
            assertEquals(1, left.size());
            assertEquals("11", left.get(0).tvId);
            assertTrue(!texts(root).contains("Short clip"));
            // Polls up to 750 rounds of 20 ms, about 15 seconds, for an rc/delete request, idling
            // the looper each round so posted work moves on.
            String delete = null;
            for (int i = 0; i < 750 && delete == null; i++) {
                for (String r : s.requests()) if (r.contains("rc/delete?")) delete = r;
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(s.requests().toString(), delete);
            // The request must name the deleted id 22 in tvIds, with all=0.
            assertTrue(delete, delete.contains("tvIds=22_1&all=0"));
        }
    }

    @Test
    public void loggedInHistoryMergesThenShowsTheServersRecords() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Every request gets one server record, Cloud film.
            s.answer("/", "{\"code\":\"A00000\",\"data\":[{\"tvId\":\"33\",\"type\":1,\"videoName\":\"Cloud film\"}]}");
            UserInfo.LoginResponse user = new UserInfo.LoginResponse();
            user.cookie_qencry = "ck1";
            QYVideoLib.getUserInfo().setLoginResponse(user);
            QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
            // Marking the records as not merged makes opening the history run the merge before it
            // lists anything.
            PlayRecordSync.setRecordsMerged(RuntimeEnvironment.getApplication(), false);
            PlayRecordSync.addLocalRecords(new ArrayList<>(Arrays.asList(record("11", "Local film", 3600))));

            PhonePlayRecordActivity a = Robolectric.buildActivity(PhonePlayRecordActivity.class).setup().get();
            View root = a.getWindow().getDecorView();
            // The same 750-by-20 ms poll, this time until the server record is on screen.
            for (int i = 0; i < 750 && !texts(root).contains("Cloud film"); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(texts(root).toString(), texts(root).contains("Cloud film"));
            // After the merge the local film must no longer be shown; the request log is included
            // to show what was sent.
            assertTrue(texts(root) + " " + s.requests(), !texts(root).contains("Local film"));
            assertTrue(PlayRecordSync.isRecordsMerged(a));
            // The last request must be the record fetch with the login cookie, so the fetch came
            // after the merge.
            assertTrue(s.requests().toString(), s.requests().get(s.requests().size() - 1).contains("rc/get?auth=ck1"));
        } finally {
            // Clears the login so later tests run as a guest.
            QYVideoLib.getUserInfo().setLoginResponse(null);
        }
    }

    @Test
    public void aDeletionTheServerRefusedIsSentAgainWhenTheHistoryIsOpenedAgain() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Deletions get an error code until this answer is replaced further down.
            s.answer("/php/xyz/iface/rc/delete", "{\"code\":\"E00001\"}");
            // Logs in through PhoneLoginUITest's helper against this same server.
            PhoneLoginUITest.logIn(s, PhoneLoginUITest.USER);
            s.answer("/", "{\"code\":\"A00000\",\"data\":[{\"tvId\":\"33\",\"type\":1,\"videoName\":\"Cloud film\"}]}");

            // The user deletes a record while the server refuses deletions.
            PhonePlayRecordActivity a = Robolectric.buildActivity(PhonePlayRecordActivity.class).setup().get();
            View root = a.getWindow().getDecorView();
            waitUntil(() -> texts(root).contains("Cloud film"));
            a.findViewById(R.id.phone_playrecord_edit_btn).performClick();
            ((View) find(root, TextView.class, "Cloud film").getParent().getParent()).performClick();
            ShadowLooper.idleMainLooper();
            PopupWindow bar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            find(bar.getContentView(), TextView.class, "删除").performClick();
            // Exactly one matching deletion must have been sent after the tap.
            assertTrue(s.requests().toString(), waitUntil(() -> deletions(s) == 1));

            // Opened again, the history sends it again and is refused again.
            Robolectric.buildActivity(PhonePlayRecordActivity.class).setup();
            // Building the screen again resends the refused deletion, which brings the count to
            // two.
            assertTrue(s.requests().toString(), waitUntil(() -> deletions(s) == 2));
            // Pumps about one second (25 rounds of 40 ms) so the second refusal is handled before
            // the answer changes.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(40);
                ShadowLooper.idleMainLooper();
            }

            // Once the server takes deletions, the next visit still sends it.
            s.answer("/php/xyz/iface/rc/delete", "{\"code\":\"A00000\"}");
            // Changing the answer does not drop the pending deletion by itself; the next visit
            // sends it once more, making three.
            Robolectric.buildActivity(PhonePlayRecordActivity.class).setup();
            assertTrue(s.requests().toString(), waitUntil(() -> deletions(s) == 3));
        } finally {
            QYVideoLib.getUserInfo().setLoginResponse(null);
            // Clears the stored pending deletions so they are not resent in later tests.
            PlayRecordSync.clearDeletedRecords(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Counts only rc/delete requests for tvIds=33_1&all=0, so other traffic in the log does not
     * count.
     */
    private static int deletions(LocalServer s) {
        int n = 0;
        for (String r : s.requests()) {
            if (r.contains("rc/delete?") && r.contains("tvIds=33_1&all=0")) {
                n++;
            }
        }
        return n;
    }
}
