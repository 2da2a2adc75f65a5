/*
 * Lists the user's transaction records in a pull-to-refresh list with paging. queryRecords asks
 * bean 1 for page pageIndex; handleResponse appends the results (clearing first on page 0) and
 * advances the page, while handleFailure maps errors onto an empty-view tip chosen by errorState.
 * The records list is shared with TransRecordAdapter, which reads it directly, so every change is
 * followed by notifyDataSetChanged. onCreateView builds the view tree once and reuses rootView
 * when the view is recreated; onActivityCreated creates the list and either starts the first query
 * or shows the not-logged-in tip. A top banner can be closed and is hidden for good when the first
 * page is empty.
 */
package com.baidu.wallet.personal.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.PrivacyProtectionCheck;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.personal.WalletPlugin;
import com.baidu.wallet.personal.banner.PpBannerHelper;
import com.baidu.wallet.personal.beans.PersonalBeanFactory;
import com.baidu.wallet.personal.beans.TransRecordsBean;
import com.baidu.wallet.personal.datamodel.TransRecordsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 交易记录界面
 */
@SuppressLint("NewApi")
public class MyTransRecordsFragment extends DialogFragment implements View.OnClickListener, WalletPlugin.ActivityCallback {

    /**
     * The pull-to-refresh wrapper; listView is the ListView inside it that holds the adapter.
     */
    private PullToRefreshListView recordList;
    private ListView listView;
    TransRecordAdapter adapter;
    /**
     * Created in onActivityCreated unless a load is already running; cleared by showErrorTip and
     * by any non-empty page-0 response.
     */
    List records;
    /**
     * Zero-based index of the next page to request; it grows only after a non-empty response, and
     * onReceiveResult resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Selects the tip in showErrorTip: 2 shows the load error with a reload button, 1 shows
     * not-logged-in with a login button, and any other value shows the no-records text without a
     * button.
     */
    int errorState = 0;

    /**
     * Refreshed from AccountManager on each response.
     */
    String bfbToken;
    /**
     * Set by queryRecords; while true, onActivityCreated keeps the existing list and starts no new
     * query.
     */
    private boolean loading = false;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private View emptyView;
    private View rootView;

