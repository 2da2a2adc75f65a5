package org.velreren.android.video.ppq.activitys;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.video.upload.ppq.service.UploadServiceUtils;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/**
 * J43: the cloud videos page needs a signed-in user; logged out it asks for the login first. A video published
 * after the app's start goes to the upload service the app bound at start, is uploaded and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    @After
    public void logOut() {
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGOUT);
        QYVideoLib.getUserInfo().setLoginResponse(null);
        UploadServiceUtils.clearService();
    }

    @Test
    public void loggedOutItOpensTheLogin() {
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(cloud).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("actionid", 0));
        assertTrue(login.getBooleanExtra("snhm", false));
    }

    @Test
    public void aVideoPublishedAfterTheAppStartsIsUploadedForTheUserAndListed() throws Exception {
        logIn();
        try (LocalServer server = new LocalServer().answer("/upload", UPLOADED)) {
            startTheApp();
            UploadTask task = publish();
            String upload = "POST /upload?uid=1001&upload_id=" + task.getUploadId();
            CloudActivity cloud = openCloud(task);
            waitUntil(() -> server.requests().toString().contains(upload) && texts(cloud).contains("My clip"));
            assertTrue(server.requests().toString(), server.requests().toString().contains(upload));
            assertTrue(texts(cloud).toString(), texts(cloud).contains("My clip"));
        }
    }

    @Test
    public void aUserWhoLogsInAfterTheStartUploadsUnderTheirOwnId() throws Exception {
        try (LocalServer server = new LocalServer().answer("/upload", UPLOADED)) {
            startTheApp();
            logIn();
            UploadTask task = publish();
            String upload = "POST /upload?uid=1001&upload_id=" + task.getUploadId();
            openCloud(task);
            waitUntil(() -> server.requests().toString().contains(upload));
            String requests = server.requests().toString();
            assertTrue(requests, requests.contains(upload));
            // the service was started for the login cookie
            assertTrue(requests, requests.contains("/task?type=2&token=&task_id=ck1"));
            assertEquals("ck1", UploadServiceUtils.getCurrentTaskId());
        }
    }

    private static final String UPLOADED = "{\"code\":\"A00000\",\"data\":{\"file_id\":\"f77\"}}";

    private static void logIn() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        user.cookie_qencry = "ck1";
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
    }

    private static void startTheApp() {
        AppHost.bindOwnServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /** The task the share page makes of a local video when the user publishes it. */
    private static UploadTask publish() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[50_000]);
        }
        UploadTask task = UploadTask.create("My clip", video.getAbsolutePath(), video.getAbsolutePath(), null, null,
                null, 10, null, null, null, false);
        task.setUserId("1001");
        task.setCookie("ck1");
        return task;
    }

    /** What the share page starts with the task. */
    private static CloudActivity openCloud(UploadTask task) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(CloudActivity.class,
                new Intent(app, CloudActivity.class).putExtra("com.velreren.video.UploadItem", task)).setup().get();
    }
}
