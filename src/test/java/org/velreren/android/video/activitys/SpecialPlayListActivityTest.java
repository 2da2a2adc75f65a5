/*
 * Opens the special topic screen with an id extra. It checks that the id reaches the request, that
 * the response name fills the title, and that page_desc ends the guide text in the first list row.
 * It also checks that the play button is shown. online() first installs a connected Wi-Fi network
 * as the active one, and the title is polled because the load completes asynchronously.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.StarInfoActivityTest.online;
import static com.velreren.video.Screens.waitUntil;

/** A special topic loads by its id and shows its name, guide text and play button. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPlayListActivityTest {
    @Test
    public void topicIsLoadedAndItsNameAndGuideShown() throws Exception {
        online();
        try (LocalServer s = new LocalServer()) {
            // A single albumIdList group holds id 41, which albumArray resolves. This gives the
            // topic an album for the list and the title bar buttons.
            s.answer("/php/xyz/device_info", "{\"code\":0,\"name\":\"Autumn topic\",\"page_desc\":\"Picked for you\","
                    + "\"albumIdList\":[{\"show_type\":14,\"subshow_type\":1,\"idlist\":[\"41\"]}],"
                    + "\"albumArray\":{\"41\":{\"_id\":\"41\",\"_t\":\"Leaf fall\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialPlayListActivity.class)
                    .putExtra("INTENT_KEY_FOR_ID", "sp41");
            SpecialPlayListActivity a = Robolectric.buildActivity(SpecialPlayListActivity.class, intent).setup().get();
            TextView title = a.findViewById(R.id.title);
            waitUntil(() -> "Autumn topic".contentEquals(title.getText()));
            // The id goes into the query as an id parameter that follows other parameters, hence
            // the leading ampersand.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("&id=sp41"));
            assertEquals("Autumn topic", title.getText().toString());
            ListView list = a.findViewById(R.id.listview);
            // Row 0 is built straight from the adapter with no recycled view. The guide only has
            // to end with page_desc, so any text the screen puts before it doesn't matter.
            TextView guide = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_desc);
            assertTrue(String.valueOf(guide.getText()), guide.getText().toString().endsWith("Picked for you"));
            // the topic's first album gets the play and share buttons in the title bar
            assertEquals(View.VISIBLE, a.findViewById(R.id.btnPlayView).getVisibility());
        }
    }
}
