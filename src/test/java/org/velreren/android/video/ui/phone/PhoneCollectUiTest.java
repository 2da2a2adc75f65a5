/*
 * Runs PhoneCollectActivity against a LocalServer to test the favourites list. deleteFavTwo puts a
 * logged-in user directly into QYVideoLib and waits for the two favourites in LIST. It then enters
 * edit mode, selects the Fav two row and presses delete in the popup bar. The two delete tests
 * differ only in the answer for deletebatch.action. The cache under CACHE_TYPE_COLLECTION is
 * shared state that the tests count, so the After method clears it along with the login.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.collection.CollectController;
import org.velreren.android.video.ui.account.PhoneAccountActivity;


import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/**
 * The favourites page. Nothing in the program opens it (no page id, activity or click leads to
 * it); it is run in its host, PhoneCollectActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCollectUiTest {

    /**
     * Two favourites, both with subType 1, with ids 101 and 202.
     */
    static final String LIST = "{\"code\":\"A00000\",\"data\":{\"data\":["
            + "{\"albumId\":101,\"subType\":1,\"albumIdQipu\":\"101\",\"videoName\":\"Fav one\"},"
            + "{\"albumId\":202,\"subType\":1,\"albumIdQipu\":\"202\",\"videoName\":\"Fav two\"}]}}";

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
        ControllerManager.getDataCacheController().clearData(CollectController.CACHE_TYPE_COLLECTION);
    }

    @Test
    public void listsTheUsersFavouritesAndDeletesTheSelectedOne() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/mbd/reg/deletebatch.action", "{\"code\":\"A00000\"}");
            PhoneCollectActivity a = deleteFavTwo(s);
            View root = a.getWindow().getDecorView();
            waitUntil(() -> !texts(root).contains("Fav two"));

            String delete = null;
            for (String r : s.requests()) if (r.contains("deletebatch.action")) delete = r;
            assertNotNull(s.requests().toString(), delete);
            // %40 is the URL-encoded @, so the key joins Fav two's subType 1 and its id 202.
            assertTrue(delete, delete.contains("qidanKey=1%40202"));
            assertTrue(texts(root).contains("Fav one"));
            // The deleted entry also leaves the cache, which keeps one of the two.
            assertEquals(1, ControllerManager.getDataCacheController().getData(CollectController.CACHE_TYPE_COLLECTION).size());
        }
    }

    @Test
    public void aRefusedDeleteKeepsTheFavourite() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/mbd/reg/deletebatch.action", "{\"code\":\"E00001\"}");
            PhoneCollectActivity a = deleteFavTwo(s);
            // A refused delete gives no visible change to wait for. The test waits for the
            // request, then idles the main looper ten times 20 ms apart so the answer is handled
            // before it checks that nothing was removed.
            waitUntil(() -> s.requests().toString().contains("deletebatch.action"));
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(texts(a.getWindow().getDecorView()).contains("Fav two"));
            // After E00001 both entries remain in the cache.
            assertEquals(2, ControllerManager.getDataCacheController().getData(CollectController.CACHE_TYPE_COLLECTION).size());
        }
    }

    /** A logged-in user's favourites page, with "Fav two" picked in edit mode and deleted. */
    private static PhoneCollectActivity deleteFavTwo(LocalServer s) throws Exception {
        s.answer("/apis/mbd/reg/list.action", LIST);
        // The login is set directly, with only cookie_qencry ck1 and the LOGIN status, without
        // going through the login page.
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.cookie_qencry = "ck1";
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);

        PhoneCollectActivity a = Robolectric.buildActivity(PhoneCollectActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits for Fav two before checking Fav one;
        // the failure message includes the requests.
        waitUntil(() -> texts(root).contains("Fav two"));
        assertTrue(texts(root) + " " + s.requests(), texts(root).contains("Fav one"));

        a.findViewById(R.id.phoneCollectEditIcon).performClick();
        ListView list = find(root, ListView.class, null);
        int row = -1;
        // Only the visible children are searched, and the last row whose texts contain Fav two
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Fav two")) row = i;
        }
        // The child index becomes the adapter position by adding getFirstVisiblePosition, e.g.
        // child 1 with first visible 0 gives position 1.
        list.performItemClick(list.getChildAt(row), row + list.getFirstVisiblePosition(), 0);
        PopupWindow bar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The delete entry is found by its label inside the popup bar's content.
        find(bar.getContentView(), TextView.class, "删除").performClick();
        return a;
    }

    @Test
    public void loggedOutShowsTheLoginHintWhichOpensLogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhoneCollectActivity a = Robolectric.buildActivity(PhoneCollectActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            // Logged out, the empty tip is visible; clicking it starts PhoneAccountActivity with
            // actionid 1 and snhm set to true.
            View tip = a.findViewById(R.id.offline_empty_tip);
            assertEquals(View.VISIBLE, tip.getVisibility());
            tip.performClick();
            Intent login = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(PhoneAccountActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, login.getIntExtra("actionid", 0));
            assertTrue(login.getBooleanExtra("snhm", false));
        }
    }
}
