/*
 * Reads the LaunchInfo file under the activity's external files directory line by line. It appends
 * each line plus a newline to the activity's static buffer.
 */
package android.debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class LaunchInfoReaderThread extends Thread{
    final DebugLaunchTimesActivity activity;

    LaunchInfoReaderThread(DebugLaunchTimesActivity owner) {
        activity = owner;
    }


    @Override
    public void run() {
        super.run();
        File file = new File(activity.context.getExternalFilesDir(null) +"/"+"LaunchInfo");
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            while((line = bufferedReader.readLine())!=null){
                DebugLaunchTimesActivity.launchInfo.append(line);
                DebugLaunchTimesActivity.launchInfo.append("\n");
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
