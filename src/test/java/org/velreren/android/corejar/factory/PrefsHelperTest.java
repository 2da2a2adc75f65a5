package org.velreren.android.corejar.factory;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    @Test
    public void stagedValueIsWrittenOnlyWithTheNextCommit() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.init(context);
        PrefsHelper.stageLong("staged", 7);
        assertEquals(0, context.getSharedPreferences("pps_channle_update_item", Context.MODE_PRIVATE).getLong("staged", 0));
        PrefsHelper.saveLong("saved", 3);
        assertEquals(7, context.getSharedPreferences("pps_channle_update_item", Context.MODE_PRIVATE).getLong("staged", 0));
        assertEquals(3, PrefsHelper.loadLong("saved", 0));
    }
}
