/*
 * Pays for VIP through the phone bill: the user enters a phone number, and submit builds a
 * PayActionInfo with pay method 70, the month count, and the album and source tags from the
 * fragment arguments. It then shows a loading page and sends the request through PayManager, whose
 * reply reaches mainHandler.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.velreren.android.video.R;
import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.wallet.PayManager;

/**
 * 话费（短信）支付会员：填手机号后以支付方式 70 下单，由支付服务器下发短信并确认结果。
 * 参数：INTENT_DATA_VIP_AMOUNT（月数）、INTENT_DATA_PAY_AUTORENEW、INTENT_DATA_VIP_AID、INTENT_DATA_VIP_FR、INTENT_DATA_VIP_FC
 */
public class PhonePaySMS extends PayBaseFragment {

	private EditText phoneView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		phoneView = new EditText(inflater.getContext());
		// The phone input type brings up the phone keypad.
		phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
		return PayInputForm.create(inflater.getContext(), R.string.video_ui_pay_sms_tip, phoneView,
				R.string.video_ui_pay_sms_phone_hint, R.string.payBySmsSubmit, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit();
					}
				});
	}

	private void submit() {
		String phone = PayInputForm.read(getActivity(), phoneView, R.string.video_ui_pay_sms_phone_hint);
		if (phone == null) {
			return;
		}
		// Missing arguments are replaced by an empty Bundle, so every read below falls back to its
		// default.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		PayActionInfo info = new PayActionInfo();
		info.requestParam1 = "lyksc7aq36aedndk";
		info.requestParam3 = "70";
		// getInt returns 0 when no amount was passed, so "0" is sent; an amount of 3 months sends
		// "3".
		info.requestParam5 = String.valueOf(args.getInt("INTENT_DATA_VIP_AMOUNT"));
		info.requestParam8 = getLoginCookie();
		// String arguments default to an empty string rather than null.
		info.requestParam9 = args.getString("INTENT_DATA_VIP_AID", "");
		info.requestParam10 = getLoginUserId();
		info.requestParam12 = phone;
		// fc goes in requestParam14 and fr in requestParam15, the slots the activation-code page
		// fills with payType and pageName.
		info.requestParam14 = args.getString("INTENT_DATA_VIP_FC", "");
		info.requestParam15 = args.getString("INTENT_DATA_VIP_FR", "");
		info.requestParam16 = args.getString("INTENT_DATA_PAY_AUTORENEW", "");
		showStatusPage(getString(R.string.loading));
		new PayManager(getActivity(), mainHandler).doPayAction(info);
	}

	@Override
	public String getPageKey() {
		return "PhonePaySMS";
	}
}
