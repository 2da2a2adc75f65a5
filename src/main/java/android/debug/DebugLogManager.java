/*
 * Process-wide singleton that gathers diagnostic data selected by a mode code. setMode marks a
 * collection as running and starts the work for that mode. Mode 0001 hands command runs to
 * CommandOutputTask. Mode 0002 sends a start message to the download manager. Mode 0003 writes a
 * listing of the external files directory and passes the database path to FileCopyThread.
 * finishCollect must follow while the same mode is still stored: it stops the download log, queues
 * the produced files with LogUploadManager and resets the mode to 0000.
 */
package android.debug;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;

public class DebugLogManager {

    static Context appContext = QYVideoLib.s_globalContext;
    public static String selectedMode = "0000";
    private static DebugLogManager instance;
    /**
     * This is resolved once at class load from the global context; LogFileWriterThread writes
     * beneath it and finishCollect queues files from it.
     */
    public static String logDir = appContext.getExternalFilesDir(null) + "/logfile";
    boolean running = false;

    public static DebugLogManager getInstance(){
        if(instance==null){
            synchronized (DebugLogManager.class){
                if(instance==null){
                    instance = new DebugLogManager();
                }
            }
        }
        return instance;
    }

    private void runCommandToFile(String command,String filename){
        new CommandOutputTask(this).execute(command,filename);
    }

    public void setMode(String mode){
        setRunning(true);
        selectedMode = mode;
        // Mode codes other than these three only set the running flag and store the code.
        switch (selectedMode){
            case "0001":
                runCommandToFile("mount","mount.txt");
                runCommandToFile("df","dfLog.txt");
                break;
            case "0002":
                DownloadManager.getInstance(appContext).sendMessage(DownloadMessageBuilder.buildIntMessageAlt(CollectLogFlags.START_COLLECT_LOG));
                break;
            case "0003":
                collectDownloadInfo();
                break;
        }
    }

    private void collectDownloadInfo(){
        File destinationDir = new File(String.valueOf(appContext.getExternalFilesDir(null)));
        StringBuilder files = new StringBuilder();
        File[] children = destinationDir.listFiles();
        // A null listing, from a missing or unreadable directory, counts as empty, so
        // DownloadFiles.txt is still created with no content. Only direct children are listed, one
        // name per line.
        for(File file : children != null ? children : new File[0]){
            files.append(file.getName()+"\n");
        }
        Logger.log("CollectManager",files);
        new LogFileWriterThread(this,"DownloadFiles.txt",files.toString()).start();
        new FileCopyThread(this,appContext.getDatabasePath("qyvideo.db").getAbsolutePath(),"qyvideo.db").start();
    }


    public void setRunning(boolean running) {
        this.running = running;
    }



    public boolean isRunning() {
        return running;
    }

    /**
     * Returns true only when the storage state equals MEDIA_MOUNTED, so read-only or removed media
     * give false.
     */
    public boolean isSdMounted(){
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            return true;
        }
        return false;
    }

    /**
     * addFile keeps only paths that already exist, so the background writes started by setMode
     * must be finished by now or those files are rejected. Mode 0001 queues nothing here.
     */
    public void finishCollect(){
            setRunning(false);
        if (selectedMode.equals("0002")) {
            DownloadManager.getInstance(appContext).sendMessage(DownloadMessageBuilder.buildIntMessageAlt(CollectLogFlags.STOP_COLLECT_LOG));
            LogUploadManager.getInstance(appContext).addFile("/sdcard/iqiyi_hcdn_log");
        }
        if(selectedMode.equals("0003")){
            LogUploadManager.getInstance(appContext).addFile(logDir+"/DownloadFiles.txt");
            LogUploadManager.getInstance(appContext).addFile(logDir+"/qyvideo.db");
        }
            // After this reset, a repeated finishCollect queues nothing more.
            selectedMode = "0000";


    }


}
