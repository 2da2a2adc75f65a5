/*
 * Checks how QDPayController reports a payment check through the Handler it is given: run collects
 * each message's what code, and three server setups give three distinct codes.
 */
package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A QiDou order counts as paid only when the pay server's check says so; a refused or failed check is not paid. */
@RunWith(RobolectricTestRunner.class)
public class QDPayControllerTest {

    /**
     * Polls up to 500 times 30 ms for a first code, then idles five more rounds so any extra
     * message would also land and lengthen the list.
     */
    private static List<Integer> run(boolean check) throws InterruptedException {
        List<Integer> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Messages go to the main looper, so they arrive only while the loops below idle it.
        QDPayController controller = new QDPayController(activity, new Handler(Looper.getMainLooper(), m -> codes.add(m.what)));
        if (check) {
            controller.checkPayment("o1", "qd", "ck");
        } else {
            controller.payByMobile("13800000000", "p1", "b1", "", "ck");
        }
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        return codes;
    }

    @Test
    public void orderIsPaidOnlyWhenThePayServerSaysSo() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Both answered replies carry code A00000; only data.status separates 6500 for status
            // 1 from 6503 for status 0.
            s.answer("/pay/qd/checkPayment", "{\"code\":\"A00000\",\"data\":{\"orderId\":\"o1\",\"status\":\"1\"}}");
            assertEquals(List.of(6500), run(true));
        }
        try (LocalServer s = new LocalServer()) {
            s.answer("/pay/qd/checkPayment", "{\"code\":\"A00000\",\"data\":{\"orderId\":\"o1\",\"status\":\"0\"}}");
            assertEquals(List.of(6503), run(true));
        }
        try (LocalServer s = new LocalServer()) {
            // With nothing answered the check fails and gives 6504.
            assertEquals(List.of(6504), run(true));
        }
    }
}
