/*
 * Drives the comment list screen under Robolectric against a LocalServer that answers the comment
 * path with canned JSON, then checks what the screen requests and shows. Each test builds the
 * activity from the same intent and waits with waitUntil, because the load finishes only after
 * setup has returned. The server records request lines in order, so a count taken just before an
 * action (before) is the index at which that action's own request will appear. The tests cover an
 * open entry box with no comments, a comment with a reply plus a reply post, closed comments, and
 * an avatar tap while logged out.
 */
package org.velreren.android.video.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** The comment list loads a video's comments, honours the server's switches, posts a comment and replies to one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsListActivityTest {
    /**
     * Every test opens video 5501. The first test looks for that id as tvid=5501 in the load
     * request and inside video_5501 in the posted comment.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class).putExtra("tv_id", "5501");
    }

    @Test
    public void videoCommentsLoadAndPostingSendsTheComment() throws Exception {
        // Try-with-resources closes the server even when an assertion fails.
        try (LocalServer s = new LocalServer()) {
            // Only the comment-list path is answered: code 0 with inputBoxEnable true and no
            // comment list, which the test expects to show the entry row and the no-data text.
            s.answer("/views/3.0/qitan_comment", "{\"code\":0,\"inputBoxEnable\":true}");
            CommentsListActivity a = Robolectric.buildActivity(CommentsListActivity.class, intent()).setup().get();
            View input = a.findViewById(R.id.rl_enter_comment);
            // The test polls until the entry row appears rather than asserting right after setup.
            waitUntil(() -> input.getVisibility() == View.VISIBLE);
            // Request 0 is the list load. Passing the request as the message prints what was sent
            // if the check fails.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("tvid=5501"));
            assertEquals(View.VISIBLE, input.getVisibility());
            assertEquals(a.getString(R.string.phone_comment_no_data),
                    ((TextView) a.findViewById(R.id.content_display)).getText().toString());

            // The next recorded request, at index before, is the one the submit causes.
            int before = s.requests().size();
            // submitComment is called directly instead of typing into the box, so only what gets
            // sent is checked.
            a.submitComment("Nice film");
            waitUntil(() -> s.requests().size() > before);
            String post = s.requests().get(before);
            assertTrue(post, post.contains("video_5501"));
        }
    }

    @Test
    public void commentsAndTheirRepliesAreListed() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One comment c1 by Ann, holding one reply r1 by Bo. albumIdList lists the ids and
            // albumArray holds each body keyed by id.
            s.answer("/views/3.0/qitan_comment", "{\"code\":0,\"albumIdList\":[{\"show_type\":9,\"subshow_type\":1,\"idlist\":[\"c1\"]}],"
                    + "\"albumArray\":{\"c1\":{\"contentId\":\"c1\",\"content\":\"Great episode\",\"addTime\":1700000000,\"counterList\":{\"replies\":1,\"likes\":3},"
                    + "\"userInfo\":{\"uid\":\"9\",\"uname\":\"Ann\"},\"replyList\":[{\"id\":\"r1\",\"content\":\"Agreed\","
                    + "\"userInfo\":{\"uid\":\"8\",\"uname\":\"Bo\"}}]}}}");
            CommentsListActivity a = Robolectric.buildActivity(CommentsListActivity.class, intent()).setup().get();
            View display = a.findViewById(R.id.content_display);
            android.widget.ListView list = ((com.velreren.android.ptr.widget.PtrSimpleListView) a.findViewById(R.id.list_view_all)).getListView();
            // Header views are counted in getCount, so the wait is for rows beyond the headers.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            assertEquals(View.GONE, display.getVisibility());
            java.util.List<String> texts = new java.util.ArrayList<>();
            // Only rows between the headers and the footers are read. Each is inflated fresh
            // through getView and its texts are collected.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                texts.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
            }
            assertTrue(texts.toString(), texts.contains("Ann") && texts.contains("Great episode"));
            // The reply is matched with endsWith because its row text need not be the reply alone.
            assertTrue(texts.toString(), texts.contains("Bo") && texts.stream().anyMatch(t -> t.endsWith("Agreed")));

            // a tap on the comment opens the box; the reply shows under it and is sent as a reply to it
            View v = Screens.find(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), TextView.class, "Great episode");
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            // The climb just above goes from the comment text to the nearest parent with a click
            // listener, which is the row's tap target.
            v.performClick();
            // The latest dialog is taken as the reply box, so this must run right after the click,
            // before any other dialog opens.
            AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
            Screens.find(box.getWindow().getDecorView(), EditText.class, null).setText("Me too");
            int before = s.requests().size();
            // The positive button sends the reply. The count taken just before marks which
            // recorded request is the reply.
            box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> s.requests().size() > before);
            // The reply must go to the reply path carrying content_id c1, the comment that was
            // tapped.
            assertTrue(s.requests().get(before), s.requests().get(before).contains("/comment/reply?&content_id=c1&"));
        }
    }

    @Test
    public void closedCommentsHideTheInputAndSayClosed() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // inputBoxEnable false is the server switch that closes comments.
            s.answer("/views/3.0/qitan_comment", "{\"code\":0,\"inputBoxEnable\":false}");
            CommentsListActivity a = Robolectric.buildActivity(CommentsListActivity.class, intent()).setup().get();
            TextView display = a.findViewById(R.id.content_display);
            // The test waits for text as well as visibility, so the assertion below reads the
            // final message.
            waitUntil(() -> display.getVisibility() == View.VISIBLE && display.getText().length() > 0);
            assertEquals(View.GONE, a.findViewById(R.id.rl_enter_comment).getVisibility());
            assertEquals(a.getString(R.string.phone_comment_close_state), display.getText().toString());
        }
    }

    @Test
    public void avatarTapWhenLoggedOutOpensLogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // No path is answered here, because only the tap handling is checked.
            CommentsListActivity a = Robolectric.buildActivity(CommentsListActivity.class, intent()).setup().get();
            a.findViewById(R.id.content_head).performClick();
            // The shadow records the intent and request code of the activity the tap asked to
            // start for a result.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertEquals(PhoneAccountActivity.class.getName(), next.intent.getComponent().getClassName());
            // The test pins request code 1234 for the login screen.
            assertEquals(1234, next.requestCode);
        }
    }
}
