package com.baidu.wallet.core.plugins.pluginupgrade.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
	private View.OnClickListener defaultClickListener = new DismissClickListener(
			this);
	private LinearLayout buttonLayout;
	private TextView contentView;
	private TextView rightTitleView;
	private TextView titleView;

	public UpdatePluginDialog(Context paramContext) {
		super(paramContext, ResUtils.style(paramContext, "EbpayPromptDialog"));
		this.mContext = paramContext;
		initViews();
	}

	public UpdatePluginDialog(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
		this.mContext = paramContext;
	}

	private void initViews() {
		requestWindowFeature(1);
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
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	public void setContentText(String paramString) {
		this.contentView.setText(paramString);
	}

	public void setLeftTitleText(String paramString) {
		if (this.titleView == null) {
			return;
		}
		this.titleView.setText(paramString);
	}

	public void setNegativeBtn(int paramInt,
			View.OnClickListener paramOnClickListener) {
		if (this.negativeBtn != null) {
			this.negativeBtn.setText(paramInt);
			this.negativeBtn
					.setOnClickListener(paramOnClickListener == null ? this.defaultClickListener
							: paramOnClickListener);
		}
	}

	public void setNegativeBtn(View.OnClickListener paramOnClickListener) {
		if (this.negativeBtn != null) {
			this.negativeBtn
					.setOnClickListener(paramOnClickListener == null ? this.defaultClickListener
							: paramOnClickListener);
		}
	}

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

	public void setNegativeBtnText(String paramString) {
		if (this.negativeBtn != null)
			this.negativeBtn.setText(paramString);
	}

	public void setNetworkTypeText(String paramString) {
		if (this.networkTypeView == null) {
			return;
		}
		this.networkTypeView.setText(paramString);
	}

	public void setNetworkTyptViewVisibility(int paramInt) {
		if (this.networkTypeView == null) {
			return;
		}
		this.networkTypeView.setVisibility(paramInt);
	}

	public void setPositiveBtn(int paramInt, View.OnClickListener paramOnClickListener) {
		if (this.positiveBtn != null) {
			this.positiveBtn.setText(paramInt);
			this.positiveBtn.setOnClickListener(paramOnClickListener == null ? this.defaultClickListener
					: paramOnClickListener);
		}
	}

	public void setPositiveBtn(View.OnClickListener paramOnClickListener) {
		if (this.positiveBtn != null) {
			this.positiveBtn.setOnClickListener(paramOnClickListener == null ? this.defaultClickListener
					: paramOnClickListener);
		}
	}

	public void setPositiveBtn(String paramString, View.OnClickListener paramOnClickListener) {
		if (this.positiveBtn != null) {
			if (!TextUtils.isEmpty(paramString))
				this.positiveBtn.setText(paramString);
			this.positiveBtn.setOnClickListener(paramOnClickListener == null ? this.defaultClickListener
					: paramOnClickListener);
		}
	}

	public void setPositiveBtnText(String paramString) {
		if (this.positiveBtn != null)
			this.positiveBtn.setText(paramString);
	}

	public void setRightTitleText(String paramString) {
		if (this.rightTitleView == null) {
			return;
		}
		this.rightTitleView.setText(paramString);
	}
}
