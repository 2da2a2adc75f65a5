/*
 * Drives an order payment screen: startPayFromUri reads order parameters from the fragment's
 * argument URI and starts a PayBeforePayTask, and onOrderLoaded renders the returned
 * BeforePayResult as a summary or detail block, the signed-in user and a list of pay methods. The
 * submit view is the shared hub: its tag holds the PayItem currently chosen. That tag is written
 * by row clicks, by default selection and by the auto-renew checkbox, and it is read on submit to
 * build a PayRequest for WalletPayManager. onResume runs showToastMessage before any rendering
 * because that call binds the submit view. Picking a coupon reloads the order with the coupon
 * code, and a pending auto-renew sign is resumed when the screen comes back.
 */
package org.velreren.android.video.pay.payviews;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.model.Coupon;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.corejar.model.Product;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.PayBeforePayTask;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.PayColor;
import org.velreren.android.video.pay.PayDrawable;
import org.velreren.android.video.pay.PayId;
import org.velreren.android.video.pay.PayLayout;
import org.velreren.android.video.pay.PayString;
import org.velreren.android.video.pay.activitys.PayCouponListActivity;
import org.velreren.android.video.pay.request.PayRequest;
import org.velreren.android.video.pay.wallet.WalletPayManager;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Acts as its own click listener for the submit view; inner listener classes reach back into its
 * fields to change the selection.
 */
public class OrderPayFragment extends PayBaseFragment implements OnClickListener {

	/**
	 * Bound in showToastMessage; its tag carries the chosen PayItem between the selection code and
	 * onClick, so rendering code that calls setTag on it assumes it is already bound.
	 */
	private TextView					submitView				= null;
	// 每个支付方式选择的Logo
	private ArrayList<ImageView>		payIconViews			= new ArrayList<ImageView>();
	/**
	 * Auto-renew sub-layouts, one per pay row, each tagged with its row's PayItem so
	 * updateAutoRenewItems can match them against the chosen item.
	 */
	private ArrayList<LinearLayout>		payItemLayouts			= new ArrayList<LinearLayout>();

	/**
	 * Read by hasOrderItems, submitPayment and openCouponList, and cleared by resetOrderData on
	 * create and before every reload.
	 */
	BeforePayResult				orderData				= null;
	/**
	 * Remembered choice that showPayMethods restores by payType after a reload, taking precedence
	 * over the server's default selection.
	 */
	private PayItem						selectedPayMethod		= null;

	/**
	 * Set when a coupon result has already triggered a reload, so the following onResume skips its
	 * own load; onResume clears it again.
	 */
	private boolean						couponChanged			= false;
	private Coupon						selectedCoupon			= null;

	private WalletPayManager			payManager				= null;

	/**
	 * Raised when an auto-renew payment goes out with pay type "64"; onResume lowers it and
	 * resumes the payment once the manager reports pay type "65" and an order code.
	 */
	private boolean						wxSignPending			= false;

	/**
	 * String flag compared against supportAutoRenew and autoRenewDefault on PayItem.
	 */
	private static String				CHECKED_FLAG			= "1";

	@Override
	public String getPageKey() {
		return "OrderPayFragment";
	}

	/**
	 * Used only when the URI has no serviceCode: for example productid "10003" parses to 10003 and
	 * yields "8928c4e7b84d6dcc", while any unlisted code, including the -1 left by a failed parse,
	 * returns the initial empty key.
	 */
	private String getPayKeyByCode(int code) {
		String key = "";
		switch (code) {
			case 10000:
			case 10001:
			case 10002:
			case 10004:
			case 10005:
				key = "lyksc7aq36aedndk";
				break;
			case 10003:
				key = "8928c4e7b84d6dcc";
				break;
			case 10008:
				key = "ujas56adfg9sdh3d";
				break;

			default:
				break;
		}
		return key;
	}

	/**
	 * Sorts the given list in place with PayMethodComparator and returns that same list; a
	 * one-element list is returned without sorting.
	 */
	private ArrayList<PayItem> sortPayMethods(ArrayList<PayItem> items) {
		if ((null != items) && (items.size() == 1)) {
			return items;
		}
		Collections.sort(items, new PayMethodComparator(this));
		return items;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(PayLayout.pay_order_fragment, container, false);
	}

