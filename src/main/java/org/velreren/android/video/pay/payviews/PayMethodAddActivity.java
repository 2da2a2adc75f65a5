/*
 * Sets no layout of its own: on create it starts the wallet's bind-card flow and finishes as soon
 * as a result arrives.
 */
package org.velreren.android.video.pay.payviews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.android.pay.BindBack;

import org.velreren.android.video.R;
import org.velreren.android.video.controllerlayer.baidusapi.BaiduSapiHelper;

/**
 * 添加支付方式：打开百度钱包绑定银行卡，结束后返回支付页
 */
public class PayMethodAddActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaiduSapiHelper.getInstance().bindCard(this, new BindBack() {
			@Override
			public void onBindResult(int statusCode, String params) {
				// Only a nonzero status counts as failure and gets a toast.
				if (statusCode != 0) {
					Toast.makeText(PayMethodAddActivity.this, R.string.video_ui_pay_add_method_failed, Toast.LENGTH_SHORT).show();
				}
				// The activity finishes on success and failure alike, returning to the screen that
				// started it.
				finish();
			}

			@Override
			public boolean isHideLoadingDialog() {
				return true;
			}
		});
	}
}
