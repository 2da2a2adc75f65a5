package org.velreren.android.plugin.qimo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J33: with no cast plugin loaded (no TV here), every call answers "no device" and each listener hears false at once. */
@RunWith(RobolectricTestRunner.class)
public class QimoPluginProxyTest {

    @Test
    public void withoutTheCastPluginThereIsNoDeviceAndNothingIsSent() {
        QimoPluginProxy proxy = QimoPluginProxy.getInstance();
        List<Object> heard = new ArrayList<>();

        assertFalse(proxy.connectByUUID("tv-1", heard::add));
        assertFalse(proxy.push("a1", "t1", 0, 0, "Title", "src", "", "", "", "", "", "", 0, heard::add));
        proxy.pushVideoList(Collections.emptyList(), heard::add);
        proxy.seekAccurate_V2(30, (ok, position) -> heard.add(ok + "@" + position));
        assertEquals(List.of(false, false, false, "false@0"), heard);

        assertFalse(proxy.hasConnectedDevice());
        assertNull(proxy.getConnectedDevice());
        assertNull(proxy.getDeviceList());
        assertNull(proxy.getVideoOfDevices());
        proxy.actionVolume(true); // nothing to send it to
    }
}
