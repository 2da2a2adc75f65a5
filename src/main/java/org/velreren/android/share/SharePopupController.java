/*
 * Shows a share panel for a ShareBean, or sends the share straight to one channel when the bean
 * names a platform. The public entry points lead to dispatchShare, which checks the network and
 * plugin readiness. It then opens the channel grid, opens the panel in a loading state while the
 * plugin installs over Wi-Fi, or first asks on other networks with a plugin-size dialog. The panel
 * views, the two dialogs, the stored context and the dismissing/loaded/pluginDismissed flags are
 * shared with the listener and callback classes, which are built with this controller.
 * showShareDialog must run before updateViewState, because it creates shareView; without it
 * updateViewState does nothing.
 */
package org.velreren.android.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.iqiyi.video.download.util.DownloadUtils;

import java.util.ArrayList;

import org.teldetix.video.playcontrol.VideoPlayer;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.SharePlatform;
import org.velreren.android.corejar.utils.ShareUtils;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.plugin.ipc.PluginIpcManager;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.plugin.share.SharePluginUtils;
import org.velreren.android.video.plugin.cache.PluginController;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;

/**
 * Holds one panel and one size dialog per instance, built lazily and reused on later calls.
 */
public class SharePopupController extends BaseShareHandler {
	private View shareView;
	ArrayList<ShareItem> shareItems;
	private ArrayAdapter<ShareItem> shareAdapter;
	private GridView shareGrid;
	Dialog pluginSizeDialog;
	Dialog shareDialog;
	private View contentView;
	//分享插件加载中显示的界面
	private View loadingView;
	//插件下载失败提示界面
	private View errorView;
	private TextView closeView;
	Context context;
	/**
	 * Copied from the bean on each showShareDialog call and used by logShareEvent to choose
	 * landscape or vertical event names.
	 */
	private boolean isLandscape = false;
	ShareCallback shareCallback;
	ShareDismissListener dismissListener;
	Handler mainHandler;
	
	boolean dismissing;
	private boolean loaded;
	boolean pluginDismissed;
	/**
	 * Both flags start false and are refreshed only by shareByPlatform, when the plugin is ready,
	 * and by refreshShareItems.
	 */
	private boolean qqSupported = false;
	private boolean apSupported = false;
	/**
	 * Stays set after showShareWithChannels, so later grid refreshes keep the extra first item
	 * until another call changes it.
	 */
	private boolean showExtraChannels;
	
	public SharePopupController() {
		super();
		// Bound to the main looper so plugin-loaded messages sent from setupShareDialog are
		// handled on the UI thread.
		mainHandler = new ShareMessageHandler(SharePopupController.this, Looper.getMainLooper());
	}
	public SharePopupController(Handler mainHandler1) {
		super(mainHandler1);
		mainHandler = new ShareMessageHandler(SharePopupController.this, Looper.getMainLooper());
	}
	
	/** for QQ share **/
	void shareByChannel(int channelType) {
		// Channel 2 gets tracking target "6" and channel 3 gets "4"; any other channel keeps the
		// bean's existing rseat and shrtgt.
		final ShareBean shareBean = getShareBean();
		shareBean.setChannelType(channelType);
		if (channelType == 2) {// QQ
			shareBean.setRseat("");
			shareBean.setShrtgt("6");
		} else if (channelType == 3) {
			shareBean.setRseat("");
			shareBean.setShrtgt("4");
		}
		//添加qos打点
		ShareDeliver.shareQosDeliver(context, shareBean);
		SharePluginUtils.shareToQQ(context, shareBean, new QQShareCallback(SharePopupController.this));
	}

