package com.iqiyi.video.upload.ppq.service;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.video.upload.ppq.utils.UploadInfoUtils;
import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.model.ppq.UploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J43: a video queued with the upload service is posted to the upload server and lands in the uploaded list. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void aQueuedVideoIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[50_000]);
        }
        try (LocalServer server = new LocalServer().answer("/upload", "{\"code\":\"A00000\",\"data\":{\"file_id\":\"f77\"}}")) {
            Intent bind = new Intent(app, UploadService.class).putExtra("uid", "u1")
                    .putExtra("file_dir", app.getFilesDir().getAbsolutePath());
            UploadService service = Robolectric.buildService(UploadService.class, bind).create().get();
            IUploadService upload = IUploadService$Stub.asInterface(service.onBind(bind));

            UploadTask task = UploadTask.create("My clip", video.getAbsolutePath(), video.getAbsolutePath(), null, null,
                    null, 10, "desc", "tag", null, false);
            upload.addTask(UploadInfoUtils.toUploadModel(task));

            List<String> finished = upload.getFinishedTasks();
            for (int i = 0; i < 300 && finished.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                finished = upload.getFinishedTasks();
            }
            assertEquals(server.requests().toString(), 1, finished.size());
            UploadTask done = UploadInfoUtils.stringToTask(finished.get(0));
            assertEquals("f77", done.getFileId());
            assertTrue(server.requests().toString(),
                    server.requests().toString().contains("POST /upload?uid=u1&upload_id=" + task.getUploadId()));
        }
    }
}
