/*
 * Asks the user whether to switch area mode after a system locale change. The target mode arrives
 * in the "areaMode" intent extra and chooses the message text. Confirm applies the switch, and
 * cancel only closes the dialog.
 */
package org.velreren.android.locale;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;

public class AreaModeChangeDialogActivity extends Activity implements OnClickListener {

	private boolean areaMode = false;
	public void initViews() {
		TextView tv = (TextView) findViewById(R.id.message);
		if (areaMode) {
			tv.setText(R.string.area_mode_tip_msg_more);
		} else {
			tv.setText(R.string.area_mode_tip_msg);
		}
		TextView cancel = (TextView) findViewById(R.id.cancel);
		TextView confirm = (TextView) findViewById(R.id.confirm);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			LocaleModeManager.getInstance().switchAreaMode(this, areaMode);
			finish();
			// Locale change handling is turned back on only on confirm. Cancel leaves the flag as
			// it was.
			LocaleModeManager.getInstance().setLocaleChangeEnabled(true);
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_area_mode_change);
		// Must be read before initViews, which picks the message from it. A missing extra means
		// false.
		areaMode = getIntent().getBooleanExtra("areaMode", false);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		IResearchStatisticsController.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
}
