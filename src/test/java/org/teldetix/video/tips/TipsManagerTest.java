/*
 * Tests TipsManager with a player opened on a downloaded file. An AtNotice is handed straight to
 * the player's updateTips, or a pushed message travels through JoinActionAlarmReceiver and
 * PushMessageService. Each test checks whether the TipsManager singleton is showing. The shown
 * duration comes from the notice's dtm in seconds, and the show flags decide whether a portrait
 * player shows it. The push test sets the shadow activity manager's task list, so the player is
 * reported as the top activity.
 */
package org.teldetix.video.tips;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velreren.video.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.velreren.android.commonphonepad.pushmessage.JoinActionAlarmReceiver;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.thread.parser.MessageParser;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A pushed "at" notice shows over the player for its duration, once per orientation. */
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
        // Once shown to its end, the notice is cleared from the library's static field, so it is
        // not shown again.
        assertNull(QYVideoLib.ationNotice);
    }

    /** A pushed "join the action" message for the player page (pos 45) shows its text over the player when its alarm fires. */
    @Test
    public void aPushedNoticeForThePlayerShowsItsTextWhenItsAlarmFires() throws Exception {
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, PlayerActivity.class);
        // The activity manager now reports PlayerActivity as the top of the only task.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // A type 28 message whose target carries the text "Finale together" and whose notice has
        // pos "45", pri 1 and dtm 5.
        PushMessage message = new MessageParser().parse(new JSONObject("{\"type\":28,\"target\":{\"id\":\"9001\","
                + "\"content\":\"Finale together\"},\"notice\":{\"pos\":\"45\",\"pri\":1,\"dtm\":5}}"));

        // The receiver gets the parsed notice under "NOTICE_KEY" and starts a service. The shadow
        // application records that start.
        new JoinActionAlarmReceiver().onReceive(app, new Intent().putExtra("NOTICE_KEY", message.notice));
        // Builds PushMessageService from the recorded intent, then runs create and one start
        // command with flags 0 and start id 1.
        Robolectric.buildService(PushMessageService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(TipsManager.getInstance().isShowing());
        assertTrue(Screens.texts(player).contains("Finale together"));
    }

    @Test
    public void aLandscapeOnlyNoticeIsNotShownInPortrait() throws Exception {
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        AtNotice notice = new AtNotice();
        // The same three-second notice as the portrait test, but with flags "5" and no content.
        notice.setShowFlags("5");
        notice.setDtm(3);
        player.updateTips(notice);
        ShadowLooper.idleMainLooper();
        assertFalse(TipsManager.getInstance().isShowing());
    }
}
