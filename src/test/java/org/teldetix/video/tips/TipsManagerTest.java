package org.teldetix.video.tips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AtNotice;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J30: a pushed "at" notice shows over the player for its duration, once per orientation. */
@RunWith(RobolectricTestRunner.class)
public class TipsManagerTest {

    @Test
    public void aPortraitNoticeShowsForItsDurationThenIsUsedUp() throws Exception {
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        AtNotice notice = new AtNotice();
        notice.setContent("new episode");
        notice.setShowFlags("4");
        notice.setDtm(3);
        player.updateTips(notice);
        ShadowLooper.idleMainLooper();
        assertTrue(TipsManager.getInstance().isShowing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(TipsManager.getInstance().isShowing());
        assertNull(QYVideoLib.ationNotice);
    }

    @Test
    public void aLandscapeOnlyNoticeIsNotShownInPortrait() throws Exception {
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        AtNotice notice = new AtNotice();
        notice.setShowFlags("5");
        notice.setDtm(3);
        player.updateTips(notice);
        ShadowLooper.idleMainLooper();
        assertFalse(TipsManager.getInstance().isShowing());
    }
}
