/*
 * Loads a VIP order (plans, each with its pay methods) through an order task, shows the plans in a
 * grid, builds the pay-method list for the chosen plan and submits the payment through PayManager.
 * After onViewCreated finds the views, onResume either redraws an order already held in orderData
 * or calls requestOrderInfo, and a loaded order goes through onOrderDataLoaded and
 * refreshOrderView into the plan adapter. Choosing a plan or a method runs selectPlan and
 * showPlanDetails, which rebuild the method rows with buildPayMethodList. The submit button's tag
 * holds the chosen PayItem, and saveSelectedTag copies it into selectedPayMethod so a rebuilt list
 * can check the same row again. Login and coupon results arrive in onActivityResult, which reloads
 * the order and sets needReload so the onResume that follows does not request it a second time.
 */
package org.velreren.android.video.pay.payviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Coupon;
import org.velreren.android.corejar.model.OrderInfo;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.corejar.model.PayPlan;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.BaiduFoldStatusTask;
import org.velreren.android.corejar.thread.impl.OrderInfoTask;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.baidusapi.BaiduSapiHelper;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.PayColor;
import org.velreren.android.video.pay.PayDrawable;
import org.velreren.android.video.pay.PayId;
import org.velreren.android.video.pay.PayLayout;
import org.velreren.android.video.pay.PayString;
import org.velreren.android.video.pay.adapter.PayMethodAdapter;
import org.velreren.android.video.pay.activitys.PayCouponListActivity;
import org.velreren.android.video.pay.auth.PriceFormatter;
import org.velreren.android.video.pay.request.PayParams;
import org.velreren.android.video.pay.wallet.PayManager;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class OrderVipFragment extends PayBaseFragment implements View.OnClickListener{
	
	
	/**
	 * Value that autoRenewFlag and autoRenewDefaultFlag are compared against to mean yes.
	 */
	private static String YES_FLAG="1";
	
	/**
	 * Its tag carries the chosen PayItem: setSelectedPayMethod writes it, clearTag empties it, and
	 * onSubmitClick and updateTagCheck read it.
	 */
	private TextView submitView = null;
	
	/**
	 * Check-flag images from every list built for the current plan, each tagged with its pay type;
	 * showPlanDetails clears it before rebuilding, and selectImageByTag walks it.
	 */
	private ArrayList<ImageView> payIconViews = new ArrayList<ImageView>();
	
	/**
	 * Auto-renew rows tagged with their PayItem, gathered from every list built for the current
	 * plan and walked by updateAutoRenew to show or hide them.
	 */
	private ArrayList<LinearLayout> payItemLayouts = new ArrayList<LinearLayout>();
	
	/**
	 * Cleared by resetOrderState; when it holds plans, onResume redraws it through
	 * onOrderDataLoaded(true) instead of starting a new request.
	 */
	OrderInfo orderData=null;
	
	
	/**
	 * Copy of the submit tag made by saveSelectedTag; buildPayMethodList matches rows against its
	 * ownerIndexId and payType to check the same method again after a rebuild.
	 */
	PayItem selectedPayMethod = null;
	
	/**
	 * Set by selectPlan; its amount, payAutoRenew and couponKey feed the order request, the coupon
	 * list and the payment parameters.
	 */
	private PayPlan selectedPlan = null;
	
	/**
	 * Set when onActivityResult has already started a request, so the onResume that follows skips
	 * its own load; every onResume clears it again.
	 */
	private boolean needReload = false;
	
	private Coupon selectedCoupon = null;
	
	private PayManager payManager = null;
	
	/**
	 * Set by startOrderPay for auto-renew payments of type 64 or 84; the next onResume consumes it
	 * once to check the signing result.
	 */
	private boolean fromWxSign = false;
	
	private TextView expCodeView = null; 
	
	private TextView autoRenewAgreementView = null;
	
	private TextView membershipAgreementView = null;
	
	/**
	 * Returned by showToastMessage; set true before the fold-status request and false when
	 * showPlanDetails draws a plan without folded groups.
	 */
	private boolean loadEnabled = true;
	

	
	GridView planGrid = null;
	private PayMethodAdapter planAdapter = null;
	
	
	private int productId = -1;
	
	private LinearLayout autoRenewContainer = null;
	
	private LinearLayout payMethodContainer = null;
	
	/**
	 * When true, showPlanDetails splits methods into visible and folded groups, and
	 * applyCouponCode fills in the coupon text.
	 */
	boolean groupFolded = false;
	
	/**
	 * Written as the promotion of type "78" methods by applyCouponCode when it is not empty and
	 * groups are folded.
	 */
	String couponText="";
	
	/**
	 * Creates the PayManager on first use so its results reach mainHandler, shows the loading
	 * page, then asks it to check the signing result; onResume calls this only for a pending order
	 * code.
	 */
	private void startWxSign(){
		if (payManager == null) {
			payManager = new PayManager(getActivity(),mainHandler);
		}
		PayUriBuilder.log(getActivity(), "orderpay fragment on resume ...wx sign........02");
		
		showStatusPage(getActivity().getString(PayString.loading));
		payManager.checkWxSignResult();
	}
	
	private void startAliSign() {
		if (payManager == null) {
			payManager = new PayManager(getActivity(),mainHandler);
		}
		PayUriBuilder.log(getActivity(), "orderpay fragment on resume ......ali sign.....02");
		showStatusPage(getActivity().getString(PayString.loading));
		payManager.checkAliSignResult();
	}
	

	
	/**
	 * Gives "" until an order is loaded, so the login request always gets a non-null order id.
	 */
	private String getOrderId(){
		if (orderData != null) {
			return orderData.orderId;
		}
		return "";
	}
	
	private boolean needBaiduBind() {
		
		return false;
	}
	private void bindBaiduCard(){
		
		BaiduSapiHelper.getInstance().bindCard(getActivity(), new BaiduBindCallback(this));
	
	}
	
	

	/**
	 * True only when the app's init data exists and its switch field is exactly "1"; a missing
	 * init object also gives false.
	 */
	private boolean isBaiduBindEnabled() {		
		boolean isBaiduBindEnabled = false;
		if (QYVideoLib.mInitApp != null && "1".equals(QYVideoLib.mInitApp.baiduBindSwitch)) {
			isBaiduBindEnabled = true;
		} else {
			isBaiduBindEnabled = false;
		}
		Logger.log("OrderVipFragment", "is request baidu bind card iface:: " + isBaiduBindEnabled);
		return isBaiduBindEnabled;
	}
	
	/**
	 * Does nothing unless the switch is on. The uid comes from the SapiAccountManager session when
	 * that account is logged in, and any exception while reading it falls back to "". The task
	 * runs only when the app user is logged in, with 1000 ms timeouts, much shorter than the order
	 * request's.
	 */
	private void requestBaiduFoldStatus(){	
		if (!isBaiduBindEnabled()) {
			return;
		}
		String uid ="";
		try{
			if(SapiAccountManager.getInstance().isLogin()){
				uid = SapiAccountManager.getInstance().getSession().uid;
			}
		}catch(Exception e){
			uid ="";
			e.printStackTrace();
		}
		if (UserInfoController.isLogin(null)) {
			
			setLoadEnabled(true);
			BaseIfaceDataTask task = new BaiduFoldStatusTask();
			task.setTimeout(1000, 1000);
			task.todo(getActivity(), "getBaiduFoldStatus", new BaiduFoldStatusCallback(this, task),uid,getLoginCookie());
		}
	}
	
	
	
	/**
	 * Inflates one row per item and adds each row's check flag and auto-renew line to the shared
	 * lists, so lists built one after another for one plan all stay reachable by selectImageByTag
	 * and updateAutoRenew. Rows are not cleared here; showPlanDetails does that before building.
	 * The container is tagged with the checked item when that item belongs to the folded group.
	 */
	private LinearLayout buildPayMethodList(ArrayList<PayItem> payItems,PayPlan plan){
		
		
		LinearLayout listContainer = new LinearLayout(getActivity());
		listContainer.setBackgroundColor(getActivity().getResources().getColor(PayColor.payMethodBackground));
		listContainer.setOrientation(LinearLayout.VERTICAL);
		
		 // Keeps the divider of the last row built, so the loop's end can hide it; an empty list
		 // leaves it null and nothing is hidden.
		 View divider = null;
		
		
		for (int j = 0; j < payItems.size(); j++) {
			PayItem item = payItems.get(j);
			
			RelativeLayout payItemView = (RelativeLayout)UIUtils.inflateView(getActivity(),PayLayout.payMethodItem,null);
			LinearLayout line = (LinearLayout)payItemView.findViewById(PayId.autoRenewLine);
			divider = payItemView.findViewById(PayId.payMethodDivider);
			
			payItemView.setTag(item);
			ImageView iconView = (ImageView)payItemView.findViewById(PayId.payMethodIcon);
			
			
			setPayIcon(item.payType, iconView);
			TextView titleView = (TextView)payItemView.findViewById(PayId.itemTitle);
			titleView.setText(item.name);
			TextView subTitleView = (TextView)payItemView.findViewById(PayId.itemSubtitle);
			if (!StringUtils.isEmpty(item.description)) {
				// A description "x" is shown as "(x)"; an empty one leaves the subtitle as the
				// layout gives it.
				subTitleView.setText("("+item.description+")");
			}
			
			TextView priceView = (TextView)payItemView.findViewById(PayId.itemPromotion);
			if (!StringUtils.isEmpty(item.promotion)) {
				priceView.setText(item.promotion);
				priceView.setVisibility(View.VISIBLE);
			}else{
				priceView.setVisibility(View.GONE);
			}
			
			
			
			
			ImageView flagView = (ImageView)payItemView.findViewById(PayId.itemCheckFlag);
			// Tagged with the pay type so selectImageByTag can check rows by type alone.
			flagView.setTag(item.payType);
			payIconViews.add(flagView);
			
			
			line.setTag(item);
			payItemLayouts.add(line);
			
			

			// An earlier choice is restored only when both ownerIndexId and payType match; a row
			// with the same owner but another type is drawn unchecked and its defaultFlag is not
			// consulted.
			if (this.selectedPayMethod != null && this.selectedPayMethod.ownerIndexId ==  item.ownerIndexId) {
				if (this.selectedPayMethod.payType.equals(item.payType)) {
					flagView.setImageResource(PayDrawable.payMethodChecked);
					
					setSelectedPayMethod(item);
					if ("PT_GROUP_FOLD".equals(item.group)) {
						listContainer.setTag(item);
					}
					// cache=true keeps the user's autoRenewChecked instead of resetting it from
					// the item's default.
					updateAutoRenew(this.selectedPayMethod,true,plan.payAutoRenew);
				} else {
					flagView.setImageResource(PayDrawable.payMethodUnchecked);
				}
			} else if ("1".equals(item.defaultFlag)) {
				flagView.setImageResource(PayDrawable.payMethodChecked);
				setSelectedPayMethod(item);
				if ("PT_GROUP_FOLD".equals(item.group)) {
					listContainer.setTag(item);
				}
				updateAutoRenew(item,false,plan.payAutoRenew);
			} else {
				flagView.setImageResource(PayDrawable.payMethodUnchecked);
			}
			
			
			// The listener keeps the plan so a click can pass the plan's payAutoRenew to
			// updateAutoRenew.
			payItemView.setOnClickListener(new PayMethodClickListener(OrderVipFragment.this,plan));
			listContainer.addView(payItemView);
		}
		
		// Hides only the divider under the final row.
		if(divider!=null) divider.setVisibility(View.INVISIBLE);
		return listContainer;
		
	}
	
	/**
	 * Fallback when the URI carries no serviceCode: ids 10000 to 10002, 10004 and 10005 share one
	 * code, 10003 has its own, and any other id, including the -1 from a failed parse, gives "".
	 */
	private String getServiceCode(int productId){
		switch (productId) {
		case 10000: 
		case 10001:
		case 10002:
		case 10004:
		case 10005:
			return "lyksc7aq36aedndk";

		case 10003:
			return "8928c4e7b84d6dcc";
			
		}
		return "";
	}
	
	
	/**
	 * A null list comes back as null and a one-item list unchanged; otherwise the list is sorted
	 * in place by PayMethodComparator and the same list is returned.
	 */
	private ArrayList<PayItem> sortPayMethods(ArrayList<PayItem> items){
		if (items == null ) {
			return null;
		}
		if(items!=null && items.size() == 1){
			return items;
		}
		Collections.sort(items, new PayMethodComparator(this));
		return items;
	}
	
	
	
	// Splits the pay methods into the folded group (types listed in require) and the expanded group.
	private HashMap<String,ArrayList<PayItem>> groupByFold(ArrayList<PayItem> items,String[] require){
		// Null or empty items or tags give null, which the caller treats as "no grouping" and
		// answers with one full list. Each item's group field is written here, so the shared
		// PayItem objects carry the grouping. For example, types [55, 78] with require [78] give
		// fold [78] and expand [55].
		if (items == null || (items !=null && items.size() ==0) || require==null ||(require!=null&&require.length==0))
		{
			return null;
		}
		
		HashMap<String,ArrayList<PayItem>> groupItems = new HashMap<String,ArrayList<PayItem>>();
		ArrayList<PayItem> foldItems = new ArrayList<PayItem>();
		ArrayList<PayItem> expandItems = new ArrayList<PayItem>();
		
		
		for(PayItem payItem:items){
			boolean foundFlag = true;
			 
			for(String tag:require){
				if(tag.equals(payItem.payType)){
					payItem.group = "PT_GROUP_FOLD";
					foldItems.add(payItem);
					foundFlag = false;
				}
			}
		if(foundFlag){
				payItem.group = "PT_GROUP_EXPAND";
				expandItems.add(payItem);
		 	}
		 
		}
		
		// An empty group is left out of the map, so get returns null for it, which showPlanDetails
		// checks for.
		if(foldItems.size()>0) groupItems.put("PT_GROUP_FOLD", foldItems);
		
		if(expandItems.size()>0) groupItems.put("PT_GROUP_EXPAND", expandItems);
		
		
		return groupItems;
	}
	
	
	

	/**
	 * Only runs for a logged-in user; hands the amount, the renew code and the base-class source
	 * fields to a new PhonePaySMS fragment through its arguments.
	 */
	private void payBySms(int amount,String renewCategoryCode){

		if (UserInfoController.isLogin(null)) {
			PayUriBuilder.log(getActivity(), "sms pay amount :"+amount+"   payAutoRenew:"+renewCategoryCode);

			PayBaseFragment phonePaySmsFragment = new PhonePaySMS();
			Bundle bundle = new Bundle();
			bundle.putInt("INTENT_DATA_VIP_AMOUNT",amount);
			bundle.putString("INTENT_DATA_PAY_AUTORENEW", renewCategoryCode);
			bundle.putString("INTENT_DATA_VIP_AID",sourceTag);
			bundle.putString("INTENT_DATA_VIP_FR", pageName);
			bundle.putString("INTENT_DATA_VIP_FC", payType);
				phonePaySmsFragment.setArguments(bundle);
				pushFragment(phonePaySmsFragment,true);
		 

		}
	}
	
	

	
	
	
	
	/**
	 * Picks the drawable for each listed type code; an unlisted code leaves the layout's image,
	 * and a null view is ignored.
	 */
	private void setPayIcon(String payType, ImageView payIconView){
		if (payIconView != null) {
			 if("49".equals(payType) || "84".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconAli);
             }else if("55".equals(payType) || "64".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconWechat);
             }else if("48".equals(payType) || "78".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconBaidu);
             }else if("73".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconPhone);
             }else if("72".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconCard);
             }else if("70".equals(payType)){
                 payIconView.setImageResource(PayDrawable.payIconPhone);
             }
		}
	}
	
	
