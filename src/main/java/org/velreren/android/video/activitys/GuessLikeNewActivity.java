/*
 * Shows a pull-to-refresh list of recommendation cards. onCreate wires the views, reads the
 * launching Intent, then calls requestGuessLike, which signs the request headers and fires
 * dataTask with a GuessLikeDataCallback. Each listener, callback and runnable here is constructed
 * with this activity, so its package-visible fields and final helpers (showTips, hideLoading,
 * sendVisiblePingback, sendQosStatistics) are within their reach. The static instance points at
 * the live activity from onCreate until onDestroy. Page-start and page-end statistics are reported
 * under the same channel name built from the title.
 */
package org.velreren.android.video.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.cardview.adapter.CardListAdapter;

import java.util.Hashtable;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.DeliverQosStatistics;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.customview.LoadingDialog2;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class GuessLikeNewActivity extends BaseActivity implements OnClickListener
{
    /**
     * Defaults to the recommend-albums task; readIntent swaps in the guess-you-like task when the
     * Intent asks for the new interface. Both are static factory fields, so the task object is
     * shared rather than owned by this activity.
     */
    BaseIfaceDataTask dataTask = IfaceDataTaskFactory.mIfaceGetRecommendAlbums;
    private View             loadingView = null;
    private TextView         tipsText = null;
    private ImageView backButton = null;
    PtrSimpleListView         listView = null;
    CardListAdapter adapter = null;
    /**
     * Defaults to 34 and is kept when the Intent carries no FROME_TYPE extra.
     */
    private int               fromType = 34;
    int                     firstVisible = 0;
    int                     lastVisible = 0;
    private boolean fromCard = false;
    public static GuessLikeNewActivity instance = null;
    private CardListenerCommon loadCallback = new GuessLikeCardListener(this);
    /**
     * Takes the list's first and last visible positions, asks the adapter for the cards in that
     * range, and sends a show pingback only when at least one card comes back. Returns the last
     * visible position, or -1 when either argument is null, and then sends nothing.
     */
    final int sendVisiblePingback(ListView lv, CardListAdapter mAdapter) {
        if (lv != null && mAdapter != null) {
            int firstVisible_new = lv.getFirstVisiblePosition();
            int lastVisible_new = lv.getLastVisiblePosition();
            List cards = null;

            if (mAdapter != null) {
                cards = mAdapter.getCardsInRange(firstVisible_new, lastVisible_new);
            }
            if (cards != null && cards.size() > 0) {
                ControllerManager.sPingbackController.sendCardShowPingback(cards);
            }

            return lastVisible_new;
        }

        return -1;
    }

    String title = "";
    /**
     * Must run after initViews and before requestGuessLike, because fromCard and dataTask chosen
     * here decide which path and which task the first request uses.
     */
    private void readIntent()
    {
        Intent intent = getIntent();
        if (null != intent)
        {
            fromType = intent.getIntExtra("FROME_TYPE", 34);
            if (intent.getBooleanExtra("INTENT_KEY_FOR_USE_NEW_INTERFACE", false))
            {
                dataTask = IfaceDataTaskFactory.mIfaceGetAlbumsForGuessULike;
            }
            fromCard = intent.getBooleanExtra("FROME_CARD", false);
            title = intent.getStringExtra("title");

            // In TW area mode the channel name is prefixed with the localized app name; onDestroy
            // builds the same string so start and end are paired under one name.
            if (QYVideoLib.getAreaMode() == AreaType.TW)
            {
            	BaiduStatisticsController.onPageStart(this, getString(R.string.app_name_hk) + "频道-" + title);
            } else {
            	BaiduStatisticsController.onPageStart(this, "频道-" + title);
            }
            source = intent.getIntExtra("INTENT_SOURCE", 1);
            isRedDot = intent.getBooleanExtra("INTENT_IS_REDDOT", false);
        }
    }

    long startTime;
    long requestStartTime;
    long parseTime;
    long totalTime;
    String lastStatus = "0";

    /**
     * Delivers timing statistics at most once per activity instance. The first call logs and
     * delivers the values and sets statisticsSent; any later call, such as after returning from
     * another page, only logs that nothing is sent.
     */
    final void sendQosStatistics(long requestTime, long parseTime, long totalTime, String status) {
        if (!statisticsSent) {
            Logger.log("GuessLikeNewActivity", "requestTime = " + requestTime);
            Logger.log("GuessLikeNewActivity", "parseTime = " + parseTime);
            Logger.log("GuessLikeNewActivity", "totalTime = " + totalTime);
            Logger.log("GuessLikeNewActivity", "status = " + status);

            DeliverQosStatistics stat = new DeliverQosStatistics("4", "10",
                    requestTime, parseTime, totalTime, status);
            MessageDelivery.getInstance().deliver(this, stat);
            // Zeroing startTime alongside the flag marks the timing run as finished.
            startTime = 0;
            statisticsSent = true;
        } else {
            Logger.log("GuessLikeNewActivity", "从其他页面返回，不投递");
        }
    }

    /**
     * Starts false for each new activity instance, so each instance delivers one statistics
     * record.
     */
    private boolean statisticsSent = false;

    /**
     * Must run before readIntent and requestGuessLike, which dereference loadingView, tipsText and
     * adapter without null checks.
     */
    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.topNavBack);
        backButton.setOnClickListener(this);

        listView = (PtrSimpleListView) findViewById(R.id.nlsv);
        // Only pull-down refresh is enabled; no load-more footer is offered.
        listView.setPullLoadEnable(false);

        listView.setOnRefreshListener(new GuessLikeRefreshListener(this));
        adapter = new CardListAdapter(loadCallback);

		listView.setAdapter(adapter);
        loadingView = findViewById(R.id.activityLoading);
        loadingView.setOnClickListener(this);
        tipsText = (TextView) loadingView.findViewById(R.id.tipsText);

		listView.setOnScrollListener(new GuessLikeScrollListener(this));
    }

    final void requestGuessLike()
    {
        // Hides the error/tips view before a new attempt so a retry does not leave the previous
        // failure message on screen.
        if (loadingView != null)
        {
            hideLoading();
            loadingView.invalidate();
        }

        // The blocking progress dialog appears only when nothing is shown yet. A pull-to-refresh
        // over existing cards therefore runs without it.
        if (null == adapter || adapter.getCount() <= 0 )
        {
            showDialog(1);
        }

        // Launches from a card request the rec_my2 path; all others request rec_my.
        String path = "rec_my";
        if (fromCard) {
        	path = "rec_my2";
        }

        Hashtable<String, String> headers = StringSecurity.getSignedHeader(this, QYVideoLib.param_mkey_phone);
        dataTask.setRequestHeader(headers);
        // Stamped just before the request so the request duration can be measured against it.
        requestStartTime = System.currentTimeMillis();
        dataTask.todo(this, "GuessLikeNewActivity", new GuessLikeDataCallback(this), path, "21", -1);
    }

    /**
     * Turns the loading view into a retry prompt. When no network APN type is found it shows the
     * no-network text, otherwise the tap-to-retry text.
     */
    final void showTips()
    {
        loadingView.setVisibility(View.VISIBLE);
        if(null == NetWorkTypeUtils.getNetWorkApnType(this))
        {
            tipsText.setText(getString(R.string.phone_download_loading_nonet));
        }
        else
        {
            tipsText.setText(getString(R.string.phone_download_loading_manual));
        }
    }

    final void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 有活动通知时显示活动提示
     */
    public void showTipsJoinAction2(AtNotice ntc)
    {
        Logger.log("tips", "GuessLikeNewActivity:showTipsJoinAction: start");
        // A null argument, as onResume passes, keeps the notice already stored in QYVideoLib and
        // only re-checks it.
        if (ntc != null)
        {
            QYVideoLib.ationNotice = ntc;
        }

        // The tip is shown only when the stored notice lists page "3" among its show pages.
        if (QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getShowPages().contains("3"))
        {
        	// Posting to the root view defers the tip until the view hierarchy can process it,
        	// rather than showing it synchronously.
        	findViewById(R.id.root).post(new GuessLikeTipsRunnable(this));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topNavBack:
                {
                    finish();
                    break;
                }
            case R.id.activityLoading:
                {

                    // Tapping the tips view retries only when a network is available; without one
                    // the tap does nothing and the no-network text stays.
                    if (NetWorkTypeUtils.getNetWorkApnType(this) != null)
                    {
                        requestGuessLike();
                    }

                    break;
                }
        }
    }

    int source = 1;
    boolean isRedDot = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guess_like_list_new);
        // Start of the total-time measurement that sendQosStatistics later reports and resets.
        startTime = System.currentTimeMillis();
        Logger.log("GuessLikeNewActivity", "startTime = " + startTime);
        instance = this;
        // initViews must precede readIntent and requestGuessLike because both touch the views and
        // adapter it creates.
        initViews();
        readIntent();
        if (!StringUtils.isEmpty(title)) {
        	((TextView)findViewById(R.id.title_text)).setText(title);
        }
        // The window title copies whatever title_text holds, whether the Intent's title replaced
        // it or the layout default remains.
        setTitle(((TextView)findViewById(R.id.title_text)).getText());

        DiscoveryReddotBaiduStat.getInstance().setSendBaiduStatForDiscovery(false);
    	// The first load is requested only after views, intent values and title are in place.
    	requestGuessLike();
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            // Id 1 is the id requestGuessLike passes to showDialog.
            case 1:
                {
                    ProgressDialog loading = new LoadingDialog2(this);
                    loading.getWindow().setGravity(Gravity.CENTER);
                    loading.setProgressStyle(android.R.attr.progressBarStyleSmall);
                    loading.setMessage(getString(R.string.phone_loading_data_prompt));
                    // Neither back nor an outside touch cancels the dialog; key handling goes to
                    // GuessLikeDialogKeyListener instead.
                    loading.setCancelable(false);
                    loading.setCanceledOnTouchOutside(false);
                    loading.setOnKeyListener(new GuessLikeDialogKeyListener(this));
                    dialog = loading;
                    break;
                }
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy()
    {
        // dataTask is a shared static task, so its callback is reset here before the activity goes
        // away.
        dataTask.resetCallback();
        DiscoveryReddotBaiduStat.getInstance().cancelSendBaiduStatForDiscovery();
        super.onDestroy();
        // Cleared only after super.onDestroy, so instance still points at this activity while
        // teardown runs.
        instance = null;
        if (QYVideoLib.getAreaMode() == AreaType.TW)
        {
        	BaiduStatisticsController.onPageEnd(this, getString(R.string.app_name_hk) + "频道-" + title);
        } else {
        	BaiduStatisticsController.onPageEnd(this, "频道-" + title);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        dismissTipsJoinActionInterruptMessage();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Passing null re-checks the stored notice each time the page returns to the foreground.
        showTipsJoinAction2(null);
    }

}
