package com.baidu.wallet.probe;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wallet.DelayedPopupTask;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.personal.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    static void dump(View v, String ind, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(ind).append(v.getClass().getSimpleName()).append(" '").append(((TextView) v).getText()).append("'\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ", sb);
    }
    void run(Intent i) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName()); Activity a = Robolectric.buildActivity(cls, i).setup().get();
            ShadowLooper.idleMainLooper();
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), "", sb);
            System.out.println("PROBE " + i + " finishing=" + a.isFinishing() + "\n" + sb);
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + i);
            t.printStackTrace(System.out);
        }
    }
    @Test
    public void probe() {
        String[] comps = {"com.baidu.wallet.balance.WalletBalanceActivity", "com.baidu.wallet.balance.CashBackAccumulateActivity", "com.baidu.wallet.scancode.ui.ShowCodeActivity", "com.baidu.wallet.transfer.TransferBankCardActivity"};
        for (String c : comps) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), WalletProxyActivity.class);
            i.putExtra(DelayedPopupTask.EXTRA_COMPONENT_NAME, c);
            run(i);
        }
        for (String c : new String[]{"com.baidu.wallet.personal.ui.MyTransRecordsFragment", "com.baidu.wallet.personal.ui.MyBankCardFragment"}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
            i.putExtra(PersonalActivity.EXTRA_FRAGMENT, c);
            run(i);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.baidu.wallet.paysdk.ui.LightappBrowseActivity.class);
        i.putExtra("jump_url", "http://127.0.0.1:1/x");
        run(i);
        run(new Intent(RuntimeEnvironment.getApplication(), com.baidu.wallet.paysdk.ui.DiscountListActivity.class));
    }
}
