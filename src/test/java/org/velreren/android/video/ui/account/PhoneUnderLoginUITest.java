/*
 * Exercises PhoneAccountActivity after a login and provides two helpers that the other account
 * tests share. logIn runs the real login page against a LocalServer and returns the stored
 * response, and open starts the activity on the page chosen by actionid. Each test registers
 * server answers first, logs in and opens a page, then drives views, several found only by numeric
 * id. It checks both the requests sent and the state kept in QYVideoLib's user info. The avatar
 * test answers the picker and crop activities by hand through ShadowActivity results.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.velreren.video.Screens;

/** Account home while logged in, edit personal info, VIP rights. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUnderLoginUITest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    /** Logs the tester (PhoneLoginUITest.USER) in through the login page. */
    static UserInfo.LoginResponse logIn(LocalServer s) {
        // Returns the same LoginResponse object the user info holds, so a test can watch fields
        // such as uname change in place.
        PhoneLoginUITest.logIn(s, PhoneLoginUITest.USER);
        return QYVideoLib.getUserInfo().getLoginResponse();
    }

    static PhoneAccountActivity open(int actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        // actionid selects the first page: PHONE_ACC_MANAGEMENT gives PhoneUnderLoginUI and
        // PHONE_ACC_VIP_RIGHT gives PhoneVipRight, as the tests assert.
        intent.putExtra("actionid", actionId);
        PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // One second of simulated time lets delayed posts from setup run before the caller
        // inspects the page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void accountHomeShowsTheUserAndEditsTheNickname() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The edit page fills its fields from this answer; only the nickname is checked.
            s.answer("/apis/user/info.action", "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"1001\","
                    + "\"uname\":\"tester\",\"nickname\":\"tester\",\"phone\":\"13800000000\",\"gender\":\"1\","
                    + "\"birthday\":\"631238400\",\"self_intro\":\"hi\"}}}");
            s.answer("/apis/user/update_info.action", "{\"code\":\"A00000\"}");
            UserInfo.LoginResponse user = logIn(s);
            PhoneAccountActivity a = open(PhoneAccountActivity.PHONE_ACC_MANAGEMENT);
            assertTrue(a.getCurrentUIPage() instanceof PhoneUnderLoginUI);
            assertEquals("tester", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());

            a.findViewById(R.id.layout_personal_header).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneEditPersonalInfoUI);
            View page = a.getCurrentUIPage().getView();
            // The edit page's views are found by their numeric ids inside the current page's own
            // view.
            EditText nickname = (EditText) page.findViewById(2131429403);
            // The field fills only after the info answer arrives, so the test waits for the server
            // value before editing it.
            Screens.waitUntil(() -> "tester".equals(nickname.getText().toString()));
            assertEquals("tester", nickname.getText().toString());
            nickname.requestFocus();
            nickname.setText("newname");
            // Clicking this view sends update_info.action, and on the A00000 answer the activity
            // goes back to PhoneUnderLoginUI, which the next line waits for.
            page.findViewById(2131429394).performClick();
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneUnderLoginUI);

            String update = null;
            // The last matching request is kept, and its text must contain the new nickname.
            for (String r : s.requests()) if (r.contains("update_info.action")) update = r;
            assertNotNull(s.requests().toString(), update);
            assertTrue(update, update.contains("newname"));
            // The LoginResponse returned by logIn now holds the new name, so the save writes into
            // the stored response object itself.
            assertEquals("newname", user.uname);
            assertTrue(a.getCurrentUIPage() instanceof PhoneUnderLoginUI);
        }
    }

    @Test
    public void vipRightsShowOnlyTheUsersMembership() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Replacing the closing "}}}" of USER inserts a qiyi_vip_info object with level,
            // status and type 1 as a sibling of the innermost object. This needs USER to end with
            // exactly that text.
            PhoneLoginUITest.logIn(s, PhoneLoginUITest.USER.replace("}}}", "},\"qiyi_vip_info\":{\"level\":\"1\",\"status\":\"1\",\"type\":\"1\"}}}"));
            PhoneAccountActivity a = open(PhoneAccountActivity.PHONE_ACC_VIP_RIGHT);
            assertTrue(a.getCurrentUIPage() instanceof PhoneVipRight);
            // With this membership only gold_vip is visible, while sliver_vip and pt_right stay
            // gone.
            assertEquals(View.VISIBLE, a.findViewById(R.id.gold_vip).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.sliver_vip).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.pt_right).getVisibility());
        }
    }

    /** The avatar from the album: the page asks for the crop, uploads the cropped picture and shows the new icon. */
    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndBecomesTheIcon() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/user/upload_icon.action", "{\"status\":\"A00000\",\"msg\":\"http://img.example/me.png\"}");
            // Granted before the avatar path runs, so its permission checks pass without a request
            // dialog.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            logIn(s);
            PhoneAccountActivity a = open(PhoneAccountActivity.PHONE_ACC_MANAGEMENT);
            a.findViewById(R.id.layout_personal_header).performClick();
            a.findViewById(2131429397).performClick(); // the avatar
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(2131427525).performClick(); // pick from the album
            ShadowActivity host = Shadows.shadowOf(a);
            // The album pick is the next activity started for result; its intent is answered with
            // a file Uri to a small PNG written by picture.
            ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
            File chosen = picture(new File(a.getFilesDir(), "beach.png"));
            host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
            // Idling lets the page handle the pick result and start the crop activity before the
            // test reads it.
            ShadowLooper.idleMainLooper();

            ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // The crop intent's output extra names the file the page reads afterwards, so a
            // picture is written there before the crop result comes back; the result Intent
            // carries no data.
            picture(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
            host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            // The upload runs asynchronously, and the test waits until the answered msg URL is
            // stored as the icon.
            Screens.waitUntil(() -> "http://img.example/me.png".equals(QYVideoLib.getUserInfo().getLoginResponse().icon));
            assertEquals("http://img.example/me.png", QYVideoLib.getUserInfo().getLoginResponse().icon);
            // List.contains needs one recorded request to equal this line exactly: a POST with the
            // login cookie in the query.
            assertTrue(s.requests().toString(), s.requests().contains("POST /apis/user/upload_icon.action?authcookie=ck1"));
        }
    }

    /**
     * Writes a 20 by 20 ARGB_8888 bitmap as PNG at quality 100 to f, creating parent folders
     * first, and returns f so it can be used inline.
     */
    private static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
