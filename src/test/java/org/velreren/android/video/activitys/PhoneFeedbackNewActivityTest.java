/*
 * Opens PhoneFeedbackNewActivity under Robolectric and checks its send rules against a
 * LocalServer. A category plus a text leads to a POST to the feedback path, after which the page
 * finishes. A missing category or text shows a toast and sends nothing. The online-service row
 * opens CommonWebViewActivity with the service page url. Categories are found as check boxes by
 * their label strings, so the tests follow the string resources rather than view ids.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.R;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.PhoneMySkinActivityTest.waitFor;

/** Feedback needs a category and a text, is posted to the feedback service, and then closes the page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFeedbackNewActivityTest {

    /**
     * Builds the screen with a title and runs the pending main-looper tasks, so work posted during
     * creation is done before a test taps.
     */
    private PhoneFeedbackNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneFeedbackNewActivity.class)
                .putExtra("title", "Help");
        PhoneFeedbackNewActivity activity = Robolectric.buildActivity(PhoneFeedbackNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void sendsTheFeedbackOfTheChosenCategoryAndCloses() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The feedback path answers with code A00000, which the test expects to count as
            // success.
            server.answer("/feedback/mobile_feedback", "{\"code\":\"A00000\"}");
            PhoneFeedbackNewActivity activity = open();
            // The title view is looked up by a raw resource id value and must show the title
            // extra.
            assertEquals("Help", ((TextView) activity.findViewById(0x7f0b03ca)).getText().toString());
            // The play category is picked by its label text.
            Screens.find(activity.getWindow().getDecorView(), CheckBox.class, activity.getString(R.string.feedback_play)).performClick();
            ((EditText) activity.findViewById(R.id.feedback_content)).setText("It stops");
            ((EditText) activity.findViewById(R.id.edit_contact)).setText("me@mail.example");
            activity.findViewById(R.id.feedback_sendbutton).performClick();
            // waitFor from PhoneMySkinActivityTest polls until the page finishes after the post is
            // answered.
            waitFor(activity::isFinishing);
            // The recorded list must hold an entry equal to this method-and-path line.
            assertTrue(server.requests().toString(), server.requests().contains("POST /feedback/mobile_feedback"));
        }
    }

    @Test
    public void withoutCategoryOrTextNothingIsSent() throws Exception {
        try (LocalServer server = new LocalServer()) {
            PhoneFeedbackNewActivity activity = open();
            activity.findViewById(R.id.feedback_sendbutton).performClick();
            // With no category picked, the select-type toast is shown.
            assertEquals(activity.getString(R.string.feedback_activity_selectwrongtype), ShadowToast.getTextOfLatestToast());
            Screens.find(activity.getWindow().getDecorView(), CheckBox.class, activity.getString(R.string.feedback_ad)).performClick();
            activity.findViewById(R.id.feedback_sendbutton).performClick();
            // With a category but an empty text, the edit-wrong toast follows, so the category is
            // checked before the text.
            assertEquals(activity.getString(R.string.feedback_activity_editwrong), ShadowToast.getTextOfLatestToast());
            // The pause gives any stray send time to reach the server before the check that none
            // arrived.
            Thread.sleep(200);
            // No recorded request may mention feedback at all.
            assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.contains("feedback")));
        }
    }

    @Test
    public void onlineServiceOpensTheServicePage() {
        // No server is needed here, because opening the service page makes no request the test
        // checks.
        PhoneFeedbackNewActivity activity = open();
        activity.findViewById(R.id.feedback_layout_online).performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The service page url must end with the locale parameter zh-cn.
        assertTrue(web.getStringExtra("intent_jump_url").endsWith("locale=zh-cn"));
        // The web screen is told that it was opened from feedback.
        assertTrue(web.getBooleanExtra("INTENT_FROM_FEEDBACK", false));
    }
}
