/*
 * Click handler for the disclaimer's agree button: it stores the opt-out if chosen, closes the
 * dialog and continues the launch.
 */
package com.velreren.video;

import android.view.View;
import android.widget.CheckBox;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 免责声明“同意”按钮：勾选后不再显示声明，关闭对话框后继续启动
 */
final class PlayerStateListener implements View.OnClickListener
{

	private final WelcomeActivity activity;
	private final CheckBox checkBox;

	PlayerStateListener(WelcomeActivity activity, CheckBox checkBox)
	{
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view)
	{
		// Only a ticked box writes the flag; an unticked agree leaves the stored setting as it
		// was.
		if (checkBox.isChecked())
		{
			SharedPreferencesFactory.setQiyiDisclaimer(activity.getApplicationContext(), false);
		}
		// The dialog may be null, so it is checked first; launchApp runs either way.
		if (activity.disclaimerDialog != null)
		{
			activity.disclaimerDialog.dismiss();
		}
		activity.launchApp();
	}
}
