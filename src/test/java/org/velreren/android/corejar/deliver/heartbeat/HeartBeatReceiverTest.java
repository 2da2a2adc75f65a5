package org.velreren.android.corejar.deliver.heartbeat;

import android.app.Application;
import android.content.Intent;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.utils.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J46: the app's start broadcast delivers a heartbeat to the app's own server; a strategy with the switch off stops it. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatReceiverTest {

    private static int count(LocalServer s, String path) {
        int n = 0;
        for (String r : s.requests()) {
            if (r.startsWith("GET " + path)) n++;
        }
        return n;
    }

    private static void waitFor(LocalServer s, String path, int n) throws InterruptedException {
        for (int i = 0; i < 500 && count(s, path) < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    @Test
    public void startDeliversAHeartbeatUnlessTheServerSwitchesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer s = new LocalServer()) {
            app.sendBroadcast(new Intent(HeartBeatReceiver.START_ACTION));
            waitFor(s, "/hb.do?", 1);
            assertEquals(s.requests().toString(), 1, count(s, "/hb.do?"));
            assertTrue(s.requests().toString(), s.requests().stream().anyMatch(r -> r.startsWith("GET /hb.do?t=7&qyid=")));

            String key = "qiyi_" + Utility.getPlatFormType();
            s.answer("/control/1.0/qosconfig", "{\"status\":0,\"response\":{\"" + key + "\":{\"sw\":\"0\",\"tm\":\"140082990900\",\"times\":\"\"}}}");
            app.sendBroadcast(new Intent(AlarmManagerHelper.ALARM_GETSTRATEGY_ACTION));
            waitFor(s, "/control/1.0/qosconfig?", 1);
            for (int i = 0; i < 500 && (HeartConfig.getInstance(app).getStrategy() == null
                    || !"0".equals(HeartConfig.getInstance(app).getStrategy().heart_switch)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            assertEquals("0", HeartConfig.getInstance(app).getStrategy().heart_switch);
            app.sendBroadcast(new Intent(HeartBeatReceiver.START_ACTION));
            ShadowLooper.idleMainLooper();
            Thread.sleep(300);
            assertEquals(1, count(s, "/hb.do?"));
        }
    }
}
