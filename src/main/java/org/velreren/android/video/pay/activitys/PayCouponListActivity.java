/*
 * Lists the user's coupons for one product and returns the one tapped. onCreate builds a hint
 * TextView over a ListView and starts loadCoupons; the task callback parses the result and
 * showCoupons fills both the coupons list and the displayed rows in the same order. A tap on a row
 * looks up the coupon at that position and, when it is usable, hands it to onCouponChosen, which
 * subclasses override to change what is returned. pid and amount come from getPid and getAmount,
 * which subclasses can also override.
 */
package org.velreren.android.video.pay.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.Coupon;
import org.velreren.android.corejar.model.CouponList;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.CouponListTask;
import org.velreren.android.video.R;
import org.velreren.android.video.controllerlayer.UserInfoController;

/**
 * 会员/单片支付页的优惠券列表：按商品（INTENT_DATA_VIP_PID、INTENT_DATA_VIP_AMOUNT）取用户的券，
 * 点选一张可用券后以 INTENT_DATA_VIP_COUPON 返回
 */
public class PayCouponListActivity extends Activity {

	protected TextView hintView;
	protected ListView listView;
	/**
	 * Kept in the same order as the adapter rows, so a list position indexes both; showCoupons
	 * rebuilds the two together.
	 */
	protected final List<Coupon> coupons = new ArrayList<Coupon>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.video_ui_pay_coupon_title);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		hintView = new TextView(this);
		hintView.setText(R.string.video_ui_pay_coupon_loading);
		root.addView(hintView);
		listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Before the task replies the list has no adapter and no rows, so a position
				// always maps to an entry of coupons.
				Coupon coupon = coupons.get(position);
				// Only a usable value of exactly "1" lets a coupon be chosen; null or any other
				// value shows the unusable hint and keeps the screen open.
				if (!"1".equals(coupon.usable)) {
					hintView.setText(R.string.video_ui_pay_coupon_unusable);
					return;
				}
				onCouponChosen(coupon);
			}
		});
		// Loading starts right after the views exist, because the callback writes to hintView and
		// listView.
		loadCoupons();
	}

	protected String getPid() {
		return getIntent().getStringExtra("INTENT_DATA_VIP_PID");
	}

	protected String getAmount() {
		return getIntent().getStringExtra("INTENT_DATA_VIP_AMOUNT");
	}

	private String getCookie() {
		if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo() != null
				&& QYVideoLib.getUserInfo().getLoginResponse() != null) {
			return QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		return "";
	}

	private void loadCoupons() {
		final CouponListTask task = new CouponListTask();
		task.todo(this, "PayCouponListActivity", new AbsOnAnyTimeCallBack() {
			@Override
			public void onPostExecuteCallBack(Object... objs) {
				// The first callback argument is the result; a missing one counts as null.
				Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
				// A CouponList is used as is; anything else non-null goes through task.paras, and
				// a result that is still not a CouponList ends up as null, that is, an empty list.
				Object parsed = (raw == null || raw instanceof CouponList) ? raw : task.paras(PayCouponListActivity.this, raw);
				showCoupons(parsed instanceof CouponList ? (CouponList) parsed : null);
			}

			@Override
			public void onNetWorkException(Object... objs) {
				showCoupons(null);
			}
		}, "", getPid(), getAmount(), getCookie());
	}

	private void showCoupons(CouponList list) {
		// The reply may come after the user has left; a finishing activity skips the view updates.
		if (isFinishing()) {
			return;
		}
		// Cleared first so a repeat load replaces the rows rather than adding to them.
		coupons.clear();
		if (list != null && list.coupons != null) {
			coupons.addAll(list.coupons);
		}
		List<String> rows = new ArrayList<String>();
		for (Coupon coupon : coupons) {
			// Each row is the name, then the condition and the deadline on their own lines when
			// present; a coupon with only a name and a deadline shows two lines, and a null name
			// starts the row with an empty line.
			String row = coupon.name == null ? "" : coupon.name;
			if (!TextUtils.isEmpty(coupon.conditionDes)) {
				row += "\n" + coupon.conditionDes;
			}
			if (!TextUtils.isEmpty(coupon.deadline)) {
				row += "\n" + coupon.deadline;
			}
			rows.add(row);
		}
		// An empty or failed load shows the empty hint; otherwise the hint returns to the title
		// text, which also clears an earlier unusable message.
		hintView.setText(coupons.isEmpty() ? R.string.video_ui_pay_coupon_empty : R.string.video_ui_pay_coupon_title);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * 券的 key 即券码：code/couponCode 未下发时用 key
	 */
	protected void onCouponChosen(Coupon coupon) {
		// Changes the coupon object in place before it is put into the result intent.
		if (TextUtils.isEmpty(coupon.getCode())) {
			coupon.setCode(coupon.key);
		}
		if (TextUtils.isEmpty(coupon.getCouponCode())) {
			coupon.couponCode = coupon.key;
		}
		Intent data = new Intent();
		data.putExtra("INTENT_DATA_VIP_COUPON", coupon);
		setResult(RESULT_OK, data);
		finish();
	}
}
