/*
 * Debug screen that shows the contents of a launch-info file from the app's external files
 * directory. onCreate inflates the layout, and loadLaunchInfo then clears the shared static buffer
 * and starts LaunchInfoLoadTask. That task fills the buffer off the UI thread and then puts it
 * into infoView. Pause and resume are forwarded to the statistics controller.
 */
package android.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;

public class DebugLaunchTimesActivity extends Activity{

    private View rootView;
    private final String logTag = "DebugLaunchTimesActivity";
    TextView infoView;
    Context context;
    public static StringBuffer launchInfo = new StringBuffer();

    private void loadLaunchInfo(){
        // This must be set before the task starts, because LaunchInfoReaderThread resolves the
        // file through this field.
        context = this;
        // The buffer is static and outlives the activity, so without this clear a reopened screen
        // would show the earlier text again.
        launchInfo.delete(0,launchInfo.length());
        new LaunchInfoLoadTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_debug_launch_times,null);
        setContentView(rootView);
        infoView = (TextView)rootView.findViewById(R.id.show_launch_txt);;
        loadLaunchInfo();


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
