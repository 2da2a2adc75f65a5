/*
 * Background thread that appends a given string to a named file under DebugLogManager.logDir,
 * creating that directory first when needed.
 */
package android.debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class LogFileWriterThread extends Thread{

    final DebugLogManager owner;
    private String fileName;
    private String content;

    public LogFileWriterThread(DebugLogManager owner, String fileName, String content) {
        this.owner = owner;
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public void run() {
        super.run();
        File directory = new File(owner.logDir);
        if(!directory.exists()){
            // mkdir creates only the last level, so the parent directory must already exist.
            directory.mkdir();
        }
        File file = new File(owner.logDir+"/"+fileName);
        try {
            // The file is opened in append mode, so writing the same name twice adds to it rather
            // than replacing it. The file is created even when the content is empty.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file,true));
            if(content!=null&&!content.equals("")){
                bufferedWriter.write(content);
            }
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
