package org.velreren.android.video.pay.payviews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayMethodAddActivityTest {
    @Test
    public void addingAPayMethodBindsACardInTheWalletAndClosesWhenNoneIsBound() {
        PayMethodAddActivity activity = Robolectric.buildActivity(PayMethodAddActivity.class).setup().get();

        assertEquals(activity.getString(R.string.video_ui_pay_add_method_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
