/*
 * Prompt dialog for plugin updates, with a left and right title, a network-type hint, a content
 * text and positive and negative buttons. The one-argument constructor inflates the layout, binds
 * the views by resource name and makes the dialog close only through its buttons. Both buttons
 * start with a listener that dismisses the dialog, and each button setter falls back to that
 * listener when given null.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

public class UpdatePluginDialog extends Dialog {
	private static final String TAG = UpdatePluginDialog.class.getSimpleName();
	protected Context mContext;
	private Button negativeBtn;
	private TextView networkTypeView;
	private Button positiveBtn;
	/**
	 * Created in the field initializer, so it already exists when the constructor calls initViews.
	 */
	private View.OnClickListener defaultClickListener = new DismissClickListener(
			this);
	private LinearLayout buttonLayout;
	private TextView contentView;
	private TextView rightTitleView;
	private TextView titleView;

	public UpdatePluginDialog(Context context) {
		super(context, ResUtils.style(context, "EbpayPromptDialog"));
		this.mContext = context;
		initViews();
	}

	/**
	 * Does not call initViews, so all view fields stay null; the null-checked setters then do
	 * nothing.
	 */
	public UpdatePluginDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
	}

	private void initViews() {
		// The window feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtils.layout(this.mContext,
				"wallet_base_update_layout_dialog_base"));
		this.rightTitleView = ((TextView) findViewById(ResUtils.id(
				this.mContext, "dialog_right_title")));
		this.titleView = ((TextView) findViewById(ResUtils.id(this.mContext,
				"dialog_title")));
		this.networkTypeView = ((TextView) findViewById(ResUtils.id(
				this.mContext, "network_type_tips")));
		this.contentView = ((TextView) findViewById(ResUtils.id(this.mContext,
				"content_view")));
		this.positiveBtn = ((Button) findViewById(ResUtils.id(this.mContext,
				"positive_btn")));
		this.negativeBtn = ((Button) findViewById(ResUtils.id(this.mContext,
				"negative_btn")));
		this.buttonLayout = ((LinearLayout) findViewById(ResUtils.id(
				this.mContext, "dialog_button_layout")));
		this.positiveBtn.setOnClickListener(this.defaultClickListener);
		this.negativeBtn.setOnClickListener(this.defaultClickListener);
		// Back presses and touches outside are ignored, so the buttons are the only way to close
		// the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Unlike the other setters it has no null check, so it needs the views inflated by the
	 * one-argument constructor.
	 */
	public void setContentText(String text) {
		this.contentView.setText(text);
	}

	public void setLeftTitleText(String text) {
		if (this.titleView == null) {
			return;
		}
		this.titleView.setText(text);
	}

	/**
	 * Sets the label from a string resource and the listener; null keeps the dismissing default.
	 */
	public void setNegativeBtn(int textResId,
			View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			this.negativeBtn.setText(textResId);
			this.negativeBtn
					.setOnClickListener(listener == null ? this.defaultClickListener
							: listener);
		}
	}

	public void setNegativeBtn(View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			this.negativeBtn
					.setOnClickListener(listener == null ? this.defaultClickListener
							: listener);
		}
	}

	/**
	 * An empty or null text keeps the current label, but the listener is replaced either way.
	 */
	public void setNegativeBtn(String buttonText,
			View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			if (!TextUtils.isEmpty(buttonText)) {
				this.negativeBtn.setText(buttonText);
			}
			this.negativeBtn
					.setOnClickListener(listener == null ? this.defaultClickListener
							: listener);
		}
	}

	public void setNegativeBtnText(String text) {
		if (this.negativeBtn != null)
			this.negativeBtn.setText(text);
	}

	public void setNetworkTypeText(String text) {
		if (this.networkTypeView == null) {
			return;
		}
		this.networkTypeView.setText(text);
	}

	public void setNetworkTyptViewVisibility(int visibility) {
		if (this.networkTypeView == null) {
			return;
		}
		this.networkTypeView.setVisibility(visibility);
	}

	public void setPositiveBtn(int textResId, View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			this.positiveBtn.setText(textResId);
			this.positiveBtn.setOnClickListener(listener == null ? this.defaultClickListener
					: listener);
		}
	}

	public void setPositiveBtn(View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			this.positiveBtn.setOnClickListener(listener == null ? this.defaultClickListener
					: listener);
		}
	}

	/**
	 * Same rules as the string negative variant: empty text leaves the label, null listener means
	 * dismiss.
	 */
	public void setPositiveBtn(String text, View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			if (!TextUtils.isEmpty(text))
				this.positiveBtn.setText(text);
			this.positiveBtn.setOnClickListener(listener == null ? this.defaultClickListener
					: listener);
		}
	}

	public void setPositiveBtnText(String text) {
		if (this.positiveBtn != null)
			this.positiveBtn.setText(text);
	}

	public void setRightTitleText(String text) {
		if (this.rightTitleView == null) {
			return;
		}
		this.rightTitleView.setText(text);
	}
}
