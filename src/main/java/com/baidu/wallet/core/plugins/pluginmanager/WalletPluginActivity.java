package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.download.DownloadProgress;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginfake.PluginComponent;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeIntentService;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity2;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyIntentService;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginData;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginGradeEvent;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginGradeEventStatusEnum;
import com.baidu.wallet.core.plugins.pluginupgrade.widgets.UpdatePluginDialog;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.text.DecimalFormat;

/**
 * Entry activity for a plugin component. It waits for the plugin to download and load, showing
 * progress and upgrade dialogs, then forwards its own intent to a proxy activity or service.
 */
public class WalletPluginActivity extends BaseActivity
{
  private static final String TAG = WalletPluginActivity.class.getSimpleName();
  DecimalFormat decimalFormat = new DecimalFormat("######0.00");
  private RelativeLayout downloadLayout;
  private TextView downloadSpeedView;
  private TextView downloadInfoView;
  private Bundle savedState = null;
  private PluginComponent fakePlugin;
  private String componentName;
  private int componentTheme = 0;
  private Plugin plugin = null;
  private NetImageView pluginImage;
  private TextView pluginNameView;
  private ProgressBar progressBar;
  private RelativeLayout progressLayout;
  private boolean isForResult = false;
  private int requestCode = -1;
  String packageName;
  private int loadFlag = 0;
  UpdatePluginDialog updateDialog;
  public static final String INTENT_ACTIVITY_REQUEST_ID = "start activity request id ";

  // Hands the original intent over to the proxy that hosts the plugin component
  private void startProxyComponent()
  {
    // When no result is expected it finishes before launching. Otherwise it stays open so
    // onActivityResult can pass the result back.
    if (!this.isForResult)
      finishWithoutAnim();
    // Reuses the incoming intent, so every extra reaches the proxy unchanged.
    Intent localIntent = getIntent();
    if ((this.fakePlugin instanceof PluginFakeActivity))
    {
      // Theme 1 selects WalletProxyActivity2, any other value WalletProxyActivity. requestCode -1
      // means a plain startActivity.
      if (this.componentTheme != 1)
      {
        localIntent.setClass(this, WalletProxyActivity.class);
        if (this.requestCode != -1)
        {
          startActivityForResult(localIntent, this.requestCode);
          return;
        }
        startActivity(localIntent);
        return;
      }
      localIntent.setClass(this, WalletProxyActivity2.class);
      if (this.requestCode == -1)
      {
        startActivity(localIntent);
        return;
      }
      startActivityForResult(localIntent, this.requestCode);
    }
    else if ((this.fakePlugin instanceof PluginFakeIntentService))
    {
      // A component of any other type, or a null one, starts nothing.
      localIntent.setClass(this, WalletProxyIntentService.class);
      startService(localIntent);
    }
  }

  private void onDownloadFailure(String paramString)
  {
    WebViewEventListener.getInstance().onDownloadFailure(paramString);
    GlobalUtils.safeDismissDialog(this, -1);
    finishWithoutAnim();
  }

