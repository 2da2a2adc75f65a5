/*
 * Lets a user redeem an activation code: submit reads the trimmed code, fills a PayActionInfo with
 * pay method 6, the login cookie, the user id and the page tags, shows a loading page and hands
 * the request to PayManager. The reply comes back to mainHandler.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
		// Kept in a field so that submit can read it later.
		codeView = new EditText(inflater.getContext());
		return PayInputForm.create(inflater.getContext(), R.string.video_ui_pay_expcode_tip, codeView,
				R.string.video_ui_pay_expcode_hint, R.string.video_ui_pay_expcode_submit, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit();
					}
				});
	}

	private void submit() {
		// An empty code shows the hint toast and stops here, sending nothing.
		String code = PayInputForm.read(getActivity(), codeView, R.string.video_ui_pay_expcode_hint);
		if (code == null) {
			return;
		}
		PayActionInfo info = new PayActionInfo();
		// The same fixed value goes in requestParam1 on the SMS page.
		info.requestParam1 = "lyksc7aq36aedndk";
		info.requestParam3 = "6";
		info.requestParam8 = getLoginCookie();
		info.requestParam9 = sourceTag;
		info.requestParam10 = getLoginUserId();
		info.requestParam13 = code;
		info.requestParam14 = payType;
		info.requestParam15 = pageName;
		// The loading page is shown before the request is sent, so it is already up when a reply
		// arrives.
		showStatusPage(getString(R.string.loading));
		new PayManager(getActivity(), mainHandler).doPayAction(info);
	}

	@Override
	public String getPageKey() {
		return "PhonePayExpCode";
	}
}
