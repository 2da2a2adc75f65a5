/*
 * Checks CardListenerCommon for the list card model. A view tagged with a CardEvent of some
 * EventType and payload is clicked, and the shadow of the test's activity shows which screen was
 * started. The payload type matters: a String becomes the dubo title, a Pair of name and address
 * feeds the music charts, and any other payload there starts nothing. One test renders a real
 * CardListAdapter from a topic page parsed by the iface task, then clicks the album's title view
 * to reach the player.
 */
package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.velreren.video.cardview.event.CardEvent;
import com.velreren.video.cardview.event.EventType;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.activitys.DuboActivity;
import org.velreren.android.video.activitys.GuessLikeNewActivity;
import org.velreren.android.video.activitys.ProgramActivity;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.music.MusicTopMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** List card model: a tapped card view opens the screen its event type names. */
@RunWith(RobolectricTestRunner.class)
public class CardListenerCommonTest {
    /** The app's server for requests the screen makes besides the one a test answers (none reach other hosts). */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Built as a field, so JUnit makes a fresh one for each test. The listener is built with no
     * arguments, yet started intents are expected on this activity's shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The CardEvent tag carries the type and data with a null middle argument. After the click,
     * the next started intent is popped, or null if there is none.
     */
    private Intent tap(EventType type, Object data) {
        View view = new View(activity);
        view.setTag(new CardEvent<>(type, null, data));
        new CardListenerCommon().onClick(view);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listCardsOpenTheirListPages() {
        // A String payload for START_DUBO is expected back as the DUBO_TITLE extra.
        Intent dubo = tap(EventType.START_DUBO, "Exclusive");
        assertEquals(DuboActivity.class.getName(), dubo.getComponent().getClassName());
        assertEquals("Exclusive", dubo.getStringExtra("DUBO_TITLE"));
        assertEquals(ProgramActivity.class.getName(), tap(EventType.START_PROGRAM, null).getComponent().getClassName());
        Intent guess = tap(EventType.START_MORE_REC, null);
        assertEquals(GuessLikeNewActivity.class.getName(), guess.getComponent().getClassName());
        // More-recommendations opened from a card must carry FROME_CARD set to true.
        assertTrue(guess.getBooleanExtra("FROME_CARD", false));
    }

    @Test
    public void musicChartCardOpensTheChartsWithItsAddress() {
        // The Pair holds the chart name first and its address second, and the address is passed on
        // as the url extra.
        Intent charts = tap(EventType.START_MUSIC_TOP_MAIN, new Pair<>("Charts", "http://music.example/views/3.0/music_top?t=1"));
        assertEquals(MusicTopMainActivity.class.getName(), charts.getComponent().getClassName());
        assertEquals("http://music.example/views/3.0/music_top?t=1", charts.getStringExtra("url"));
        // Without its name and address the chart card opens nothing.
        assertNull(tap(EventType.START_MUSIC_TOP_MAIN, "no pair"));
    }

    @Test
    public void albumOfAnOlderCardListStartsThePlayer() {
        // A topic page with one group holding album 1001; the album's title is what the search
        // below looks for.
        String page = "{\"code\":0,\"albumIdList\":[{\"show_type\":14,\"subshow_type\":1,\"name\":\"Picked~c1\",\"idlist\":[\"1001\"]}],"
                + "\"albumArray\":{\"1001\":{\"_id\":\"1001\",\"_t\":\"Album Alpha\",\"_cid\":2,\"_tvs\":12}}}";
        CardListAdapter adapter = new CardListAdapter(new CardListenerCommon());
        // paras parses the page JSON with the activity into the ViewObject that the adapter
        // renders.
        adapter.setData((ViewObject) IfaceDataTaskFactory.mIfaceGetAlbumsForTopic.paras(activity, page));
        android.widget.ListView list = new android.widget.ListView(activity);
        View album = null;
        // Rows are built one at a time and searched for a TextView showing the album title. The
        // loop ends at the first match.
        for (int i = 0; i < adapter.getCount() && album == null; i++) {
            album = Screens.find(adapter.getView(i, null, list), TextView.class, "Album Alpha");
        }
        // The click reaches the CardListenerCommon that was given to the adapter, which starts the
        // player.
        album.performClick();
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewWithoutACardEventOpensNothing() {
        // The view has no tag at all, so no CardEvent is present and nothing is started.
        new CardListenerCommon().onClick(new View(activity));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
