// Stand-in for the pay SDK's pay result screen (com.baidu.wallet.paysdk.ui): not the SDK; it lists the result
// fields it is given.
package com.baidu.wallet.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.wallet.core.BaseActivity;

import java.io.Serializable;

public class PayResultActivity extends BaseActivity {
    public static final String EXTRA_CONTENT = "pay_result_content";

    /** What the pay result screen shows; amounts are yuan text. */
    public static class PayResultContent implements Serializable {
        public String notify;
        public String score_tip;
        public String paytype_desc;
        public String coupon_msg;
        public String coupon_find_prompt;
        public String cash_amount;
        public String total_amount;
        public String discount_amount;
        public String pay_detail_info;
        public String paytype_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Object o = getIntent().getSerializableExtra(EXTRA_CONTENT);
        if (o instanceof PayResultContent) {
            PayResultContent c = (PayResultContent) o;
            StringBuilder sb = new StringBuilder();
            for (String s : new String[] {c.notify, c.total_amount, c.cash_amount, c.discount_amount, c.paytype_desc,
                    c.coupon_msg, c.score_tip}) {
                if (!TextUtils.isEmpty(s)) {
                    sb.append(s).append('\n');
                }
            }
            view.setText(sb.toString());
        }
        setContentView(view);
    }
}
