/*
 * Dumps the log lines tagged with the test's data tag. Every dotted activity class name found in
 * them is put into the statistics controller's caller map as true. Any failure is only logged.
 */
package org.velreren.android.video.activitys;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.log.Logger;

/**
 * Reads the test's upload lines from the log and marks each activity named there as reported.
 */
class IResearchLogFilterRunnable implements Runnable {

	/**
	 * Matches dotted names whose last part starts with a capital and contains Activity, e.g.
	 * a.b.MainActivity; a bare MainActivity has no dot and is skipped.
	 */
	private static final Pattern ACTIVITY_NAME = Pattern.compile("[A-Za-z_][\\w.]*\\.[A-Z]\\w*Activity\\w*");

	private final IResearchTestActivity activity;

	IResearchLogFilterRunnable(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// -d dumps the current buffer and exits, so readLine reaches the end; -s limits the
			// output to the given tag.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-s", IResearchTestActivity.testDataTag });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = ACTIVITY_NAME.matcher(line);
				while (matcher.find()) {
					IResearchStatisticsController.callerActivityMap.put(matcher.group(), Boolean.TRUE);
				}
			}
			reader.close();
		} catch (Exception e) {
			Logger.e("iResearchTest", "log filter failed: " + e);
		}
	}
}
