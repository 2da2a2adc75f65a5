/*
 * Process-wide singleton that collects file paths, zips them and posts the archive over HTTP.
 * Callers queue paths with addFile and start ZipTask with zipAndUpload. Once the zip has set the
 * static zipPath, they call upload, and UploadTask posts through postArchive. Both tasks store
 * their callback in the shared callback field and toggle the zipping and uploading flags, so a
 * repeated start returns without effect. The static archiveName names the zip file and is also
 * appended to the upload URL.
 */
package android.debug;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class LogUploadManager {
    /**
     * ZipTask and UploadTask share this field, and each task's constructor overwrites it, so the
     * latest task decides who receives progress.
     */
    UploadCallback callback;
    public static String TAG = "UploadManager";
    private ArrayList<String> selectedFiles;
    private String failText = "上传失败";
    Context context;
    public static String archiveName = "";
    /**
     * ZipTask sets this when it finishes: the archive path on success, null on failure; upload
     * refuses to start while it is empty.
     */
    static String zipPath;
    //用于计算zip的进度
    static long totalBytes = 0;
    String successText = "上传成功";
    private static LogUploadManager instance;

    private boolean zipping = false;
    private boolean uploading = false;

    /**
     * The context passed on the first call is kept, and later contexts are ignored.
     */
    public static LogUploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUploadManager.class) {
                if (instance == null) {
                    instance = new LogUploadManager(context);
                }
            }
        }
        return instance;
    }

    public LogUploadManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new client with a 3000 ms connection timeout and shuts its connection
     * manager down afterwards. The result is one of two fixed strings: successText for status 200,
     * failText for any other status or exception. UploadTask compares the result against
     * successText to decide on cleanup.
     */
    String postArchive(String url, ProgressHttpEntity entity) {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpClient.getParams().setParameter("http.connection.timeout", 3000);
        HttpPost post = new HttpPost(ApiHost.toLocal(url + LogUploadManager.archiveName));
        post.setEntity(entity);
        Logger.e(TAG + "executing request ", post.getRequestLine().toString());
        HttpEntity response;
        try {
            HttpResponse httpResponse = httpClient.execute(post);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                return successText;
            } else {
                response = httpResponse.getEntity();
                Logger.e(TAG + "response ", httpResponse.toString());
                if (response != null) {
                    // The body of a failed response is drained so its resources are released
                    // before the client shuts down.
                    response.consumeContent();
                }
                return failText;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return failText;
        } finally {
            if (httpClient.getConnectionManager() != null)
                httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Directories are walked recursively, and deleteLevel rises by one per level so entry names
     * keep the path below the selected item. For example, selecting /a/logs that holds x.txt
     * recurses with level 2 and yields the entry logs/x.txt. An empty directory adds no entry.
     */
    final void addToZip(String filePath, ZipOutputStream out, byte[] buffer, ByteReadListener listener, int deleteLevel) throws IOException {
        File root = new File(filePath);
        if (!root.isDirectory()) {
            addFileToZip(root.getAbsolutePath(), out, buffer, listener, deleteLevel);
        } else {
            for (int i = 0; i < root.list().length; ++i) {
                addToZip(root.getAbsolutePath() + "/" + root.list()[i], out, buffer, listener, deleteLevel + 1);
            }
        }
    }

    private void addFileToZip(String filePath, ZipOutputStream out, byte[] buffer, ByteReadListener listener, int deleteLevel) throws IOException {
        //計算zip進度
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(filePath);
            bis = new BufferedInputStream(fis, 128);

            String[] paths = filePath.split("/");

            String zipEntryName = null;
            // The last deleteLevel path segments are joined into the entry name. For
            // /a/logs/x.txt, split into "", a, logs and x.txt at level 2, i=1 gives x.txt and i=2
            // gives logs/x.txt.
            for (int i = 1; i <= deleteLevel; ++i) {
                if (TextUtils.isEmpty(zipEntryName)) {
                    zipEntryName = paths[paths.length - i];
                } else {
                    zipEntryName = paths[paths.length - i] + "/" + zipEntryName;
                }
            }
            // With level 0, or when the trailing segments are empty, the full path becomes the
            // entry name.
            if (TextUtils.isEmpty(zipEntryName)) {
                zipEntryName = filePath;
            }
            ZipEntry entry = new ZipEntry(zipEntryName);
            out.putNextEntry(entry);
            int read;
            // Every read asks for 128 bytes, so the buffer must hold at least 128.
            while ((read = bis.read(buffer, 0, 128)) != -1) {
                out.write(buffer, 0, read);
                // Progress goes out once per chunk, and only while a callback is bound; the
                // listener receives the chunk size, not a running total.
                if (callback != null) {
                    listener.onBytesRead(read);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Other I/O errors are rethrown so ZipTask marks the archive as failed and deletes it.
            throw e;
        } finally {
            if (fis != null && bis != null) {
                bis.close();
            }
        }
    }


    private static void setArchiveName(String tag) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        // The name has the form tag_model_timestamp, with the model encoded through StringUtils.
        archiveName = tag + "_" + StringUtils.encoding(Utility.getMobileModel()) + "_" + format.format(new Date());
    }

    /**
     * Uses exact string comparison over the list; a null or empty list matches nothing.
     */
    private boolean isSelected(String s) {
        if (selectedFiles == null || selectedFiles.size() == 0) {
            return false;
        }
        for (String selectedFile : selectedFiles) {
            if (selectedFile.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 绑定传入的callback,为selectedFiles启动一个zipTask进行压缩
     */
    public void zipAndUpload(UploadCallback callback, String tag) {
        // Returns silently while a zip runs or nothing is selected. Only ZipTask is started here,
        // so upload must be called after the zip completes.
        if (isZipping() || getSelectedFiles() == null || getSelectedFiles().size() == 0) {
            return;
        }
        setArchiveName(tag);
        // ZipTask receives the live selection list and uses the archive name plus .zip as its
        // output path.
        ZipTask task = new ZipTask(this, callback, getSelectedFiles(), archiveName + ".zip");
        task.execute();
    }

    /**
     * 如果文件存在放入样本
     *
     * @param path
     */
    public void addFile(String path) {
        // Paths already selected are ignored without a Toast, and missing paths are rejected.
        // Toast needs a thread with a Looper, such as the main thread.
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        if (!isSelected(path)) {
            File file = new File(path);
            if (file.exists()) {
                selectedFiles.add(path);
                Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    public void setZipping(boolean zipping) {
        this.zipping = zipping;
    }

    public boolean isZipping() {
        return zipping;
    }

    public void upload(UploadCallback callback) {
        if (isUploading()) return;
        // Constructing the task rebinds the shared callback even when the zip check below then
        // fails.
        UploadTask task = new UploadTask(this, callback, "http://collect.upload.example/upload?X-Progress-ID=");
        // zipPath is empty before any zip and null after a failed one, and in both cases only the
        // Toast is shown.
        if (!TextUtils.isEmpty(zipPath)) {
            task.execute(new File(zipPath));
        } else {
            Toast.makeText(context, "上传文件请先压缩", Toast.LENGTH_LONG).show();
        }
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<String> getSelectedFiles() {
        return selectedFiles;
    }
}
