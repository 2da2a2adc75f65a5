/*
 * Provides a manual check of page statistics reporting. onCreate collects the app's declared
 * activities, drops the ignore list and ignored prefixes, and sorts the rest into checkActivities.
 * A test pass sends each name to the handler two seconds apart, then a check message, and
 * showCheckResult marks an activity as failing unless
 * IResearchStatisticsController.callerActivityMap maps it to true. The prepare button's dialog
 * hands off to IResearchStartClickListener. When the screen resumes while testRunning is set, the
 * timeout is cancelled and the elapsed time since testStartTime is checked: too short a run asks
 * for a retry, otherwise a log-filter thread starts and the result check is posted two seconds
 * later.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.velreren.video.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.log.Logger;

public class IResearchTestActivity extends Activity implements OnClickListener
{
    /**
     * Filled once by collectActivities in onCreate and sorted there; both the test pass and the
     * result check walk it in that order.
     */
    private final List<String> checkActivities = new ArrayList<String>();
    static boolean testRunning = false;
    static long testStartTime = 0;
    /**
     * 10 * 61 * 1000 = 610,000 ms. Used both as the Timer delay and as the minimum elapsed time
     * onResume accepts before checking results.
     */
    private static long testDurationMs = 10 * 61 * 1000L;
    static String testDataTag = "iresearch_upload_data_test";
    /**
     * Both lists are static and filled once when the class loads, so every instance shares the
     * same ignore rules.
     */
    private static final List<String> ignoreActivities = new ArrayList<String>();
    private static final List<String> ignorePackagePrefixes = new ArrayList<String>();

    private Button startButton;
    private Button prepareButton;
    private Button showIgnoreButton;
    private Button showCheckButton;
    private TextView resultText;

    /**
     * 手动添加，不需要纳入测试的package前缀
     */
    static
    {
        // These entries are matched with String.contains, not as true prefixes: a name such as
        // org.x.android.a.test.Y is skipped as well.
        ignorePackagePrefixes.add("android.a.test");
        ignorePackagePrefixes.add("com.alipay.sdk");
        ignorePackagePrefixes.add("com.tencent");
        ignorePackagePrefixes.add("com.xiaomi");
        ignorePackagePrefixes.add("com.baidu");

        ignoreActivities.add("org.velreren.android.video.activitys.IResearchTestActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.IResearchTestListActivity");
        ignoreActivities.add("org.velreren.android.video.MainActivity");
        ignoreActivities.add("com.velreren.video.WelcomeActivity");
        ignoreActivities.add("org.velreren.android.video.ui.phone.plugin.views.PluginBaseActivity");
        ignoreActivities.add("org.velreren.android.qisheng.activitys.QishengMainActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.RouterDetailActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.RouterBindSuccessActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.RouterActivity");
        ignoreActivities.add("org.velreren.android.video.ui.phone.download.DownloadMoviesActivity");
        ignoreActivities.add("com.iqiyi.share.CustomAuthActivity");
        ignoreActivities.add("com.iqiyi.share.CustomAssistActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.ShareAPKActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.ShareAPKMainActivity");
        ignoreActivities.add("org.velreren.android.video.ui.phone.pay.PayBaseActivity");
        ignoreActivities.add("org.velreren.android.video.ui.phone.download.DownloadEpisodesActivity");
        ignoreActivities.add("org.velreren.android.video.ui.phone.download.transfer.PhoneDownloadTransferActivity");
        ignoreActivities.add("org.velreren.PluginActivity");
        ignoreActivities.add("org.teldetix.video.outside.OutSiteActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.ShareAPKMainActivity");

        ignoreActivities.add("com.qimo.video.dlna.activity.QimoControllerActivity");
        ignoreActivities.add("com.iqiyi.sso.sdk.ui.ShowAccountListActivity");
        ignoreActivities.add("com.iqiyi.sso.sdk.ui.UidActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.pps.ChannelListActivity");
        ignoreActivities.add("com.velreren.video.wxapi.WXPayEntryActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.FrameJumpActivity");
        ignoreActivities.add("com.iqiyi.sso.sdk.ui.SleepyAccountAuthenticatorActivity");

        ignoreActivities.add("org.velreren.android.video.music.MusicTopListActivity");
        ignoreActivities.add("org.velreren.android.video.music.MusicTopMainActivity");
        ignoreActivities.add("org.velreren.android.video.pay.activitys.PayCouponListActivity");
        ignoreActivities.add("org.velreren.pluginlibrary.component.InstrActivityProxy");
        ignoreActivities.add("org.velreren.pluginlibrary.component.InstrActivityProxyTranslucent");
        ignoreActivities.add("org.velreren.android.plugin.share.CustomAuthActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.TopicActivity");
        ignoreActivities.add("org.velreren.android.video.ppq.activitys.PreviewActivity");
        ignoreActivities.add("org.velreren.android.video.ppq.activitys.PPQHomeActivity");
        ignoreActivities.add("com.velreren.video.wxapi.WXEntryActivity");
        ignoreActivities.add("org.teldetix.video.activity.PlayerActivity");
        ignoreActivities.add("org.velreren.android.commonphonepad.activity.ActivityRecommendFavor");

        ignoreActivities.add("org.velreren.android.video.ui.phone.pay.PhonePayActivity");

        ignoreActivities.add("org.velreren.android.video.activitys.TopActivity");

        ignoreActivities.add("org.velreren.android.video.activitys.AccountUIActivity");
        ignoreActivities.add("org.velreren.android.video.ui.account.PhoneAccountActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.WebADActivity");
        ignoreActivities.add("org.velreren.android.scan.PhoneScanBackActivity");
        ignoreActivities.add("org.velreren.android.video.activitys.pps.GoldWebViewActivity");
        
        ignoreActivities.add("org.velreren.android.video.activitys.PhoneDailyNewsActivity");

        ignoreActivities.add("org.velreren.android.video.activitys.pps.DarkIconJumpActivity");

ignoreActivities.add("org.velreren.android.video.ugc.activitys.UgcFriendshipFragmentActivity");
ignoreActivities.add("org.velreren.android.video.ugc.activitys.UgcVideoFragmentActivity");
ignoreActivities.add("org.velreren.android.video.ugc.activitys.UgcMyTabActivity");
ignoreActivities.add("org.velreren.android.video.ppq.activitys.DetailActivity");
ignoreActivities.add("org.velreren.android.video.ppq.activitys.SecondShareActivity");
ignoreActivities.add("org.velreren.android.video.activitys.CommentsListActivity");
ignoreActivities.add("org.velreren.android.video.qimo.DlanActivity");


        // Sorted with the same comparator as checkActivities, so both lists appear in the same
        // order when shown.
        Collections.sort(IResearchTestActivity.ignoreActivities, new ActivityNameComparator());
    }

    /**
     * 获取所有的activity名称
     */
    private void collectActivities()
    {
        // 清空上次的活动Map
        IResearchStatisticsController.callerActivityMap.clear();

        // Clearing callerActivityMap first means a later check sees only entries recorded after
        // this screen was created.
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Reads the activities declared for this application's own package.
        final ActivityInfo[] activities = packageInfo.activities;
        Logger.e("iResearchTest", "-----------------------activity count is " + activities.length
                + "-----------------------");

        for (ActivityInfo actInfo : activities)
        {
        }

        Logger.e("iResearchTest", "-----------------------------------------------------------");

        // 筛选需要测试的Activity
        Logger.e("iResearchTest", "-----------------------------------------------------------");

        // An activity is kept only if its full name is not in ignoreActivities and contains none
        // of the ignored package strings; the first matching string ends the inner loop.
        for (ActivityInfo activityInfo : activities)
        {
            if (!ignoreActivities.contains(activityInfo.name))
            {
                boolean isMatched = false;
                for (String prefix : ignorePackagePrefixes)
                {
                    if (activityInfo.name.contains(prefix))
                    {
                        isMatched = true;
                        break;
                    }
                }

                if (!isMatched)
                {
                    checkActivities.add(activityInfo.name);
                }
            }
        }

        Logger.e("iResearchTest", "----------------------valid activity num " + checkActivities.size()
                + "------------------------------");

        // 将需要测试的activity名称排序
        Collections.sort(checkActivities, new ActivityNameComparator());
    }

    /**
     * 打开列表Activity，按需显示需要忽略的activity或者需要测试的activity
     * @param showIgnore true，显示需要忽略的Activity；false，显示需要测试的Activity
     */
    private void openListActivity(boolean showIgnore)
    {
        Intent listIntent = new Intent(IResearchTestActivity.this, IResearchTestListActivity.class);

        // 设置要显示的列表
        Bundle mBundle = new Bundle();
        // The ignore view lists the package strings first and then the activity names, in one
        // combined list. The extra key chosen here is what IResearchTestListActivity uses to tell
        // the two views apart.
        if (showIgnore)
        {
            List<String> allIgnore = new ArrayList<String>();
            allIgnore.addAll(ignorePackagePrefixes);
            allIgnore.addAll(ignoreActivities);
            // The casts hold because both lists are created as ArrayList.
            mBundle.putStringArrayList("ignore_list", (ArrayList<String>) allIgnore);
            listIntent.putExtras(mBundle);
        }
        else
        {
            mBundle.putStringArrayList("check_list", (ArrayList<String>) checkActivities);
            listIntent.putExtras(mBundle);
        }

        startActivity(listIntent);
    }

    private Timer timer;

    private Handler handler = null;

    private void startTestThread()
    {
        new Thread(new IResearchTestRunnable(this)).start();
    }

    /**
     * Sleeps two seconds after each message, so it must not run on the UI thread. For example, 30
     * activities take 30 × 2 + 2 = 62 seconds before the finish runnable is posted. handler must
     * already exist, which onCreate guarantees by creating it last.
     */
    final void sendActivityMessages()
    {
        final Intent testIntent = new Intent();

        for (String actName : checkActivities)
        {
            Logger.e("iResearchTest", "Activity  " + actName + "  start");

            // handler发消息
            Message actMsg = handler.obtainMessage();
            // what 0 carries an activity name in obj for the handler; what 1 below requests the
            // result check.
            actMsg.what = 0;
            actMsg.obj = actName;
            actMsg.sendToTarget();

            // 线程等待
            try
            {
                Thread.sleep(2000L);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        }

        // handler发送检查测试结果的消息
        Message cMsg = handler.obtainMessage();
        cMsg.what = 1;
        cMsg.sendToTarget();

        // 线程等待
        try
        {
            // The extra two-second wait comes after the check message and before the finish
            // runnable is queued on the UI thread.
            Thread.sleep(2000L);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        runOnUiThread(new IResearchTestFinishRunnable(this));

    }

    /**
     * 检查测试结果
     * 1） 如果所有的页面都统计了，界面显示测试正常
     * 2） 如果有的页面没有统计，把未统计的页面信息显示到界面上
     */
    final void showCheckResult()
    {
        // 存储未进行艾瑞统计的Activity的列表
        StringBuilder unCheckActivity = new StringBuilder("艾瑞统计有问题的页面：\n");

        // A missing key and an explicit false in callerActivityMap both count as failures.
        boolean allChecked = true;
        Logger.e("iResearchTest", "++++++++++++++++ IResearch  CheckResult++++++++++++++++");
        Logger.e("iResearchTest", "Error Activity:");
        for (String activityName : checkActivities)
        {
            if (!IResearchStatisticsController.callerActivityMap.containsKey(activityName)
                    || !IResearchStatisticsController.callerActivityMap.get(activityName))
            {
                Logger.e("iResearchTest", activityName);
                unCheckActivity.append(activityName).append("\n");

                allChecked = false;
            }
        }
        Logger.e("iResearchTest", "+++++++++++++++++++++++++++++++++++++++++++++++++++++");

        // When every activity passes, a success line replaces the list; otherwise the header line
        // is followed by one failing name per line.
        if (allChecked)
        {
            resultText.setText("艾瑞统计测试正常！");
        }
        else
        {
            resultText.setText(unCheckActivity);
        }
    }

    private void startLogFilter()
    {
        Logger.e("iResearchTest", "start filter log infomation");

        //开启过滤log线程
        new Thread(new IResearchLogFilterRunnable(this)).start();
    }

    /** 首先清空日志 */
    final void clearLogcat()
    {
        // The command is split on spaces into separate arguments for exec. waitFor blocks until
        // the log is cleared, and finally destroys the process whether or not an exception was
        // printed.
        String command = "logcat -c";
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec(command.split(" "));
            process.waitFor();
            Logger.e("iResearchTest", "开始艾瑞数据上传测试之前，首先清除logcat日志信息   ");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (process != null)
            {
                process.destroy();
            }
        }
    }

    /** 延时检查结果 */
    final void scheduleTimeout()
    {
        TimerTask task = new IResearchTimeoutTask(this);

        // The Timer is created lazily because cancelTimeout nulls it, and a cancelled
        // java.util.Timer rejects further schedule calls.
        if (timer == null)
        {
            timer = new Timer();
        }
        // Schedules a single run of IResearchTimeoutTask after testDurationMs.
        timer.schedule(task, testDurationMs);
    }

    /** 取消超时检查 */
    private void cancelTimeout()
    {
        if (timer != null)
        {
            // After cancel, purge drops the cancelled tasks, and nulling lets the next
            // scheduleTimeout build a fresh Timer.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /** 消息响应函数 */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_prepare_test:
            {
                // The dialog cannot be dismissed without choosing; start and cancel are handled by
                // their own listener classes.
                new AlertDialog.Builder(IResearchTestActivity.this)
                .setTitle("艾瑞测试")
                .setMessage("应用将会切到后台，十分钟后会自动切到前台，显示测试结果")
                .setCancelable(false)
                .setPositiveButton("开始", new IResearchStartClickListener(this)).setNegativeButton("取消", new IResearchCancelClickListener(this)).show();

            }
            break;
            
            case R.id.btn_start_test:
                // 后台实际测试
                startTestThread();
                break;

            case R.id.btn_ignore_show:
                openListActivity(true);
                break;

            case R.id.btn_check_show:
                openListActivity(false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iresearch_test);

        startButton = (Button) findViewById(R.id.btn_start_test);
        startButton.setOnClickListener(this);

        prepareButton = (Button) findViewById(R.id.btn_prepare_test);
        prepareButton.setOnClickListener(this);

        showIgnoreButton = (Button) findViewById(R.id.btn_ignore_show);
        showIgnoreButton.setOnClickListener(this);

        showCheckButton = (Button) findViewById(R.id.btn_check_show);
        showCheckButton.setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.test_result);

        // 收集所有的Activity名称
        collectActivities();

        // 添加handler，用来接收实现自动化测试的消息
        handler = new IResearchTestHandler(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Reports pause and resume to the statistics controller, so this screen also takes part in
        // the page statistics.
        IResearchStatisticsController.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        
        IResearchStatisticsController.onResume(this);
        
        Logger.e("iResearchTest", "onResume() called");
        if (testRunning)
        {
            // Any pending timeout is cancelled as soon as the screen returns during a test,
            // whether or not enough time has passed.
            cancelTimeout();

            Date now = new Date();
            // For example, returning after 300,000 ms gives 300,000 < 610,000, so the retry dialog
            // appears and no result check is made.
            if (now.getTime() - testStartTime < testDurationMs)
            {
                new AlertDialog.Builder(this).setTitle("艾瑞测试").setMessage("测试时间不足10分钟，请重新开始测试！").setCancelable(false)
                        .setPositiveButton("知道了", new IResearchRetryClickListener(this)).show();
                return;
            }

            startLogFilter();
            // The check runs two seconds after the log-filter thread is started rather than
            // immediately.
            handler.postDelayed(new IResearchCheckResultRunnable(this), 2000L);
        }
    }
}
