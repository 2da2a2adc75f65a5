/*
 * Builds a multipart/form-data POST by hand: a text part holding the cookie, then a file part
 * streamed from disk in 4 KB chunks, then the closing boundary. The response body is read in full,
 * parsed as JSON and turned into a handler message through send. A missing file, a non-200 status
 * and any exception each end in a failure send. The connection is disconnected in finally on every
 * path that opened it.
 */
package org.velreren.android.video.ugc;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;

/**
 * 上传个人空间封面图：把图片以 multipart 表单 POST 到封面接口（带登录 cookie）。在调用的线程上同步执行，
 * 结果发给 handler：what 1 成功（obj 为新封面地址），0 失败。
 */
public class UploadTask {

    public static final int MSG_FAILED = 0;
    public static final int MSG_SUCCESS = 1;

    private static final String UPLOAD_URL = "http://upload.ugc.example/apis/cover/upload";

    /**
     * Must be set before upload runs; while it is null, send drops the result without notice.
     */
    public Handler handler;

    public void upload(String filePath, String cookie) {
        // A null path and a missing file both fail at once, before any connection is opened.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.exists()) {
            send(MSG_FAILED, null);
            return;
        }
        // The timestamp makes the boundary differ between calls; the boundary text must not occur
        // inside the cookie or the image bytes, or the body would be split there.
        String boundary = "----ugc" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            // The fixed upload address goes through ApiHost.toLocal, and the string it returns is
            // what gets opened.
            conn = (HttpURLConnection) new URL(ApiHost.toLocal(UPLOAD_URL)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"authcookie\"\r\n\r\n");
            // Written as UTF-8 bytes rather than with writeBytes, which keeps only the low byte of
            // each char; a null cookie sends an empty field.
            out.write((cookie == null ? "" : cookie).getBytes("UTF-8"));
            out.writeBytes("\r\n--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // The final delimiter carries two trailing dashes; without it the multipart body has
            // no end marker.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();
            // Any status other than 200 counts as failure, and the body is not read.
            if (conn.getResponseCode() != 200) {
                send(MSG_FAILED, null);
                return;
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = body.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            body.close();
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            // Success needs code A00000; if data or its url is absent, the success message still
            // goes out with a null obj.
            if ("A00000".equals(json.optString("code"))) {
                JSONObject data = json.optJSONObject("data");
                send(MSG_SUCCESS, data == null ? null : data.optString("url", null));
            } else {
                send(MSG_FAILED, null);
            }
        } catch (Exception e) {
            Logger.log("UploadTask", "cover upload failed: " + e.getMessage());
            send(MSG_FAILED, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * obtainMessage packs what and obj into one Message; the handler's own looper decides which
     * thread receives it.
     */
    private void send(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }
}
