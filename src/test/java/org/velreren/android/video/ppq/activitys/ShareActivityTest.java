/*
 * Builds the publish page from the edit intent for a local video and taps the visibility row by
 * its shown text, then one visibility option by its shown text. It then checks that both texts are
 * on screen. Each tap is followed by settle() before the next text lookup.
 */
package org.velreren.android.video.ppq.activitys;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.corejar.model.ppq.LocalVideoInfo;
import org.velreren.android.video.ppq.PPQIntentFactory;

import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertTrue;

/** The publish page of a picked video opens, and "who can see" picks the visibility it shows. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void visibilityPickedOnItsPageShowsOnThePublishPage() {
        LocalVideoInfo video = new LocalVideoInfo();
        // The path only has to name a file under the app's files directory; the test never writes
        // that file.
        video.setPath(RuntimeEnvironment.getApplication().getFilesDir() + "/clip.mp4");
        Activity share = Robolectric.buildActivity(ShareActivity.class,
                PPQIntentFactory.createEditIntent(RuntimeEnvironment.getApplication(), video)).setup().get();
        settle();
        tap(share, "谁可以看");
        tap(share, "仅自己可见");
        // On failure, the message lists every text found on screen.
        assertTrue(texts(share).toString(), texts(share).contains("仅自己可见") && texts(share).contains("谁可以看"));
    }

    private static void tap(Activity a, String text) {
        View v = findText(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }
}
