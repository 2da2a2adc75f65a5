/*
 * Shows the summary of a finished payment taken from the "presult" argument: showToastMessage
 * fills the info layout with account, product, amount with unit and deadline rows, then sets up
 * the hongbao panel and the pay hint. onResume makes a tap on the activity view close the page,
 * hides the loading layout and sends a bind-type GET request through PayResultRequest. It also
 * queues message 231 on the main-looper handler half a second later. The fetched resultData code
 * decides whether the hint shows and whether jumpToResultPage navigates. Every close path goes
 * through finishWithScheme, which decides whether payResult is handed back before the activity
 * finishes.
 */
package org.velreren.android.video.pay.payviews;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.model.PayResultData;
import org.velreren.android.corejar.model.HongbaoData;
import org.velreren.android.corejar.thread.impl.BindTypeParser;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.WxHongbaoController;
import org.velreren.android.video.controllerlayer.result.PayResultNavigator;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.format.PayUnitFormatter;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Serves as the click listener for the two hongbao buttons, so both share the wxHongbao offer
 * stored by showWxHongbao.
 */
public class PayResultFragment extends PayBaseFragment implements
		View.OnClickListener {
	private final String payTag = "Pay";
	private String pendingAid = "";
	/**
	 * Read from the arguments in showToastMessage and later passed to finishWithResult; until then
	 * it is null, so closing earlier hands back null.
	 */
	private PayResultData payResult = null;
	/**
	 * Holds an offer only while its code is A00000; apply and cancel do nothing while it is null.
	 */
	private HongbaoData wxHongbao = null;
	private RelativeLayout loadingLayout = null;
	/**
	 * Its code, when "1" or "2", turns the hint on and lets jumpToResultPage navigate; while it is
	 * null neither happens.
	 */
	BindTypeInfo resultData;

	/**
	 * Inflates one label/value row and appends it to parent. A positive maxLineWidth clips the
	 * value to that many pixels with a trailing ellipsis: on a 1080-pixel-wide screen the account
	 * row gets 1080 * 0.33 = 356.4 px. A width of 0 leaves the value whole. showTitle only toggles
	 * the divider, which stays in the layout while it is hidden.
	 */
	private void addInfoRow(LinearLayout parent, String name,
			CharSequence value, boolean showTitle, float maxLineWidth) {
		RelativeLayout row = (RelativeLayout) UIUtils.inflateView(
				getActivity(), org.velreren.android.video.pay.PayLayout.pay_info_row, null);
		((TextView) row
				.findViewById(org.velreren.android.video.pay.PayId.row_title))
				.setText(name);

		TextView typeValue = (TextView) row
				.findViewById(org.velreren.android.video.pay.PayId.row_value);

		if(maxLineWidth>0){
			typeValue.setText(TextUtils.ellipsize(value, typeValue.getPaint(), maxLineWidth, TextUtils.TruncateAt.END));
		}else{
			typeValue.setText(value);
		}
		if (!showTitle) {
			row.findViewById(org.velreren.android.video.pay.PayId.row_divider).setVisibility(
					View.INVISIBLE);
		} else {
			row.findViewById(org.velreren.android.video.pay.PayId.row_divider).setVisibility(
					View.VISIBLE);
		}
		parent.addView(row);
	}

	/**
	 * Traces the message of any non-null offer. Only code A00000 shows the panel, stores hb and
	 * binds both buttons; null or any other code hides the panel, keeping its space, and clears
	 * the stored offer.
	 */
	private void showWxHongbao(HongbaoData hb) {
		if (hb != null) {
			PayUriBuilder.trace(getActivity(), "weixin hongbao:" + hb.getMsg());
		}
		LinearLayout lyHongbao = (LinearLayout) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.hongbao_layout);
		if (hb != null && "A00000".equals(hb.getCode())) {
			lyHongbao.setVisibility(View.VISIBLE);
			wxHongbao = hb;
			((TextView) getActivity().findViewById(
					org.velreren.android.video.pay.PayId.hongbao_apply)
					).setOnClickListener(this);
			((TextView) getActivity().findViewById(
					org.velreren.android.video.pay.PayId.hongbao_cancel)
					).setOnClickListener(this);
			lyHongbao.setVisibility(View.VISIBLE);
		} else {
			lyHongbao.setVisibility(View.INVISIBLE);
			wxHongbao = null;
		}
	}
	
	/**
	 * Exceptions from the controller are caught and dropped, so a failed apply leaves the screen
	 * as it was.
	 */
	private void applyHongbao(WxHongbaoController hbHandler){
		if (wxHongbao != null && hbHandler!=null) {
		    try{
		    	hbHandler.apply(wxHongbao);		    	
		    }catch (Exception e) {}
		}
	}
	
	/**
	 * Looks the layout up in the activity on every call; INVISIBLE keeps its space in the layout.
	 */
	private void setLoadingVisible(boolean isShow) {

		loadingLayout = (RelativeLayout) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.loading_layout);
		
		if (isShow) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		else {
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean needsLoginCheck() {
		return true;
	}
	
	@Override
	public void onPayCancel() {
		super.onPayCancel();
		finishWithScheme();
	}
	
	/**
	 * Builds the whole result screen. The info layout is emptied before the header is added, so a
	 * second call does not stack rows. Without a "presult" argument the activity is finished
	 * instead.
	 */
	void showToastMessage() {
		payResult = (PayResultData) getArguments().getSerializable("presult");
		
		if (payResult != null) {
			setLoadingVisible(true);
			LinearLayout lyInfo = (LinearLayout) getActivity().findViewById(org.velreren.android.video.pay.PayId.info_layout);
			lyInfo.removeAllViews();
			lyInfo.addView((RelativeLayout) UIUtils.inflateView(getActivity(),
					org.velreren.android.video.pay.PayLayout.pay_result_header, null));
            
			LinearLayout lyAid = (LinearLayout)getActivity().findViewById(org.velreren.android.video.pay.PayId.aid_layout);
			// The aid panel shows only for this one pid; GONE takes it out of the layout for every
			// other pid.
			if ("af7de4c61c0a1805".equals(payResult.getPid())) {
				lyAid.setVisibility(View.VISIBLE);
			}
			else {
				lyAid.setVisibility(View.GONE);
			}
			
			// Prefers the login response's uname and falls back to the stored account; it stays
			// null when not logged in, and then no account row is added.
			String accountStr = null;
			if (UserInfoController.isLogin(null)) {
				if (QYVideoLib.getUserInfo().getLoginResponse() != null
						&& !TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname)) {
					accountStr = QYVideoLib.getUserInfo().getLoginResponse().uname;
				}
				else if (!TextUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount())) {
					accountStr = QYVideoLib.getUserInfo().getUserAccount();
				}
			}
            // This is the only row clipped, to a third of the screen width; the other rows pass 0
            // and show their full value.
            if (!TextUtils.isEmpty(accountStr)) {
            	addInfoRow(lyInfo, getActivity().getString(
                		org.velreren.android.video.pay.PayString.account_label), accountStr,
                		true, getResources().getDisplayMetrics().widthPixels * 0.33f);
            }
			
			addInfoRow(lyInfo, getActivity().getString(
					org.velreren.android.video.pay.PayString.product_name_label), payResult.getName(),
					true, 0);
			addInfoRow(
					lyInfo,
					getActivity().getString(org.velreren.android.video.pay.PayString.amount_label),
					payResult.getAmount()
							+ getUnitLabel(payResult.getUnit()), true, 0);
			// The deadline is the last row, so its divider is hidden.
			addInfoRow(lyInfo, getActivity().getString(
					org.velreren.android.video.pay.PayString.deadline_label), payResult
					.getDeadline(), false, 0);

			((TextView) getActivity().findViewById(
					org.velreren.android.video.pay.PayId.finish_button))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finishWithScheme();
						}
					});
			
			showWxHongbao(payResult.getWxhbData());
			
			// When resultData is still null, the hint layout keeps whatever visibility the layout
			// file gave it.
			if (resultData!=null) {
				setPayHintVisible(isSuccessCode(resultData.code));
			}

		} else {
			getActivity().finish();
		}
	}

	/**
	 * Runs on every resume, so each return to the page sends a new request and queues another
	 * message 231.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		View activityView = getActivityView(getActivity());
		if (activityView != null) {
			activityView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishWithScheme();
				}
			});
		}
		
		setLoadingVisible(false);
		
	    requestPayResult();
	    
	    handler.sendEmptyMessageDelayed(231, 500);
	}

	/**
	 * Builds a new controller for each click; a click that arrives while no activity is attached
	 * is ignored.
	 */
	public void onClick(View view) {
		FragmentActivity act=getActivity();
		if (act!=null) {
			WxHongbaoController hbHandler = new WxHongbaoController(act);
			if (view.getId() == org.velreren.android.video.pay.PayId.hongbao_apply) {
				applyHongbao(hbHandler);
			}
			else if (view.getId() == org.velreren.android.video.pay.PayId.hongbao_cancel) {
				cancelHongbao(hbHandler);
			}			
		}
	}
	
	private void cancelHongbao(WxHongbaoController hbHandler) {
		if (wxHongbao != null && hbHandler!=null) {
		    try{
		    	hbHandler.cancel(wxHongbao);
		    }catch (Exception e) {}
		}
	}
	
	/**
	 * Colors all but the last five characters with the hint color and those five with the link
	 * color; a 20-character hint gets spans 0–15 and 15–20. Tapping the text calls
	 * jumpToResultPage.
	 */
	private void setPayHintVisible(boolean isSuccess){
		LinearLayout lyHint = (LinearLayout) getActivity().findViewById(
				org.velreren.android.video.pay.PayId.hint_layout);
		 
		if(isSuccess){
			lyHint.setVisibility(View.VISIBLE);  
			final TextView tvHint = (TextView)getActivity().findViewById(org.velreren.android.video.pay.PayId.hint_text);
			final String PAY_HINT = this.getString(org.velreren.android.video.pay.PayString.pay_hint);
			SpannableStringBuilder payHintBuilder = new SpannableStringBuilder(PAY_HINT);  
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(org.velreren.android.video.pay.PayColor.hint_text_color));
			ForegroundColorSpan downloadSpan = new ForegroundColorSpan(getActivity().getResources().getColor(org.velreren.android.video.pay.PayColor.hint_link_color));
			// the last five characters of the hint get their own color
			payHintBuilder.setSpan(colorSpan, 0, PAY_HINT.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payHintBuilder.setSpan(downloadSpan, PAY_HINT.length()-5, PAY_HINT.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tvHint.setText(payHintBuilder);
			
			tvHint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					jumpToResultPage();					
				}
			});
		}else{
			lyHint.setVisibility(View.GONE);
		}
	}
	
	private String getUnitLabel(String unit) {
		return PayUnitFormatter.getUnitText(
				getActivity(), unit);
	}
	
	/**
	 * Bound to the main looper, so messages 231 and 232 are handled on the UI thread by a
	 * PayResultHandler that holds this fragment.
	 */
	Handler handler = new PayResultHandler(this, Looper.getMainLooper());
		
	/**
	 * Only the exact strings "1" and "2" count; null or any other text gives false.
	 */
	private boolean isSuccessCode(String code) {
		return "1".equals(code) || "2".equals(code);
	}
	
	/**
	 * When the source URI has this scheme and a non-empty aid, the activity finishes without
	 * handing back payResult. In every other case, including a null URI, finishWithResult runs
	 * first. The aid is also stored in sourceTag. Any exception is printed and the activity stays
	 * open.
	 */
	private void finishWithScheme() {
		try {
			Uri srcUri = getSourceUri();
			if (srcUri != null &&
					"iqiyi-phone".equals(srcUri.getScheme())) {
				PayUriBuilder.trace(getActivity(), srcUri.toString());
				sourceTag = srcUri.getQueryParameter("aid");
				if (!StringUtils.isEmpty(sourceTag)) {
					getActivity().finish();
				}
				else {
					finishWithResult(payResult);
					getActivity().finish();
				}
			}
			else {
				finishWithResult(payResult);
				getActivity().finish();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Without a login cookie, or if building or sending the request throws, message 232 is sent at
	 * once. Otherwise the loading status page shows and a GET without the common parameters is
	 * sent, whose reply goes to PayResultRequest with this fragment.
	 */
	private void requestPayResult() {
		String userId = getLoginCookie();
		if (!StringUtils.isEmpty(userId)) {
			try {
				showStatusPage(getActivity().getString(org.velreren.android.video.pay.PayString.loading_message));
				BindTypeParser parser = new BindTypeParser();
				HttpManager.Request<BindTypeInfo> request = new PayResultRequest(this, getActivity()
						, parser.buildUrl(getActivity(), userId), parser, BindTypeInfo.class);
				request.disableAppendCommonParams();
				HttpManager.getInstance().httpGet(request);
			} catch (Exception e) {
				handler.sendEmptyMessage(232);
			}
		}
		else {
			handler.sendEmptyMessage(232);
		}
	}
	
	/**
	 * Navigates only for codes "1" or "2" and then finishes this activity; for any other state the
	 * tap on the hint does nothing.
	 */
	private void jumpToResultPage() {
		if (resultData!=null && isSuccessCode(resultData.code)) {
		    PayResultNavigator.open(resultData, getActivity());
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(org.velreren.android.video.pay.PayLayout.pay_result_fragment,
				container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
