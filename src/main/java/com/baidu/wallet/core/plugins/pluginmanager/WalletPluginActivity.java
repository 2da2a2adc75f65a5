/*
 * Trampoline activity that makes sure a plugin is ready, then forwards its own launch intent to a
 * proxy activity or intent service that hosts the named component. onCreate reads the package,
 * component, load flag, theme and result extras; with load flag 2 it creates the component class
 * directly and shows no UI, otherwise it sets up the download layout and loadPlugin runs once the
 * window is attached. loadPlugin either forwards at once or subscribes to the plugin's upgrade
 * events and asks WebViewEventListener to load it. onModuleEvent then routes each status to
 * handlers that show progress, show upgrade dialogs, finish, or fetch the component and forward.
 * When a result was requested the activity stays open to relay it.
 */
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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

public class WalletPluginActivity extends BaseActivity
{
  private static final String TAG = WalletPluginActivity.class.getSimpleName();
  /**
   * Two decimals with at least one integer digit, e.g. 1.5 becomes "1.50" and 0.256 becomes
   * "0.26".
   */
  DecimalFormat decimalFormat = new DecimalFormat("######0.00");
  private RelativeLayout downloadLayout;
  private TextView downloadSpeedView;
  private TextView downloadInfoView;
  private Bundle savedState = null;
  private PluginComponent fakePlugin;
  private String componentName;
  /**
   * 1 selects WalletProxyActivity2; any other value selects WalletProxyActivity.
   */
  private int componentTheme = 0;
  private Plugin plugin = null;
  private NetImageView pluginImage;
  private TextView pluginNameView;
  private ProgressBar progressBar;
  private RelativeLayout progressLayout;
  private boolean isForResult = false;
  /**
   * -1 means no result is wanted; the same value is matched in onActivityResult.
   */
  private int requestCode = -1;
  String packageName;
  /**
   * Value 2 creates the component in onCreate and skips both the plugin loading in
   * onAttachedToWindow and the event unregistering.
   */
  private int loadFlag = 0;
  UpdatePluginDialog updateDialog;
  public static final String INTENT_ACTIVITY_REQUEST_ID = "start activity request id ";

  // Hands the original intent over to the proxy that hosts the plugin component
  private void startProxyComponent()
  {
    // Without a pending result the activity finishes first; otherwise it stays to receive
    // onActivityResult and pass the result on.
    if (!this.isForResult)
      finishWithoutAnim();
    Intent intent = getIntent();
    // A component that is neither kind, or null, starts nothing.
    if ((this.fakePlugin instanceof PluginFakeActivity))
    {
      if (this.componentTheme != 1)
      {
        intent.setClass(this, WalletProxyActivity.class);
        if (this.requestCode != -1)
        {
          startActivityForResult(intent, this.requestCode);
          return;
        }
        startActivity(intent);
        return;
      }
      intent.setClass(this, WalletProxyActivity2.class);
      if (this.requestCode == -1)
      {
        startActivity(intent);
        return;
      }
      startActivityForResult(intent, this.requestCode);
    }
    else if ((this.fakePlugin instanceof PluginFakeIntentService))
    {
      intent.setClass(this, WalletProxyIntentService.class);
      startService(intent);
    }
  }

  private void onDownloadFailure(String pluginName)
  {
    WebViewEventListener.getInstance().onDownloadFailure(pluginName);
    // Dismisses the progress dialog that loadPlugin showed under id -1.
    GlobalUtils.safeDismissDialog(this, -1);
    finishWithoutAnim();
  }

  private void onDownloadStart(String pluginName, boolean show)
  {
    // With show false the event changes nothing on screen.
    if (show)
    {
      GlobalUtils.safeDismissDialog(this, -1);
      this.downloadLayout.setVisibility(View.VISIBLE);
      updatePluginInfo();
    }
  }

  private void onLoadOngoing(String pluginName, boolean show)
  {
  }

  private void onInitCondition(boolean conditionOk, boolean force)
  {
    // The event's show flag arrives here as force and picks the button set of either dialog.
    if (conditionOk)
    {
      showUpgradeInfoDialog(force);
      return;
    }
    showUpgradeFailInfoDialog(force);
  }

