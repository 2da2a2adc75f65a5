/*
 * Uploads a local image file as a multipart POST on the calling thread, so it must not run on
 * Android's main thread. Exactly one message goes to handler: UPLOAD_SUCCESS with the response
 * text on HTTP 200, or UPLOAD_FAIL with a null obj for any other status or any exception. When
 * handler is null, the outcome is silently dropped.
 */
package org.velreren.android.corejar.thread;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.android.corejar.common.ApiHost;

/**
 * 上传头像（multipart POST，在调用线程执行）：完成后向 handler 发 1（成功，obj 为返回文本）或 2（失败）
 */
public class AvatarUploadTask {

    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_FAIL = 2;

    private static final String UPLOAD_URL = "https://upload.passport.example/apis/user/upload_icon.action";

    public Handler handler;

    public void upload(String filePath, String authCookie) {
        // The boundary is made from the current time. It must not appear in the file bytes, since
        // it also marks the end of the part.
        String boundary = "----avatar" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            // A null auth cookie is sent as an empty value, and the cookie is URL-encoded before
            // going into the query string.
            conn = (HttpURLConnection) new URL(ApiHost.toLocal(UPLOAD_URL + "?authcookie=" + java.net.URLEncoder.encode(
                    authCookie == null ? "" : authCookie, "UTF-8"))).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Part layout: the boundary line, the disposition naming form field "file" and the
            // file name, the content type, a blank line, the raw bytes, and then the closing
            // boundary with "--".
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            // The body must be complete and closed before getResponseCode, because that call sends
            // the request.
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                send(UPLOAD_FAIL, null);
                return;
            }
            InputStream resp = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while ((n = resp.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            resp.close();
            send(UPLOAD_SUCCESS, body.toString("UTF-8"));
        } catch (Exception e) {
            // Covers a missing file, connection errors and read errors alike, so the caller cannot
            // tell them apart.
            send(UPLOAD_FAIL, null);
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }
}