	private void addInfoRow(LinearLayout showPaymentView, String colname, CharSequence colvalue, boolean needDivider) {
	    addInfoRowWithColors(showPaymentView, colname, colvalue, needDivider, -1, -1);
	}

	/**
	 * A color argument of zero or below, such as the -1 passed by addInfoRow, keeps the layout's
	 * own text color; the divider is hidden with INVISIBLE, so the row keeps its height either
	 * way.
	 */
	private void addInfoRowWithColors(LinearLayout showPaymentView, String colname, CharSequence colvalue, boolean needDivider, int colnamecolor, int colvaluecolor) {
		RelativeLayout rlItem = (RelativeLayout) UIUtils.inflateView(
				getActivity(), PayLayout.pay_info_row, null);
		TextView tvColname = (TextView) rlItem.findViewById(PayId.item_title);
		tvColname.setText(colname);
		if (colnamecolor > 0) {
			tvColname.setTextColor(getActivity().getResources().getColor(
					colnamecolor));
		}
		TextView tvColvalue = (TextView) rlItem.findViewById(PayId.item_value);
		tvColvalue.setText(colvalue);
		if (colvaluecolor > 0) {
			tvColvalue.setTextColor(getActivity().getResources().getColor(
					colvaluecolor));
		}
		if (!needDivider) {
			rlItem.findViewById(PayId.divider).setVisibility(View.INVISIBLE);
		} else {
			rlItem.findViewById(PayId.divider).setVisibility(View.VISIBLE);
		}
		showPaymentView.addView(rlItem);
	}

	class DiscountClickListener implements View.OnClickListener {
		public void onClick(View v) {
			openCouponList();
		}
	}

	/**
	 * Pay types "55" and "64" share one logo; any type not listed leaves the image view as the
	 * layout defines it.
	 */
	private void setPayIcon(String payType, ImageView img) {
		if (null != img) {

			if ("49".equals(payType)) {
				img.setImageResource(PayDrawable.logo_pay_type_49);
			} else if ("55".equals(payType) || "64".equals(payType)) {
				img.setImageResource(PayDrawable.logo_pay_type_55);
			} else if ("48".equals(payType)) {
				img.setImageResource(PayDrawable.logo_pay_type_48);
			}
		}
	}

	/**
	 * Untagged rows do nothing. A tagged row makes its PayItem the submit tag before updating
	 * icons and auto-renew rows, so a checkbox change fired during that update writes into the
	 * item just chosen.
	 */
	class PayMethodClickListener implements View.OnClickListener {
		public void onClick(View v) {
			String payType = "55";
			if (null != v.getTag()) {
				payType = ((PayItem) v.getTag()).payType;
				if (null != submitView) {
					submitView.setTag(((PayItem) v.getTag()));
				}
				updatePayIconSelection(payType);
				updateAutoRenewItems((PayItem) v.getTag(), false);
			}

		}
	}