  private void onLoadFailure(String pluginName)
  {
    // An open upgrade dialog is closed before the activity finishes so it is not left attached to
    // a finished window.
    if ((this.updateDialog != null) && (this.updateDialog.isShowing()))
      this.updateDialog.dismiss();
    GlobalUtils.safeDismissDialog(this, -1);
    finishWithoutAnim();
  }

  private void onLoadSuccess(String pluginName)
  {
    GlobalUtils.safeDismissDialog(this, -1);
    reloadPlugin();
  }

  private void reloadPlugin()
  {
    // The plugin is now loaded, so the component comes from the listener; if it is null,
    // startProxyComponent only performs its finish step.
    this.fakePlugin = ((PluginComponent)WebViewEventListener.getInstance().getComponent(this.packageName, this.componentName));
    startProxyComponent();
  }

  private void setDialogKeyListener()
  {
    if (this.updateDialog != null)
      this.updateDialog.setOnKeyListener(new DialogKeyListener(this));
  }

  private void updateDownloadProgress(String pluginName, DownloadProgress progress, boolean show)
  {
    // Events for other plugins, or with show false, are ignored; names match without regard to
    // case.
    if ((!this.packageName.equalsIgnoreCase(pluginName)) || (!show))
      return;
    if (this.downloadLayout.getVisibility() != View.VISIBLE)
      this.downloadLayout.setVisibility(View.VISIBLE);
    long totalSize = progress.getTotalSize();
    int percent;
    // Multiplying before dividing keeps integer precision, e.g. 512000 of 2048000 gives 25; an
    // unknown total of 0 gives 0 and avoids division by zero.
    if (totalSize > 0L)
      percent = (int)(progress.getDownloadedSize() * 100L / totalSize);
    else
      percent = 0;
    this.progressBar.setProgress(percent);
    try
    {
      // Speed is divided by 1024, e.g. 2048 shows "2.00KB/S".
      this.downloadSpeedView.setText(this.decimalFormat.format(progress.getSpeed() / 1024.0F) + "KB/S");
      long shownTotal;
      if (progress.getTotalSize() > 0L)
        shownTotal = progress.getTotalSize();
      else
        shownTotal = 0L;
      // Sizes are divided by 1048576, e.g. 3145728 shows "3.00MB"; an unknown total shows
      // "0.00MB". Formatting errors are only printed.
      this.downloadInfoView.setText(Html.fromHtml("<font color='#3593dc'>" + this.decimalFormat.format(progress.getDownloadedSize() / 1048576.0F) + "MB</font>" + "<font color='#555555'>/" + this.decimalFormat.format(shownTotal / 1048576.0F) + "MB</font>"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void updatePluginInfo()
  {
    // With no entry for this package the icon and name views keep their layout defaults.
    PluginData pluginData = (PluginData)WebViewEventListener.getInstance().getPluginDataMap().get(this.packageName);
    if (pluginData != null)
    {
      if (!TextUtils.isEmpty(pluginData.icon_url))
        this.pluginImage.setImageUrl(pluginData.icon_url);
      if (!TextUtils.isEmpty(pluginData.name))
        this.pluginNameView.setText(pluginData.name);
    }
  }

  final void postEvent(String eventKey)
  {
    // Posts an event with the given key and no payload.
    EventBus eventBus = EventBus.getInstance();
    // Event is an inner class of EventBus and needs the bus instance
    eventBus.post(eventBus.new Event(eventKey, null));
  }

  public void createUpgradeInfoDialog()
  {
    this.updateDialog = new UpdatePluginDialog(this);
    PluginData pluginData = (PluginData)WebViewEventListener.getInstance().getPluginDataMap().get(this.packageName);
    if (pluginData != null)
    {
      if (!TextUtils.isEmpty(pluginData.info))
        this.updateDialog.setContentText(pluginData.info.replaceAll("&", "\n"));
      // The version and size are joined, e.g. version "2.1" and size "3" give "2.1/3M", and put
      // into the tips string resource.
      this.updateDialog.setRightTitleText(String.format(ResUtils.getString(this, "ebpay_update_version_tips"), new Object[] { pluginData.version + "/" + pluginData.size + "M" }));
    }
    else
    {
      // Without plugin data both texts are blanked instead of keeping the dialog's defaults.
      this.updateDialog.setContentText("");
      this.updateDialog.setRightTitleText("");
    }
    setDialogKeyListener();
  }

  public String getPluginName()
  {
    return this.packageName;
  }

  public void initActionBar(String titleName)
  {
    BdActionBar actionBar = (BdActionBar)findViewById(ResUtils.id(getActivity(), "bdactionbar"));
    // Layouts without the action bar view skip the title and back handling.
    if (actionBar != null)
    {
      actionBar.setTitle(ResUtils.string(this, titleName));
      actionBar.setLeftZoneOnClickListener(new ActionBarBackClickListener(this));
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
      // Class.forName uses this activity's class loader, not a plugin DexClassLoader, so the class
      // must be reachable from the host.
      Class componentClass = Class.forName(this.packageName + "." + this.componentName);
      if (componentClass != null)
      {
        Object component = componentClass.newInstance();
        // An object that is not a PluginComponent starts nothing and leaves the activity open.
        if ((component instanceof PluginComponent))
        {
          this.fakePlugin = ((PluginComponent)component);
          startProxyComponent();
        }
      }
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      // Any reflection failure ends the activity without forwarding.
      finish();
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
      finish();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
      finish();
    }
  }

  private void loadPlugin()
  {
    // A non-null plugin means it is already loaded and the component can be forwarded at once.
    this.plugin = WebViewEventListener.getInstance().getPlugin(getApplicationContext(), this.packageName);
    if (this.plugin == null)
    {
      // Not loaded yet: follow the upgrade events of this plugin until it is ready
      EventBus.getInstance().register(this, "ev_plugin_grade_notify_prefix" + this.packageName, 0, EventBus.ThreadMode.MainThread);
      GlobalUtils.safeShowDialog(this, -1, "");
      WebViewEventListener.getInstance().loadPlugin(false, getApplicationContext(), this.packageName);
      return;
    }
    this.fakePlugin = ((PluginComponent)WebViewEventListener.getInstance().getComponent(this.packageName, this.componentName));
    if (this.fakePlugin != null)
      startProxyComponent();
  }

  /**
   * The result is passed back only for the matching request code; the activity finishes in both
   * cases.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == this.requestCode)
      setResult(resultCode, data);
    finishWithoutAnim();
  }

  public void onAttachedToWindow()
  {
    // Loading waits for window attachment; load flag 2 was already handled in onCreate, and
    // restored instances only wait for a result.
    if ((this.loadFlag != 2) && (this.savedState == null))
      loadPlugin();
    super.onAttachedToWindow();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    this.componentName = getIntent().getStringExtra("com.baidu.wallet.paysdk.core.plugins.COMPONENT_NAME");
    this.packageName = getIntent().getStringExtra("com.baidu.wallet.paysdk.core.plugins.PACKAGE_NAME");
    this.loadFlag = getIntent().getIntExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_LOAD_FLAG", 0);
    this.componentTheme = getIntent().getIntExtra("com.baidu.wallet.paysdk.core.plugins.COMPONENT_THEME", 0);
    // This key is the same string as INTENT_ACTIVITY_REQUEST_ID.
    this.requestCode = getIntent().getIntExtra("start activity request id ", -1);
    this.isForResult = getIntent().getBooleanExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_IS_FOR_RESULT", false);
    this.savedState = savedInstanceState;
    // Must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A missing component name, or a restored instance that is not waiting for a result, finishes
    // at once; a restored instance waiting for a result only calls super.onCreate and waits.
    if ((!TextUtils.isEmpty(this.componentName)) && ((this.savedState == null) || (this.isForResult)))
    {
      super.onCreate(savedInstanceState);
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
      super.onCreate(savedInstanceState);
      finish();
    }
  }

  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Matches the registration made in loadPlugin; load flag 2 never registers.
    if (this.loadFlag != 2)
      EventBus.getInstance().unregister(this, "ev_plugin_grade_notify_prefix" + this.packageName);
  }

  public void onModuleEvent(EventBus.Event event)
  {
    // Only events carrying a PluginGradeEvent with a status are handled; each status has one
    // handler and unknown ones are ignored.
    if ((event == null) || (!(event.mEventObj instanceof PluginGradeEvent)))
      return;
    PluginGradeEvent gradeEvent = (PluginGradeEvent)event.mEventObj;
    if ((gradeEvent == null) || (gradeEvent.status == null))
      return;
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADSTART)
    {
      onDownloadStart(gradeEvent.pluginName, gradeEvent.show);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADONGOING)
    {
      updateDownloadProgress(gradeEvent.pluginName, gradeEvent.progress, gradeEvent.show);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONDOWNLOADFAILURE)
    {
      onDownloadFailure(gradeEvent.pluginName);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONLOADONGOING)
    {
      onLoadOngoing(gradeEvent.pluginName, gradeEvent.show);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONLOADSUCCESS)
    {
      onLoadSuccess(gradeEvent.pluginName);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONLOADFAILURE)
    {
      onLoadFailure(gradeEvent.pluginName);
      return;
    }
    if (gradeEvent.status == PluginGradeEventStatusEnum.ONINITCONDITION)
      onInitCondition(gradeEvent.conditionOk, gradeEvent.show);
  }

  public void showUpgradeFailInfoDialog(boolean force)
  {
    // The dialog is built once and reused, so the failure view overwrites the buttons and titles
    // set by showUpgradeInfoDialog.
    if (this.updateDialog == null)
      createUpgradeInfoDialog();
    this.downloadLayout.setVisibility(View.VISIBLE);
    if (!NetworkUtils.isWifiNetworkAvailable(getActivity()))
    {
      // The non-wifi notice appears only without wifi.
      this.updateDialog.setNetworkTyptViewVisibility(View.VISIBLE);
      this.updateDialog.setNetworkTypeText(ResUtils.getString(getActivity(), "bd_wallet_non_wifi_info"));
    }
    else
    {
      this.updateDialog.setNetworkTyptViewVisibility(View.GONE);
    }
    this.updateDialog.setPositiveBtn(ResUtils.getString(getActivity(), "bd_wallet_update_again_btn"), new UpdateAgainClickListener(this, force));
    // Forced updates offer only return-home and show the progress layout; optional ones offer
    // "next update" and hide it.
    if (force)
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(getActivity(), "bd_wallet_update_ret_home_index_btn"), new ReturnHomeFailClickListener(this));
      this.progressLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_next_update_tips"), new NextUpdateFailClickListener(this));
      this.progressLayout.setVisibility(View.GONE);
    }
    // The failure title replaces the upgrade title.
    this.updateDialog.setLeftTitleText(ResUtils.getString(getActivity(), "bd_wallet_fail_tips"));
    this.updateDialog.show();
  }

  public void showUpgradeInfoDialog(boolean force)
  {
    // Shares the same dialog instance as the failure view and sets every button and title again
    // before showing.
    if (this.updateDialog == null)
      createUpgradeInfoDialog();
    this.downloadLayout.setVisibility(View.VISIBLE);
    if (!NetworkUtils.isWifiNetworkAvailable(this))
    {
      this.updateDialog.setNetworkTyptViewVisibility(View.VISIBLE);
      this.updateDialog.setNetworkTypeText(ResUtils.getString(this, "bd_wallet_non_wifi_info"));
    }
    else
    {
      this.updateDialog.setNetworkTyptViewVisibility(View.GONE);
    }
    // UpdateClickListener receives force so the tapped update keeps the forced or optional mode.
    this.updateDialog.setPositiveBtn(ResUtils.getString(this, "bd_wallet_update_btn"), new UpdateClickListener(this, force));
    this.updateDialog.setLeftTitleText(ResUtils.getString(this, "ebpay_update_info_tips"));
    // Same force split as the failure dialog, but with the listeners for a normal upgrade.
    if (force)
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_update_ret_home_index_btn"), new ReturnHomeClickListener(this));
      this.progressLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.updateDialog.setNegativeBtn(ResUtils.string(this, "bd_wallet_next_update_tips"), new NextUpdateClickListener(this));
      this.progressLayout.setVisibility(View.GONE);
    }
    this.updateDialog.show();
  }
}