  private void onDownloadStart(String paramString, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      GlobalUtils.safeDismissDialog(this, -1);
      this.downloadLayout.setVisibility(0);
      updatePluginInfo();
    }
  }

  private void onLoadOngoing(String paramString, boolean paramBoolean)
  {
  }

  private void onInitCondition(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean1)
    {
      showUpgradeInfoDialog(paramBoolean2);
      return;
    }
    showUpgradeFailInfoDialog(paramBoolean2);
  }

  private void onLoadFailure(String paramString)
  {
    if ((this.updateDialog != null) && (this.updateDialog.isShowing()))
      this.updateDialog.dismiss();
    GlobalUtils.safeDismissDialog(this, -1);
    finishWithoutAnim();
  }

  private void onLoadSuccess(String paramString)
  {
    GlobalUtils.safeDismissDialog(this, -1);
    reloadPlugin();
  }

  private void reloadPlugin()
  {
    // Looked up again because the earlier attempt in loadPlugin ran before the plugin existed.
    this.fakePlugin = ((PluginComponent)WebViewEventListener.getInstance().getComponent(this.packageName, this.componentName));
    startProxyComponent();
  }

  private void setDialogKeyListener()
  {
    if (this.updateDialog != null)
      this.updateDialog.setOnKeyListener(new DialogKeyListener(this));
  }

  private void updateDownloadProgress(String paramString, DownloadProgress paramDownloadProgress, boolean paramBoolean)
  {
    // Ignores progress for other packages and events flagged as not shown.
    if ((!this.packageName.equalsIgnoreCase(paramString)) || (!paramBoolean))
      return;
    if (this.downloadLayout.getVisibility() != 0)
      this.downloadLayout.setVisibility(0);
    long l = paramDownloadProgress.getTotalSize();
    ProgressBar localProgressBar = this.progressBar;
    int i;
    // Multiplies before dividing to keep integer precision, e.g. 512 of 2048 bytes gives 25. A
    // non-positive total gives 0 instead of dividing by zero.
    if (l > 0L)
      i = (int)(paramDownloadProgress.getDownloadedSize() * 100L / l);
    else
      i = 0;
    localProgressBar.setProgress(i);
    try
    {
      // Speed / 1024 with two decimals, e.g. 1536 shows "1.50KB/S".
      this.downloadSpeedView.setText(this.decimalFormat.format(paramDownloadProgress.getSpeed() / 1024.0F) + "KB/S");
      TextView localTextView = this.downloadInfoView;
      DecimalFormat localDecimalFormat = this.decimalFormat;
      long l1;
      if (paramDownloadProgress.getTotalSize() > 0L)
        l1 = paramDownloadProgress.getTotalSize();
      else
        l1 = 0L;
      // Sizes / 1048576, e.g. 5242880 shows "5.00MB". A non-positive total shows as 0.00MB. A
      // formatting error leaves the progress bar already updated.
      localTextView.setText(Html.fromHtml("<font color='#3593dc'>" + this.decimalFormat.format(paramDownloadProgress.getDownloadedSize() / 1048576.0F) + "MB</font>" + "<font color='#555555'>/" + localDecimalFormat.format(l1 / 1048576.0F) + "MB</font>"));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void updatePluginInfo()
  {
    PluginData localPluginData = (PluginData)WebViewEventListener.getInstance().getPluginDataMap().get(this.packageName);
    if (localPluginData != null)
    {
      if (!TextUtils.isEmpty(localPluginData.icon_url))
        this.pluginImage.setImageUrl(localPluginData.icon_url);
      if (!TextUtils.isEmpty(localPluginData.name))
        this.pluginNameView.setText(localPluginData.name);
    }
  }

  final void postEvent(String paramString)
  {
    EventBus localEventBus = EventBus.getInstance();
    // Event is an inner class of EventBus and needs the bus instance
    localEventBus.post(localEventBus.new Event(paramString, null));
  }

  public void createUpgradeInfoDialog()
  {
    this.updateDialog = new UpdatePluginDialog(this);
    PluginData localPluginData = (PluginData)WebViewEventListener.getInstance().getPluginDataMap().get(this.packageName);
    if (localPluginData != null)
    {
      if (!TextUtils.isEmpty(localPluginData.info))
        this.updateDialog.setContentText(localPluginData.info.replaceAll("&", "\n"));
      // Fills the format string with "<version>/<size>M", e.g. version 2.1 and size 3 give
      // "2.1/3M".
      this.updateDialog.setRightTitleText(String.format(ResUtils.getString(this, "ebpay_update_version_tips"), new Object[] { localPluginData.version + "/" + localPluginData.size + "M" }));
    }
    else
    {
      this.updateDialog.setContentText("");
      this.updateDialog.setRightTitleText("");
    }
    setDialogKeyListener();
  }

  public String getPluginName()
  {
    return this.packageName;
  }

  public void initActionBar(String paramString)
  {
    BdActionBar localBdActionBar = (BdActionBar)findViewById(ResUtils.id(getActivity(), "bdactionbar"));
    if (localBdActionBar != null)
    {
      localBdActionBar.setTitle(ResUtils.string(this, paramString));
      localBdActionBar.setLeftZoneOnClickListener(new ActionBarBackClickListener(this));
    }
  }

  private void initViews()
  {
    this.progressBar = ((ProgressBar)findViewById(ResUtils.id(getActivity(), "progress")));
    this.progressLayout = ((RelativeLayout)findViewById(ResUtils.id(getActivity(), "progress_layout")));
    this.pluginImage = ((NetImageView)findViewById(ResUtils.id(getActivity(), "plugin_image")));
    this.pluginNameView = ((TextView)findViewById(ResUtils.id(getActivity(), "plugin_name")));
    this.downloadInfoView = ((TextView)findViewById(ResUtils.id(getActivity(), "download_info")));
    this.downloadSpeedView = ((TextView)findViewById(ResUtils.id(getActivity(), "download_speed")));
    this.downloadLayout = ((RelativeLayout)findViewById(ResUtils.id(getActivity(), "layout")));
  }

  private void loadComponentClass()
  {
    try
    {
      // Flag 2 uses the activity's own class loader, not the plugin's. It shows no layout and
      // registers no events. Any load error finishes the activity.
      Class localClass = Class.forName(this.packageName + "." + this.componentName);
      if (localClass != null)
      {
        Object localObject = localClass.newInstance();
        if ((localObject instanceof PluginComponent))
        {
          this.fakePlugin = ((PluginComponent)localObject);
          startProxyComponent();
        }
      }
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      localClassNotFoundException.printStackTrace();
      finish();
    }
    catch (InstantiationException localInstantiationException)
    {
      localInstantiationException.printStackTrace();
      finish();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
      finish();
    }
  }

  private void loadPlugin()
  {
    this.plugin = WebViewEventListener.getInstance().getPlugin(getApplicationContext(), this.packageName);
    if (this.plugin == null)
    {
      // Not loaded yet: follow the upgrade events of this plugin until it is ready
      EventBus.getInstance().register(this, "ev_plugin_grade_notify_prefix" + this.packageName, 0, EventBus.ThreadMode.MainThread);
      GlobalUtils.safeShowDialog(this, -1, "");
      WebViewEventListener.getInstance().loadPlugin(false, getApplicationContext(), this.packageName);
      return;
    }
    // If the component cannot be created, the activity stays open with its layout.
    this.fakePlugin = ((PluginComponent)WebViewEventListener.getInstance().getComponent(this.packageName, this.componentName));
    if (this.fakePlugin != null)
      startProxyComponent();
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // The result is forwarded only for the matching request code. The activity finishes in every
    // case.
    if (paramInt1 == this.requestCode)
      setResult(paramInt2, paramIntent);
    finishWithoutAnim();
  }

  public void onAttachedToWindow()
  {
    // Loading starts once the window is attached, not in onCreate. It is skipped for flag 2, which
    // was handled in onCreate, and for restored instances.
    if ((this.loadFlag != 2) && (this.savedState == null))
      loadPlugin();
    super.onAttachedToWindow();
  }

  public void onCreate(Bundle paramBundle)
  {
    this.componentName = getIntent().getStringExtra("com.baidu.wallet.paysdk.core.plugins.COMPONENT_NAME");
    this.packageName = getIntent().getStringExtra("com.baidu.wallet.paysdk.core.plugins.PACKAGE_NAME");
    this.loadFlag = getIntent().getIntExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
    this.componentTheme = getIntent().getIntExtra("com.baidu.wallet.paysdk.core.plugins.COMPONENT_THEME", 0);
    this.requestCode = getIntent().getIntExtra("start activity request id ", -1);
    this.isForResult = getIntent().getBooleanExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", false);
    this.savedState = paramBundle;
    // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
    requestWindowFeature(1);
    // Continues only with a component name, and only on a fresh start or a for-result launch. A
    // restored for-result instance does nothing beyond super.onCreate.
    if ((!TextUtils.isEmpty(this.componentName)) && ((this.savedState == null) || (this.isForResult)))
    {
      super.onCreate(paramBundle);
      if (this.savedState == null)
      {
        if (this.loadFlag == 2)
        {
          loadComponentClass();
          return;
        }
        setContentView(ResUtils.layout(this, "wallet_base_pluginl_detail"));
        initActionBar("bd_wallet_plugin_title");
        initViews();
        return;
      }
    }
    else
    {
      super.onCreate(paramBundle);
      finish();
    }
  }

  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Flag 2 never registered, so it has nothing to unregister.
    if (this.loadFlag != 2)
      EventBus.getInstance().unregister(this, "ev_plugin_grade_notify_prefix" + this.packageName);
  }

  public void onModuleEvent(EventBus.Event paramEvent)
  {
    // Skips events that do not carry a PluginGradeEvent, then dispatches on its status.
    if ((paramEvent == null) || (!(paramEvent.mEventObj instanceof PluginGradeEvent)))
      return;
    PluginGradeEvent localPluginGradeEvent = (PluginGradeEvent)paramEvent.mEventObj;
    if ((localPluginGradeEvent == null) || (localPluginGradeEvent.status == null))
      return;
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADSTART)
    {
      onDownloadStart(localPluginGradeEvent.pluginName, localPluginGradeEvent.show);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADONGOING)
    {
      updateDownloadProgress(localPluginGradeEvent.pluginName, localPluginGradeEvent.progress, localPluginGradeEvent.show);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADFAILURE)
    {
      onDownloadFailure(localPluginGradeEvent.pluginName);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONLOADONGOING)
    {
      onLoadOngoing(localPluginGradeEvent.pluginName, localPluginGradeEvent.show);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONLOADSUCCESS)
    {
      onLoadSuccess(localPluginGradeEvent.pluginName);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONLOADFAILURE)
    {
      onLoadFailure(localPluginGradeEvent.pluginName);
      return;
    }
    if (localPluginGradeEvent.status == PluginGradeEventStatusEnum.ONINITCONDITION)
      onInitCondition(localPluginGradeEvent.conditionOk, localPluginGradeEvent.show);
  }

  public void showUpgradeFailInfoDialog(boolean paramBoolean)
  {
    // The dialog is built once and reused. Buttons, texts and the network notice are set again on
    // every show.
    if (this.updateDialog == null)
      createUpgradeInfoDialog();
    // downloadLayout comes from initViews, so this needs the layout path and not loadFlag 2.
    this.downloadLayout.setVisibility(0);
    if (!NetworkUtils.isWifiNetworkAvailable(getActivity()))
    {
      // Visibility 0 is View.VISIBLE and 8 is View.GONE. The non-wifi notice appears only without
      // wifi.
      this.updateDialog.setNetworkTyptViewVisibility(0);
      this.updateDialog.setNetworkTypeText(ResUtils.getString(getActivity(), "bd_wallet_non_wifi_info"));
    }
    else
    {
      this.updateDialog.setNetworkTyptViewVisibility(8);
    }
    this.updateDialog.setPositiveBtn(ResUtils.getString(getActivity(), "bd_wallet_update_again_btn"), new UpdateAgainClickListener(this, paramBoolean));
    // true gives a return-home button and shows the progress layout. false gives an update-later
    // button and hides it.
    if (paramBoolean)
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(getActivity(), "bd_wallet_update_ret_home_index_btn"), new ReturnHomeFailClickListener(this));
      this.progressLayout.setVisibility(0);
    }
    else
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_next_update_tips"), new NextUpdateFailClickListener(this));
      this.progressLayout.setVisibility(8);
    }
    this.updateDialog.setLeftTitleText(ResUtils.getString(getActivity(), "bd_wallet_fail_tips"));
    this.updateDialog.show();
  }

  public void showUpgradeInfoDialog(boolean paramBoolean)
  {
    if (this.updateDialog == null)
      createUpgradeInfoDialog();
    this.downloadLayout.setVisibility(0);
    if (!NetworkUtils.isWifiNetworkAvailable(this))
    {
      this.updateDialog.setNetworkTyptViewVisibility(0);
      this.updateDialog.setNetworkTypeText(ResUtils.getString(this, "bd_wallet_non_wifi_info"));
    }
    else
    {
      this.updateDialog.setNetworkTyptViewVisibility(8);
    }
    this.updateDialog.setPositiveBtn(ResUtils.getString(this, "bd_wallet_update_btn"), new UpdateClickListener(this, paramBoolean));
    this.updateDialog.setLeftTitleText(ResUtils.getString(this, "ebpay_update_info_tips"));
    if (paramBoolean)
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_update_ret_home_index_btn"), new ReturnHomeClickListener(this));
      this.progressLayout.setVisibility(0);
    }
    else
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_next_update_tips"), new NextUpdateClickListener(this));
      this.progressLayout.setVisibility(8);
    }
    this.updateDialog.show();
  }
}
