/*
 * Tests the iqiyiLogin flow: how IqiyiLoginHandler turns server answers into callbacks, and how
 * IqiyiLoginUserInfoCallback either reports success or starts the login again, based on the user
 * info it is given. Recorder logs callbacks in order and keeps the last result. Client overrides
 * iqiyiLogin so that it only counts calls, which makes a repeated login visible as a number. The
 * first test uses a real client with no reachable server, so its event sequence comes from the
 * handler's own retries.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.result.SapiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IqiyiLoginHandlerTest {

    /** Records each callback as "name:code". */
    static class Recorder implements IqiyiLoginCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Last result given to bind, success or failure, kept so a test can read its message.
         */
        SapiResult last;

        @Override
        public void onBindWebview(SapiResult result) {
            events.add("bind:" + result.getResultCode());
            last = result;
        }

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
            last = result;
        }

        @Override
        public void onFailure(SapiResult result) {
            events.add("failure:" + result.getResultCode());
            last = result;
        }
    }

    /** The request client, counting the login requests the handlers send again. */
    static class Client extends SapiAccountManager2 {
        int logins;

        Client() {
            super(new SapiConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        }

        @Override
        public void iqiyiLogin(IqiyiLoginCallback callback, IqiyiLoginDTO dto, IqiyiLoginResult result) {
            logins++;
        }
    }

    @Test
    public void loginWithAppAccountRetriesTwiceThenReportsANetworkFailureAndStartsAfresh() {
        SapiAccountManager2 client = new SapiAccountManager2(
                new SapiConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        Recorder recorder = new Recorder();

        // One call yields two start/finish rounds, then a single failure with -202 and one more
        // finish.
        client.iqiyiLogin(recorder, new IqiyiLoginDTO(), new IqiyiLoginResult());
        ShadowLooper.idleMainLooper();
        assertEquals("[start, finish, start, finish, failure:-202, finish]", recorder.events.toString());

        recorder.events.clear();
        // A second login on the same client repeats the exact sequence, so the first login does
        // not use up the retries.
        client.iqiyiLogin(recorder, new IqiyiLoginDTO(), new IqiyiLoginResult());
        ShadowLooper.idleMainLooper();
        assertEquals("[start, finish, start, finish, failure:-202, finish]", recorder.events.toString());
    }

    @Test
    public void answer302HandsOverTheBindPageAndAnUnreadableAnswerFails() {
        Client client = new Client();
        Recorder recorder = new Recorder();
        IqiyiLoginResult result = new IqiyiLoginResult();
        // Built directly and fed answers, so no start callback appears.
        IqiyiLoginHandler handler = new IqiyiLoginHandler(client, Looper.getMainLooper(), recorder, result,
                new IqiyiLoginDTO());

        // Code 302 goes to onBindWebview with result code 0, and next_url is stored in the shared
        // result.
        handler.sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"302\"},\"next_url\":\"http://bind.example/b\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("[bind:0]", recorder.events.toString());
        assertEquals("http://bind.example/b", result.nextUrl);

        // Code 0 with no other fields cannot be read as a login: the same handler fails with -100
        // and the fixed message 登录失败.
        handler.sendSuccessMessage(200, "{\"errInfo\":{\"no\":\"0\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("[bind:0, failure:-100]", recorder.events.toString());
        assertEquals("登录失败", recorder.last.getResultMsg());
    }

    @Test
    public void userInfoAfterLoginDecidesBetweenSuccessAndLoggingInAgain() {
        Client client = new Client();
        Recorder recorder = new Recorder();
        IqiyiLoginResult result = new IqiyiLoginResult();
        // One info object is reused, and each step changes only what it needs, so later cases keep
        // the empty secureMobile.
        GetUserInfoResult info = new GetUserInfoResult();

        // A bound mobile: done.
        info.secureMobile = "138****0000";
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "pwd").onSuccess(info);
        // No mobile, complete user, no password: done.
        info.secureMobile = "";
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "").onSuccess(info);
        assertEquals("[success:0, success:0]", recorder.events.toString());
        // Neither success case calls iqiyiLogin again.
        assertEquals(0, client.logins);

        // No mobile with a password, an incomplete user or an expired session: log in again.
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "pwd").onSuccess(info);
        info.incompleteUser = true;
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "").onSuccess(info);
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "").onBdussExpired(info);
        // Three more logins follow, one each for the password case, the incomplete user and
        // onBdussExpired; none adds an event, since the next event logged is the failure at index
        // 2.
        assertEquals(3, client.logins);

        // A failed user-info fetch passes its code on as onFailure and copies its message into the
        // login result.
        info.setResultCode(110);
        info.setResultMsg("no user");
        new IqiyiLoginUserInfoCallback(client, recorder, new IqiyiLoginDTO(), result, "").onFailure(info);
        assertEquals("failure:110", recorder.events.get(2));
        assertEquals("no user", result.getResultMsg());
    }
}
