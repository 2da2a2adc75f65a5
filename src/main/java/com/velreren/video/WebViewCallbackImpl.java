/*
 * Listener on the disclaimer checkbox that copies each checked change into WelcomeActivity's
 * disclaimerChecked field.
 */
package com.velreren.video;

import android.widget.CompoundButton;

/**
 * 免责声明勾选框：记录是否勾选“不再提示”
 */
final class WebViewCallbackImpl implements CompoundButton.OnCheckedChangeListener
{

	private final WelcomeActivity activity;

	WebViewCallbackImpl(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		activity.disclaimerChecked = flag;
	}
}
