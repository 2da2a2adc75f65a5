/*
 * Walks the cloud videos flow under Robolectric against a local server that answers login, bind
 * type, cloud list and upload. Logged out, the page starts the account activity. The second test
 * completes that login and returns its result to the page. It then goes through the upload, album
 * and share pages with tap and next, backed by a fake media store, and checks the upload request
 * and the new list entry. The @After method resets the shared login and upload state.
 */
package org.velreren.android.video.ppq.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.R;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static com.velreren.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cloud videos page needs a signed-in user; logged out it asks for the login first. Logged in from there
 * after the app's start, the user sees their cloud videos, picks a video of the device, publishes it with a title,
 * and the upload service the app bound at start uploads it for them; the page lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    @After
    public void logOut() {
        // User info is static; left logged in, one test's user would let the other's page skip the
        // login.
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGOUT);
        QYVideoLib.getUserInfo().setLoginResponse(null);
        // Clears the upload service held by UploadServiceUtils, so the next test binds its own.
        UploadServiceUtils.clearService();
    }

    @Test
    public void loggedOutItOpensTheLogin() {
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        // Idling lets a posted start of the login run before it is read.
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(cloud).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), login.getComponent().getClassName());
        // actionid 1 and the snhm flag are what the page puts on its login request; the second
        // test builds the account activity from this same intent.
        assertEquals(1, login.getIntExtra("actionid", 0));
        assertTrue(login.getBooleanExtra("snhm", false));
    }

    @Test
    public void aUserLoggedInFromThePagePublishesAVideoOfTheDeviceWhichIsUploadedAndListed() throws Exception {
        try (LocalServer server = new LocalServer()
                .answer("/apis/reglogin/login.action", "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"ck1\","
                        + "\"userinfo\":{\"uid\":\"1001\",\"uname\":\"tester\"}}}")
                .answer("/apis/user/bind_type.action", "{\"code\":\"A00000\",\"data\":{\"bind_type\":\"0\"}}")
                .answer("/cloud/video/list", "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"list\":["
                        + "{\"fileId\":\"c1\",\"title\":\"Old clip\",\"duration\":30,\"uploadTime\":\"2026-01-02 10:00\"}]}}")
                .answer("/upload", "{\"code\":\"A00000\",\"data\":{\"file_id\":\"f77\"}}")) {
            Application app = RuntimeEnvironment.getApplication();
            // the user allows the storage and camera the upload asks for
            Shadows.shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
            // Binding services and starting the main activity first reproduces the app's start,
            // whose bound upload service later sends the file.
            AppHost.bindOwnServices();
            Robolectric.buildActivity(MainActivity.class).setup();
            settle();

            ActivityController<CloudActivity> page = Robolectric.buildActivity(CloudActivity.class).setup();
            CloudActivity cloud = page.get();
            // Reusing the page's own login intent gives the account activity the extras the page
            // asked with.
            Intent login = Shadows.shadowOf(cloud).getNextStartedActivity();
            PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, login).setup().get();
            settle();
            ((EditText) account.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) account.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
            account.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            // The account page finishes once the login reply comes back; its result code and
            // intent are then delivered to the cloud page as the result of that same request.
            waitUntil(account::isFinishing);
            Shadows.shadowOf(cloud).receiveResult(login, Shadows.shadowOf(account).getResultCode(),
                    Shadows.shadowOf(account).getResultIntent());
            settle();
            // one page: the server has no more, and the page asks for no further one
            assertTrue(texts(cloud).toString(), texts(cloud).contains("Old clip"));
            // Counted with startsWith, so query parameters on the list request do not matter.
            assertEquals(server.requests().toString(), 1,
                    server.requests().stream().filter(r -> r.startsWith("GET /cloud/video/list")).count());

            // the device's camera video, as Android's media store lists it
            File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
            video.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(video)) {
                // 50,000 zero bytes give the file a size; the content is not a real video.
                out.write(new byte[50_000]);
            }
            // Registered under the media authority, so the album page's media-store queries reach
            // MediaStoreOf.
            ShadowContentResolver.registerProviderInternal("media", new MediaStoreOf(video));

            tap(cloud, app.getString(R.string.ppq_list_upload));
            Activity album = next(cloud);
            tap(album, "clip.mp4");
            Activity share = next(album);
            tap(share, "上传");
            // With an empty title the first tap is refused with this toast, and the page stays
            // open for the title.
            assertEquals(app.getString(R.string.ppq_publish_title_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) share.findViewById(R.id.share_title_id)).setText("My clip");
            tap(share, "上传");
            // The share page's next start is handed to the running cloud page as a new intent
            // instead of building another page.
            page.newIntent(Shadows.shadowOf(share).getNextStartedActivity());

            // uid 1001 comes from the login reply, tying the upload to the logged-in user.
            waitUntil(() -> server.requests().toString().contains("POST /upload?uid=1001") && texts(cloud).contains("My clip"));
            assertTrue(server.requests().toString(), server.requests().toString().contains("POST /upload?uid=1001"));
            assertTrue(texts(cloud).toString(), texts(cloud).contains("My clip"));
        }
    }

    /** Taps the control labelled text. */
    private static void tap(Activity activity, String text) {
        // From the matched text view, climb to the first ancestor with a click listener, the row
        // or button that handles the tap.
        View v = findText(activity, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The activity of the page that one opened last, as Android starts it. */
    private static Activity next(Activity from) throws Exception {
        // Drains every started intent and keeps the last, so earlier starts from the same page are
        // not opened.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        for (Intent later; (later = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) intent = later;
        // The class comes from the intent's component, so any started page can be built;
        // asSubclass throws if it is not an Activity.
        Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return started;
    }

    /** Android's media store of the device's videos: the one video. */
    private static final class MediaStoreOf extends ContentProvider {
        /**
         * The one file every query describes.
         */
        private final File video;

        MediaStoreOf(File video) {
            this.video = video;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, gets one row: the path, the name,
            // the modified time as date taken, a 30,000 ms duration and a 640 by 360 size.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "datetaken", "duration", "width", "height"});
            cursor.addRow(new Object[]{video.getAbsolutePath(), video.getName(), video.lastModified(), 30_000L, 640, 360});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update return null or 0; only query supplies data.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
