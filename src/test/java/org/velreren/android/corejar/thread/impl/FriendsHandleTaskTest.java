package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.corejar.model.FriendsParams;
import org.velreren.android.corejar.model.FriendsRequest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A follow or unfollow from a card asks the server with the operation the card chose. */
@RunWith(RobolectricTestRunner.class)
public class FriendsHandleTaskTest {

    @Test
    public void cardFollowAndUnfollowSendTheirOperation() {
        Context app = RuntimeEnvironment.getApplication();
        // As the card click listener fills them: op left empty, follow or unfollow flagged.
        FriendsParams follow = new FriendsParams();
        follow.userId = "u1";
        follow.targetId = "u2";
        follow.op = "";
        follow.follow = "1";
        follow.pageId = "category_home";
        follow.bizType = 101;
        follow.source = 3;
        String url = new FriendsHandleTask().getUrl(app, follow);
        assertTrue(url, url.contains("&myuid=u1&uids=u2&op=add&p=category_home&t=101&st=3"));

        FriendsParams unfollow = new FriendsParams();
        unfollow.userId = "u1";
        unfollow.targetId = "u2";
        unfollow.op = "";
        unfollow.unfollow = "1";
        url = new FriendsHandleTask().getUrl(app, unfollow);
        assertTrue(url, url.endsWith("&uids=u2&op=del"));
    }

    @Test
    public void dynamicCardFollowRequestIsSentWithItsAction() {
        Context app = RuntimeEnvironment.getApplication();
        // The dynamic cards hand the follow task a FriendsRequest.
        FriendsRequest request = new FriendsRequest();
        request.userId = "u1";
        request.friendId = "u3";
        request.action = "del";
        request.removeFlag = "1";
        String url = new FriendsHandleTask().getUrl(app, request);
        assertTrue(url, url.endsWith("&myuid=u1&uids=u3&op=del"));
        assertFalse(url, url.contains("&p="));
    }
}
