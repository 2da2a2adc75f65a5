/*
 * Click listener that closes the update dialog; it is the default for both dialog buttons.
 */
package com.baidu.wallet.core.plugins.pluginupgrade.widgets;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdatePluginDialog dialog;

	DismissClickListener(UpdatePluginDialog updatePluginDialog) {
		this.dialog = updatePluginDialog;
	}

	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
