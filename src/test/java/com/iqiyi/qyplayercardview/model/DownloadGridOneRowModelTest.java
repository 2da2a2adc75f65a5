package com.iqiyi.qyplayercardview.model;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.velreren.video.R;
import com.iqiyi.qyplayercardview.event.CommentEventType;
import com.iqiyi.qyplayercardview.event.DownloadEventPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J29: picking episodes to download on the player page; controlled episodes need a member's right. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGridOneRowModelTest {

    @Test
    public void aDownloadableEpisodeTogglesWhileAControlledOneTellsALoggedOutUserItIsControlled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QYVideoLib.s_globalContext = activity.getApplicationContext();
        List<_B> items = new ArrayList<_B>();
        items.add(item(1, "_dl", "1"));
        items.add(item(2, "dl_ctrl", "1"));
        DownloadGridOneRowModel model = new DownloadGridOneRowModel(new CardStatistics(), new CardModelHolder(new Card()),
                items, CardMode.DEFAULT(), false);
        ResourcesToolForPlugin res = new ResourcesToolForPlugin(activity);
        View view = model.createView(new FrameLayout(activity), res);
        DownloadGridOneRowModel$ViewHolder holder = (DownloadGridOneRowModel$ViewHolder) model.onCreateViewHolder(view, res);
        model.bindViewData(activity, holder, res, null);

        assertFalse(model.onPlayerEvent(CommentEventType.DOWNLOAD_VIDEO_SELECTED, payload(holder, 0)));
        assertEquals(View.VISIBLE, holder.selectIcons[0].getVisibility());
        model.onPlayerEvent(CommentEventType.DOWNLOAD_VIDEO_UNSELECTED, payload(holder, 0));
        assertEquals(View.GONE, holder.selectIcons[0].getVisibility());

        assertTrue(model.onPlayerEvent(CommentEventType.DOWNLOAD_VIDEO_SELECTED, payload(holder, 1)));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.player_download_controlled_tip), ShadowToast.getTextOfLatestToast());
    }

    private static _B item(int order, String key, String value) {
        _B b = new _B();
        b.order = order;
        b.other = new HashMap<String, String>();
        b.other.put(key, value);
        return b;
    }

    private static DownloadEventPayload payload(DownloadGridOneRowModel$ViewHolder holder, int i) {
        DownloadEventPayload p = new DownloadEventPayload();
        p.viewHolder = holder;
        p.position = i;
        return p;
    }
}
