/*
 * Shows the user's third-party account bindings; the only one offered is Sina Weibo. On creation
 * the page wires the button and fetches the share config, stores the parsed bind map on the shared
 * user info, and showBindList uses it to set the button's logo and enabled state. Tapping the
 * button asks for confirmation and unbinds if the account is bound, and otherwise opens the
 * PhoneSNSBind page with a filled SnsInfo. A successful unbind removes the map entry and refreshes
 * the button.
 */
package org.velreren.android.video.ui.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.LoginType;
import org.velreren.android.corejar.model.SnsInfo;
import org.velreren.android.corejar.model.SnsType;
import org.velreren.android.corejar.thread.impl.SnsUnbindTask;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.UIUtils;

public class PhoneSNSBindList extends BaseUIPage implements android.view.View.OnClickListener {

	public final String TAG = getClass().getSimpleName();

	private View includeView = null;

	private static final int[] SNSKEY = { R.string.phone_sinaWeibo };

	private ImageView mSNSBtnBind_weibo;

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		includeView = v;
		findView();
		setOnClickListener();
		setBaiduDeliverLabel(mActivity.getString(R.string.stats_phone_account_snsbind));
		// This runs after findView because showBindList writes to mSNSBtnBind_weibo.
		getSNSBind();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_sns_bind_list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		includeView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_account_snsbind_sinaWeibo:
			doSNSBind(v.getId());

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void findView() {
		mSNSBtnBind_weibo = (ImageView) includeView.findViewById(R.id.phone_account_snsbind_sinaWeibo);
	}

	public boolean setOnClickListener() {
		setOnClickListening(R.id.phone_account_snsbind_sinaWeibo);

		return false;
	}

	private void doSNSBind(int id) {
		SnsInfo snsInfo = new SnsInfo();
		switch (id) {
		case R.id.phone_account_snsbind_sinaWeibo:
			snsInfo.snsKey = "weibo";
			snsInfo.tokenKey = "sinatoken";
			snsInfo.snsType = SnsType.SINA.ordinal();
			snsInfo.loginType = LoginType.NONE.ordinal();
			break;

		default:
			break;
		}
		// an already bound account is offered for unbinding instead
		if (QYVideoLib.getUserInfo().mBindMap != null
				&& QYVideoLib.getUserInfo().mBindMap.containsKey("" + snsInfo.snsType)) {
			unBind(snsInfo);
		} else {
			// PhoneSNSBind reads this SnsInfo back through getTransformData in its onViewCreated.
			mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBIND.ordinal(), snsInfo);
		}

	}

	private void unBind(final SnsInfo snsInfo) {
		int content = R.string.phone_account_unbind_content;
		int okText = R.string.phone_account_unbind;
		int cancelText = R.string.phone_account_cancel;

		OnClickListener okListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				doUnBindTask(snsInfo);
			}
		};
		// Cancel does nothing beyond closing the dialog.
		OnClickListener cancleListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
		UITools.alertDialog(mActivity, mActivity.getString(content), okText, cancelText, okListener, cancleListener);
	}

	/**
	 * Both response paths dismiss the loading bar. A null response, a code other than "A00000" or
	 * an unparseable body leaves the bind map unchanged with no message.
	 */
	private void doUnBindTask(final SnsInfo snsInfo) {
		mActivity.showLoadingBar(mActivity.getString(R.string.phone_loading_data));
		final SnsUnbindTask task = new SnsUnbindTask(snsInfo.snsType);
		HttpManager.Request<String> request = new HttpManager.Request<String>(mActivity, task.buildUrl(mActivity), task,
				String.class) {

			@Override
			public void onResponse(String response) {
				mActivity.dismissLoadingBar();
				
				if (response == null) {
					return;
				}
				JSONObject obj;
				try {
					obj = new JSONObject(response);
					String result = obj.getString("code");
					if (!"A00000".equals(result)) {
						return;
					}
				} catch (Exception e) {
					return;
				}
				// unBind is reached only after doSNSBind saw a non-null map that held this key.
				QYVideoLib.getUserInfo().mBindMap.remove("" + snsInfo.snsType);
				showBindList();

			}

			@Override
			public void onErrorResponse(HttpException e) {
				mActivity.dismissLoadingBar();
			}
		};
		// The URL from buildUrl is sent without HttpManager's common parameters.
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);


	}

	private void getSNSBind() {
		// The stored login type defaults to -1 when absent; showBindList's enabled check compares
		// against it.
		QYVideoLib.getUserInfo().setSNSType(
				SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", -1));
		// If isCanRequest refuses, no request or loading bar follows and the button keeps its
		// layout state.
		if (!isCanRequest(TAG)) {
			return;
		}
		mActivity.showLoadingBar(mActivity.getString(R.string.phone_loading_data));
		IfaceDataTaskFactory.mIfaceShareConfigTask.todo(mActivity, TAG, new Callback() {
			@Override
			public void success(Object result) {
				mActivity.dismissLoadingBar();
				if (result == null) {
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(String.valueOf(result));
					if ("A00000".equals(json.getString("code"))) {
						String data = json.getString("data");
						// The parsed map replaces any earlier one on the shared user info.
						QYVideoLib.getUserInfo().mBindMap = UIUtils.getSnsStatus(new JSONObject(data));
						showBindList();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showBindList() {
		if (QYVideoLib.getUserInfo().mBindMap == null) {
			return;
		}

		mSNSBtnBind_weibo
				.setBackgroundResource(QYVideoLib.getUserInfo().mBindMap.containsKey("" + SnsType.SINA.ordinal()) ? R.drawable.phone_sns_sina_logo_select
						: R.drawable.phone_sns_sina_logo);

		// The button is disabled only when the stored login type equals the NONE ordinal.
		mSNSBtnBind_weibo.setEnabled(QYVideoLib.getUserInfo().getSNSType() != LoginType.NONE.ordinal());
	}

	private void setOnClickListening(int id) {
		// Skips silently when the view is gone or the id is not in this layout.
		if (includeView != null && includeView.findViewById(id) != null) {
			includeView.findViewById(id).setOnClickListener(this);
		}
	}


}
