/*
 * A centered grey TextView for empty-list hints; both constructors give it the same look, and
 * setEmptyText only sets its text.
 */
package org.velreren.android.video.ppq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 没有数据时的提示文字
 */
public class EmptyDataView extends TextView {

	public EmptyDataView(Context context) {
		this(context, null);
	}

	public EmptyDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(0xff999999);
	}

	public void setEmptyText(String text) {
		setText(text);
	}
}
