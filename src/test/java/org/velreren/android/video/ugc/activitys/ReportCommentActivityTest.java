/*
 * Drives the comment report page against a LocalServer. reportWith builds the page for comment id
 * c77, checks a reason radio button by position, types the text and taps submit. waitFor then runs
 * the main looper until the server has logged a request and a toast has appeared. The two tests
 * answer the report endpoint with a success code and a refusal code, and check the sent query,
 * whether the page finishes and which toast shows.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velreren.video.LocalServer;
import com.velreren.video.R;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reporting a comment sends the chosen reason and text; the page closes only on the server's success code. */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentActivityTest {
    private static void waitFor(LocalServer s, ReportCommentActivity a) throws InterruptedException {
        // Runs at most 500 rounds of 30 ms, about 15 seconds. Both conditions are needed because
        // the request reaches the server before the toast from its reply is posted. On timeout the
        // loop just returns and leaves the asserts to fail.
        for (int i = 0; i < 500 && (s.requests().isEmpty() || ShadowToast.getLatestToast() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    private static ReportCommentActivity reportWith(int reason, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCommentActivity.class).putExtra("id", "c77");
        ReportCommentActivity a = Robolectric.buildActivity(ReportCommentActivity.class, intent).setup().get();
        RadioGroup group = a.findViewById(R.id.id_group);
        ((RadioButton) group.getChildAt(reason)).setChecked(true);
        ((EditText) a.findViewById(R.id.id_ugc_report_content_input)).setText(text);
        Screens.findText(a, a.getString(R.string.video_ui_report_submit)).performClick();
        return a;
    }

    @Test
    public void reportSendsReasonAndTextAndClosesOnSuccess() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/qx_api/comment/report_comment", "{\"code\":\"A00000\"}");
            ReportCommentActivity a = reportWith(2, "rude words");
            waitFor(s, a);
            String req = s.requests().get(0);
            // The typed text is sent URL-encoded, so its space becomes %20, right after the type
            // and the id from the intent.
            assertTrue(req, req.contains("&type=2&contentid=c77&content=rude%20words"));
            // sign= followed directly by & would be an empty signature, so the request must carry
            // a non-empty one.
            assertTrue(req, req.contains("openudid=") && !req.contains("sign=&"));
            assertTrue(a.isFinishing());
            assertEquals(a.getString(R.string.video_ui_report_success), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void refusedReportKeepsThePageOpen() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/qx_api/comment/report_comment", "{\"code\":\"E00001\"}");
            ReportCommentActivity a = reportWith(0, "x");
            waitFor(s, a);
            assertTrue(s.requests().get(0).contains("&type=0&"));
            assertFalse(a.isFinishing());
            assertEquals(a.getString(R.string.video_ui_report_failed), ShadowToast.getTextOfLatestToast());
        }
    }
}
