package org.velreren.android.corejar.network;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiver2Test {
    @Test
    public void connectivityBroadcastReachesListenersUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> seen = new ArrayList<>();
        NetworkChangeReceiver2.register(context);
        NetworkChangeReceiver2.addListener(seen::add);

        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
        assertEquals(Boolean.TRUE, seen.get(0));

        NetworkChangeReceiver2.unregister(context);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
    }
}
