/*
 * Dialog for a browser recommendation built from a caller's layout. setContent fills in the icon,
 * title and description. Each button setter sets the button's text, stores the text resource id as
 * the button's tag and wires a click that calls the shared listener and then closes the dialog.
 */
package org.velreren.android.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.video.R;

/**
 * 推荐第三方浏览器的对话框：图标、标题、说明和左右两个按钮，按钮的tag为其文字资源；点击按钮后关闭
 */
public class BrowserPromotionDialog extends Dialog {
	private final View.OnClickListener listener;

	public BrowserPromotionDialog(Activity activity, int theme, int layout, View.OnClickListener listener) {
		super(activity, theme);
		setContentView(layout);
		this.listener = listener;
	}

	public void setContent(int iconRes, String title, String description) {
		((ImageView) findViewById(R.id.browser_promotion_icon)).setImageResource(iconRes);
		((TextView) findViewById(R.id.browser_promotion_title)).setText(title);
		((TextView) findViewById(R.id.browser_promotion_description)).setText(description);
	}

	public void setLeftButton(int textRes) {
		setButton(R.id.browser_promotion_left, textRes);
	}

	public void setRightButton(int textRes) {
		setButton(R.id.browser_promotion_right, textRes);
	}

	private void setButton(int id, int textRes) {
		Button button = (Button) findViewById(id);
		button.setText(textRes);
		// The tag lets the single shared listener tell the two buttons apart by their text
		// resource.
		button.setTag(textRes);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so the constructor must be given
				// one.
				listener.onClick(v);
				dismiss();
			}
		});
	}
}
