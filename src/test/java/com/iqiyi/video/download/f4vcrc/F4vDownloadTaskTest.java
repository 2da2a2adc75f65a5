/*
 * Runs the f4v download path against a local server whose download_info reply is chosen per test
 * through info(dl_type). add() binds the services and queues one episode with resolution 4. The
 * tests then read the request log and the task's state from the IPC handler. tearDown deletes the
 * task if one exists and lets the delete message run before it unbinds and closes the server.
 */
package com.iqiyi.video.download.f4vcrc;

import android.app.Application;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/**
 * F4v path (download service without its engine): the task asks the download-info interface for the
 * f4v url, fetches the section json from it and parses the sections. (Segment authorization needs the
 * download key, whose cipher key the code leaves as a placeholder, so it stops there.)
 */
@RunWith(RobolectricTestRunner.class)
public class F4vDownloadTaskTest {
    /**
     * One track with one video "v1", and one f4v section "/videos/v1/s1.f4v" whose declared sizes
     * are b 1000 and msz 10.
     */
    private static final String SECTIONS = "{\"tvid\":200,\"t\":1,\"dd\":\"http://data.video.example/dd\",\"tkl\":[{\"vs\":[{"
            + "\"vid\":\"v1\",\"mp4hd\":\"http://data.video.example/videos/v1/hd.mp4\",\"mp4hdsz\":10,"
            + "\"bmeta\":\"http://data.video.example/videos/v1/meta.pfvmeta\",\"bmetasz\":10,\"bid\":1,"
            + "\"fs\":[{\"l\":\"/videos/v1/s1.f4v\",\"b\":1000,\"msz\":10}]}]}]}";

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The key request gets an empty JSON object, and the section URL path gets SECTIONS. Each
        // test adds its own download_info answer.
        server = new LocalServer().answer("/php/xyz/download_info?type=key", "{}").answer("/f4v/200/v1", SECTIONS);
    }

    @After
    public void tearDown() {
        // The task is deleted only if it was created, so a test that failed before add() still
        // tears down.
        DownloadObject o = DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById("100_200");
        if (o != null) DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildDeleteMessage(Arrays.asList(o)));
        ShadowLooper.idleMainLooper();
        DownloadManager.getInstance(app).unbind(app);
        server.close();
    }

    /**
     * dl_type is the only part that changes. The "4" entry under ts_res matches the task's
     * res_type, and it carries len 1010 and the f4v URL of the section JSON.
     */
    private static String info(int dlType) {
        return "{\"setting\":{\"dl_type\":" + dlType + "},\"album\":{\"_t\":\"Album\"},\"video\":{\"_n\":\"Episode\","
                + "\"ts_res\":{\"4\":{\"vid\":\"v1\",\"len\":1010,\"f4v_url\":\"http://data.video.example/f4v/200/v1\"}}}}";
    }

    /**
     * Services are bound here, not in setUp, so every test binds right before it queues its task.
     */
    private DownloadObject add() {
        AppHost.bindOwnServices();
        DownloadObject o = new DownloadObject();
        o.albumId = "100";
        o.tvId = "200";
        o.DOWNLOAD_KEY = "100_200";
        o.fileName = o.DOWNLOAD_KEY;
        o.text = "Episode";
        // Resolution 4 is what the request's usr_res=4 and the "4" entry in info() refer to.
        o.res_type = 4;
        o.status = DownloadStatus.DEFAULT;
        o.downloadWay = 3;
        File dir = new File(app.getFilesDir(), "f4v");
        dir.mkdirs();
        // ShadowStatFs gets 1000 total, free and available blocks for the directory, so a
        // free-space query on it returns those numbers and not zero.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        o.downloadFileDir = dir.getAbsolutePath();
        DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(o));
        return o;
    }

    private DownloadObject task() {
        return DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById("100_200");
    }

    @Test
    public void theF4vUrlComesFromTheDownloadInfoAndItsSectionsAreLoaded() throws Exception {
        // With dl_type 2, the server allows the download.
        server.answer("/php/xyz/download_info", info(2));
        add();
        // The key request comes after the section JSON is fetched, so waiting for it means all
        // earlier requests are already logged.
        assertTrue(server.requests().toString(), waitUntil(() -> server.requests().toString().contains("?type=key")));
        String requests = server.requests().toString();
        assertTrue(requests, requests.contains("album_id=100&tv_id=200"));
        assertTrue(requests, requests.contains("usr_res=4"));
        assertTrue(requests, requests.contains("GET /f4v/200/v1"));
        DownloadObject o = task();
        assertEquals("http://data.video.example/f4v/200/v1", o.f4vJsonUrl);
        // the json is kept where the parser reads it, and the sections' declared sizes make the file size
        assertTrue(new File(o.downloadFileDir, o.fDownloadRequestUrl + ".json").exists());
        assertEquals(1010, o.fileSize);
    }

    @Test
    public void aVideoTheServerForbidsGetsNoUrlAndFails() throws Exception {
        // With dl_type 0, the server forbids the download.
        server.answer("/php/xyz/download_info", info(0));
        add();
        // Polls until the task exists and reads FAILED.
        assertTrue(waitUntil(() -> task() != null && task().status == DownloadStatus.FAILED));
        // The failure carries error code "4001".
        assertEquals("4001", task().errorCode);
        String requests = server.requests().toString();
        assertTrue(requests, requests.contains("album_id=100&tv_id=200"));
        // No f4v URL was handed out, so the section JSON was never requested.
        assertTrue(requests, !requests.contains("/f4v/"));
    }
}
