/*
 * Bound to one activity. apply asks the WeChat SDK whether the WeChat app is installed and stops
 * after a short toast if it is not. cancel hides the red-packet layout found in that activity.
 */
package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.velreren.android.corejar.common.AppConstants;
import org.velreren.android.corejar.model.HongbaoData;
import org.velreren.android.video.R;
import org.velreren.android.video.pay.PayId;

/**
 * 支付成功后的微信红包：领取需要微信客户端（没有时提示），取消则收起红包栏
 */
public class WxHongbaoController {

	private final Activity activity;

	public WxHongbaoController(Activity activity) {
		this.activity = activity;
	}

	public void apply(HongbaoData data) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID, false);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(activity, R.string.video_ui_pay_app_not_installed, Toast.LENGTH_SHORT).show();
			return;
		}
		// Registration with the app id only happens once the install check has passed.
		api.registerApp(AppConstants.WX_APP_ID);
	}

	public void cancel(HongbaoData data) {
		View layout = activity.findViewById(PayId.hongbao_layout);
		// When the activity's view tree holds no such layout, nothing is hidden.
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
