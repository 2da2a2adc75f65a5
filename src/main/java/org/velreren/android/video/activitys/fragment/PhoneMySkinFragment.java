/*
 * Shows a card list for the current user's skins. Once the view exists, it binds the list,
 * progress and error views and attaches a card adapter that is built once per fragment instance.
 * It then sends a GET for a URL assembled from device, network and login state. The request is
 * constructed with a reference to this fragment. parseCards, updateCards, hideLoading and
 * showErrorView are package-level, so other classes in this package can call them. Tapping the
 * error layout hides it and repeats the request.
 */
package org.velreren.android.video.activitys.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.card.CardAdapter2;
import com.velreren.card.PageParser;
import com.velreren.card.SimpleBuilderFactory;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.cardclick.PhoneCardListEventListener;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * 我的换肤
 */

public class PhoneMySkinFragment extends Fragment implements OnClickListener
{
	private static final String TAG = "PhoneMySkinFragment";

	/**
	 * Set in onAttach and cleared in onDetach; showErrorView checks it so that it does nothing
	 * once the fragment is detached.
	 */
	private Context context;
	private ListView listView;
	private ListViewCardAdapter adapter;
	private RelativeLayout errorLayout;
	private TextView errorText;

	private CardListEventListener cardListener;
	private View loadingView;

