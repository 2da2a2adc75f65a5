/*
 * Opens the play-history page with several data URIs and checks which launches finish at once: the
 * identifier in the first URI keeps the page open, while a different or missing one closes it.
 */
package org.velreren.android.video.dispatch;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.activitys.PhonePlayRecordActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The play-history page opened from outside stays only for the app's own identifier. */
@RunWith(RobolectricTestRunner.class)
public class IntentDispatcherTest {

    @Test
    public void ownIdentifierOpensTheHistoryOthersClose() {
        assertFalse(open(Uri.parse("qiyimobile://self/res.made?identifier=qymobile&to=1")).isFinishing());
        assertTrue(open(Uri.parse("qiyimobile://self/res.made?identifier=other")).isFinishing());
        assertTrue(open(Uri.parse("qiyimobile://self/res.made")).isFinishing());
        // Opened inside the app, without a data URI, the page stays.
        assertFalse(open(null).isFinishing());
    }

    /**
     * setup runs create through resume, so a finish decided there shows in isFinishing; a null uri
     * leaves the intent without data.
     */
    private static PhonePlayRecordActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhonePlayRecordActivity.class);
        intent.setData(uri);
        return Robolectric.buildActivity(PhonePlayRecordActivity.class, intent).setup().get();
    }
}