/**
 * Stores the item in the submit tag and copies it into selectedPayMethod; does nothing until
 * initViews has found the submit button.
 */
private void setSelectedPayMethod(PayItem item){
	if (this.submitView != null) {
		this.submitView.setTag(item);
		saveSelectedTag();
	}
}
	
/**
 * Works on the enclosing fragment as an inner class; only the plan the list was built for is kept.
 */
private class PayMethodClickListener implements View.OnClickListener {

	private PayPlan thePlan;
	
	public PayMethodClickListener(OrderVipFragment orderPayFragment,PayPlan plan) {
		this.thePlan = plan;
	}
	
	@Override
	public void onClick(View view) {
		
		// Tag set on the row in buildPayMethodList.
		PayItem item = (PayItem) view.getTag();
		
		// Checks the clicked type's image, stores the item, resets its auto-renew box from the
		// item's default, then updates the submit text, which for a chosen plan rebuilds the list
		// through selectPlan.
		selectImageByTag(item.payType);
		setSelectedPayMethod(item);
		
		updateAutoRenew(item,false,thePlan.payAutoRenew);
		
		updatePriceForPayMethod(item);
	}

}

   /**
    * Shows an auto-renew row only when its item has autoRenewFlag "1", its type equals the
    * selected type, that type is in PAYMETHODS_SUPPORT_AUTORENEW, and the plan's payAutoRenew is
    * not "2"; every other row is hidden. Rows match by type, so a row of the same type in another
    * list also shows. For example, selected "64", flag "1", type listed and payAutoRenew "1" shows
    * the row, while payAutoRenew "2" hides it.
    */
   private void updateAutoRenew(PayItem selectedItem,boolean cache,String payAutoRenew){
		if (payItemLayouts != null &&  payItemLayouts.size()>0 ) {
			for (int i = 0; i < payItemLayouts.size(); i++) {
				LinearLayout payLayout = (LinearLayout) payItemLayouts.get(i);
				
				PayItem item = (PayItem)payLayout.getTag();
				
				
				if (OrderVipFragment.YES_FLAG.equals(item.autoRenewFlag) && selectedItem.payType.equals(item.payType) 
						&& containsString(selectedItem.payType, QYPayConstants.PAYMETHODS_SUPPORT_AUTORENEW) && 
						!"2".equals(payAutoRenew)) {
					
					payLayout.setVisibility(View.VISIBLE);
					// With cache false the checked state is reset from autoRenewDefaultFlag, so
					// any earlier tick is lost.
					if (!cache) {
						if (OrderVipFragment.YES_FLAG.equals(selectedItem.autoRenewDefaultFlag)) {
							selectedItem.autoRenewChecked  = true;
						} else {
							selectedItem.autoRenewChecked = false;
						}
					}
					
					
					CheckBox chk = (CheckBox)payLayout.findViewById(PayId.autoRenewCheckBox);
					if (!StringUtils.isEmpty(item.autoRenewText)) {
						chk.setText(item.autoRenewText);
					}
					// The listener is attached before setChecked, so it also receives this change
					// whenever the new state differs from the box's current one.
					chk.setOnCheckedChangeListener(new AutoRenewCheckListener(OrderVipFragment.this));
					if(selectedItem.autoRenewChecked){
						chk.setChecked(true);
					}
					else{
						chk.setChecked(false);
					}
					
				} else {
					payLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	 
	
	/**
	 * Hides the auto-renew block when hideAutoRenew is "1", redraws the agreement area, and wires
	 * a fresh adapter to the handler before giving it the plans. The plans are read from orderData
	 * rather than from the order argument.
	 */
	private void refreshOrderView(OrderInfo order,boolean cached) {
		if ("1".equals(order.hideAutoRenew)) {
			autoRenewContainer.setVisibility(View.GONE);
		} else {
			autoRenewContainer.setVisibility(View.VISIBLE);
		}
		updateAgreementLayout();
		
		
		planAdapter = new PayMethodAdapter(getActivity());
		planAdapter.setHandler(handler);
		planGrid.setAdapter(planAdapter);
		
		
		
		
		ArrayList<PayPlan> orderPlans =  sortPlans(orderData.plans);
		if (orderPlans ==  null) {
			planAdapter.setData(orderData.plans);
		} else {
			planAdapter.setData(orderPlans);
		}
		
		
		planAdapter.notifyDataSetChanged();
		// A cached redraw reselects the plan held before; otherwise each plan with defaultFlag "1"
		// is passed to setSelectedPlan in turn, so the last one in the list is applied last.
		if (cached && selectedPlan != null ) {
			planAdapter.setSelectedPlan(selectedPlan);
		} else {

			ArrayList<PayPlan> plans = orderData.plans;
			
			for (PayPlan plan : plans){
				if("1".equals(plan.defaultFlag)){
					planAdapter.setSelectedPlan(plan);
					
				}
			}
		}
		
	}
	
	
	/**
	 * Looks the header views up in the activity's layout; shows the tag only when tagFlag is "1"
	 * and gives the click listener this plan. A null plan leaves the header as it is.
	 */
	private void bindPlanHeader(PayPlan plan){
		if (plan != null) {
			LinearLayout planHeaderLayout = (LinearLayout)getActivity().findViewById(PayId.planHeaderLayout);
			TextView planHeaderView =  (TextView)getActivity().findViewById(PayId.planHeaderText);
			TextView planTagView = (TextView)getActivity().findViewById(PayId.planHeaderTag);

			if ("1".equals(plan.tagFlag)) {
				planTagView.setVisibility(View.VISIBLE);
			} else {
				planTagView.setVisibility(View.GONE);
			}
			planHeaderView.setText(plan.title);
			
			planHeaderLayout.setOnClickListener(new PlanHeaderClickListener(OrderVipFragment.this, plan));
		}
	
	}


	private void showPlanDetails(PayPlan plan,boolean cached){
		// Empties the submit tag first, so a method chosen for the previous plan is selected again
		// only if buildPayMethodList restores it from selectedPayMethod.
		clearTag();
		
		// A price of 0 counts as vipExpired; once the lists are built, the free button is shown
		// and a PayItem of type "33" replaces whatever selection the lists made.
		boolean vipExpired = plan.price == 0 ? true:false;


		TextView freeBtn = (TextView)getActivity().findViewById(PayId.freeButton);


		LinearLayout payMethodLayout = (LinearLayout)getActivity().findViewById(PayId.payMethodLayout);
		payMethodLayout.removeAllViews();
		RelativeLayout tagLayout = (RelativeLayout)UIUtils.inflateView(getActivity(), PayLayout.payMethodTitle, null);
		TextView headerView = (TextView)tagLayout.findViewById(PayId.itemTitle);
		headerView.setText(getActivity().getString(PayString.payMethodTitle));
		payMethodLayout.addView(tagLayout);
		

		// Cleared so that updateAutoRenew and selectImageByTag only see the rows of this plan.
		payIconViews.clear();
		payItemLayouts.clear();
		
		
		 
		ArrayList<PayItem> foldItems = null;
		ArrayList<PayItem> expandItems = null;
		
		if (this.groupFolded) {
			String[] filters = QYPayConstants.PAYMETHODS_VIP_FOLD;
			HashMap<String,ArrayList<PayItem>> payGroup = groupByFold(plan.payItems, filters);
			if (payGroup != null) {
				foldItems = payGroup.get("PT_GROUP_FOLD");
				foldItems = sortPayMethods(foldItems);
				
				expandItems = payGroup.get("PT_GROUP_EXPAND");
				expandItems = sortPayMethods(expandItems);
			}
			
		} else {
			setLoadEnabled(false);
		}
		
		// Without folding, or when either group is missing or empty, all methods go in one sorted
		// list.
		if (foldItems == null || foldItems.size() == 0 ||
				expandItems == null || (expandItems!=null&&expandItems.size()  == 0)) {
			payMethodLayout.addView(buildPayMethodList(sortPayMethods(plan.payItems), plan));
			
		} else {
			// An expanded plan shows one list, the visible group first and the folded group after
			// it; otherwise the folded group sits hidden under a "more" header that
			// FoldToggleListener toggles.
			if (plan.expanded) {
				
				ArrayList<PayItem> items = new ArrayList<PayItem>();
				if (expandItems !=  null) {
					items.addAll(expandItems);
				}
				if (foldItems != null) {
					items.addAll(foldItems);
				}
				
				payMethodLayout.addView(buildPayMethodList(items, plan));
			} else {
				
				// Makes sure the visible group has a checked default while the folded rows are
				// hidden; groupByFold only keeps non-empty groups, so get(0) has an element.
				expandItems = ensureDefaultChecked(expandItems);
				payMethodLayout.addView(buildPayMethodList(expandItems, plan));
				RelativeLayout foldHeaderLayout = (RelativeLayout)UIUtils.inflateView(getActivity(),  PayLayout.payMethodFoldTitle, null);
				TextView foldHeaderView = (TextView)foldHeaderLayout.findViewById(PayId.itemTitle);
				foldHeaderView.setText(getActivity().getString(PayString.morePayMethods));
				payMethodLayout.addView(foldHeaderLayout);
				
				// Blanks the folded rows' defaults: this list is built after the visible one, so a
				// default among them would replace the visible default in the submit tag.
				foldItems = clearAutoRenewFlags(foldItems);
				
				LinearLayout foldMethodsView = buildPayMethodList(foldItems,plan);
				foldMethodsView.setVisibility(View.GONE);
				payMethodLayout.addView(foldMethodsView);
				
				foldHeaderLayout.setOnClickListener(new FoldToggleListener(this, foldMethodsView,foldHeaderLayout,plan));
				
			}
		}
		
		
		if (vipExpired) {
			PayItem item = new PayItem();	
			item.payType = "33";
			setSelectedPayMethod(item);
			freeBtn.setVisibility(View.VISIBLE);
			freeBtn.setOnClickListener(new FreeOrderClickListener(OrderVipFragment.this));
		} else {
			freeBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A one-plan list is returned unchanged; otherwise the plans are sorted in place by
	 * PlanComparator and the same list is returned.
	 */
	private ArrayList<PayPlan> sortPlans(ArrayList<PayPlan> plans){
		if(plans!=null && plans.size() == 1){
			return plans;
		}
		
		Collections.sort(plans, new PlanComparator(this));
		
		return plans;
	}
	
	
	
	
	/**
	 * Runs after a login screen returns; only when the user is now logged in does it mark
	 * needReload and request the order again with the current exp card.
	 */
	private void loadOrderByLogin(int requestCode){
		if (UserInfoController.isLogin(null)) {
			needReload = true;
			String expCard = this.getExpCard();
			requestOrderInfo(expCard);
			
		}
	}
	
	
	
	
	/**
	 * Type "70", or no plan yet, only sets the SMS submit text; otherwise selectPlan rebuilds the
	 * whole method area for the current plan, and the click just saved in selectedPayMethod is
	 * what brings its row back checked.
	 */
	private void updatePriceForPayMethod(PayItem payItem){
		if (submitView != null) {
			
			String title = "";
			if ("70".equals(payItem.payType) || selectedPlan == null) {
				title = this.getActivity().getString(PayString.payBySmsSubmit);
				submitView.setText(title);
			} else {
				if (selectedPlan != null) {
					selectPlan(selectedPlan);
				}
				
			}
		}
	}
	
	
	/**
	 * Stores the plan and sets the submit text to the pay-now text plus the formatted price and
	 * unit, then rebuilds the method list and header. The grid is notified last so the adapter
	 * redraws its selection, and an exception there is only printed.
	 */
	void selectPlan(PayPlan plan){
		if (plan != null) {
			selectedPlan = plan;
			String amountText = PriceFormatter.formatPrice(plan.price, 1) + PriceFormatter.formatUnit(this.getActivity(), plan.unit);
			
			if (submitView != null) {
				this.submitView.setText(this.getActivity().getString(PayString.payNow) + amountText);
			}
			
			showPlanDetails(plan,true);
			
			bindPlanHeader(plan);
			
			
			if (planAdapter != null) {
				try {
					planAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Marks the first item with defaultFlag "1" when none has it; the items are changed in place
	 * and the same list is returned.
	 */
	private ArrayList<PayItem> ensureDefaultChecked(ArrayList<PayItem> items){
		if (items != null) {
			boolean flag = false;
			for (PayItem item: items) {
				if ("1".equals(item.defaultFlag)) {
					flag = true;
				}
			}
			if (flag  ==  false) {
				items.get(0).defaultFlag = "1";
			}
		}
		return items;
	}
	
	
	
	/**
	 * Does nothing once the fragment has no activity; the request code comes back to
	 * onActivityResult, which reloads or continues the flow.
	 */
	void startLoginActivity(int requestCode) {
		if (this.getActivity() != null) {
			startLoginForResult(getActivity(), requestCode, getOrderId());
		}
	}
	
	/**
	 * Copies the expanded flag onto every plan in orderData that equals this one by planType,
	 * price, amount and planIndex, so the flag reaches the matching entry even when a different
	 * object was passed in.
	 */
	void syncPlanFlag(PayPlan plan) {
		if(plan != null && orderData != null && orderData.plans.size()>0) {
			for(int i = 0; i < orderData.plans.size(); i++) {
				PayPlan currentPlan = (PayPlan) orderData.plans.get(i);
				if(currentPlan != null && currentPlan.planType  == plan.planType && currentPlan.price == plan.price
						&& currentPlan.amount == plan.amount && currentPlan.planIndex ==plan.planIndex) {
					((PayPlan) orderData.plans.get(i)).expanded = plan.expanded;
				}
			}
		}
	}
	
	

	
	
	private boolean isPayMethodValid(PayItem item){
		return true;
	}
	
	/**
	 * Blanks defaultFlag on each item; the auto-renew fields are left as they are.
	 */
	private ArrayList<PayItem> clearAutoRenewFlags(ArrayList<PayItem> autoPays){
		 
		if (autoPays != null) {
			for (PayItem item : autoPays){
				item.defaultFlag = "";
			}
		}
		return autoPays;
	}
	

	
	
	
	/**
	 * Goes on only with an order, a method, a plan with a positive amount, and the one service
	 * code onOrderDataLoaded accepts. Type "70" opens the SMS fragment, type "78" shows loading
	 * and starts card binding, and every other type goes to startOrderPay.
	 */
	private void submitPayMethod(PayItem payMethod) {
		if (orderData == null || payMethod == null ) {
			return;
		}
		if (selectedPlan == null || selectedPlan.amount <= 0
				|| !"lyksc7aq36aedndk".equals(orderData.serviceCode)) {
			return;
		}
		if ("70".equals(payMethod.payType)) {
			payBySms(selectedPlan.amount, selectedPlan.payAutoRenew);
			return;
		}

		if ("78".equals(payMethod.payType)) {
			
			showStatusPage(this.getActivity().getString(PayString.loading));
			bindBaiduCard();
			return;
		}
		startOrderPay(payMethod);

	}
	
	/**
	 * Matches by pay type, so every row with that type is checked and all others unchecked; an
	 * empty type changes nothing.
	 */
	private void selectImageByTag(String tag){
		if (payIconViews != null && !StringUtils.isEmpty(tag)) {
			for (int i = 0; i < payIconViews.size(); i++) {
				ImageView iv = payIconViews.get(i);
				if(tag.equals(iv.getTag())){
					iv.setImageResource(PayDrawable.payMethodChecked);
				}else{
					iv.setImageResource(PayDrawable.payMethodUnchecked);
				}
			}
		}
	}
	
	
	
    
	/**
	 * Repeats the guards of submitPayMethod and clears fromWxSign before building the parameters
	 * from the order, the plan, the login and the source fields.
	 */
	void startOrderPay(PayItem payItem){
		
		if (orderData == null || payItem == null ) {
			return;
		}
		if (selectedPlan == null || selectedPlan.amount <= 0
				|| !"lyksc7aq36aedndk".equals(orderData.serviceCode)) {
			return;
		}
		
		fromWxSign = false;
		
		showStatusPage(getActivity().getString(PayString.loading));
		
		PayParams payParams = new PayParams();
		payParams.serviceCode = orderData.serviceCode;
		payParams.pid = orderData.pid;
		payParams.payType = payItem.payType;
		payParams.amount = selectedPlan.amount;
		payParams.cookie = getLoginCookie();
		payParams.aid = sourceTag;
		payParams.uid = getLoginUserId();
		payParams.extra = "";
		payParams.fc = payType;
		payParams.fr = pageName;
		payParams.couponKey = selectedPlan.couponKey;
		
		// A ticked auto-renew box sends the plan's payAutoRenew; a plan with payAutoRenew "2"
		// sends it even with no box; otherwise "" is sent. Types 64 and 84 on either renew path
		// set fromWxSign, for example plan "2" with an unticked type "84" sends "2" and sets the
		// flag.
		if (OrderVipFragment.YES_FLAG.equals(payItem.autoRenewFlag) && payItem.autoRenewChecked) {
			payParams.payAutoRenew = selectedPlan.payAutoRenew;
			if ("64".equals(payItem.payType) || "84".equals(payItem.payType)) {
				fromWxSign  = true;
			}
		} else if("2".equals(selectedPlan.payAutoRenew)) {
			if ("64".equals(payItem.payType) || "84".equals(payItem.payType)) {
				fromWxSign  = true;
			}
			payParams.payAutoRenew = selectedPlan.payAutoRenew;
		} else {
			payParams.payAutoRenew = "";
		}
		
		

		
		
		// Created on first use so payment results reach mainHandler.
		if (payManager == null) {
			payManager = new PayManager(getActivity(),mainHandler);
		}
		payManager.pay(payParams);
		
	}
	
	
	
	/**
	 * Writes the box's state into the item held in the submit tag and saves it again so
	 * selectedPayMethod reflects it; without a chosen PayItem it does nothing.
	 */
	void updateTagCheck(boolean isChecked){
		
		if (this.submitView == null) {
			return;
		}
		if (submitView.getTag() == null || !(this.submitView.getTag() instanceof PayItem)) {
			return;
		}
		
		PayItem item = (PayItem)this.submitView.getTag();
		
		if (isPayMethodValid(item)) {
			item.autoRenewChecked  =  isChecked;
			
		}
		
		setSelectedPayMethod(item);
		
	}

	
/**
 * Shows loading and fires the fold-status request first; the order task starts only when the
 * arguments hold a URI with the expected scheme, and otherwise nothing further happens.
 */
void requestOrderInfo(String expCode) {
		
		showStatusPage(getActivity().getString(PayString.loading));
		requestBaiduFoldStatus();
		
		Uri sourceUri = getUriFromArguments(getArguments());
		
		if (sourceUri!=null && "iqiyi-phone".equals(sourceUri.getScheme())){
			
			setSourceUri(sourceUri);
			
			String sProductId = sourceUri.getQueryParameter("productid");
			// A missing or non-numeric productid leaves -1; "10003" gives 10003.
			productId = -1;
			try {
				productId = Integer.parseInt(sProductId);
			} catch (Exception e) {
				productId = -1;
			}
			
			String apiKey = "a0226bd958843452";
			if (isTaiwanRegion("")) {
				apiKey = "afb17baedc4eebcf";
			}
			String aid = sourceUri.getQueryParameter("aid");
			// sourceTag, payType and pageName are base-class fields that payBySms and
			// startOrderPay read later.
			sourceTag = aid;
			
			String amount = sourceUri.getQueryParameter("amount");
			
			String cookie = getLoginCookie();
			String uid = getLoginUserId();
			payType = sourceUri.getQueryParameter("fc");
			pageName = sourceUri.getQueryParameter("fr");
			
			
			String serviceCode = sourceUri.getQueryParameter("serviceCode");
			if (StringUtils.isEmpty(serviceCode)) {
				serviceCode = getServiceCode(productId);
			}
			
			String payAutoRenew = "";
			// On a reload after a coupon or login, the held plan's amount and renew code replace
			// the URI values, so this must run before resetOrderState clears selectedPlan.
			if (selectedPlan != null) {
				if (!TextUtils.isEmpty(selectedPlan.payAutoRenew)) {
					payAutoRenew = selectedPlan.payAutoRenew;
				}
				if(selectedPlan.amount > 0) {
					amount = String.valueOf(selectedPlan.amount); 
				}
			}
			
			
			resetOrderState();
			
			
			
			
			// A failing pingback is only printed so the order request still goes out.
			try {
				sendPingback(uid, payType, apiKey, serviceCode, "", pageName, sourceTag,22);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			
			
			BaseIfaceDataTask task = new OrderInfoTask();
			// Allows 20000 and 5000 ms; the callback keeps the task and this fragment.
			task.setTimeout(20000, 5000);
			task.todo(this.getActivity(), "OrderVipFragment11",
					new OrderInfoCallback(this, task),serviceCode,
					apiKey, amount, cookie, uid, aid, payType, pageName,
					expCode,payAutoRenew);
		}
	}



	
	/**
	 * Called from onViewCreated; views are looked up in the activity's layout, and this fragment
	 * handles clicks on the submit, exp-code and both agreement views. payMethodContainer is bound
	 * to the agreement container, which updateAgreementLayout fills later.
	 */
	private void initViews(){
		planGrid = (GridView)getActivity().findViewById(PayId.planGrid);
		submitView = (TextView)getActivity().findViewById(PayId.submitButton);
		autoRenewContainer = (LinearLayout)getActivity().findViewById(PayId.autoRenewContainer);
		submitView.setOnClickListener(this);
		
		expCodeView = (TextView)getActivity().findViewById(PayId.expCodeButton);
		expCodeView.setOnClickListener(this);
		
		membershipAgreementView = (TextView)getActivity().findViewById(PayId.membershipAgreement);
		membershipAgreementView.setOnClickListener(this);

 		
		autoRenewAgreementView = (TextView)getActivity().findViewById(PayId.autoRenewAgreement);
		autoRenewAgreementView.setOnClickListener(this);
		
		
		payMethodContainer = (LinearLayout)getActivity().findViewById(PayId.agreementContainer);
		payMethodContainer.removeAllViews();
		
		 // The base class supplies this view; it gets a click listener only when it exists.
		 View viewNoPayTip = getActivityView(getActivity());
		if(viewNoPayTip!=null){
			viewNoPayTip.setOnClickListener(new ViewClickListener(OrderVipFragment.this));
		}
		
	}

	

	/**
	 * Clears the order, the saved method and the plan; runs in onCreate and before every order
	 * request.
	 */
	private void resetOrderState(){
		orderData = null;
		selectedPayMethod = null;
		selectedPlan = null;
		if (submitView != null) {
			
		}
		
	}
	
	/**
	 * Copies the submit tag only when it is a PayItem, so an empty tag after clearTag leaves the
	 * last choice in place for restoring; an exception clears it.
	 */
	private void saveSelectedTag(){
		try {
			if (this.submitView != null) {
				if (this.submitView.getTag() != null && this.submitView.getTag() instanceof PayItem) {
					selectedPayMethod = (PayItem) this.submitView.getTag();
				}
			}
		} catch (Exception ex) {
			selectedPayMethod = null;
		}
	}
	
	private void updateAgreementLayout(){
		
		// Chooses by the order's payTypeCode, swaps in that region's layout and toggles the
		// auto-renew link and exp-code button; agreementText is looked up after addView so it is
		// found in the layout just added.
		if (isTaiwanRegion(this.getPayTypeCode())) {
			autoRenewAgreementView.setVisibility(View.GONE);
			RelativeLayout taiwanAgreementLayout = (RelativeLayout)UIUtils.inflateView(getActivity(), PayLayout.agreementTaiwan, null);
			payMethodContainer.removeAllViews();
			payMethodContainer.addView(taiwanAgreementLayout);
			expCodeView.setVisibility(View.GONE);
			
			TextView textView = (TextView)this.getActivity().findViewById(PayId.agreementText);
			textView.setText(this.getActivity().getResources().getString(
					PayString.agreementTaiwanText));
		} else {
			autoRenewAgreementView.setVisibility(View.VISIBLE);
			RelativeLayout othersAgreementLayout = (RelativeLayout)UIUtils.inflateView(getActivity(), PayLayout.agreementDefault, null);
			payMethodContainer.removeAllViews();
			payMethodContainer.addView(othersAgreementLayout);
			expCodeView.setVisibility(View.VISIBLE);
			
			TextView textView = (TextView)this.getActivity().findViewById(PayId.agreementText);
			textView.setText(this.getActivity().getResources().getString(
					PayString.agreementText));
		}
	}
	
	/**
	 * Gives "" until an order is loaded.
	 */
	private String getPayTypeCode(){
		if (this.orderData != null) {
			return orderData.payTypeCode;
		}
		return "";
	}
	
	private void applyCouponCode(){
		// Runs on each load before drawing, so the text appears in the rows built afterwards.
		if (!TextUtils.isEmpty(couponText) && this.groupFolded) {
			if (this.orderData != null && this.orderData.plans != null) {
				for (PayPlan plan : this.orderData.plans) {
					if (plan.payItems != null) {
						for (PayItem item : plan.payItems) {
							if ("78".equals(item.payType)) {
								item.promotion = couponText;
							}
						}
					}
				}
			}
		}
	}
	
	
/**
 * When logged in, shows the prefix plus the login name, else plus the account, else the prefix
 * alone, hides the tip and removes the header's click; when logged out, the header opens login.
 */
private void updateUserName(){
		
		LinearLayout pageHeader = (LinearLayout)getActivity().findViewById(PayId.userHeader);
		TextView userNameView = (TextView)getActivity().findViewById(PayId.userName);
		TextView loginTipsView = (TextView)getActivity().findViewById(PayId.loginTips);
		
		if (UserInfoController.isLogin(null)) {
			String loginNamePrefix = getString(PayString.loginNamePrefix);
			String userName = "";
			if (QYVideoLib.getUserInfo().getLoginResponse() != null && !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname))
			{
				userName = loginNamePrefix + QYVideoLib.getUserInfo().getLoginResponse().uname;				
			}else if(!StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount()) && !"".equals(QYVideoLib.getUserInfo().getUserAccount())){
				userName = loginNamePrefix + QYVideoLib.getUserInfo().getUserAccount();
			}else{
				userName = loginNamePrefix;
			}
			userNameView.setText(userName);
			loginTipsView.setVisibility(View.GONE);
			pageHeader.setOnClickListener(null);
		} else {
			pageHeader.setOnClickListener(new LoginClickListener(this));
		}
	}
	/**
	 * Toasts the order error, then finishes the host activity.
	 */
	private void showErrorAndFinish(){
        Toast.makeText(getActivity(), getString(PayString.orderInfoError), Toast.LENGTH_SHORT).show();
        getActivity().finish();
	}
	
/**
 * A logged-out user goes to login with 1070 and the order reloads on return; otherwise the coupon
 * list opens only with an order pid and a plan with a positive amount, and its result comes back
 * under 1050.
 */
private void openCouponList(){
	if (UserInfoController.isLogin(null)) {
		if (orderData != null && !TextUtils.isEmpty(orderData.pid)
				&& selectedPlan != null && selectedPlan.amount > 0) {
			saveSelectedTag();
			
			Intent couponIntent = new Intent();
			couponIntent.setClass(getActivity(), PayCouponListActivity.class);
			couponIntent.putExtra("INTENT_DATA_VIP_PID", orderData.pid);
			couponIntent.putExtra("INTENT_DATA_VIP_AMOUNT", String.valueOf(selectedPlan.amount));
			couponIntent.putExtra("INTENT_DATA_VIP_COUPON_KEY", selectedPlan.couponKey);
			startActivityForResult(couponIntent, 1050);
		}
	} else {
		startLoginActivity(1070);
	}
	
}


private void clearTag(){
	if (this.submitView != null) {
		this.submitView.setTag(null);
	}
}




/**
 * A chosen coupon's code wins; otherwise the expCard query parameter of a URI with the expected
 * scheme is used, which Uri returns as null when absent; else "".
 */
String getExpCard(){
		String expCard = "";
		
		if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getCode())) {
			expCard = selectedCoupon.getCode();
		} else {
			
			Uri sourceUri = getUriFromArguments(getArguments());
			if (sourceUri != null && "iqiyi-phone".equals(sourceUri.getScheme())) {
				expCard = sourceUri.getQueryParameter("expCard");
			}
		}	
		return expCard;
	}
	
	
	
	
	private void showRetry(){
		super.setRetryListener(new RetryRunnable(OrderVipFragment.this));
	}
	
	
	
	
	/**
	 * Without a PayItem in the submit tag a select-method toast is shown; when logged out, login
	 * starts with 1080, and when logged in the method is submitted and the choice saved.
	 */
	void onSubmitClick() {

		if (this.submitView != null && this.submitView.getTag() != null
				&& this.submitView.getTag() instanceof PayItem) {
			PayUriBuilder.log(getActivity(),
					"txt_submit"
							+ ((PayItem) this.submitView.getTag()).name
							+ "  "
							+ ((PayItem) this.submitView.getTag()).autoRenewChecked
							+ "  "
							+ ((PayItem) this.submitView.getTag()).payType
							+ "  ownerIndexid:"
							+ ((PayItem) this.submitView.getTag()).ownerIndexId);
			if (UserInfoController.isLogin(null)) {
				if (!needBaiduBind()) {
					submitPayMethod((PayItem) this.submitView.getTag());
					saveSelectedTag();
				}
			} else {
				startLoginActivity(1080);
				Toast.makeText(getActivity(), this.getString(PayString.loginFirst),Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(getActivity(), this.getString(PayString.selectPayMethod),Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * When logged out, login starts with 1090, and onActivityResult makes the same switch once
	 * login succeeds.
	 */
	private void onPhonePayClick() {
		if (UserInfoController.isLogin(null)) {
			switchToFragment(new PhonePayExpCode(), productId, "PAY-JMP-0102");
		} else {
			startLoginActivity(1090);
		}
	}
	
	public boolean showToastMessage() {
		return loadEnabled;
	}
	boolean hasPlans(){
		if (this.orderData!=null && orderData.plans!=null && orderData.plans.size() > 0) {
			return true;
		}
		return false;
	}
    
	/**
	 * The base class is told first, even when the order is null. Only a live host, the accepted
	 * service code and at least one plan lead to drawing; a wrong code or no plans finish the
	 * activity, and no order or no live host shows retry.
	 */
	protected void onOrderDataLoaded(boolean cached) {
		super.onPayStateChanged(orderData);
		if (orderData != null && getActivity() != null
				&& !getActivity().isFinishing()) {
			if ("lyksc7aq36aedndk".equals(orderData.serviceCode)) {

				if (orderData.plans != null && orderData.plans.size() > 0) {
					
					applyCouponCode();
					
					// Shows the layout before it is filled, then fills in the user name and the
					// plans.
					setLayoutVisible(true);
					

					updateUserName();
					
					refreshOrderView(orderData,cached);

				} else {
					showErrorAndFinish();
				}

			} else {

				showErrorAndFinish();

			}
		} else {
			showRetry();
		}

	}
	
	
	
    public void setLoadEnabled(boolean state){
      this.loadEnabled = state;
    }
	
	
	
	@Override
	public String getPageKey() {
		return "OrderPayFragment";
	}
   


   
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1050) {
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				Coupon coupon = (Coupon) bundle
						.getSerializable("INTENT_DATA_VIP_COUPON");
				if (coupon != null && !TextUtils.isEmpty(coupon.getCode())) {
					selectedCoupon = coupon;
					needReload = true;
					requestOrderInfo(coupon.getCode());
				}
			}
		} else if (requestCode == 1060) {
			loadOrderByLogin(requestCode);
		} else if (requestCode == 1070){
			loadOrderByLogin(requestCode);
		} else if (requestCode == 1080){
			loadOrderByLogin(requestCode);
		} else if (requestCode == 1090){
			if (UserInfoController.isLogin(null)) {
				switchToFragment(new PhonePayExpCode(), productId, "PAY-JMP-0102");
			}
		}

	}

	@Override
	public void onClick(View v) {
		  if (v.getId() == PayId.submitButton) {
			   onSubmitClick();
		  } else if (v.getId() == PayId.expCodeButton) {
			   onPhonePayClick();
		  } else if (v.getId() ==PayId.membershipAgreement) {
			  Intent intent = new Intent("com.velreren.video.CommonWebView");
			  if (isTaiwanRegion(this.getPayTypeCode())) {
				  intent.putExtra("intent_jump_url",
					"http://vip.example/tw-membershipagreement.html");
			  }else{
					intent.putExtra("intent_jump_url",
					"http://vip.example/membershipagreement.html");
			  }
			  
				intent.putExtra("title",
					getString(PayString.membershipAgreementTitle));
				this.getActivity().startActivity(intent);
				
		} else if (v.getId() ==PayId.autoRenewAgreement) {
			  Intent autoRenewIntent = new Intent(
						"com.velreren.video.CommonWebView");
				autoRenewIntent.putExtra("intent_jump_url",
						"http://vip.example/autorenewagreement.html");
				autoRenewIntent.putExtra("title",
					getString(PayString.autoRenewAgreementTitle));
				this.getActivity().startActivity(autoRenewIntent);
		 } 
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with no order, method or plan, so the first onResume requests the order.
		resetOrderState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(PayLayout.orderVipFragment, container, false);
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
	public void onResume() {
		super.onResume();
		
		if (payManager == null) {
			payManager = new PayManager(getActivity(),mainHandler);
		}
		
		
		if (!needReload) {
			if (this.hasPlans()) {
				setLayoutVisible(true);
				
				onOrderDataLoaded(true);
			} else {
				setLayoutVisible(false);
				String expCard = this.getExpCard();
				requestOrderInfo(expCard);
			}
		}
		// Cleared so a later resume without an activity result loads normally.
		needReload = false;
		
		PayUriBuilder.log(getActivity(),
				"orderpay fragment on resume ...........00  PayType:" + payManager.getPayType() + " fromWxSign:" + fromWxSign
						+ "  order_code:" + payManager.getOrderCode());
		if (fromWxSign) {
			PayUriBuilder.log(getActivity(), "orderpay fragment on resume ...........01");
			// Cleared before dispatching so the signing check runs only once per payment; type
			// "65" needs an order code and "84" a sign order code.
			fromWxSign = false;
			if ("65".equals(payManager.getPayType()) && !TextUtils.isEmpty(payManager.getOrderCode())) {
				this.startWxSign();
			} else if ("84".equals(payManager.getPayType()) && !TextUtils.isEmpty(payManager.getSignOrderCode())) {
				this.startAliSign();
			}
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}
	
	
/**
 * Built on the main looper and handed to each new plan adapter in refreshOrderView.
 */
private Handler handler = new OrderVipHandler(this, Looper.getMainLooper());
}
