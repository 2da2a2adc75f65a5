/*
 * AsyncTask that posts one file as a multipart form to the given URL and reports percent progress.
 * onPreExecute signals the start and marks the manager as uploading. doInBackground builds the
 * multipart body and sends it through LogUploadManager.postArchive. Progress flows from
 * ProgressOutputStream through UploadProgressListener and reportProgress to the callback.
 * onPostExecute shows the result text and, only on success, deletes the zip and calls
 * onUploadSuccess; it clears the uploading flag in every case.
 */
package android.debug;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

//    传入UpLoadCallback回调接口,uploadurl
public class UploadTask extends AsyncTask<File, Integer, String> {

    final LogUploadManager manager;
    String uploadUrl;
    public UploadTask(LogUploadManager owner, UploadCallback callback, String url) {
        manager = owner;
        //绑定传入的callback
        manager.callback = callback;
        uploadUrl = url;
    }

    //已有压缩包且与传入文件不同时上传压缩包,否则上传传入的文件
    protected String buildAndPost(File... filePath) {

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        FileBody file = null;
        // Only the first argument is read.
        File first = filePath[0];
        if (!first.getAbsolutePath().equals(LogUploadManager.zipPath) && !TextUtils.isEmpty(LogUploadManager.zipPath)) {
            file = new FileBody(new File(LogUploadManager.zipPath));
        } else {
            file = new FileBody(first);
        }

        // The file goes into a form part named userfile.
        builder.addPart("userfile", file);
        HttpEntity multipart = builder.build();

        // The length is measured before wrapping so UploadProgressListener has its denominator
        // before the first byte is written.
        totalBytes = multipart.getContentLength();
//        将multipart和监听器包装到ProgressEntity里面,监听数据变化后调用本类中的publishProgress回调给UI端
        ProgressHttpEntity entity = new ProgressHttpEntity(multipart, new UploadProgressListener(this));

        return manager.postArchive(uploadUrl, entity);
    }

    long totalBytes;

    // 供监听器在包外发布进度
    void reportProgress(int progress) {
        publishProgress(progress);
    }

    protected void onUploadFinished(String result) {
        super.onPostExecute(result);
        Toast.makeText(manager.context, result, Toast.LENGTH_LONG).show();
        //清理缓存
        if (!TextUtils.isEmpty(LogUploadManager.zipPath) && result.equals(manager.successText)) {
            // Only a successful upload removes the local archive; after a failure the archive
            // stays, so upload can be called again.
            boolean success = new File(LogUploadManager.zipPath).delete();
            if (success) {
                Toast.makeText(manager.context, "删除缓存成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(manager.context, "删除缓存失败", Toast.LENGTH_LONG).show();
            }
        }
        if (manager.callback != null && result.equals(manager.successText)) {
            manager.callback.onUploadSuccess();
        }
        // The flag is cleared on both outcomes, which lets a later upload call proceed.
        manager.setUploading(false);
    }

    protected void onProgress(Integer... values) {

        super.onProgressUpdate(values);
        if (manager.callback != null) {
            manager.callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String o) {
        onUploadFinished(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(manager.context, "上传开始", Toast.LENGTH_LONG).show();
        if (manager.callback != null) {
            manager.callback.onStart(100, 0);
        }

        // This runs on the thread that calls execute, so a second upload call made right
        // afterwards already sees the flag.
        manager.setUploading(true);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Forwards AsyncTask progress to onProgress, which passes values[0] to the callback as the
        // percent.
        onProgress(values);
    }

    @Override
    protected String doInBackground(File... params) {
        return buildAndPost(params);
    }
}
