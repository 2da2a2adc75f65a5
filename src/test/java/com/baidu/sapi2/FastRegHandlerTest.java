/*
 * Tests, under Robolectric on the main looper, how the fast-registration flow reports to its
 * callback: once through a real client with no server reachable, and otherwise through a
 * FastRegHandler fed server bodies directly with sendSuccessMessage. Recorder logs callbacks as
 * strings so their order can be asserted, while the Client subclass counts re-sent requests
 * instead of sending them. Every handler is built by fastReg, which first posts the timeout
 * runnable so a test can check that a final answer removed it.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cloudsdk.common.http.RequestParams;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.FastRegResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.share.AccountSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FastRegHandlerTest {

    /**
     * Logs each callback as a string, so one assertion on the list's toString checks both which
     * callbacks ran and in what order.
     */
    static class Recorder implements SapiCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onSuccess(SapiResult result) {
            events.add("success:" + result.getResultCode());
        }

        @Override
        public void onFailure(SapiResult result) {
            events.add("failure:" + result.getResultCode());
        }
    }

    /** The request client, counting the registration requests the handler sends again. */
    static class Client extends SapiAccountManager2 {
        int requests;

        Client() {
            super(new SapiConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        }

        /**
         * Only counts, so no request leaves; a retry therefore shows up as requests going from 0
         * to 1 with no callback logged.
         */
        @Override
        void requestFastReg(SapiCallback callback, RequestParams params, Handler handler, Runnable retryTask,
                            boolean[] flag) {
            requests++;
        }
    }

    /**
     * Main-looper handler shared by the timeout runnable and every FastRegHandler, so
     * hasCallbacks(timeout) shows whether the handler under test removed it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty body: only its identity matters, as the key for postDelayed and hasCallbacks.
     */
    private final Runnable timeout = () -> { };

    private FastRegHandler fastReg(Client client, Recorder recorder, FastRegResult result) {
        // Posted 30 s ahead so it is still pending when the answer is handled; a finished flow
        // must remove it.
        handler.postDelayed(timeout, 30000L);
        // Each handler gets its own fresh one-element boolean array and an empty RequestParams.
        return new FastRegHandler(client, Looper.getMainLooper(), result, handler, timeout, recorder,
                new RequestParams(), new boolean[1]);
    }

    @Test
    public void smsRegistrationWithoutServerFailsOnceAfterItsRetries() {
        SapiAccountManager2 client = new SapiAccountManager2(
                new SapiConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        Recorder recorder = new Recorder();

        // With no server, the retries run out within one idle of the main looper, and the recorder
        // must see one start, one finish and a single failure with code -202.
        client.fastReg(recorder, new RequestParams());
        ShadowLooper.idleMainLooper();
        assertEquals("[start, finish, failure:-202]", recorder.events.toString());
    }

    @Test
    public void registeredAccountIsSharedAndTheTimeoutStopped() {
        Client client = new Client();
        Recorder recorder = new Recorder();
        FastRegResult result = new FastRegResult();

        // errInfo.no 0 succeeds: uid reaches the shared account store, newreg sets newReg, sdk.msg
        // becomes the result message, and the literal text null for authsid leaves authSid null.
        fastReg(client, recorder, result).sendSuccessMessage(200,
                "{\"errInfo\":{\"no\":\"0\"},\"sdk\":{\"msg\":\"ok\"},\"uid\":\"u1\",\"bduss\":\"b1\","
                        + "\"newreg\":true,\"authsid\":\"null\"}");
        ShadowLooper.idleMainLooper();

        // No start event, because the answer was handed to the handler directly.
        assertEquals("[finish, success:0]", recorder.events.toString());
        assertEquals("u1", AccountSessionStore.getInstance().getSharedAccount().uid);
        assertTrue(result.newReg);
        assertNull(result.authSid);
        assertEquals("ok", result.getResultMsg());
        assertFalse(handler.hasCallbacks(timeout));
    }

    @Test
    public void pendingAnswerAsksAgainAfter400msAndAnAnswerWithoutSdkPartFails() {
        Client client = new Client();
        Recorder recorder = new Recorder();

        // Code 7 with msg wait reports nothing; the request is sent again only after 400 ms of
        // looper time, shown by the count before and after.
        fastReg(client, recorder, new FastRegResult()).sendSuccessMessage(200,
                "{\"errInfo\":{\"no\":\"7\"},\"sdk\":{\"msg\":\"wait\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(0, client.requests);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, client.requests);
        assertTrue(recorder.events.isEmpty());

        // A body with no sdk object fails with its own errInfo code, 3, and still removes the
        // timeout.
        fastReg(client, recorder, new FastRegResult()).sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"3\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("[finish, failure:3]", recorder.events.toString());
        assertFalse(handler.hasCallbacks(timeout));
    }
}
