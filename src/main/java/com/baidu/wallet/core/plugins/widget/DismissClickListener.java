/*
 * Click handler that closes the dialog it was built with whenever any view it is attached to is
 * clicked.
 */
package com.baidu.wallet.core.plugins.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdatePluginDialog dialog;

	DismissClickListener(UpdatePluginDialog mDialog) {
		this.dialog = mDialog;
	}

	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
