/*
 * Builds and reads the one-field forms used by the activation-code and phone pages: create stacks
 * a tip, the caller's input box and a submit button vertically, and read returns the trimmed input
 * or null after a toast.
 */
package org.velreren.android.video.pay.payviews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 支付页的输入表单：提示、输入框和提交按钮
 */
final class PayInputForm {

	private PayInputForm() {
	}

	/**
	 * The caller creates and keeps the EditText so it can read it later; this method only sets its
	 * hint and adds it to the layout.
	 */
	static LinearLayout create(Context context, int tipRes, EditText input, int hintRes, int submitRes,
			View.OnClickListener onSubmit) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView tip = new TextView(context);
		tip.setText(tipRes);
		root.addView(tip);
		input.setHint(hintRes);
		root.addView(input);
		Button submit = new Button(context);
		submit.setText(submitRes);
		submit.setOnClickListener(onSubmit);
		root.addView(submit);
		return root;
	}

	/**
	 * 输入框去掉首尾空白后的内容；为空时提示 hintRes 并返回 null
	 */
	static String read(Activity activity, EditText input, int hintRes) {
		// Trimming first makes input of only spaces count as empty, so "   " shows the hint toast
		// and returns null.
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(activity, hintRes, Toast.LENGTH_SHORT).show();
			return null;
		}
		return text;
	}
}