	/**
	 * show plugin size dialog
	 * 
	 * @param context
	 */
	private void showPluginSizeDialog(final Context context, final ShareBean shareBean) {
		// Once the dialog exists this method shows nothing, so repeat calls while the field is
		// non-null have no visible effect.
		if (pluginSizeDialog == null) {
			View view = View.inflate(context, ResourcesTool.getResourceIdForLayout("phone_popwindow_shareplug"), null);
			TextView tv_title = (TextView) view.findViewById(ResourcesTool.getResourceIdForID("tv_sharedia_title"));
			TextView tv_cancel = (TextView) view.findViewById(ResourcesTool.getResourceIdForID("tv_sharedia_cancel"));
			TextView tv_do = (TextView) view.findViewById(ResourcesTool.getResourceIdForID("tv_sharedia_do"));
			PluginDataExt plugin = PluginController.getInstance(context).getMergedPlugin("");
			String size = "";
			// Integer division turns bytes into KB; for example 2,097,152 bytes gives "2048". A
			// missing plugin or a zero size leaves the title empty.
			if(plugin != null && plugin.pluginTotalSize != 0) {
				size = size + (plugin.pluginTotalSize / 1024) +  "";
			} else {
				size = size + "";
			}
			tv_title.setText(size);
			tv_cancel.setOnClickListener(new ShareCancelClickListener(
					SharePopupController.this));
			tv_do.setOnClickListener(new ShareConfirmClickListener(SharePopupController.this, context, shareBean));
			pluginSizeDialog = new Dialog(context, R.style.Dialog_Fullscreen);
			pluginSizeDialog.setContentView(view);
			LayoutParams lp = pluginSizeDialog.getWindow().getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.width = LayoutParams.FILL_PARENT;
			lp.height = LayoutParams.FILL_PARENT;
			pluginSizeDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			pluginSizeDialog.setOnDismissListener(new SharePopupDismissListener(SharePopupController.this, context));
			// Cleared just before show() so the flag describes this showing of the dialog.
			pluginDismissed = false;
			pluginSizeDialog.show();
		}
	}

