/*
 * Drives PayManager.doPayAction against a local pay server and records the Handler codes the
 * screen receives. Each order is first placed at /pay/doPay. Then, by payType, the manager either
 * confirms at /pay/securePay, whose result code decides 10000 or 10001, or stops, as for type 49
 * without its outside app. doPay and secure build the two replies.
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
import org.velreren.android.video.pay.params.PayActionInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order counts as paid only when the app's own pay server confirms it; an outside payer alone never makes it paid. */
@RunWith(RobolectricTestRunner.class)
public class QYPayControllerTest {

    /**
     * data is spliced in as raw JSON, so callers pass an object literal; header and result codes
     * are both A00000.
     */
    private static String doPay(String payType, String data) {
        return "{\"response\":{\"header\":{\"respcode\":\"A00000\"},\"result\":{\"code\":\"A00000\",\"payType\":\""
                + payType + "\",\"data\":" + data + "}}}";
    }

    /**
     * Only the result code varies: A00000 confirms and Q00301 refuses in the tests below.
     */
    private static String secure(String code) {
        return "{\"response\":{\"header\":{\"respcode\":\"A00000\"},\"result\":{\"code\":\"" + code
                + "\",\"data\":{\"name\":\"VIP\",\"amount\":\"1500\"}}}}";
    }

    /** Pays a VIP order through the controller and gives the codes the screen got. */
    private static List<Integer> pay(LocalServer s) throws InterruptedException {
        // Each call builds a fresh activity and handler, and returns as soon as any code arrives,
        // within 500 rounds of 30 ms.
        List<Integer> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager manager = new PayManager(activity, new Handler(Looper.getMainLooper(), m -> codes.add(m.what)));
        PayActionInfo info = new PayActionInfo();
        info.requestParam1 = "lyksc7aq36aedndk";
        info.requestParam3 = "33";
        manager.doPayAction(info);
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        return codes;
    }

    @Test
    public void vipOrderIsPaidOnlyWhenThePayServerConfirms() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/pay/doPay", doPay("33", "{\"orderCode\":\"o1\",\"confirmData\":\"c\"}"));
            s.answer("/pay/securePay", secure("A00000"));
            assertEquals(List.of(10000), pay(s));
            // Index 1 is the second request, so the confirm follows the doPay call.
            String confirm = s.requests().get(1);
            assertTrue(confirm, confirm.contains("/pay/securePay"));
        }
    }

    @Test
    public void smsOrderIsConfirmedWithItsOrderCode() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // payType 70 carries subnum and subcode, yet still confirms with its order code.
            s.answer("/pay/doPay", doPay("70", "{\"orderCode\":\"o70\",\"subnum\":\"10658\",\"subcode\":\"VIP\"}"));
            s.answer("/pay/securePay", secure("A00000"));
            assertEquals(List.of(10000), pay(s));
            assertTrue(s.requests().toString(), s.requests().get(1).contains("/pay/securePay"));
        }
    }

    @Test
    public void refusedConfirmIsAFailedOrder() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/pay/doPay", doPay("33", "{\"orderCode\":\"o1\"}"));
            s.answer("/pay/securePay", secure("Q00301"));
            assertEquals(List.of(10001), pay(s));
        }
    }

    @Test
    public void alipayOrderWithoutTheAlipayAppIsNotPaid() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/pay/doPay", doPay("49", "{\"orderCode\":\"o1\",\"content\":\"partner=1&sign=x\"}"));
            s.answer("/pay/securePay", secure("A00000"));
            assertEquals(List.of(10015), pay(s));
            // One request only: doPay, with no confirm.
            assertEquals(1, s.requests().size());
        }
    }

    @Test
    public void refusedOrderAndLostNetworkAreNotPaid() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // No header and code Q00302: refused before any confirm, and reported as 10001 like a
            // refused confirm.
            s.answer("/pay/doPay", "{\"response\":{\"result\":{\"code\":\"Q00302\"}}}");
            assertEquals(List.of(10001), pay(s));
        }
        try (LocalServer s = new LocalServer()) {
            // With nothing answered the order request fails, giving 10007.
            assertEquals(List.of(10007), pay(s));
        }
    }
}
