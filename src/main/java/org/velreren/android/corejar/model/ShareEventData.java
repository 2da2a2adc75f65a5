/*
 * Carries one share request as a plain mutable holder: a ShareEventType plus whatever context,
 * views, uri, handler, listener and plugin tasks the request needs. Each getter returns exactly
 * the reference its setter last stored, with no checks or copies, so every field stays null until
 * it is set.
 */
package org.velreren.android.corejar.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * A share request from the player: what to share (bean or data), where from (views, uri) and who hears the result.
 */
public class ShareEventData {
	/**
	 * Null until setType is called, and a switch on a null enum throws NullPointerException, so
	 * set it before the request is read.
	 */
	private ShareEventType type;
	private Context context;
	private View view;
	/**
	 * Carries its own ShareBean inside, separate from the shareBean field below; setting one
	 * leaves the other unchanged.
	 */
	private ShareDataBean shareData;
	private ShareBean shareBean;
	private TextView textView;
	/**
	 * Receives the channel chosen in a share dialog, or the dialog's dismissal, through the two
	 * ShareDialogListener methods.
	 */
	private ShareDialogListener listener;
	private Uri uri;
	/**
	 * Stored as given; a Handler delivers its messages on the thread of the Looper it was created
	 * with.
	 */
	private Handler handler;
	private PluginDataTask pluginDataTask;
	private PluginPathTask pluginPathTask;

	public ShareEventType getType() {
		return type;
	}

	public void setType(ShareEventType type) {
		this.type = type;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public ShareDataBean getShareData() {
		return shareData;
	}

	public void setShareData(ShareDataBean shareData) {
		this.shareData = shareData;
	}

	public ShareBean getShareBean() {
		return shareBean;
	}

	public void setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public ShareDialogListener getListener() {
		return listener;
	}

	public void setListener(ShareDialogListener listener) {
		this.listener = listener;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public PluginDataTask getPluginDataTask() {
		return pluginDataTask;
	}

	public void setPluginDataTask(PluginDataTask pluginDataTask) {
		this.pluginDataTask = pluginDataTask;
	}

	public PluginPathTask getPluginPathTask() {
		return pluginPathTask;
	}

	public void setPluginPathTask(PluginPathTask pluginPathTask) {
		this.pluginPathTask = pluginPathTask;
	}
}
