/*
 * Robolectric tests of NetworkChangeReceiver2 and of how the main screen reacts to it. The tests
 * register the receiver, add listeners and send connectivity broadcasts, running posted work by
 * idling the looper or calling Screens.settle. On the main screen, a null active network must show
 * the no-network toast, and a connected Wi-Fi network must trigger a new category_home request.
 * Before every test the static instance is reset by reflection, so nothing is registered yet.
 */
package org.velreren.android.corejar.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.MainActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiver2Test {
    /** Each test runs in a new application, as a new process would: no receiver is registered yet. */
    @org.junit.Before
    public void noReceiverYet() throws Exception {
        // Setting the private static "instance" to null leaves no receiver from an earlier test in
        // the process.
        java.lang.reflect.Field f = NetworkChangeReceiver2.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void connectivityBroadcastReachesListenersUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> seen = new ArrayList<>();
        // The receiver is registered with the context before the listener is added, so the
        // broadcast below reaches the listener.
        NetworkChangeReceiver2.register(context);
        NetworkChangeReceiver2.addListener(seen::add);

        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
        // No network state was set, so the shadow's default active network applies and the
        // listener gets true.
        assertEquals(Boolean.TRUE, seen.get(0));

        NetworkChangeReceiver2.unregister(context);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        // After unregister, the second broadcast reaches no listener, and the list stays at one
        // entry.
        assertEquals(1, seen.size());
    }

    /** On the main screen a lost network is told, and its return reloads the page on screen. */
    @Test
    public void theMainScreenTellsALossAndReloadsWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        try (LocalServer s = new LocalServer()) {
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            Screens.settle();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null active network is how the shadow reports that no network is connected.
            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Screens.settle();
            // The latest toast must be the app's no-network message.
            assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());

            // The category_home requests are counted before the network returns, so a reload shows
            // up as a higher count.
            long homeRequests = s.requests().stream().filter(r -> r.contains("/views/3.0/category_home")).count();
            // A connected Wi-Fi network is the return of the network that the screen reloads on.
            Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Screens.settle();
            // Only growth is required, since the page may send more than one request when it
            // reloads.
            assertTrue(s.requests().toString(),
                    s.requests().stream().filter(r -> r.contains("/views/3.0/category_home")).count() > homeRequests);
        }
    }

    /** The main screen made again (the phone turned: it is destroyed and created) still tells a lost network. */
    @Test
    public void theMainScreenStillTellsALossAfterItIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        try (LocalServer s = new LocalServer()) {
            // recreate destroys the activity and creates it again, so the check below covers the
            // screen that comes after the recreate.
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().recreate();
            Screens.settle();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Screens.settle();
            // The recreated screen must still show the no-network toast.
            assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        }
    }
}
