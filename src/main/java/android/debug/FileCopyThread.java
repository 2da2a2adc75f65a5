/*
 * Copies one file into the owner's log directory on its own thread, in 8 KB chunks, creating the
 * directory first when it is absent. An IOException from opening or copying is printed and ends
 * the copy.
 */
package android.debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies a file into the log directory under the given name.
 */
class FileCopyThread extends Thread {

    final DebugLogManager owner;
    private String sourcePath;
    private String fileName;

    public FileCopyThread(DebugLogManager owner, String sourcePath, String fileName) {
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File directory = new File(owner.logDir);
        if (!directory.exists()) {
            directory.mkdir();
        }
        try (FileInputStream in = new FileInputStream(sourcePath);
             FileOutputStream out = new FileOutputStream(new File(directory, fileName))) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of file; each pass writes just the len bytes read, so a
            // short last chunk adds no stale buffer bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