    private void showErrorTip(String msg) {
        // Returns early if the empty view does not exist yet or the fragment is detached, because
        // the lookups below need both.
        if (emptyView == null || getActivity() == null) {
            return;
        }

        TextView tip = (TextView) emptyView.findViewById(ResUtils.id(getActivity(), "bd_wallet_error_tip"));
        Button doButton = (Button) emptyView.findViewById(ResUtils.id(getActivity(), "bd_wallet_do"));

        if (errorState == 2) {
            // Only state 2 uses msg; callers pass null, so the default load-error string is used.
            if (TextUtils.isEmpty(msg)) {
                msg = ResUtils.getString(getActivity(), "bd_wallet_load_error");
            }
            tip.setText(msg);
            doButton.setVisibility(View.VISIBLE);
            doButton.setText(ResUtils.getString(getActivity(), "bd_wallet_reload"));
        } else if (errorState == 1) {
            tip.setText(ResUtils.getString(getActivity(), "bd_wallet_not_login"));
            doButton.setVisibility(View.VISIBLE);
            doButton.setText(ResUtils.getString(getActivity(), "bd_wallet_login_now"));
        } else {
            tip.setText(ResUtils.getString(getActivity(), "bd_wallet_no_record"));
            doButton.setVisibility(View.GONE);
        }

        // Showing any tip also empties the list, so the tip never appears above old rows.
        emptyView.setVisibility(View.VISIBLE);
        records.clear();
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    void queryRecords(boolean showLoadingView) {

        // Detached fragments skip the request, since bean creation needs the activity.
        if (getActivity() == null) {
            return;
        }

        LogUtil.d("BDWalletContentFragement. queryRecords. curr page = " + pageIndex);
        if (showLoadingView) {
            GlobalUtils.safeShowDialog(mAct, -1, "");
        }
        loading = true;
        // A new bean is obtained for each call under this fragment's tag; onDestroy removes all
        // beans with that tag.
        TransRecordsBean transRecordsBean = (TransRecordsBean) PersonalBeanFactory.getInstance().getBean(mAct,
                1, "MyTransRecordsFragment");
        transRecordsBean.setPageIndex(String.valueOf(pageIndex));
        transRecordsBean.setResponseCallback(this);
        transRecordsBean.execBean();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
    
    void loginAndRefresh(boolean needQuery){
        // Starts login only while attached; TransRecordsLoginListener receives the result.
        if (getActivity() == null){
            return;
        }
        BaiduWallet.getInstance().login(new TransRecordsLoginListener(this));
    }

    @Override
    public void handleFailure(int what, int ret, String msg) {
		// The dialog is dismissed and the superclass sees the failure before the codes below are
		// handled.
		GlobalUtils.safeDismissDialog(mAct, -1);
        super.handleFailure(what, ret, msg);
        // For 5003 the not-logged-in tip is shown; if the wallet still reports a login, the error
        // is passed on, the account is logged out, any non-empty message is toasted and the
        // fragment closes.
        if (ret == 5003) {
            errorState = 1;
            showErrorTip(null);
            if (BaiduWallet.getInstance().isLogin()) {
                BaiduWallet.getInstance().handlerWalletError(5003);
                AccountManager.getInstance(mAct.getApplicationContext()).logout();
                if (!TextUtils.isEmpty(msg)) {
                    GlobalUtils.toast(mAct, msg);
                }
                finish();
            }
        } else if (ret == 100035
                || ret == 100036){
            // 100036 maps to mode 2 and 100035 to mode 1 of passNormalized.
            PassUtil.passNormalized(getActivity(), msg, 
                    ret == 100036 ? 
                            2 : 1, 
                    new TransRecordsPassNormalizeCallback(this));            
        } else {
            // A failed first page shows the reload tip and ends the pull-down; a failed later page
            // only ends the pull-up and leaves the loaded rows in place.
            if (pageIndex == 0) {
                errorState = 2;
                showErrorTip(null);
                recordList.onPullDownRefreshComplete();
            } else {
                recordList.onPullUpRefreshComplete();
            }

        }

    }

    @Override
    public void handleResponse(int what, Object res, String resString) {
		GlobalUtils.safeDismissDialog(mAct, -1);
        Date date = Calendar.getInstance().getTime();
        // The label and both refresh states are updated for every response, empty or not, so
        // neither spinner stays open.
        recordList.setLastUpdatedLabel(String.format(ResUtils.getString(mAct, "bd_wallet_refresh_time"),
                timeFormat.format(date)));
        recordList.onPullUpRefreshComplete();
        recordList.onPullDownRefreshComplete();
        TransRecordsResponse transRecordsResponse = (TransRecordsResponse) res;

        errorState = 0;

        bfbToken = AccountManager.getInstance(mAct).getBfbToken();
        if (transRecordsResponse != null && transRecordsResponse.trans_info != null
                && transRecordsResponse.trans_info.length > 0) {
            // Page 0 clears first, so a pull-down refresh replaces the list instead of appending
            // to it.
            if (pageIndex == 0) {
                records.clear();
            }
            pageIndex++;
            records.addAll(Arrays.asList(transRecordsResponse.trans_info));
            LogUtil.d("queryRecords. handleMessage. list size = " + records.size());

            adapter.notifyDataSetChanged();
            // More data is offered until the list reaches total_count: with a total_count of 25,
            // pages of 10, 10 and 5 give 25 rows, and paging stops.
            recordList.setHasMoreData(records.size() >= transRecordsResponse.total_count ? false : true);
            hideEmptyView();
        } else {
            LogUtil.d("queryRecords. handleMessage. 没有交易记录");
            // An empty first page shows the no-records tip (errorState was reset to 0 above) and
            // turns the banner off; an empty later page changes nothing.
            if (pageIndex == 0) {
            	showErrorTip(null);
            	PpBannerHelper.setShowBanner(mAct, false);
            	bannerLayout.setVisibility(View.GONE);
            }
        }

    }

    private View bannerLayout;
    private ImageButton bannerCloseButton;
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PassUtil.onCreate();
        // Listeners are attached on every call, but the list is replaced and the query started
        // only when no load is running.
        recordList.setOnRefreshListener(new TransRecordsRefreshListener(this));
        listView.setOnItemClickListener(new TransRecordItemClickListener(this));
        
        if (!loading) {
            records = new ArrayList();
            if (!BaiduWallet.getInstance().isLogin()) {
                errorState = 1;
                showErrorTip(null);
            } else {
                queryRecords(true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Marks the home flag in the pay cache when there is no home page, then returns false so
        // the back press is not consumed.
        if(!BeanConstants.mHasHomePage){
            PayDataCache.getInstance().setmPpHome(true);
        }
        return false;
    }

    public void onClick(View v)
    {
    	// Only the banner close button is routed here; closing it clears the stored flag as well
    	// as hiding the layout.
    	if(v == bannerCloseButton)
    	{
    		PpBannerHelper.setShowBanner(mAct, false);
    		bannerLayout.setVisibility(View.GONE);
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the banner flag before onCreateView reads it.
        PpBannerHelper.setShowBanner(mAct, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        WalletPlugin.setCurrentActivityCallback(this);
        // The view tree is built only on the first call; later calls reuse rootView and its
        // adapter.
        if (rootView == null) {
        	rootView = inflater.inflate(ResUtils.layout(mAct, "wallet_personal_trans_records"), container, false);
            recordList = (PullToRefreshListView) rootView.findViewById(ResUtils.id(mAct, "bd_wallet_pull_up_view"));
            // Pull-up loading is off, but scroll loading and pull-down refresh are on, so new
            // pages load by scrolling to the end.
            recordList.setPullLoadEnabled(false);
            recordList.setPullRefreshEnabled(true);
            recordList.setScrollLoadEnabled(true);

            listView = (ListView) recordList.getRefreshableView();

            listView.setBackgroundColor(ResUtils.getColor(mAct, "bd_wallet_white"));
            listView.setAlwaysDrawnWithCacheEnabled(true);
            listView.setCacheColorHint(ResUtils.getColor(mAct, "bd_wallet_white"));
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setDivider(null);
            listView.setFadingEdgeLength(0);
            listView.setFooterDividersEnabled(false);
            listView.setHeaderDividersEnabled(false);

            initHomeActionBar(rootView, "bd_wallet_tab_bill");

            emptyView = rootView.findViewById(ResUtils.id(mAct, "bd_wallet_empty_list"));
            View doButton = emptyView.findViewById(ResUtils.id(mAct, "bd_wallet_do"));
            doButton.setOnClickListener(new TransRecordsReloadClickListener(this));
            
    		bannerLayout = rootView.findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ll"));
    		bannerCloseButton = (ImageButton) rootView.findViewById(ResUtils.id(mAct, "wallet_pay_pp_top_banner_ib"));
    		bannerCloseButton.setOnClickListener(this);
    		
    		// The banner shows only when the stored flag is set and login data exists.
    		if(PpBannerHelper.isShowBanner(mAct) && BaiduWallet.getInstance().getLoginData() != null)
    		{
    			bannerLayout.setVisibility(View.VISIBLE);
    		}else{
    			bannerLayout.setVisibility(View.GONE);
    		}
            
            adapter = new TransRecordAdapter(this, listView);
            listView.setAdapter(adapter);

        }

        View parent = getView();
        // A reused rootView may still be attached to the container from an earlier view, and
        // Android rejects adding a view that already has a parent, so it is detached first.
        if (parent == null) {
            parent = rootView;
            ViewGroup parentViewGroup = (ViewGroup) parent.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(parent);
            }
        }

        return parent;
    }

    @Override
    public void onDestroy() {
        // The callback and every bean tagged with this fragment's tag are released before the
        // superclass is destroyed.
        WalletPlugin.setCurrentActivityCallback(null);
        BeanManager.getInstance().removeAllBeans("MyTransRecordsFragment");
        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onReceiveResult(int requestCode, Bundle result) {
        // A null bundle is ignored; request 1 with result code 0 restarts paging from page 0 and
        // shows the loading dialog.
        if (result == null) {
            return;
        }
        int resultCode = result.getInt("result code");
        if (requestCode == 1 && resultCode == 0) {
            pageIndex = 0;
            queryRecords(true);
        } else {
            super.onReceiveResult(requestCode, result);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows on return, since records may have changed while paused.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        // When the trans-record check flag is on and privacy protection is checked, the password
        // check activity opens with 16L and this fragment closes.
        if (BeanConstants.mTransRecordChcek) {
            if (PrivacyProtectionCheck.getInstance().isChecked(mAct)) {
                PrivacyProtectionCheck.getInstance().checkPwdActivity(mAct,
                        16L);
                finish();
            }
        }
    }
}
