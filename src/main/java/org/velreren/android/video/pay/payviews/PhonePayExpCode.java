package org.velreren.android.video.pay.payviews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.velreren.android.video.R;
import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.wallet.PayManager;

/**
 * 会员激活码兑换：填激活码后以支付方式 6 下单，由支付服务器确认结果
 */
public class PhonePayExpCode extends PayBaseFragment {

	private EditText codeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		TextView tip = new TextView(inflater.getContext());
		tip.setText(R.string.video_ui_pay_expcode_tip);
		root.addView(tip);
		codeView = new EditText(inflater.getContext());
		codeView.setHint(R.string.video_ui_pay_expcode_hint);
		root.addView(codeView);
		Button submit = new Button(inflater.getContext());
		submit.setText(R.string.video_ui_pay_expcode_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		root.addView(submit);
		return root;
	}

	private void submit() {
		String code = codeView.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(getActivity(), R.string.video_ui_pay_expcode_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		PayActionInfo info = new PayActionInfo();
		info.requestParam1 = "lyksc7aq36aedndk";
		info.requestParam3 = "6";
		info.requestParam8 = getLoginCookie();
		info.requestParam9 = sourceTag;
		info.requestParam10 = getLoginUserId();
		info.requestParam13 = code;
		info.requestParam14 = payType;
		info.requestParam15 = pageName;
		showStatusPage(getString(R.string.loading));
		new PayManager(getActivity(), mainHandler).doPayAction(info);
	}

	@Override
	public String getPageKey() {
		return "PhonePayExpCode";
	}
}
