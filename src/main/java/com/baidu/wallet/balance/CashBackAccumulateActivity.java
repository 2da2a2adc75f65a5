/*
 * Shows a cashback total and a paged list of cashback records, loading each page through a bean
 * from BalanceBeanFactory and taking the result in handleResponse or handleFailure. Those
 * callbacks redraw the total, append records, and switch between the list and an empty or error
 * view. The records, expandedPositions and currPage fields are package-visible so the adapter and
 * the row listeners can use them. currPage 0 means the next result replaces the list, and each
 * later page starts at records.size(). On rotation, records, currPage and response are saved and
 * then redrawn through showResponse without a new request.
 */
package com.baidu.wallet.balance;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.balance.beans.BalanceBeanFactory;
import com.baidu.wallet.balance.beans.CashBackAccumulateBean;
import com.baidu.wallet.balance.datamodel.CashBackAccumulateInfoResponse;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class CashBackAccumulateActivity extends PluginBeanActivity {
    /**
     * TAG is both the owner key passed to getBean and the key onDestroy uses to remove every bean
     * registered for this screen.
     */
    private static final String TAG = CashBackAccumulateActivity.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the screen is
     * restored.
     */
    private static final String K_BALANCE_CURR_PAGE = "mCurrPage";
    private static final String K_BALANCE_LIST = "mBalanceRecords";
    private static final String K_BALANCE_RESPONSE = "mResponse";

    /**
     * emptyState picks the layout showEmptyView draws: STATE_INIT shows the no-cashback picture
     * and tip, and STATE_LOAD_ERROR hides them after a failed load with no rows.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_LOAD_ERROR = 2;

    private TextView balanceText;
    private View emptyView;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;

    /**
     * Holds the list positions whose remark may wrap over several lines; the adapter reads it for
     * every row, and it is cleared when a first page replaces the records.
     */
    Set expandedPositions;
    /**
     * Holds the CashBackItem objects loaded so far, read by the adapter. Its size is the start
     * index of the next page request.
     */
    ArrayList records;

    private CashBackItemAdapter adapter;

    private CashBackAccumulateInfoResponse response;

    /**
     * Counts the non-empty pages appended since the list was last replaced; while it is 0, the
     * next non-empty response clears records first.
     */
    int currPage = 0;

    private int emptyState = STATE_INIT;

    /**
     * Set when a request starts and cleared in either callback, so loadFirstPage does nothing
     * while a request is pending.
     */
    private boolean loading = false;

    /**
     * Formats the time shown in the pull list's last-updated label as month-day hour:minute.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Lists the codes handleFailure passes to the superclass; 5003 and -8 are caught earlier
     * there, so only the other codes reach this check from that path.
     */
    private boolean isBaseHandledError(int errCode) {
        switch (errCode) {
            case 5003:
            case -2:
            case -3:
            case -4:
            case -8:
                return true;

            default:
                return false;
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Looks up the views and sets up the pull list, a placeholder total, the adapter and the
        // click and refresh listeners.
        balanceText = (TextView) findViewById(ResUtils.id(mAct, "bd_wallet_balance"));
        emptyView = findViewById(ResUtils.id(mAct, "bd_wallet_empty_list"));
        pullToRefreshList = (PullToRefreshListView) findViewById(ResUtils.id(mAct,
                "bd_wallet_pull_up_view"));
        // Turns off drag-to-load at the bottom, keeps pull-down refresh, and loads later pages
        // when the user scrolls to the end.
        pullToRefreshList.setPullLoadEnabled(false);
        pullToRefreshList.setPullRefreshEnabled(true);
        pullToRefreshList.setScrollLoadEnabled(true);
        listView = (ListView) pullToRefreshList.getRefreshableView();

        listView.setBackgroundColor(ResUtils.getColor(mAct, "ebpay_white"));
        listView.setAlwaysDrawnWithCacheEnabled(true);
        listView.setCacheColorHint(ResUtils.getColor(mAct, "ebpay_white"));
        listView.setDivider(new ColorDrawable(ResUtils.getColor(mAct, "bd_wallet_text_e4e4e4")));
        listView.setDividerHeight(DisplayUtils.dip2px(mAct, 0.5f));
        listView.setFadingEdgeLength(0);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        // Until data arrives, a placeholder amount fills the currency string, and its last
        // character is set to 15 dip, the same styling used wherever the total is drawn.
        SpannableString ss = new SpannableString(String.format(
                ResUtils.getString(mAct, "ebpay_yuan"), "__.__"));
        ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        balanceText.setText(ss);

        // The adapter reads records and expandedPositions directly from this activity, so both
        // must exist before the list draws rows.
        adapter = new CashBackItemAdapter(this, listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RecordItemClickListener(this));

        pullToRefreshList.setOnRefreshListener(new RecordRefreshListener(this));
    }

    /**
     * Starts a load with a progress dialog into a fresh, empty records list, and is ignored while
     * a request is pending.
     */
    final void loadFirstPage() {
        if (loading) {
            return;
        }
        records = new ArrayList<>();
        loadRecords(true);
    }

    /**
     * The start index is 0 while currPage is 0, and otherwise the count already held; for example,
     * after one page of 20 rows currPage is 1 and the request starts at 20. Because the bean's
     * callback is this activity, the result arrives in handleResponse or handleFailure.
     */
    void loadRecords(boolean showProgress) {
        if (showProgress) {
            GlobalUtils.safeShowDialog(mAct, -1, "");
        }
        loading = true;
        CashBackAccumulateBean bean = (CashBackAccumulateBean) BalanceBeanFactory.getInstance()
                .getBean(mAct, 6, TAG);
        if (currPage == 0) {
            bean.setStartIndex(0);
        } else {
            bean.setStartIndex(records != null ? records.size() : 0);
        }

        bean.setResponseCallback(this);
        bean.execBean();
    }

    /**
     * Rebuilds the screen from restored state without a request: it redraws the total, recomputes
     * whether more pages exist, and shows the list. It draws nothing when no response was saved.
     */
    private void showResponse() {
        if (response != null) {
            String amount = response.total_amount;
            SpannableString ss = new SpannableString(String.format(
                    ResUtils.getString(mAct, "ebpay_yuan"), TextUtils.isEmpty(amount) ? "0"
                            : amount));
            ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            balanceText.setText(ss);

            if (records != null) {
                adapter.notifyDataSetChanged();
                // More data exists while fewer rows are held than total_count; 20 of 45 gives true
                // and 45 of 45 gives false, and a total_count of 0 or less turns paging off.
                if (response.total_count > 0) {
                    boolean hasMore = false;
                    try {
                        if (records.size() < response.total_count) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } catch (Exception e) {
                        hasMore = false;
                    }
                    pullToRefreshList.setHasMoreData(hasMore);
                } else {
                    pullToRefreshList.setHasMoreData(false);
                }
                showListView();
            }
        }
    }

    /**
    * 无数据或接口请求失败时，展示空数据页面
    */
    private void showEmptyView() {
        // Does nothing if the layout has no empty view.
        if (emptyView == null) {
            return;
        }
        TextView doTip = (TextView) emptyView.findViewById(ResUtils
                .id(mAct, "bd_wallet_error_do"));
        // After an error, the picture, tip and action text are hidden and the total shows a blank
        // placeholder. The initial state instead shows the picture with the no-cashback tip.
        if (emptyState == STATE_LOAD_ERROR) {
            ((ImageView) emptyView.findViewById(ResUtils.id(mAct,
                    "bd_wallet_empty_img"))).setVisibility(View.GONE);
            ((TextView) emptyView.findViewById(ResUtils.id(mAct,
                    "bd_wallet_error_tip"))).setVisibility(View.GONE);

            doTip.setVisibility(View.GONE);

            SpannableString ss = new SpannableString(String.format(
                    ResUtils.getString(mAct, "ebpay_yuan"), "_ _"));
            ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            balanceText.setText(ss);
        } else if (emptyState == STATE_INIT) { // 当没有奖励到账数据，进行如下显示
            ((ImageView) emptyView.findViewById(ResUtils.id(mAct,
                    "bd_wallet_empty_img"))).setVisibility(View.VISIBLE);
            ((TextView) emptyView.findViewById(ResUtils.id(mAct,
                    "bd_wallet_error_tip"))).setVisibility(View.VISIBLE);
            ((TextView) emptyView.findViewById(ResUtils.id(mAct,
                    "bd_wallet_error_tip")))
                    .setText(ResUtils.getString(mAct, "wallet_cashback_no_tip"));
            doTip.setVisibility(View.GONE);
        }

        emptyView.setVisibility(View.VISIBLE);
        pullToRefreshList.setVisibility(View.GONE);

        // Clearing records and notifying the adapter makes the hidden list report zero rows,
        // matching the empty view.
        records.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows the list and hides the empty view; the pull list and empty view are never visible
     * together.
     */
    private void showListView() {
        emptyView.setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleFailure(int tag, int errorCode, final String errorMsg) {
        // loading is cleared for any tag, so a new first-page load is allowed again after any
        // failure.
        loading = false;
        // Only tag 6, the bean id used in loadRecords, is handled here. Both pull indicators are
        // closed because either a refresh or a scroll load may have started the request.
        if (tag == 6) {

            GlobalUtils.safeDismissDialog(getActivity(), -1);
            pullToRefreshList.onPullDownRefreshComplete();
            pullToRefreshList.onPullUpRefreshComplete();

            // For code 5003 the user sees a login prompt, the error is reported, the account is
            // logged out, and the screen closes.
            if (errorCode == 5003) {
                GlobalUtils.toast(mAct, ResUtils.getString(getActivity(), "wallet_base_please_login"));
                BaiduWallet.getInstance().handlerWalletError(5003);
                AccountManager.getInstance(mAct.getApplicationContext()).logout();
                finish();
            } else if (errorCode == 100035 || errorCode == 100036) {
                // Code 100036 maps to mode 2 and 100035 to mode 1, and PassNormalizeListener
                // receives the outcome.
                int pwdMode = (errorCode == 100036) ? 2 : 1;

                PassUtil.passNormalized(getActivity(), errorMsg, pwdMode,
                        new PassNormalizeListener(this));
            } else {
                // Messages are chosen in this order: -8 gets the no-network toast, codes from
                // isBaseHandledError go to the superclass, and anything else shows the server
                // message or a generic failure text.
                if (errorCode == -8) {
                    GlobalUtils.toast(mAct, ResUtils.getString(getActivity(), "ebpay_no_network"));
                } else if (isBaseHandledError(errorCode)) {
                    super.handleFailure(tag, errorCode, errorMsg);
                } else {
                    // 弹出toast显示错误描述
                    GlobalUtils.toast(getActivity(),
                            TextUtils.isEmpty(errorMsg) ? ResUtils.getString(getActivity(),
                                    "fp_get_data_fail") : errorMsg);
                }
                // The error layout appears only when nothing has loaded, so a failed later page
                // keeps the rows already shown.
                if (records == null || records.size() == 0) {
                    emptyState = STATE_LOAD_ERROR;
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void handleResponse(int tag, Object msg, String content) {
        LogUtil.d("walletbalance. handleResponse");
        loading = false;
        if (tag == 6) {

            GlobalUtils.safeDismissDialog(getActivity(), -1);
            // The last-updated label is set only on success, using the current time in dateFormat.
            String currTime = dateFormat.format(Calendar.getInstance().getTime());
            pullToRefreshList.setLastUpdatedLabel(String.format(ResUtils.getString(mAct,
                    "bd_wallet_refresh_time"), currTime));
            pullToRefreshList.onPullUpRefreshComplete();
            pullToRefreshList.onPullDownRefreshComplete();

            // 获取数据
            response = (CashBackAccumulateInfoResponse) msg;
            // Resetting to STATE_INIT means an empty successful result shows the no-cashback
            // layout rather than the error one.
            emptyState = STATE_INIT;

            if (response != null) {

                String amount = response.total_amount;
                SpannableString ss = new SpannableString(String.format(
                        ResUtils.getString(mAct, "ebpay_yuan"),
                        TextUtils.isEmpty(amount) ? "0" : amount));
                ss.setSpan(new AbsoluteSizeSpan(15, true), ss.length() - 1, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                balanceText.setText(ss);

                // When currPage is 0, the new page replaces the old rows and expansion state;
                // otherwise it is appended. For example, 20 new rows on top of 20 gives 40, so the
                // next request starts at 40.
                if (response.detail != null && response.detail.length > 0) {
                    if (currPage == 0) {
                        records.clear();
                        expandedPositions.clear();
                    }
                    currPage++;
                    records.addAll(Arrays.asList(response.detail));
                    adapter.notifyDataSetChanged();
                    if (response.total_count > 0) {
                        boolean hasMore = false;
                        try {
                            if (records.size() < response.total_count) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        } catch (Exception e) {
                            hasMore = false;
                        }
                        pullToRefreshList.setHasMoreData(hasMore);
                    } else {
                        pullToRefreshList.setHasMoreData(false);
                    }
                    showListView();
                } else {
                    // An empty page with rows already loaded leaves the list as it is.
                    if (records == null || records.size() == 0) {
                        showEmptyView();
                    }
                }
            } else {
                if (records == null || records.size() == 0) {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mAct, "wallet_balance_cashbackaccumulate"));
        initActionBar("wallet_cashback");

        // Created before initViews because the adapter reads it whenever it draws a row.
        expandedPositions = new HashSet();
        initViews();
        // A fresh start requests the first page, while a restore reads the saved values back and
        // makes no request.
        if (savedInstanceState == null) {
            loadFirstPage();
        } else {
            records = (ArrayList) savedInstanceState.getSerializable(K_BALANCE_LIST);
            currPage = (Integer) savedInstanceState.getSerializable(K_BALANCE_CURR_PAGE);
            response = (CashBackAccumulateInfoResponse) savedInstanceState.getSerializable(K_BALANCE_RESPONSE);
            showResponse();
        }
    }

    @Override
    public void onDestroy() {
        // Releases all beans registered under TAG, including the one created in loadRecords.
        BeanManager.getInstance().removeAllBeans(TAG);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The records list and response are saved as Serializable values, and onCreate casts them
        // back when restoring.
        outState.putInt(K_BALANCE_CURR_PAGE, currPage);
        outState.putSerializable(K_BALANCE_LIST, records);
        outState.putSerializable(K_BALANCE_RESPONSE, response);
        super.onSaveInstanceState(outState);
    }
}
