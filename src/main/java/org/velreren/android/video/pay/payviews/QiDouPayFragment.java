/*
 * Buys the product named by the pid argument through the phone bill. The layout's submit button
 * passes the typed phone and password to pay, which checks the phone, creates the controller on
 * first use and calls payByMobile. The controller reports back through mainHandler.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.R;
import org.velreren.android.video.pay.wallet.QDPayController;

/**
 * 奇豆充值：用手机话费购买参数 pid 对应的奇豆商品；结果由支付控制器发回页面的 mainHandler
 */
public class QiDouPayFragment extends PayBaseFragment {

	private QDPayController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.video_ui_qidou_pay, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showPanel(getActivity(), getString(R.string.video_ui_qidou_title));
		final EditText phone = (EditText) view.findViewById(R.id.video_ui_qidou_phone);
		final EditText password = (EditText) view.findViewById(R.id.video_ui_qidou_password);
		view.findViewById(R.id.video_ui_qidou_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(phone.getText().toString(), password.getText().toString());
			}
		});
	}

	private void pay(String phone, String password) {
		// A click after the fragment detached is ignored, since the toast and the controller need
		// the activity.
		if (getActivity() == null) {
			return;
		}
		// Only the phone is required; an empty password is passed on as is.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), R.string.video_ui_qidou_phone_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		// Created once and reused for later submits, all reporting to the same mainHandler.
		if (controller == null) {
			controller = new QDPayController(getActivity(), mainHandler);
		}
		Bundle args = getArguments();
		// Without arguments, the product and service code are sent as empty strings.
		String productId = args == null ? "" : args.getString("pid", "");
		String bizId = args == null ? "" : args.getString("serviceCode", "");
		// The token is the login response's cookie_qencry, or empty when there is no user info or
		// no login response.
		String token = QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
				? QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "";
		showStatusPage(getString(R.string.video_ui_qidou_paying));
		controller.payByMobile(phone, productId, bizId, password, token);
	}
}
