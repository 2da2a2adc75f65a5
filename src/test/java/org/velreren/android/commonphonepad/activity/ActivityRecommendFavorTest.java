/*
 * Robolectric test of the recommend path: a stub local server answers the recommend request with
 * two albums, and the manager is asked for recommendations on a record whose album has id 303 and
 * 20 episodes. The test takes the activity start that the request produced and builds the
 * favourites screen from it. It then checks the grid's adapter and click listener, waits for the
 * two albums, and confirms the request named album 303. Last, it checks how the screen answers
 * Back.
 */
package org.velreren.android.commonphonepad.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import hessian._A;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.recommend.RecommendManager;
import org.velreren.android.commonphonepad.ui.adapter.RecommendAdapter;
import org.velreren.android.corejar.model.DownloadRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** After a multi-episode album the player asks for more; the recommended-favourites grid opens with the album's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecommendFavorTest {

    @Test
    public void recommendListOpensTheFavouritesGridWithTheAlbumsRecommendations() throws Exception {
        // The server is closed when the try block ends, so the recommend answer and the recorded
        // requests belong to this test alone.
        try (LocalServer server = new LocalServer()) {
            // Two albums in the canned answer give the count of 2 that the grid must reach further
            // down.
            server.answer("/php/xyz/iface/recommend", "{\"code\":\"A00000\",\"rec_albums\":[{\"_id\":\"701\",\"_t\":\"Harbour\"},{\"_id\":\"702\",\"_t\":\"Ferry\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            // The manager reads these globals, so they are set to this test's application with no
            // current activity before it runs.
            PhoneGlobals.appContext = app;
            PhoneGlobals.currentActivity = null;
            DownloadRecord record = new DownloadRecord();
            _A album = new _A();
            album._id = "303";
            album._cid = 2;
            album._tvs = 20;
            record.setAlbum(album);
            record.setStatParams(new Object[] {"1", "2", "3"});
            // The manager is a singleton that lives as long as the test process, so it is released
            // before the request is made.
            RecommendManager.getInstance().release();
            RecommendManager.getInstance().requestRecommendList(record, new Handler(Looper.getMainLooper()), 4105, 0, 0);

            // Robolectric queues the intents that the application starts; this takes the one that
            // the recommend request produced.
            Intent open = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(ActivityRecommendFavor.class.getName(), open.getComponent().getClassName());
            // The cid extra carries the album's _cid, which is 2 here; -1 as the default means a
            // missing extra fails the check.
            assertEquals(2, open.getIntExtra("cid", -1));

            // The activity is built from the captured intent, so it gets the same extras the app
            // would pass.
            ActivityRecommendFavor favor = Robolectric.buildActivity(ActivityRecommendFavor.class, open).setup().get();
            // The grid is looked up by its numeric view id.
            GridView grid = (GridView) favor.findViewById(2131429781);
            assertTrue(grid.getAdapter() instanceof RecommendAdapter);
            assertNotNull(grid.getOnItemClickListener());
            // The grid lists the recommendations of the album the player named.
            Screens.waitUntil(() -> grid.getAdapter().getCount() == 2);
            assertEquals(2, grid.getAdapter().getCount());
            // The album id in the query comes from album._id, here 303; the request list is the
            // failure message, so a miss shows every path the server saw.
            assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("/recommend?album_id=303&")));

            // Back leaves the recommend screen the player's way, not the default one.
            assertEquals(false, favor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        }
    }
}
