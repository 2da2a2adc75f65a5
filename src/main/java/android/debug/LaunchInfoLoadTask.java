/*
 * Loads the launch-info text in the background and then shows it in the activity's text view.
 */
package android.debug;

import android.os.AsyncTask;

class LaunchInfoLoadTask extends AsyncTask{
    final DebugLaunchTimesActivity activity;

    LaunchInfoLoadTask(DebugLaunchTimesActivity owner) {
        activity = owner;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // run() is called directly, so the read happens on this task's worker thread and finishes
        // before onPostExecute.
        new LaunchInfoReaderThread(activity).run();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        activity.infoView.setText(DebugLaunchTimesActivity.launchInfo);
    }
}
