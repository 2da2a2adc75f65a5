/*
 * Shows a prompt dialog that cannot be cancelled by the user, with left and right titles, a
 * network-type tip, body text and two buttons, all looked up by resource name through ResUtils.
 * Only the one-argument constructor inflates the layout and finds the views; the setters then
 * change text, visibility and click handlers. Each button dismisses the dialog unless a setter
 * gives it another listener, and passing null to a setter restores that dismissal.
 */
package com.baidu.wallet.core.plugins.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
	private TextView rightTitleView;
	private TextView networkTypeTipsView;
	private TextView contentView;
	private TextView titleView;
	private Button positiveBtn;
	private Button negativeBtn;
	private LinearLayout buttonLayout;
	/**
	 * A single listener instance shared by both buttons; initViews installs it, and it is the
	 * fallback whenever a button setter receives a null listener.
	 */
	private View.OnClickListener dismissListener = new DismissClickListener(this);
	protected Context mContext;

	public UpdatePluginDialog(Context context) {
		// The theme is resolved from its name at runtime, and initViews then builds the content
		// straight away.
		super(context, ResUtils.style(context, "EbpayPromptDialog"));
		this.mContext = context;
		initViews();
	}

	/**
	 * Skips initViews, so every view field stays null and the null-guarded setters below do
	 * nothing.
	 */
	public UpdatePluginDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.mContext = context;
	}

	private void initViews() {
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtils.layout(mContext, "wallet_base_update_layout_dialog_base"));
		rightTitleView = (TextView) findViewById(ResUtils.id(this.mContext, "dialog_right_title"));
		titleView = (TextView) findViewById(ResUtils.id(this.mContext, "dialog_title"));
		networkTypeTipsView = (TextView) findViewById(ResUtils.id(this.mContext, "network_type_tips"));
		contentView = (TextView) findViewById(ResUtils.id(this.mContext, "content_view"));
		positiveBtn = (Button) findViewById(ResUtils.id(this.mContext, "positive_btn"));
		negativeBtn = (Button) findViewById(ResUtils.id(this.mContext, "negative_btn"));
		buttonLayout = (LinearLayout) findViewById(ResUtils.id(this.mContext, "dialog_button_layout"));
		// Until a setter replaces them, both buttons only close the dialog.
		positiveBtn.setOnClickListener(dismissListener);
		negativeBtn.setOnClickListener(dismissListener);
		
		// With both flags off, neither an outside touch nor the back key closes the dialog; only a
		// button listener or an explicit dismiss call does.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContentText(String contentText) {
		this.contentView.setText(contentText);
	}

	public void setLeftTitleText(String titleText) {
		if (this.titleView == null) {
			return;
		}
		this.titleView.setText(titleText);
	}

	/**
	 * Sets the label from a string resource id and installs the listener, or the dismiss listener
	 * when it is null.
	 */
	public void setNegativeBtn(int textResId, View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			this.negativeBtn.setText(textResId);
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.negativeBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Replaces only the click handler and keeps the current label.
	 */
	public void setNegativeBtn(View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.negativeBtn.setOnClickListener(listener);
		}
	}

	/**
	 * A null or empty text leaves the existing label, whereas setNegativeBtnText writes whatever
	 * it is given.
	 */
	public void setNegativeBtn(String text, View.OnClickListener listener) {
		if (this.negativeBtn != null) {
			if (!TextUtils.isEmpty(text)) {
				this.negativeBtn.setText(text);
			}
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.negativeBtn.setOnClickListener(listener);
		}
	}

	public void setNegativeBtnText(String text) {
		if (negativeBtn != null) {
			negativeBtn.setText(text);
		}
	}

	public void setNetworkTypeText(String text) {
		if (this.networkTypeTipsView == null) {
			return;
		}
		this.networkTypeTipsView.setText(text);
	}

	/**
	 * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setNetworkTyptViewVisibility(int visibility) {
		if (this.networkTypeTipsView == null) {
			return;
		}
		this.networkTypeTipsView.setVisibility(visibility);
	}

	public void setOnclickListener(DialogInterface.OnClickListener listener) {
		
	}

	public void setPositiveBtn(int textResId, View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			this.positiveBtn.setText(textResId);
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.positiveBtn.setOnClickListener(listener);
		}
	}

	public void setPositiveBtn(View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.positiveBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Follows the same rules as the String overload of setNegativeBtn: empty text keeps the label,
	 * and a null listener means dismiss.
	 */
	public void setPositiveBtn(String text, View.OnClickListener listener) {
		if (this.positiveBtn != null) {
			if (!TextUtils.isEmpty(text)) {
				this.positiveBtn.setText(text);
			}
			if (listener == null) {
				listener = this.dismissListener;
			}
			this.positiveBtn.setOnClickListener(listener);
		}
	}

	public void setPositiveBtnText(String text) {
		if (positiveBtn != null) {
			positiveBtn.setText(text);
		}
	}

	public void setRightTitleText(String text) {
		if (this.rightTitleView == null) {
			return;
		}
		this.rightTitleView.setText(text);
	}
}
