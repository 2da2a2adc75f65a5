/*
 * The base for the plugin detail page's states. Each state draws the action button and progress
 * bar in refresh and handles clicks on that button. States are chained with setNext. A click runs
 * doAction and moves to the next state only if doAction returns true, advancing was enabled and a
 * next state exists. moveTo makes the given state the fragment's currentState and redraws it.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import org.velreren.android.video.R;

/**
 * 插件详情页的一个状态：决定操作按钮的文字、是否可点和进度条；按钮的动作完成后转到下一个状态
 */
abstract class PlayerStateListener implements View.OnClickListener {

	protected final PluginDetailFragmentNew fragment;
	protected final View root;
	private PlayerStateListener next;
	/**
	 * This is false until setNext(next, true) is called, so by default a click never advances.
	 */
	private boolean advanceOnAction;

	PlayerStateListener(PluginDetailFragmentNew fragment, View root) {
		this.fragment = fragment;
		this.root = root;
	}

	/**
	 * 动作完成后转到的状态；advance 为 true 时按下按钮即转过去
	 */
	void setNext(PlayerStateListener next, boolean advance) {
		this.next = next;
		this.advanceOnAction = advance;
	}

	PlayerStateListener getNext() {
		return next;
	}

	/** 按钮文字 */
	protected abstract int getActionText();

	/** 按钮是否可点 */
	protected boolean isActionEnabled() {
		return true;
	}

	/** 是否显示下载进度 */
	protected boolean showsProgress() {
		return false;
	}

	/** 按下按钮时执行；返回 false 时不转状态 */
	protected abstract boolean doAction();

	public void refresh() {
		if (root == null) {
			return;
		}
		Button button = (Button) root.findViewById(R.id.phone_plugin_detail_action);
		if (button != null) {
			button.setText(getActionText());
			button.setEnabled(isActionEnabled());
			// The listener is reattached on each refresh so that clicks reach the state that drew
			// the button.
			button.setOnClickListener(this);
		}
		ProgressBar progress = (ProgressBar) root.findViewById(R.id.phone_plugin_detail_progress);
		if (progress != null) {
			progress.setVisibility(showsProgress() ? View.VISIBLE : View.GONE);
			if (showsProgress() && fragment.pluginData != null) {
				progress.setMax(100);
				// The progress value is cast to int against a max of 100.
				progress.setProgress((int) fragment.pluginData.downProcess);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// doAction always runs; it is the advance that depends on its result and on the flags.
		if (doAction() && advanceOnAction && next != null) {
			moveTo(next);
		}
	}

	protected void moveTo(PlayerStateListener state) {
		// currentState is set before the redraw, so later network refreshes draw this state.
		fragment.currentState = state;
		state.refresh();
	}
}