	/**
	 * Filters on the checkbox id, so only the auto-renew box updates the chosen item.
	 */
	class AutoRenewCheckedListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView.getId() == PayId.auto_renew_check) {
				setAutoRenewSelected(buttonView.isChecked());
			}
		}
	}

	/**
	 * A sub-layout is shown only when its item supports auto-renew, has the same payType as the
	 * chosen item, and that payType is in the list that containsString checks; every other
	 * sub-layout is hidden. With keepOldAutoRenew false, the chosen item's checked state is reset
	 * from autoRenewDefault.
	 */
	private void updateAutoRenewItems(PayItem payItem, boolean keepOldAutoRenew) {
		if ((null != payItemLayouts) && (payItemLayouts.size() > 0)) {
			for (int i = 0; i < payItemLayouts.size(); i++) {
				LinearLayout ll = payItemLayouts.get(i);
				PayItem layoutItem = (PayItem) ll.getTag();
				// 判断是否支持签约, 再判断payMthodId 是否和当前支付的签约方式一致
				if(CHECKED_FLAG.equals(layoutItem.supportAutoRenew) && payItem.payType.equals(layoutItem.payType) &&  containsString(payItem.payType, QYPayConstants.PAYMETHODS_SUPPORT_AUTORENEW)) {
					ll.setVisibility(View.VISIBLE);

					if(!keepOldAutoRenew){
						if (CHECKED_FLAG.equals(payItem.autoRenewDefault)) {
							payItem.autoRenewChecked = true;
						} else {
							payItem.autoRenewChecked = false;
						}
					}

					CheckBox cb = (CheckBox) ll.findViewById(PayId.auto_renew_check);
					if (!StringUtils.isEmpty(layoutItem.autoRenewText)) {
						cb.setText(layoutItem.autoRenewText);
					}
					// The listener is attached before setChecked, so if the state changes here the
					// listener fires and copies it into the item held by the submit view.
					cb.setOnCheckedChangeListener(new AutoRenewCheckedListener());
					// 下次自动购买ID被选中
					if (payItem.autoRenewChecked) {
						cb.setChecked(true);
					} else {
						cb.setChecked(false);
					}
				} else {
					ll.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * Shows at most one figure, in order of priority: a positive couponFee as a negative amount,
	 * else a positive couponCount, else couponTip, else the no-discount text. For example
	 * couponFee 500 shows "-" plus formatAmount(500) plus the price unit. Tapping the row opens
	 * the coupon list.
	 */
	private void addDiscountRow(Product product, LinearLayout showOrderLayout) {
		if (null != product) {
			RelativeLayout rlDiscount = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.pay_discount_row, null);
			TextView tvUseCount = (TextView) rlDiscount.findViewById(PayId.item_title);
			TextView tvCanCount = (TextView) rlDiscount.findViewById(PayId.item_subtitle);
			TextView tvAllCount = (TextView) rlDiscount.findViewById(PayId.item_value);
			tvUseCount.setText(getString(PayString.discount_title));
			tvCanCount.setVisibility(View.INVISIBLE);
			if (product.couponFee > 0) {
				tvAllCount.setText("-" + PayUriBuilder.formatAmount(product.couponFee) + getString(PayString.price_unit));
				tvAllCount.setTextColor(getActivity().getResources().getColor(PayColor.highlight_text));
			} else {
				if (product.couponCount > 0) {
					tvAllCount.setText(product.couponCount + getString(PayString.discount_count_unit));
					tvAllCount.setTextColor(getActivity().getResources().getColor(PayColor.highlight_text));
				} else {
					if (!TextUtils.isEmpty(product.couponTip)) {
						tvAllCount.setText(product.couponTip);
					} else {
						tvAllCount.setText(getString(PayString.no_discount));
					}
				}
			}
			rlDiscount.findViewById(PayId.divider).setVisibility(View.VISIBLE);
			rlDiscount.setOnClickListener(new DiscountClickListener());
			showOrderLayout.addView(rlDiscount);
		}
	}

	/**
	 * Does nothing until the submit view carries a PayItem; the flag is stored on that item, which
	 * submitPayment later reads.
	 */
	private void setAutoRenewSelected(boolean selected) {
		if ((null != submitView) && ((null != submitView.getTag())) && (submitView.getTag() instanceof PayItem)) {
			PayItem payItem = (PayItem) submitView.getTag();
			if(isPayMethodValid(payItem)) {
				payItem.autoRenewChecked = selected;
			}
			submitView.setTag(payItem);
		}
	}

	private boolean isPayMethodValid(PayItem payItem) {
		return true;
	}

	/**
	 * Binds the submit view to this fragment's onClick and lets a tap anywhere on the activity's
	 * main view cancel the current toast; every render path depends on this running first.
	 */
	private void showToastMessage() {
		submitView = (TextView) getActivity().findViewById(PayId.txt_submit);
		submitView.setOnClickListener(this);
		View mainView = getActivityView(getActivity());
		if(null != mainView) {
			mainView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mToast != null) {
						mToast.cancel();	
					}
				}
			});
		}
	}

	/**
	 * Fills the order block as labelled rows: name, period, optional description, original price,
	 * discount row and a highlighted actual price, which is also written into the submit label. A
	 * non-empty product message is shown as a toast.
	 */
	private void showOrderDetails(BeforePayResult result) {
		LinearLayout showPaymentView = (LinearLayout) getActivity().findViewById(PayId.order_info_layout);
		showPaymentView.removeAllViews();
		// vip title
		addInfoRow(showPaymentView, getActivity().getString(PayString.vip_type_title),
				result.product.name, true);

		// period
		addInfoRow(showPaymentView, getActivity().getString(PayString.period_title),
				result.product.amount + getString(PayString.period_unit), true);
		if (!StringUtils.isEmpty(result.product.description)) {
			addInfoRow(showPaymentView, getActivity().getString(PayString.description_title),
					result.product.description, true);
		}
		// 普通价格
		String totalFee = PayUriBuilder.formatAmount(result.product.price) + getString(PayString.price_unit);
		addInfoRow(showPaymentView, getActivity().getString(PayString.original_price_title),
				totalFee, true);
		addDiscountRow(result.product, showPaymentView);
		addInfoRowWithColors(showPaymentView,
				getString(PayString.actual_price_title),
				PayUriBuilder.formatAmount(result.product.realFee) + getString(PayString.price_unit), false, -1,
				PayColor.highlight_text); // 实付金额

		if (null != submitView) {
			submitView.setText(getActivity().getString(PayString.submit_prefix)
					+ PayUriBuilder.formatAmount(result.product.realFee)
					+ getString(PayString.price_unit));
		}
		if (!TextUtils.isEmpty(result.product.message)) {
			Toast.makeText(getActivity(), String.valueOf(result.product.message),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the loading page for any loaded order and non-null item, but builds and sends a
	 * request only for the two service codes tested below. fc, fr and aid come from the values
	 * startPayFromUri stored from the URI.
	 */
	private void submitPayment(PayItem payItem) {
		if ((null != orderData) && (null != payItem)) {

			showStatusPage(getActivity().getString(PayString.loading));

			PayRequest pr = new PayRequest();

			if ("lyksc7aq36aedndk".equals(orderData.serviceCode)
					|| "ujas56adfg9sdh3d".equals(orderData.serviceCode)) {
				pr.productCode = orderData.product.productCode;
				pr.pid = orderData.product.pid;
				pr.payType = payItem.payType;
				pr.amount = orderData.product.amount;
				pr.cookie = getLoginCookie();
				pr.aid = sourceTag;
				pr.uid = getLoginUserId();
				pr.extraParam = "";
				pr.fc = payType;
				pr.fr = pageName;
				pr.couponKey = orderData.product.couponKey;
				// Auto-renew is requested only if the item supports it and its box is checked; pay
				// type "64" also raises the pending-sign flag that onResume checks.
				if (CHECKED_FLAG.equals(payItem.supportAutoRenew) && payItem.autoRenewChecked) {
					pr.autoRenew = "1";
					if ("64".equals(payItem.payType)) {
						wxSignPending = true;
					}

				} else {
					pr.autoRenew = "";
				}

				// Created lazily here too, in case submit is tapped before onResume has created
				// it.
				if (null == payManager) {
					payManager = new WalletPayManager(getActivity(), mainHandler);
				}
				payManager.pay(pr);

			}

		}
	}

	/**
	 * When realFee is 0 and payCode matches the tested value, the flag turns false: the submit tag
	 * becomes a new PayItem with type "33" and the add-method link is shown; otherwise the link is
	 * hidden.
	 */
	private void showPayMethods(BeforePayResult result) {
		boolean autoShowAddPayMethod = true;
		if ((result.product.realFee == 0)
				&& "bd8ac425c62cbebd".equals(result.product.payCode)) {
			autoShowAddPayMethod = false;
		}
		TextView addPaymentView = (TextView) getActivity().findViewById(PayId.add_pay_method);
		LinearLayout showPaymentView = (LinearLayout) getActivity().findViewById(PayId.pay_method_layout);
		showPaymentView.removeAllViews();

		RelativeLayout rlPayMethodHeader = (RelativeLayout) UIUtils
				.inflateView(getActivity(), PayLayout.pay_method_header, null);
		((TextView) rlPayMethodHeader.findViewById(PayId.item_title))
				.setText(getActivity().getString(PayString.pay_method_title));
		showPaymentView.addView(rlPayMethodHeader);

		// The sorted order decides row order; icon views and auto-renew layouts are rebuilt from
		// scratch so stale rows from an earlier load are not matched.
		ArrayList<PayItem> sortPayQiters = this.sortPayMethods(result.payTypes);
		payIconViews.clear();
		payItemLayouts.clear();
		View spliteView = null;
		PayItem payItem = null;
		for (int i = 0; i < sortPayQiters.size(); i++) {
			payItem = (PayItem) sortPayQiters.get(i);
			RelativeLayout rlPayItem = (RelativeLayout) UIUtils.inflateView(getActivity(), PayLayout.pay_method_item, null);
			LinearLayout llPayItem = (LinearLayout) rlPayItem.findViewById(PayId.auto_renew_layout);
			spliteView = rlPayItem.findViewById(PayId.divider);
			rlPayItem.setTag(payItem);
			ImageView ivLogo = (ImageView) rlPayItem.findViewById(PayId.pay_method_logo);
			setPayIcon(payItem.payType, ivLogo);
			TextView tvTitle = (TextView) rlPayItem.findViewById(PayId.item_title);
			tvTitle.setText(payItem.name);
			TextView tvMemo = (TextView) rlPayItem.findViewById(PayId.item_subtitle);
			if (!StringUtils.isEmpty(payItem.memo)) {
				tvMemo.setText("(" + payItem.memo + ")");
			}
			ImageView ivIcon = (ImageView) rlPayItem.findViewById(PayId.item_value);
			ivIcon.setTag(payItem.payType);
			payIconViews.add(ivIcon);
			llPayItem.setTag(payItem);
			payItemLayouts.add(llPayItem);
			// A saved choice wins over defaultSelected; if several items carry defaultSelected
			// "1", the last one drawn ends up as the submit tag.
			if (null != selectedPayMethod) {
				if (selectedPayMethod.payType.equals(payItem.payType)) {
					ivIcon.setImageResource(PayDrawable.pay_method_checked);
					submitView.setTag(payItem);
					updateAutoRenewItems(selectedPayMethod, true);
				} else {
					ivIcon.setImageResource(PayDrawable.pay_method_unchecked);
				}
			} else if ("1".equals(payItem.defaultSelected)) {
				ivIcon.setImageResource(PayDrawable.pay_method_checked);
				submitView.setTag(payItem);
				updateAutoRenewItems(payItem, false);
			} else {
				ivIcon.setImageResource(PayDrawable.pay_method_unchecked);
			}
			rlPayItem.setOnClickListener(new PayMethodClickListener());
			showPaymentView.addView(rlPayItem);
		}
		// spliteView holds the divider of the last row drawn, so only the bottom row loses its
		// divider.
		if (null != spliteView) {
			spliteView.setVisibility(View.INVISIBLE);
		}
		if (autoShowAddPayMethod) {
			addPaymentView.setVisibility(View.GONE);
		} else {
			payItem = new PayItem();
			payItem.payType = "33";
			submitView.setTag(payItem);
			addPaymentView.setVisibility(View.VISIBLE);
			addPaymentView.setOnClickListener(new AddPayMethodClickListener());
		}
	}

	/**
	 * Draws the summary card and a bold price row and sets the submit label to the order price.
	 * With displayType "2" and service "ujas56adfg9sdh3d", the slide image takes the photo's place
	 * and the left layout is shown.
	 */
	private void showOrderSummary(BeforePayResult result) {
		LinearLayout showOrderLayout = (LinearLayout) getActivity()
				.findViewById(PayId.order_info_layout);
		showOrderLayout.removeAllViews();
		// order layout
		RelativeLayout summary = (RelativeLayout) UIUtils.inflateView(
				getActivity(), PayLayout.pay_order_summary, null);

		RelativeLayout leftLayout = (RelativeLayout) summary.findViewById(PayId.product_left_layout);
		ImageView imgPhoto = (ImageView) summary.findViewById(PayId.product_image);
		ImageView sliageView = (ImageView) summary.findViewById(PayId.product_slide_image);

		if ("2".equals(result.displayType)
				&& "ujas56adfg9sdh3d".equals(result.serviceCode)) {
			leftLayout.setVisibility(View.VISIBLE);
			imgPhoto.setVisibility(View.GONE);
			imgPhoto = sliageView;
		} else {
			leftLayout.setVisibility(View.GONE);
			imgPhoto.setVisibility(View.VISIBLE);
		}

		if (!StringUtils.isEmpty(result.product.imageUrl)) {
			loadImageWithTag(imgPhoto, PayDrawable.default_product_image, result.product.imageUrl);
		}

		// 获取该图片的宽高
		int photoW = 0;
		int photoH = 0;
		BitmapFactory.Options options = null;
		// Decodes the default product image twice, first for bounds only and then at full size, to
		// get its pixel width and height; if decoding throws, both stay 0.
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), PayDrawable.default_product_image, options);
			options.inSampleSize = 1;
			options.inJustDecodeBounds = false;
			// 重新读入图片
			BitmapFactory.decodeResource(getResources(), PayDrawable.default_product_image, options);
			photoW = options.outWidth;
			photoH = options.outHeight;
		} catch (Exception e) {
			e.printStackTrace();
		}

		RelativeLayout summaryLayout = (RelativeLayout) summary.findViewById(PayId.summary_layout);
		TextView summaryTitle = (TextView) summary.findViewById(PayId.summary_title);
		TextView summaryPeriod = (TextView) summary.findViewById(PayId.summary_period);
		TextView summaryDiscount = (TextView) summary.findViewById(PayId.summary_promotion);
		summaryTitle.setText(result.product.name);
		summaryPeriod.setText(result.product.description);
		summaryDiscount.setText(result.product.promotion);
		// 根据原图的比例生成对应的LayoutParams
		LayoutParams lpSummary = (LayoutParams) summaryLayout.getLayoutParams();
		LayoutParams lpImg = (LayoutParams) imgPhoto.getLayoutParams();
		// Only a positive width and height resize the image and the summary height; otherwise the
		// layout's own sizes are kept.
		if (photoH > 0 && photoW > 0) {
			lpSummary.height = photoH;
			lpImg.height = photoH;
			lpImg.width = photoW;

		}
		summaryLayout.setLayoutParams(lpSummary);
		imgPhoto.setLayoutParams(lpImg);

		showOrderLayout.addView(summary);

		// 普通价格
		String orderPrice = PayUriBuilder.formatAmount(result.product.price) + getString(PayString.price_unit);

		// Both spans run from 0 to length minus one, so the last character of the price text takes
		// neither the color nor the bold style.
		SpannableStringBuilder spanOtherTitle = new SpannableStringBuilder(orderPrice);
		spanOtherTitle.setSpan(new ForegroundColorSpan(getResources().getColor(
				PayColor.price_text)), 0, orderPrice.length() - 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spanOtherTitle.setSpan(new StyleSpan(Typeface.BOLD), 0,
				orderPrice.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		addInfoRow(showOrderLayout, getActivity().getString(PayString.order_price_title),
				spanOtherTitle, false);
		if (null != submitView) {
			submitView.setText(getActivity().getString(PayString.submit_prefix) + orderPrice);
		}
	}

	/**
	 * Icons are tagged with their payType string, so exactly those matching the given type are
	 * checked; an empty type changes nothing.
	 */
	private void updatePayIconSelection(String payType) {
		if ((null != payIconViews) && (!StringUtils.isEmpty(payType))) {
			for (int i = 0; i < payIconViews.size(); i++) {
				ImageView ivIcon = (ImageView) payIconViews.get(i);
				if (payType.equals(ivIcon.getTag())) {
					ivIcon.setImageResource(PayDrawable.pay_method_checked);
				} else {
					ivIcon.setImageResource(PayDrawable.pay_method_unchecked);
				}
			}
		}
	}

	/**
	 * customerCode is a coupon code, or "" for a plain load. A missing URI or one whose scheme is
	 * not "iqiyi-phone" shows the load error toast and finishes the activity before any request is
	 * made.
	 */
	private void startPayFromUri(String customerCode) {
	    resetOrderData();
	    showStatusPage(getActivity().getString(PayString.loading));
		Uri uri = getUriFromArguments(getArguments());
		if ((null == uri) || (!"iqiyi-phone".equals(uri.getScheme()))) {
			Toast.makeText(getActivity(), getString(PayString.order_load_failed),
					Toast.LENGTH_SHORT).show();
			getActivity().finish();
			return;
		}
		setSourceUri(uri);

		String productId = uri.getQueryParameter("productid");
		int intProductId = -1;
		// A missing or non-numeric productid leaves -1, which getPayKeyByCode does not map.
		try {
			intProductId = Integer.parseInt(productId);
		} catch (Exception e) {

		}

		String cloudid = uri.getQueryParameter("pid");
		sourceTag = uri.getQueryParameter("aid");
		String amount = uri.getQueryParameter("amount");
		String deviceid = uri.getQueryParameter("orderId");

		String cookie = getLoginCookie();
		String uid = getLoginUserId();

		payType = uri.getQueryParameter("fc");
		pageName = uri.getQueryParameter("fr");
		String partner = uri.getQueryParameter("serviceCode");

		// An explicit serviceCode parameter overrides the key derived from productid.
		if (StringUtils.isEmpty(partner)) {
			partner = getPayKeyByCode(intProductId);
		}

		BaseIfaceDataTask task = new PayBeforePayTask();
		task.setTimeout(8000, 5000);
		// The URI's orderId parameter is passed in the deviceid position, and customerCode is the
		// last argument.
		task.todo(getActivity(), "test", new PayTaskCallback(this), partner,
				cloudid, amount, deviceid, cookie, uid, sourceTag, payType,
                pageName, "", customerCode);
	}

	private void resetOrderData() {
		orderData = null;
	}

	/**
	 * Stores the submit view's PayItem so showPayMethods can reselect it after the coupon reload;
	 * any exception clears the saved choice.
	 */
	private void saveSelectedPayMethod() {
		try {
			if ((null != submitView) && (null != submitView.getTag())
					&& (submitView.getTag() instanceof PayItem)) {
				selectedPayMethod = (PayItem) submitView.getTag();
			}
		} catch (Exception e) {
			selectedPayMethod = null;
		}

	}

	/**
	 * Builds nothing when no user is logged in. The label is the prefix plus the login response's
	 * uname, or else the stored account, or else the prefix alone.
	 */
	private void showLoginUser() {
		if (UserInfoController.isLogin(null)) {
			LinearLayout showLoginUserLayout = (LinearLayout) getActivity().findViewById(PayId.login_user_layout);
			showLoginUserLayout.removeAllViews();
			RelativeLayout rlUser = (RelativeLayout) UIUtils.inflateView(
					getActivity(), PayLayout.pay_login_user, null);
			TextView tvUser = (TextView) rlUser.findViewById(PayId.login_user_name);
			String user = getString(PayString.login_user_prefix);
			if ((QYVideoLib.getUserInfo().getLoginResponse() != null)
					&& (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname))) {
				user += QYVideoLib.getUserInfo().getLoginResponse().uname;
			} else {
				if ((!StringUtils.isEmpty(QYVideoLib.getUserInfo()
						.getUserAccount()))
						&& (!"".equals(QYVideoLib.getUserInfo()
								.getUserAccount()))) {
					user += QYVideoLib.getUserInfo().getUserAccount();
				}
			}
			tvUser.setText(user);
			showLoginUserLayout.addView(rlUser);
		}
	}

	private void showLoadError() {
		Toast.makeText(getActivity(), getString(PayString.order_load_failed),
				Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}

	/**
	 * A null result, or a detached fragment, only installs the retry listener. Service
	 * "lyksc7aq36aedndk" renders by displayType, "0" and "2" as summary and "1" as details. Any
	 * other displayType shows the layout and user but no order or pay rows. Service
	 * "ujas56adfg9sdh3d" always uses the summary. Any other service, or an empty product or pay
	 * list, finishes with the load error.
	 */
	protected void onOrderLoaded(BeforePayResult result) {
		super.onPayStateChanged(result);
		if (result != null && getActivity() != null) {
		    if ("lyksc7aq36aedndk".equals(result.serviceCode)) {
	            if (result.product == null || result.payTypes == null
	                    || result.payTypes.size() <= 0) {
	                showLoadError();
	                return;
	            }
	            setLayoutVisible(true);
	            showLoginUser();
	            if ("0".equals(result.displayType)) {
	                showOrderSummary(result);
	                showPayMethods(result);

	            } else if ("1".equals(result.displayType)) {
	                showOrderDetails(result);
	                showPayMethods(result);
	            } else if ("2".equals(result.displayType)) {
	                showOrderSummary(result);
	                showPayMethods(result);
	            }
	        } else if ("ujas56adfg9sdh3d".equals(result.serviceCode)) {
	            if (result.product == null || result.payTypes == null
	                    || result.payTypes.size() <= 0) {
	                showLoadError();
	                return;
	            }
	            setLayoutVisible(true);
	            showLoginUser();
	            showOrderSummary(result);
	            showPayMethods(result);
            } else {
                showLoadError();
                return;
            }
        } else {
            requestOrderData();
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			if (null != data.getExtras()) {
				Coupon coupon = (Coupon) data.getExtras()
						.getSerializable("INTENT_DATA_VIP_COUPON");

				if ((null != coupon) && (!TextUtils.isEmpty(coupon.getCouponCode()))) {
					selectedCoupon = coupon;
					couponChanged = true;
					startPayFromUri(coupon.getCouponCode());
				}
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showToastMessage();
		if (null == payManager) {
			payManager = new WalletPayManager(getActivity(), mainHandler);
		}
		if (!couponChanged) {
			if (hasOrderItems()) {
				setLayoutVisible(true);
				onOrderLoaded(orderData);
			} else {
				setLayoutVisible(false);
				startPayFromUri("");
			}
		}
		couponChanged = false;
		
				
		PayUriBuilder.logEvent(getActivity(), "orderpay fragment on resume ...........00  PayType:" + payManager.getPayType() +" fromWxSign:" +  wxSignPending+ 
				"  order_code:" + payManager.getOrderCode());
		// The pending-sign flag is lowered before resuming so the next onResume does not resume
		// the same payment again.
		if (wxSignPending && "65".equals(payManager.getPayType())
				&& (!TextUtils.isEmpty(payManager.getOrderCode()))) {
			PayUriBuilder.logEvent(getActivity(), "orderpay fragment on resume ...........01");
			wxSignPending = false;
			refreshPayManager();
		}

	}

	/**
	 * True only when the order has a product and at least one pay type, the same test
	 * onOrderLoaded applies before rendering.
	 */
	private boolean hasOrderItems() {
		if ((null != orderData) && (null != orderData.product)
				&& (null != orderData.payTypes)
				&& (orderData.payTypes.size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Shows the loading page and asks the manager to resume its current payment rather than start
	 * a new one.
	 */
	private void refreshPayManager() {
		if (null == payManager) {
			payManager = new WalletPayManager(getActivity(), mainHandler);
		}
		PayUriBuilder.logEvent(getActivity(), "orderpay fragment on resume ...........02");
		showStatusPage(getActivity().getString(PayString.loading));
		payManager.resumePay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears any order data so the first onResume always loads from the URI.
		resetOrderData();
	}

	/**
	 * Opens the coupon list only when the order has a non-empty pid and a positive amount, saving
	 * the current pay choice first; the result arrives in onActivityResult with request code
	 * 10000.
	 */
	private void openCouponList() {
		if ((null != orderData) && (null != orderData.product)
				&& (!TextUtils.isEmpty(orderData.product.pid))
				&& (orderData.product.amount > 0)) {
			saveSelectedPayMethod();
			Intent intent = new Intent();
			intent.setClass(getActivity(), PayCouponListActivity.class);
			intent.putExtra("INTENT_DATA_VIP_PID", orderData.product.pid);
			intent.putExtra("INTENT_DATA_VIP_AMOUNT",
					String.valueOf(orderData.product.amount));
			intent.putExtra("INTENT_DATA_VIP_COUPON_KEY", orderData.product.couponKey);
			startActivityForResult(intent, 10000);
		}
	}

	/**
	 * Loads nothing itself; it installs RetryClickListener, so a tap on retry reruns
	 * startPayFromUri without a coupon.
	 */
	private void requestOrderData() {
		setRetryListener(new RetryClickListener());
	}

	class AddPayMethodClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Started without a result, so returning from it goes through onResume, which redraws
			// a loaded order or loads it again.
			Intent intent = new Intent();
			intent.setClass(getActivity(), PayMethodAddActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == PayId.txt_submit) {
			if (!UserInfoController.isLogin(null)) {
				Toast.makeText(getActivity(), getString(PayString.login_required),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if ((null == v.getTag()) || (!(v.getTag() instanceof PayItem))) {
				Toast.makeText(getActivity(), getString(PayString.select_pay_method),
						Toast.LENGTH_SHORT).show();
				return;
			}
			PayUriBuilder.logEvent(getActivity(), "txt_submit"
					+ (( PayItem) v.getTag()).name + "  " + (( PayItem) v.getTag()).autoRenewChecked
					+ "  " + (( PayItem) v.getTag()).payType);
			submitPayment(( PayItem) v.getTag());
			selectedPayMethod = (PayItem) v.getTag();
		}
	}

	class RetryClickListener implements View.OnClickListener {
		public void onClick(View v) {
			startPayFromUri("");
		}
	}

}