	/**
	 * Builds MY_SKIN_URL plus a query string of app, device, screen, network and account fields,
	 * ending with the fixed filter=video and sort_type=newest and then a platform_id. It reads
	 * context for the client version, so it must run while the fragment is attached.
	 */
	private String buildUrl()
	{
		StringBuilder urlBuilder = new StringBuilder(ApiHost.MY_SKIN_URL);
		// Each login-derived value falls back to an empty string when the user info, its login
		// response or the field itself is null. psp_vip is always "1" or "0".
		String userId = (QYVideoLib.getUserInfo() != null && QYVideoLib
				.getUserInfo().getLoginResponse() != null && QYVideoLib
				.getUserInfo().getLoginResponse().getUserId() != null) ? QYVideoLib
				.getUserInfo().getLoginResponse().getUserId()
				: "";
		String qencry = (QYVideoLib.getUserInfo() != null
				&& QYVideoLib.getUserInfo().getLoginResponse() != null
				&& QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null ? QYVideoLib
				.getUserInfo().getLoginResponse().cookie_qencry
				: "");
		String isVip = (QYVideoLib.getUserInfo() != null && UserTools
				.isVip(QYVideoLib.getUserInfo())) ? "1" : "0";

		// Only the device model and ad version go through StringUtils.encoding; every other value
		// is appended as it is. scrn_res turns a resolution such as "720*1280" into "720,1280".
		urlBuilder.append("?").append("app_k").append("=")
				.append(QYVideoLib.param_mkey_phone).append("&")
				.append("app_v").append("=")
				.append(QYVideoLib.getClientVersion(context)).append("&")
				.append("dev_os").append("=")
				.append(Utility.getOSVersionInfo())
				.append("&").append("dev_ua").append("=")
				.append(StringUtils.encoding(Utility.getMobileModel()))
				.append("&").append("dev_hw").append("=")
				.append(Utility.getDevHdInfo())
				.append("&").append("net_sts").append("=")
				.append(NetWorkTypeUtils.getNetWorkType(getActivity()))
				.append("&").append("scrn_sts").append("=")
				.append(ScreenStatus.SCREEN_DEFAULT.ordinal()).append("&")
				.append("scrn_res")
				.append("=")
				.append(Utility.getResolution(null).replace("*", ","))
				.append("&")
				.append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi())
				.append("&").append("qyid").append("=")
				.append(QYVideoLib.getQiyiId()).append("&")
				.append("cupid_v")
				.append("=")
				.append(StringUtils.encoding(QYVideoLib.adVersion))
				.append("&").append("psp_uid").append("=").append(userId)
				.append("&").append("psp_cki").append("=").append(qencry)
				.append("&").append("secure_v").append("=").append("1")
				.append("&").append("psp_vip").append("=").append(isVip)
				.append("&").append("net_ip").append("=")
				.append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, "")).append("&")
				.append("api_v").append("=").append(QYVideoLib.getServerApi())
				.append("&")
				.append("filter").append("=").append("video").append("&")
				.append("sort_type").append("=").append("newest");

		// platform_id is "5" only when image ads are off and the application id is
		// "tv.pps.mobile"; every other case sends "10".
		if (!PlayerConfig.getInstance().isShowImageAd()) {
			if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile"))
				urlBuilder.append("&").append("platform_id").append("=").append("5");
			else
				urlBuilder.append("&").append("platform_id").append("=").append("10");
		}else{
			urlBuilder.append("&").append("platform_id").append("=").append("10");
		}

		// the full URL carries the login cookie, so only the base is logged
		Logger.e(TAG, "URL=" + ApiHost.MY_SKIN_URL);
		return urlBuilder.toString();
	}
	
	List<CardModelHolder> parseCards(Page page) {
		// Returns null rather than an empty list when the page has no cards. updateCards treats
		// null and empty alike and returns without touching the adapter.
		if (StringUtils.isEmptyList(page.cards)) return null;
		return CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
	}
	
	private void initViews(View containerView) {
		listView = (ListView) containerView.findViewById(R.id.hot_list_view);
		loadingView = containerView.findViewById(R.id.progress_layout);
		errorLayout = (RelativeLayout) containerView.findViewById(R.id.error_layout);
		errorText = (TextView) containerView.findViewById(R.id.text_error_info);
		errorLayout.setOnClickListener(this);
	}

	/**
	 * A null or empty result leaves the cards already shown in place. Otherwise the adapter is
	 * reset before the new data is set, so old cards are not kept alongside the new ones.
	 */
	void updateCards(List<CardModelHolder> cards) {
		if (cards == null || cards.size() == 0)
			return;
		adapter.reset();
		adapter.setCardData(cards, false);
		adapter.notifyDataSetChanged();
	}

	void showErrorView(boolean isVisibility) {
		// Skips when the fragment is detached (context cleared in onDetach) or before initViews
		// has bound the error layout.
		if (context == null || errorLayout == null)
			return;

		if (isVisibility) {
			errorLayout.setVisibility(RelativeLayout.VISIBLE);
			// A null APN type is read as no network and selects the no-network message.
			if (NetWorkTypeUtils.getNetWorkApnType(getActivity()) == null) {
				errorText.setText(getString(R.string.phone_loading_data_fail_noNetwork));
			} else {
				errorText.setText(getString(R.string.phone_loading_data_fail));
			}
			errorLayout.setOnClickListener(this);
		} else {
			errorLayout.setVisibility(RelativeLayout.GONE);
			// The listener is dropped while the layout is hidden, so a reload can only be
			// triggered from the visible error layout.
			errorLayout.setOnClickListener(null);
		}
	}
	
	private void requestData() {
		String url = buildUrl();
		// Shows the spinner before the request is sent; hiding it is left to hideLoading.
		showLoading();
		MySkinPageRequest request = new MySkinPageRequest(this,
				context,
				url, new PageParser(), Page.class);
		HttpManager.getInstance()
				.httpGet(
						request);
	}

	private void setupAdapter() {
		// The adapter is created once per fragment instance and re-attached to whichever list view
		// the current view hierarchy holds.
		if (adapter == null) {
			if (cardListener == null) {
				cardListener = new PhoneCardListEventListener(context);
			}
			adapter = new CardAdapter2(context, new MySkinCardEventListener(this));
		}
		
		listView.setAdapter(adapter);
	}
	
	private void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onClick(View clickedView)
	{
		switch (clickedView.getId())
		{
			case R.id.error_layout:
				showErrorView(false);
				// Retry: hides the error view and calls requestData, which rebuilds the URL, so
				// login or network changes since the failure are picked up.
				requestData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.e(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.layout_phone_myskin, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.e(TAG, "onDestroy");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		context = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		Logger.e(TAG, "onViewCreated");
		
		// Order matters here. initViews must bind listView before setupAdapter sets the adapter on
		// it. It must also bind loadingView before requestData calls showLoading, which otherwise
		// silently does nothing.
		initViews(view);
		setupAdapter();
		requestData();
	}

}
