package org.velreren.android.video.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.VipInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.velreren.video.Screens;

/** J27: account home while logged in, edit personal info, VIP rights. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUnderLoginUITest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    static UserInfo.LoginResponse logIn() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        user.uname = "tester";
        user.phone = "13800000000";
        user.bind_type = "3";
        user.cookie_qencry = "ck1";
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
        return user;
    }

    static PhoneAccountActivity open(int actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", actionId);
        PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void accountHomeShowsTheUserAndEditsTheNickname() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/user/info.action", "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"1001\","
                    + "\"uname\":\"tester\",\"nickname\":\"tester\",\"phone\":\"13800000000\",\"gender\":\"1\","
                    + "\"birthday\":\"631238400\",\"self_intro\":\"hi\"}}}");
            s.answer("/apis/user/update_info.action", "{\"code\":\"A00000\"}");
            UserInfo.LoginResponse user = logIn();
            PhoneAccountActivity a = open(PhoneAccountActivity.PHONE_ACC_MANAGEMENT);
            assertTrue(a.getCurrentUIPage() instanceof PhoneUnderLoginUI);
            assertEquals("tester", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());

            a.findViewById(R.id.layout_personal_header).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneEditPersonalInfoUI);
            View page = a.getCurrentUIPage().getView();
            EditText nickname = (EditText) page.findViewById(2131429403);
            Screens.waitUntil(() -> "tester".equals(nickname.getText().toString()));
            assertEquals("tester", nickname.getText().toString());
            nickname.requestFocus();
            nickname.setText("newname");
            page.findViewById(2131429394).performClick();
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneUnderLoginUI);

            String update = null;
            for (String r : s.requests()) if (r.contains("update_info.action")) update = r;
            assertNotNull(s.requests().toString(), update);
            assertTrue(update, update.contains("newname"));
            assertEquals("newname", user.uname);
            assertTrue(a.getCurrentUIPage() instanceof PhoneUnderLoginUI);
        }
    }

    @Test
    public void vipRightsShowOnlyTheUsersMembership() throws Exception {
        try (LocalServer s = new LocalServer()) {
            UserInfo.LoginResponse user = logIn();
            user.vip = new VipInfo();
            user.vip.code = "A00000";
            user.vip.level = "1";
            user.vip.status = "1";
            user.vip.type = "1";
            PhoneAccountActivity a = open(PhoneAccountActivity.PHONE_ACC_VIP_RIGHT);
            assertTrue(a.getCurrentUIPage() instanceof PhoneVipRight);
            assertEquals(View.VISIBLE, a.findViewById(R.id.gold_vip).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.sliver_vip).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.pt_right).getVisibility());
        }
    }
}