	/**
	 * 显示分享面板
	 * 
	 * @param context
	 */
	void showShareDialog(Context context, ShareBean shareBean) {
		try {
			// Stored before the null check, so a null context also clears the field used by the
			// share methods.
			this.context = context;
			if (context == null) {
				return;
			}
			if (shareBean == null) {
				return;
			}
			setShareBean(shareBean);
			isLandscape = shareBean.isLandscape();
			//指定了分享渠道时直接分享
			if(shareByPlatform()) {
				return;
			}
			
			if(shareDialog == null) {
				initShareDialog();
			}
			// Reset on each showing so state left over from an earlier dismissal or load does not
			// carry into this one.
			dismissing = false;
			loaded = false;
			shareDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享，无网络时关闭当前Activity
	 * @param activity
	 * @param shareBean
	 */
	public void showShare(Activity activity, ShareBean shareBean) {
		// Marks the call as coming from the panel activity, so the no-network path below finishes
		// that activity.
		fromPanelActivity = true;
		dispatchShare(activity, shareBean);
	}
	
	/**
	 * 分享，showExtra为true时额外显示一个分享渠道
	 * @param activity
	 * @param shareBean
	 * @param showExtra
	 */
	public void showShareWithChannels(Activity activity, ShareBean shareBean, boolean showExtra) {
		showExtraChannels = showExtra;
		dispatchShare(activity, shareBean);
	}
	
	public void setShareCallback(ShareCallback callback) {
		this.shareCallback = callback;
	}
	
	public void setDismissListener(ShareDismissListener listener) {
		this.dismissListener = listener;
	}
	
	public void dispatchShare(Activity activity, ShareBean shareBean) {
		if(!(activity instanceof Activity)) {
			Intent intent = new Intent(activity, SharePanelActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("bean", shareBean);
			activity.startActivity(intent);
		} else {
			// With a ready plugin the grid is shown at once. When the plugin is not ready, Wi-Fi
			// opens the panel in LOADING, which starts the install, and any other connection asks
			// first with the size dialog.
			if (NetWorkTypeUtils.getNetworkStatus(activity) != NetworkStatus.OFF) {
				if(PluginUtils.isPluginReady(activity, "")) {
					this.showShareDialog(activity, shareBean);
					updateViewState(ShareViewState.CONTENT);
				} else {
					if(NetWorkTypeUtils.getNetworkStatus(activity) != NetworkStatus.WIFI) {
						showPluginSizeDialog(activity, shareBean);
					} else {//wifi
						this.showShareDialog(activity, shareBean);
						updateViewState(ShareViewState.LOADING);
					}
				}
			} else {
				// Only the panel-activity flow closes its activity here; other callers just see
				// the toast.
				UITools.showToast(activity, R.string.phone_plugin_net_error);
				if(fromPanelActivity) {
					activity.finish();
				}
			}
		}
	}
	
	void shareToPlatform(SharePlatform platform) {
		final ShareTaskLauncher shareController = 
				new ShareTaskLauncher(context, handler, platform, fromPanelActivity);
		String rseat = "";
		String shrtgt = "";
		// The platform sets the matching rseat and shrtgt codes, for example SINA gives "2"/"2".
		// Other platforms send empty strings. The launcher receives the base class's handler and
		// fromPanelActivity.
		if (platform == SharePlatform.SINA) {
			rseat = "2";
			shrtgt = "2";
		} else if (platform == SharePlatform.QWEIBO) {
			rseat = "5";
			shrtgt = "5";
		} else if(platform == SharePlatform.RENREN) {
			rseat = "3";
			shrtgt = "3";
		}
		getShareBean().setRseat("" + rseat);
		getShareBean().setShrtgt(shrtgt);
		shareController.setShareBean(getShareBean());
		shareController.launch();
	}

	void shareToAlipay() {
		ShareBean shareBean = getShareBean();
		// Channel 4 with target "21"; the QoS record is sent before the plugin call, so it is
		// logged even if the share itself fails.
		shareBean.setChannelType(4);
		shareBean.setRseat("");
		shareBean.setShrtgt("21");
		ShareDeliver.shareQosDeliver(context, getShareBean());
		SharePluginUtils.shareToAP(context, getShareBean(), new APShareCallback(SharePopupController.this));
	}
	
	/**
	 * share to paopao
	 */
	void shareToPaoPao() {
		// Stops before any tracking when no cover image URL can be found.
		if(!ensureBitmapUrl()) {
			return;
		}
		ShareBean shareBean = getShareBean();
		shareBean.setChannelType(5);
		shareBean.setRseat("");
		shareBean.setShrtgt("24");
		ShareDeliver.shareQosDeliver(context, shareBean);
		try {
			// ext_1 carries the video and content fields and ext_2 the client identity; both go to
			// the plugin as JSON strings. A JSONException stops the share after the QoS record was
			// already sent.
			JSONObject ext_1 = new JSONObject();
			ext_1.put("tvid", shareBean.getTvid());
			ext_1.put("albumid", shareBean.getR());
			if(TextUtils.isEmpty(shareBean.getDn())) {
				ext_1.put("", "0");
			} else {
				ext_1.put("", shareBean.getDn());
			}
			ext_1.put("url", shareBean.getUrl());
			ext_1.put("", shareBean.getBitmapUrl());
			ext_1.put("title", shareBean.getTitle());
			ext_1.put("text", shareBean.getDes());
			ext_1.put("source1", "");
			ext_1.put("source2", "");
			JSONObject ext_2 = new JSONObject();
			ext_2.put("source1", "");
			ext_2.put("source2", "");
			ext_2.put("mKey", QYVideoLib.param_mkey_phone);
			ext_2.put("version", QYVideoLib.getClientVersion(context));
			
			PaoPaoUtils.invokeShare(context, ext_1.toString(), ext_2.toString());
			// The result callback is registered after the share is invoked.
			PluginIpcManager.getInstance().registerShareCallback(new PaoPaoShareCallback(SharePopupController.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载分享插件
	 */
	private void setupShareDialog() {
		PluginDataExt plugin = PluginController.getInstance(context).getMergedPlugin("");
		// A missing plugin entry or an installed package counts as loaded. Message 0 goes to the
		// main-thread handler, which switches the panel away from the loading view.
		if (plugin == null || DownloadUtils.isInstalled(plugin.packageName)) {
			/**
			 * 通知handler分享插件已经加载，显示分享界面
			 */
			mainHandler.obtainMessage(0).sendToTarget();
			return;
		}
		// Clears any earlier uninstall state under the same key before registering the callback
		// that runs after installation.
		PluginController.getInstance(context).notifyUninstall("SNSSharePopWindow");
		/**
		 * 分享插件未安装或已被卸载，注册回调函数，安装完成之后会自动回调
		 */
		PluginController.getInstance(context).registerCallback("SNSSharePopWindow",
				new SnsPopWindowCallback(SharePopupController.this));
		// Marks the install as started by the user before handing the plugin to installOrUpdate.
		plugin.fromUser = true;
		PluginController.getInstance(context).installOrUpdate(plugin);
	}
	
	private boolean shareByPlatform() {
		String platform = getShareBean().getPlatform();
		if(!TextUtils.isEmpty(platform)) {
			// Support flags are refreshed only when the plugin is ready; otherwise they keep
			// earlier values, initially false, so the qq branch falls through to false and the
			// panel is shown instead.
			if(PluginUtils.isPluginReady(context, "")) {
				qqSupported = ShareUtils.isMobileQQSupportShare(context);	
				apSupported = ShareUtils.isMobileAPSupportShare(context);
			}
			
			if(platform.equals("wechat")) {
				logShareEvent("land_share_wx_friend", "vertical_share_wx_friend");
				// The wechat branch uses the bean's own channel type, which shareViaDeliver maps
				// to tracking codes.
				shareViaDeliver(getShareBean().getChannelType());
			} else if(platform.equals("qq") && qqSupported) {
				logShareEvent("land_share_qq", "vertical_share_qq");
				shareByChannel(2);
			} else if(platform.equals("") && qqSupported) {
				logShareEvent("land_share_qzone", "vertical_share_qzone");
				shareByChannel(3);
			} else if(platform.equals("")) {
				logShareEvent("land_share_sina", "vertical_share_sina");
				shareToPlatform(SharePlatform.SINA);
			} else if(platform.equals("") && apSupported) {
				logShareEvent("land_share_zfb", "vertical_share_zfb");
				shareToAlipay();
			} else {
				// Returning false lets showShareDialog go on and build the panel.
				return false;
			}
			return true;
		}
		return false;
	}
	
	public void dismissShareDialog() {
		if(shareDialog != null && shareDialog.isShowing()) {
			// Set before dismiss() so it is already true when the dismiss listener registered in
			// initShareDialog runs.
			dismissing = true;
			shareDialog.dismiss();
		}
	}
	
	
	/**
	 * 绘制分享界面
	 *
	 */
	private void initShareDialog() {
		// Views are inflated once and reused. initGridView must run first because it creates the
		// list and adapter that refreshShareItems fills.
		if(shareView == null) {
			shareView = LayoutInflater.from(context).inflate(ResourcesTool.getResourceIdForLayout("main_player_share_entry"), null);
			initGridView();
			contentView = shareView.findViewById(ResourcesTool.getResourceIdForID("ll_share_content"));
			loadingView = shareView.findViewById(ResourcesTool.getResourceIdForID("ll_share_loading"));
			errorView = shareView.findViewById(ResourcesTool.getResourceIdForID("ll_share_error"));
			closeView = (TextView) shareView.findViewById(ResourcesTool.getResourceIdForID("shareClose"));
			contentView.setOnClickListener(new ShareContentClickListener(
					SharePopupController.this));
			loadingView.setOnClickListener(new ShareLoadingClickListener(
					SharePopupController.this));
			errorView.setOnClickListener(new ShareErrorClickListener(
					SharePopupController.this));
			closeView.setOnClickListener(new ShareCloseClickListener(
					SharePopupController.this));
			shareView.setFocusable(true);
			shareView.setFocusableInTouchMode(true);
		}
		
		if(shareDialog == null) {
			shareDialog = new Dialog(context, R.style.Dialog_Fullscreen);
			shareDialog.setContentView(shareView);
			WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
			// The panel sits at the bottom at full width over a transparent background.
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			shareDialog.setOnDismissListener(new ShareDialogDismissListener(SharePopupController.this));
		}
	}
	/**
	 * 用于显示正常分享界面，包含weixin、pengyouquan、qq、qzone、sina、zfb分享
	 */
	private void refreshShareItems() {
		qqSupported = ShareUtils.isMobileQQSupportShare(context);
		apSupported = ShareUtils.isMobileAPSupportShare(context);
		// The list is rebuilt from scratch each time. Ids follow grid order: 6 when the extra
		// channel is on, then 0 and 1, then 2 and 3 when QQ is supported, then 4, then 5 when
		// Alipay is supported. For example, with QQ supported, Alipay not and no extra channel,
		// the grid has five items: 0, 1, 2, 3, 4.
		shareItems.clear();
		if (showExtraChannels) {
			shareItems.add(new ShareItem(this, 
					6, 
					R.string.phone_share_weixing_group, R.drawable.ic_share_wechat_friends));
		}
		shareItems.add(new ShareItem(this, 
				0, 
				R.string.phone_share_weixing, R.drawable.ic_share_wechat_friend));
		shareItems.add(new ShareItem(this, 
				1, 
				R.string.phone_share_qq_member, R.drawable.ic_share_friends));
		if(qqSupported) {
			shareItems.add(new ShareItem(this, 
					2, 
					R.string.phone_share_qq, R.drawable.ic_share_qq));
			shareItems.add(new ShareItem(this, 
					3, 
					R.string.phone_share_qzone, R.drawable.ic_share_qzone));
		}
		shareItems.add(new ShareItem(this, 4, R.string.phone_share_weibo, R.drawable.ic_share_sina));
		if(apSupported) {
			shareItems.add(new ShareItem(this, 5, R.string.phone_share_alipay, R.drawable.ic_share_zfb));
		}
		shareAdapter.notifyDataSetChanged();

	}
	
	private void initGridView() {
		shareGrid = (GridView) shareView.findViewById(
				ResourcesTool.getResourceIdForID("gv_share"));
		// The adapter is backed by this same list, so clearing and refilling it plus
		// notifyDataSetChanged updates the grid.
		shareItems = new ArrayList<ShareItem>();
		shareAdapter = new ShareGridAdapter(SharePopupController.this, context, 0, shareItems);
		shareGrid.setAdapter(shareAdapter);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(SharePopupController.this));
	}
	
	/**
	 * 用于处理shareview状态的改变
	 */
	void updateViewState(ShareViewState state) {
		//指定了分享渠道时面板未创建，没有界面需要更新
		if(shareView == null) {
			return;
		}
		// LOADING also starts the plugin check or install. CONTENT rebuilds the channel list.
		// ERROR only switches which view is visible.
		if(state == ShareViewState.LOADING) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			setupShareDialog();
		} else if(state == ShareViewState.CONTENT) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			refreshShareItems();
		} else if(state == ShareViewState.ERROR) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	 
	private boolean ensureBitmapUrl() {
		// The URL is filled from the player's download record only when the base handler is set
		// and the URL is empty. With a null handler this returns true even if the URL is empty.
		if(handler != null && TextUtils.isEmpty(getShareBean().getBitmapUrl())) {
			ShareUtils.setPlayerObj(getShareBean(), VideoPlayer.getInstance().getDownloadRecord());
			if(TextUtils.isEmpty(getShareBean().getBitmapUrl())) {
				return false;
			}
		}
		return true;
	}
	
	void logShareEvent(String landEventId, String verticalEventId) {
		if(isLandscape) {
			// The event label is a string resource looked up by name, so each id passed in must
			// exist as a string resource.
			BaiduStatisticsController.onEvent(
					QYVideoLib.s_globalContext, 
					"M_PLA_LANDSCAPE", 
					QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString(landEventId)));
		} else {
			BaiduStatisticsController.onEvent(
					QYVideoLib.s_globalContext, 
					"M_PLA_VERTICAL", 
					QYVideoLib.s_globalContext.getString(ResourcesTool.getResourceIdForString(verticalEventId))); 
		}
	}
	
	void shareViaDeliver(int mode) {
		//deliver share
		ShareBean shareBean = getShareBean();
		shareBean.setChannelType(mode);
		// Mode 1 maps to "7" for both codes and any other mode to "8"; for example, a wechat bean
		// with channel type 0 gets "8".
		shareBean.setRseat(""
				+ (shareBean.getChannelType() == 1 ? "7" : "8"));
		shareBean.setShrtgt(shareBean.getChannelType() == 1 ? "7" : "8");
		new ShareDeliverTask(context).share(new WeiboShareCallback(SharePopupController.this), shareBean);
	}
}
