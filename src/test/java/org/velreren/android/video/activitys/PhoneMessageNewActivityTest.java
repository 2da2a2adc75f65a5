/*
 * Drives the message centre under Robolectric against a LocalServer that returns canned JSON for
 * the message-list path, then checks where each tap leads. Each test builds a fresh activity and
 * waits with waitFor, taken from PhoneMySkinActivityTest, until the list adapter is filled. Rows
 * are clicked only after that, because the list fills after the request returns. The server's
 * recorded requests show which message types were asked for. Started intents, toasts and the
 * fragment placed in the activity's container show the result of each tap. Three tests share HOME,
 * and one of them rewrites its message type with a string replace.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.activitys.fragment.message.MessageRemindFragment;
import org.velreren.android.video.activitys.fragment.message.MessageVipFragment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.PhoneMySkinActivityTest.waitFor;

/** The message centre lists the message categories and the messages; a message opens its page, a category its own list. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMessageNewActivityTest {

    /**
     * Canned home answer with category counters and one unread type-6 message that carries a URL.
     * homeList expects it to become exactly three rows, with the message at position 2 and the two
     * categories at 0 and 1. aFollowMessageAsksTheBindCheckFirst swaps the literal "type":6 for
     * "type":5 by plain text replace, so that exact substring must stay in this string.
     */
    private static final String HOME = "{\"total\":1,\"remind_total\":2,\"remind_unread\":1,\"vip_total\":1,"
            + "\"messages\":[{\"id\":\"m1\",\"type\":6,\"category\":\"12\",\"sub_type\":\"8\",\"read\":0,"
            + "\"url\":\"http://vip.example/news\","
            + "\"tags\":[{\"uid\":\"u\",\"desc\":\"New episode\"}]}]}";

    /** The home list, once it shows the three rows of HOME. */
    private static ListView homeList(PhoneMessageNewActivity activity) {
        // The pull-to-refresh widget wraps the real ListView, and the adapter and clicks go
        // through the inner list.
        ListView list = ((PtrSimpleListView) activity.findViewById(R.id.message_list_view)).getListView();
        // Blocks until the adapter exists and holds exactly three rows, because the list is filled
        // only after the server answers. A change to HOME that alters the row count makes this
        // wait time out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void showsCategoriesAndMessagesAndOpensTheRemindList() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/msg/list", HOME);
            PhoneMessageNewActivity activity = Robolectric.buildActivity(PhoneMessageNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMessageNewActivity.class)).setup().get();
            ListView list = homeList(activity);
            // The first recorded request must ask for types=6. The request text doubles as the
            // failure message, so a mismatch shows what was actually sent.
            assertTrue(server.requests().get(0), server.requests().get(0).contains("types=6"));

            // remind (first category: there is no feedback), then vip, then the one message: a VIP web page
            SharedPreferencesFactory.setMyMessageNew(activity, true);
            // The new-message flag was set just before, so the assertion after this tap shows that
            // opening the message clears it. Passing 2 as both position and id targets the message
            // row, using a view built fresh from the adapter.
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            // getNextStartedActivity consumes the recorded intent, so it is read once and kept.
            // The type-6 message opens the web page with its URL in intent_jump_url.
            Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://vip.example/news", web.getStringExtra("intent_jump_url"));
            assertFalse(SharedPreferencesFactory.getMyMessageNew(activity, true));

            // Row 0 is the remind category. Tapping it swaps a MessageRemindFragment into the
            // container rather than starting an activity.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // Runs the posted fragment transaction before the fragment manager is queried.
            ShadowLooper.idleMainLooper();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(0x7f0b04a5) instanceof MessageRemindFragment);
            // The remind list fetches its own page. That shows up as a later request with types=2,
            // so all requests are searched rather than only the first.
            waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("types=2")));
        }
    }

    @Test
    public void theVipCategoryOpensTheVipList() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/msg/list", HOME);
            PhoneMessageNewActivity activity = Robolectric.buildActivity(PhoneMessageNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMessageNewActivity.class)).setup().get();
            ListView list = homeList(activity);
            // Row 1 is the VIP category, and the same container then holds a MessageVipFragment.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            ShadowLooper.idleMainLooper();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(0x7f0b04a5) instanceof MessageVipFragment);
        }
    }

    /** A follow message asks the bind check first: a refused check says so, an account to bind opens the account page. */
    @Test
    public void aFollowMessageAsksTheBindCheckFirst() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Same home page with the message turned into type 5, so tapping it goes through the
            // bind check instead of opening a URL.
            server.answer("/php/xyz/iface/msg/list", HOME.replace("\"type\":6", "\"type\":5"));
            // The first bind-check answer is code P00908, and the test expects it to end in the
            // feedback_remind_noSupport toast.
            server.answer("/apis/user/bind_type.action", "{\"code\":\"P00908\"}");
            PhoneMessageNewActivity activity = Robolectric.buildActivity(PhoneMessageNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMessageNewActivity.class)).setup().get();
            ListView list = homeList(activity);

            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            // The check completes asynchronously, so the toast is awaited before its text is
            // compared.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.feedback_remind_noSupport), ShadowToast.getTextOfLatestToast());

            // Registering the same path again replaces its answer. A success code with bind_type 1
            // now sends the same tap to the account page.
            server.answer("/apis/user/bind_type.action", "{\"code\":\"A00000\",\"data\":{\"guid\":{\"bind_type\":\"1\"}}}");
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            // Peeking waits without consuming the intent, and the following getNextStartedActivity
            // takes it for the checks.
            waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent account = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(PhoneAccountActivity.class.getName(), account.getComponent().getClassName());
            // The account page must receive actionid 3. The default of 0 makes a missing extra
            // fail.
            assertEquals(3, account.getIntExtra("actionid", 0));
        }
    }

    @Test
    public void aTappedRemindMessagePlaysItsVideo() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A single type-2 message whose contents name an album and a TV id. The destination
            // extra opens the remind list directly instead of the home list.
            server.answer("/php/xyz/iface/msg/list", "{\"remind_total\":1,\"messages\":[{\"id\":\"r1\",\"type\":2,\"category\":\"2\","
                    + "\"tags\":[{\"desc\":\"Episode 8 updated\"}],\"contents\":[{\"albumId\":\"7001\",\"tvId\":\"8008\",\"pc\":0,\"ctype\":\"0\"}]}]}");
            PhoneMessageNewActivity activity = Robolectric.buildActivity(PhoneMessageNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMessageNewActivity.class)
                            .putExtra("destination", "remind")).setup().get();
            ListView list = ((PtrSimpleListView) activity.findViewById(R.id.message_list_view)).getListView();
            // Any non-empty count is enough here, because the row to click is derived from the
            // header count below.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // ListView positions count header views before adapter rows, so the first message sits
            // at the header count.
            int row = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            Intent player = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        }
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndATapOnItAsksAgain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // No path is answered, so the list request fails. The destination extra again opens
            // the remind list directly.
            PhoneMessageNewActivity activity = Robolectric.buildActivity(PhoneMessageNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMessageNewActivity.class)
                            .putExtra("destination", "remind")).setup().get();
            // The destination extra puts the remind fragment in place during setup, so it is
            // checked without waiting.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(0x7f0b04a5) instanceof MessageRemindFragment);
            View error = activity.findViewById(R.id.message_error_layout);
            // In the failure state the error view is shown and the list is hidden; the next line
            // also requires the loading view to be gone.
            waitFor(() -> error.getVisibility() == View.VISIBLE
                    && activity.findViewById(R.id.message_list_view).getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

            // Requests are counted before the tap, so any new request after it counts as the
            // retry, however many the first load made.
            int asked = server.requests().size();
            error.performClick();
            waitFor(() -> server.requests().size() > asked);
        }
    }
}
