/*
 * Base for paged message lists hosted in PhoneMessageNewActivity. onAttach stores the activity and
 * a TaskExecutor, and onCreate immediately requests the first page. Only afterwards does
 * onCreateView inflate the layout and bind the pull-to-refresh list, error and empty views, so the
 * first request is sent before any view exists. Subclasses supply the message type and subtype
 * strings plus refreshList. Paging state lives in pageIndex, and one progress dialog is shown
 * before each request.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.android.ptr.widget.PtrSimpleListView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.MessageTimes;
import org.velreren.android.corejar.thread.impl.TaskExecutor;
import org.velreren.android.video.activitys.PhoneMessageNewActivity;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.customview.CustomProgressDialog;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public abstract class BaseMessageFragment extends BaseUIPage{
	protected ViewGroup contentView;
	protected PhoneMessageNewActivity activity;
	protected PtrSimpleListView listView;
	protected MessageTimes dataModel = null;
	protected MessageTimes messageData = null;
	protected View rootView;
	protected View errorView;
	protected View emptyView;
	protected RelativeLayout loadingLayout;
	protected RelativeLayout errorLayout;
	protected TextView errorText;
	/**
	 * Zero-based page number. loadNextPage increments it before building its URL, so the first
	 * next-page request asks for page 1.
	 */
	protected int pageIndex = 0;
	protected TaskExecutor taskExecutor;
	
	/**
	 * 绑定view
	 */
	protected void bindViews() {
		loadingLayout = (RelativeLayout) contentView.findViewById(R.id.loading_layout);
		errorLayout = (RelativeLayout) contentView.findViewById(R.id.message_error_layout);
		errorText = (TextView) contentView.findViewById(R.id.text_error_info);
		errorText.setOnClickListener(new ErrorTextClickListener(this));
		listView = (PtrSimpleListView) contentView.findViewById(R.id.message_list_view);
		listView.setRefreshListener(new MessageListRefreshListener(this));
		rootView = contentView;
		errorView = errorLayout;
		emptyView = contentView.findViewById(R.id.empty_text);
	}	
    
	/**
	 * 显示进度条
	 */
    private CustomProgressDialog progressDialog;
	/**
	 * Reuses the existing dialog until dismissProgressDialog clears it. Back presses and outside
	 * taps do not cancel it, so the key listener attached after show is its only key handling.
	 */
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(activity);
		}
		
		progressDialog.getWindow().setGravity(Gravity.CENTER);// 设置对话框格式居中显示		
		progressDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
		if(!StringUtils.isEmpty(message)){
			progressDialog.setDisplayedMessage(message);// 设置对话框消息正文内容
		}
		
		progressDialog.setProgressVisible(true);
		progressDialog.setCancelable(false);// 按返回键不退出对话框
		progressDialog.setCanceledOnTouchOutside(false);// 按对话框以外的地方不起作用
		
		progressDialog.show();// 显示对话框
		progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));// 按键监听
	}
	
	/**
	 * 加载第一页数据
	 * 
	 */
	protected void loadFirstPage(String messageTypes,String messageSubType){
		showProgressDialog(getString(R.string.phone_loading_data));
		
		// Without a network, the dialog is closed and any running pull-to-refresh is stopped.
		// listView is null-checked because the first call comes from onCreate, before bindViews
		// has run.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) { // 判断网络连接
			UIUtils.toastCustomView(activity, 0);
			if (activity != null) {
				dismissProgressDialog();
				if (listView != null) {
					listView.stopRefresh();
				}
			}
			return;
		}

		// Logged-out users send an empty user id.
		String userId = UserInfoController.isLogin(null) ? QYVideoLib.getUserInfo()
				.getLoginResponse().getUserId(): "";
		
		Request<MessageTimes> request = new FirstPageRequest(this,activity,
				UrlBuilder.buildMessageInfo(activity, userId,  messageTypes,pageIndex, 20,messageSubType),
				taskExecutor,MessageTimes.class);
		request.setMaxRetriesAndTimeout(1,1000);
		HttpManager.getInstance().httpGet(request);
	}
	
	protected abstract void refreshList();
	
	/**
	 * 加载下一页数据
	 * 
	 */
	protected void loadNextPage(String messageTypes,String messageSubType){
		showProgressDialog(getString(R.string.phone_loading_data));
		
		if(NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null){
		    UIUtils.toastCustomView(activity, 0);
		    if(activity!=null){
		    	dismissProgressDialog();
		    	if(listView!=null){
		    		listView.stopRefresh();
		    	}
		    }
		    return;
		}
		
		pageIndex++;
		String userId = UserInfoController.isLogin(null) ? QYVideoLib.getUserInfo()
				.getLoginResponse().getUserId(): "";
		Request<MessageTimes> request = new NextPageRequest(this,activity,
				UrlBuilder.buildMessageInfo(activity, userId, messageTypes,pageIndex, 20,messageSubType),
				taskExecutor,MessageTimes.class);
		request.setMaxRetriesAndTimeout(1,1000);
		HttpManager.getInstance().httpGet(request);
	}
	
	/**
	 * 关闭进度条
	 * 
	 */
	public void dismissProgressDialog() {
		// Nulls the field after dismissing so the next showProgressDialog builds a fresh dialog.
		// If the dialog is not showing, nothing changes and the old one is reused.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	
	protected abstract String getMessageTypes();
	protected abstract String getMessageSubType();
	
	/**
	 * Hides the list and the loading layout. The message shown depends on whether an APN type is
	 * available.
	 */
	public void showErrorView(){
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		if(NetWorkTypeUtils.getNetWorkApnType(activity) == null){
			errorText.setText(activity.getString(R.string.phone_loading_data_fail_noNetwork));
		} else{
			errorText.setText(activity.getString(R.string.phone_loading_data_fail));
		}
	}
	
	public void showListView(){
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_message_listview;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes this fragment usable only inside PhoneMessageNewActivity; any other host
		// throws ClassCastException here.
		this.activity = (PhoneMessageNewActivity)activity;
		taskExecutor = new TaskExecutor(this.activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses that create their own state in onCreate do so only after this first request
		// has been sent.
		loadFirstPage(getMessageTypes(),getMessageSubType());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		// Binding needs the inflated contentView, so it happens here rather than in onCreate.
		bindViews();
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Closes any dialog still showing before the fragment is torn down.
		dismissProgressDialog();
		super.onDestroy();
	}

}
