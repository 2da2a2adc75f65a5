// Stands in for the iResearch app-tracking SDK; page resumes and pauses are only counted here.
package cn.com.iresearch.mapptracker;

import android.content.Context;

public class IRMonitor {
	private static IRMonitor instance;
	private int resumed;

	public static synchronized IRMonitor getInstance() {
		if (instance == null) {
			instance = new IRMonitor();
		}
		return instance;
	}

	public void onResume(Context context) {
		resumed++;
	}

	public void onPause(Context context) {
		if (resumed > 0) {
			resumed--;
		}
	}
}
