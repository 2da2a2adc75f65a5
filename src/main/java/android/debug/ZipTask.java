/*
 * AsyncTask that writes the selected files and directories into one zip archive and reports
 * percent progress. onPreExecute sums the sizes of the selected files into
 * LogUploadManager.totalBytes, signals the start and sets the zipping flag. doInBackground streams
 * each selection through LogUploadManager.addToZip, with this task as the byte listener. On
 * completion, the archive path, or null on failure, becomes LogUploadManager.zipPath for upload to
 * read, and after a successful zip the source files are deleted.
 */
package android.debug;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import org.velreren.android.corejar.log.Logger;

public class ZipTask extends AsyncTask<String, Integer, String> implements ByteReadListener {
    ArrayList<String> files;
    String zipPath;
    long bytesDone = 0;
    final LogUploadManager manager;

    /**
     * The constructor replaces the manager's callback and keeps the caller's list itself, not a
     * copy.
     */
    public ZipTask(LogUploadManager owner, UploadCallback callback, ArrayList files, String zipPath) {
        manager = owner;
        manager.callback = callback;
        this.files = files;
        this.zipPath = zipPath;
    }

    /**
     * File lengths are added recursively, and paths that do not exist add nothing.
     */
    private void countSize(String path) {
        File root = new File(path);
        if (root.exists()) {
            if (!root.isDirectory()) {
                Logger.e(LogUploadManager.TAG, root.length() + " name" + root.getAbsolutePath());
                LogUploadManager.totalBytes += root.length();
            } else {
                for (String s : root.list()) {
                    countSize(root.getAbsolutePath() + "/" + s);
                }
            }
        }
    }

    protected String zipFiles(String... sourceFileList) {
        if (files == null) return null;
        byte[] buffer = new byte[128];
        ZipOutputStream zos = null;
        boolean failed = false;
        try {

            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
            for (String file : files) {
                // Starting at level 1 places each selection under its own last path segment at the
                // top of the archive.
                manager.addToZip(file, zos, buffer, this, 1);
            }
        } catch (IOException e) {
            failed = true;
            Logger.e(LogUploadManager.TAG, "Zip file error");
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                failed = true;
                Logger.e(LogUploadManager.TAG, "Zip file error");
            }
        }
        // Any write or close error removes the partial archive and returns null.
        if (failed) {
            new File(zipPath).delete();
            return null;
        }
        return zipPath;
    }

    @Override
    public void onBytesRead(long bytesWritten) {
        bytesDone += bytesWritten;
        int progress = (int) (bytesDone * 100 / LogUploadManager.totalBytes);
        this.publishProgress(progress);
    }

    protected void onZipFinished(String result) {
        super.onPostExecute(result);
        Toast.makeText(manager.context, "压缩完成", Toast.LENGTH_LONG).show();
        // onZipDone fires after a failure too, and the outcome shows only in
        // LogUploadManager.zipPath.
        if (manager.callback != null) {
            manager.callback.onZipDone();
        }
        manager.setZipping(false);

        LogUploadManager.zipPath = result;

        if (result != null) {
            // Only the files on disk are deleted, and their paths stay in the selection list.
            // File.delete removes a directory only when it is empty.
            for (String s : files) {
                new File(s).delete();
            }
        }
    }

    protected void onProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (manager.callback != null) {
            manager.callback.onProgress(values[0]);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return zipFiles(params);
    }

    @Override
    protected void onPostExecute(String o) {
        onZipFinished(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(manager.context, "压缩开始", Toast.LENGTH_LONG).show();
        if (manager.callback != null) {
            manager.callback.onStart(100, 0);
        }
        // Sizes are counted here on the calling thread before doInBackground starts, so the total
        // is ready for the first progress update.
        for (String file : files) {
            countSize(file);
        }
        manager.setZipping(true);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }
}
