/*
 * Tests the account request handlers for registration code, phone and quick registration, captcha,
 * login, logout and login status, feeding each a server answer on the main looper, plus one pass
 * against no reachable server. A single Recorder implements the three callback interfaces: it logs
 * result callbacks as name:code and SapiCallBack's as plain words, so one list shows which path
 * each handler chose. LoginStatusStore is a shared instance that the last two tests both read and
 * write.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.os.Looper;

import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SapiRequestHandlersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds this field anew for each test, so each test gets its own client.
     */
    private final SapiAccountManager2 client = new SapiAccountManager2(new SapiConfiguration.Builder(context).build());

    /** Records every callback of the account requests as "name:code". */
    static class Recorder implements GetRegCodeCallback, QuickUserRegCallback, SapiCallBack {
        final List<String> events = new ArrayList<>();
        SapiResult last;

        private void add(String name, SapiResult result) {
            events.add(name + ":" + result.getResultCode());
            last = result;
        }

        /**
         * Start and finish are not logged, so the lists hold only outcomes.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(SapiResult result) {
            add("success", result);
        }

        @Override
        public void onFailure(SapiResult result) {
            add("failure", result);
        }

        @Override
        public void onPhoneNumberExist(SapiResult result) {
            add("phoneExists", result);
        }

        @Override
        public void onCaptchaRequired(SapiResult result) {
            add("captcha", result);
        }

        @Override
        public void onUsernameExist(SapiResult result) {
            add("userExists", result);
        }

        /**
         * SapiCallBack's success takes a raw response, so it is logged without a code.
         */
        @Override
        public void onSuccess(Object response) {
            events.add("success");
        }

        @Override
        public void onNetworkFailed() {
            events.add("network");
        }

        @Override
        public void onSystemError(int errorCode) {
            events.add("error:" + errorCode);
        }
    }

    @Test
    public void registrationRequestsWithoutServerEachFailOnceAfterTheirRetries() {
        Recorder recorder = new Recorder();
        // Each request runs to its end within one idle, so events come in call order: four
        // failures with -202, then onNetworkFailed for the login.
        client.getRegCode(recorder, "13800000000");
        ShadowLooper.idleMainLooper();
        client.phoneReg(recorder, new PhoneRegDTO());
        ShadowLooper.idleMainLooper();
        client.quickUserReg(recorder, new QuickUserRegDTO());
        ShadowLooper.idleMainLooper();
        client.getCaptcha(recorder);
        ShadowLooper.idleMainLooper();
        client.login(recorder, "user", "pwd", true);
        ShadowLooper.idleMainLooper();

        assertEquals("[failure:-202, failure:-202, failure:-202, failure:-202, network]",
                recorder.events.toString());
    }

    @Test
    public void regCodeAnswerTellsATakenPhoneNumberFromOtherFailures() {
        Recorder recorder = new Recorder();
        GetRegCodeResult result = new GetRegCodeResult();
        GetRegCodeHandler handler = new GetRegCodeHandler(client, Looper.getMainLooper(), recorder, result, "138");

        // All three answers queue before a single idle and are handled in order: 0 is success, 8
        // goes to onPhoneNumberExist and 9 fails. The message taken from the code-8 answer
        // survives the third answer, which has no sdk part.
        handler.sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"0\"},\"sdk\":{\"msg\":\"sent\"}}");
        handler.sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"8\"},\"sdk\":{\"msg\":\"taken\"}}");
        handler.sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"9\"}}");
        ShadowLooper.idleMainLooper();

        assertEquals("[success:0, phoneExists:8, failure:9]", recorder.events.toString());
        assertEquals("taken", result.getResultMsg());
    }

    @Test
    public void captchaImageIsPassedOnAndAnEmptyBodyFails() {
        Recorder recorder = new Recorder();
        GetCaptchaResult result = new GetCaptchaResult();
        CaptchaHandler handler = new CaptchaHandler(client, Looper.getMainLooper(), new String[] {"image/png"},
                recorder, result);

        // The bytes become captchaImage and give success; a null body fails with -202.
        handler.sendBinarySuccessMessage(new byte[] {1, 2});
        ShadowLooper.idleMainLooper();
        assertEquals(2, result.captchaImage.length);
        handler.sendBinarySuccessMessage(null);
        ShadowLooper.idleMainLooper();
        assertEquals("[success:0, failure:-202]", recorder.events.toString());
    }

    @Test
    public void loginAnswerIsJudgedByItsBodyCodeWhileLogoutByTheHttpStatus() {
        Recorder recorder = new Recorder();
        String refused = "{\"errInfo\":{\"no\":\"4\"}}";
        // For the same 200 body, the encrypted login handler reads errInfo 4 and calls
        // onSystemError(4), while the plain handler reports success.
        new SapiCallBackEncryptedHandler(client, Looper.getMainLooper(), recorder, true, new SapiDataEncryptor(),
                "user", "pwd").sendSuccessMessage(200, refused);
        new SapiCallBackHandler(client, Looper.getMainLooper(), recorder).sendSuccessMessage(200, refused);
        ShadowLooper.idleMainLooper();

        assertEquals("[error:4, success]", recorder.events.toString());
    }

    @Test
    public void loginStatusIsSetOnlyByAReadableBoundLoginAndClearedByFailures() {
        LoginStatusStore store = LoginStatusStore.getInstance(context);
        LoginStatusHandler handler = new LoginStatusHandler(client, Looper.getMainLooper());

        // login 1 with fulfilbind 1 leaves the status false, and a body with reg 1 then sets it
        // true.
        handler.sendSuccessMessage(200, "{\"login\":1,\"fulfilbind\":1}");
        ShadowLooper.idleMainLooper();
        assertFalse(store.getLoginStatus());
        handler.sendSuccessMessage(200, "{\"reg\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(store.getLoginStatus());
        // Neither error_code 5 nor login 0 clears it; it is still true after both.
        handler.sendSuccessMessage(200, "{\"login\":1,\"error_code\":5}");
        handler.sendSuccessMessage(200, "{\"login\":0}");
        ShadowLooper.idleMainLooper();
        assertTrue(store.getLoginStatus());

        // An unparseable body clears the status.
        handler.sendSuccessMessage(200, "not json");
        ShadowLooper.idleMainLooper();
        assertFalse(store.getLoginStatus());
        // Set true again so the next assertion proves that the request failure clears it.
        store.setLoginStatus(true);
        handler.sendFailureMessage(new IOException(), null);
        ShadowLooper.idleMainLooper();
        assertFalse(store.getLoginStatus());
    }

    /** The wallet's account calls go through the client: its login check clears a stored login that no server confirms. */
    @Test
    public void theAccountManagersLoginCheckRunsThroughTheClient() {
        LoginStatusStore store = LoginStatusStore.getInstance(context);
        // Set true first so the assertion shows that isLogin's check, run on the singleton after
        // init, cleared it.
        store.setLoginStatus(true);
        SapiAccountManager accounts = SapiAccountManager.getInstance();
        accounts.init(new SapiConfiguration.Builder(context).build());
        accounts.isLogin();
        ShadowLooper.idleMainLooper();
        assertFalse(store.getLoginStatus());
        // No session is left either.
        assertNull(accounts.getSession());
    }
}
