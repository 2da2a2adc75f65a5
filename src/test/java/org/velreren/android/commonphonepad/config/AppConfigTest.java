package org.velreren.android.commonphonepad.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.corejar.model.AdChannel;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void loadedPropertiesOverrideTheRegisteredDefaults() {
        AppConfig.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(AppConfig.isExportAdSwitchOn());
        assertEquals(AdChannel.DEFAULT, AppConfig.getAdChannel());
        assertEquals("-1", AppConfig.getPushMsgValue());

        PropertyStore.load(new ByteArrayInputStream(
                "qiyi.ad.channel=TECENT\nqiyi.export.channel.ad.switch=false\nqiyi.notice=1\n".getBytes()));
        assertEquals(AdChannel.PARTNER, AppConfig.getAdChannel());
        assertFalse(AppConfig.isExportAdSwitchOn());
        assertTrue(AppConfig.isNoticeEnabled());
    }
}
