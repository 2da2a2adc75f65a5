/*
 * Tracks the chosen skin in one process-wide instance. init reads the saved id and falls back to
 * "0" when its zip is gone. applySkin saves a new choice, and apply passes skin mode on or off to
 * the attached navigation controller. downloadSkin fetches a skin zip on a background thread into
 * the app's files directory, then applies it on the UI thread of whichever activity is set when it
 * finishes. Without attach, apply changes nothing, and without an activity a finished download
 * isn't applied. A full-screen preview popup can be shown, and the host closes it on back through
 * hasBackAction and performBackAction.
 */
package org.velreren.android.video.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.ui.NaviUiController;

/**
 * 皮肤管理：皮肤包下载、应用（导航栏换肤）、预览。皮肤 "0" 为默认皮肤。
 */
public class SkinManager {

    private static final String TAG = "SkinManager";

    /**
     * Preference key that keeps the chosen skin id across launches.
     */
    private static final String KEY_CURRENT_SKIN = "KEY_CURRENT_SKIN_ID";

    /**
     * The default skin needs no file; every other id maps to skins/<id>.zip.
     */
    public static final String DEFAULT_SKIN = "0";

    /** 皮肤状态：未下载 */
    public static final String STATE_NOT_DOWNLOADED = "0";

    /** 皮肤状态：已下载 */
    public static final String STATE_DOWNLOADED = "1";

    /** 皮肤状态：正在使用 */
    public static final String STATE_IN_USE = "2";

    private static SkinManager instance;

    /**
     * The navigation controller that apply tells whether a non-default skin is on; null until
     * attach is called.
     */
    private NaviUiController tabController;

    /**
     * The activity whose UI thread applies finished downloads; setting it to null also closes the
     * preview.
     */
    private Activity activity;

    /**
     * Held in memory; only init loads it from preferences, and only applySkin stores it.
     */
    private String currentSkinId = DEFAULT_SKIN;

    private PopupWindow previewPopup;

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void attach(NaviUiController controller) {
        this.tabController = controller;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            dismissPreview();
        }
    }

    /** 读取当前使用的皮肤 */
    public void init() {
        Context context = QYVideoLib.s_globalContext;
        if (context != null) {
            currentSkinId = SharedPreferencesFactory.get(context, KEY_CURRENT_SKIN, DEFAULT_SKIN);
            // A saved non-default id counts only while its zip exists; otherwise the default is
            // used for this run, and the preference itself is left unchanged.
            if (!DEFAULT_SKIN.equals(currentSkinId) && !getSkinFile(context, currentSkinId).exists()) {
                currentSkinId = DEFAULT_SKIN;
            }
        }
    }

    /** 把当前皮肤应用到导航栏 */
    public void apply() {
        if (tabController != null) {
            // Only an on/off flag reaches the controller: any id other than "0" turns skin mode
            // on.
            tabController.setSkinMode(!DEFAULT_SKIN.equals(currentSkinId));
        }
    }

    public String getCurrentSkinId() {
        return currentSkinId;
    }

    /**
     * Checks, in order, an empty id, the current skin, the default skin, then the zip on disk. For
     * example, with "0" current, getSkinState("0") is IN_USE and a "5" that was never downloaded
     * is NOT_DOWNLOADED.
     */
    public String getSkinState(String skinId) {
        if (TextUtils.isEmpty(skinId)) {
            return STATE_NOT_DOWNLOADED;
        }
        if (skinId.equals(currentSkinId)) {
            return STATE_IN_USE;
        }
        if (DEFAULT_SKIN.equals(skinId)) {
            return STATE_DOWNLOADED;
        }
        Context context = QYVideoLib.s_globalContext;
        // Without a global context no file can be checked, so the skin counts as not downloaded.
        return context != null && getSkinFile(context, skinId).exists() ? STATE_DOWNLOADED : STATE_NOT_DOWNLOADED;
    }

    /**
     * 应用皮肤：默认皮肤总能应用，其它皮肤需已下载。成功返回 true。
     */
    public boolean applySkin(String skinId, String packageName, String state, String hasFile, int from) {
        if (TextUtils.isEmpty(skinId)) {
            return false;
        }
        if (!DEFAULT_SKIN.equals(skinId)) {
            // getSkinState never returns NOT_DOWNLOADED for the current skin, so applying it again
            // succeeds even if its file has been removed since.
            String realState = getSkinState(skinId);
            if (STATE_NOT_DOWNLOADED.equals(realState)) {
                return false;
            }
        }
        // The in-memory id changes even when no context is there to save it, so the choice then
        // lasts only for this process.
        currentSkinId = skinId;
        Context context = QYVideoLib.s_globalContext;
        if (context != null) {
            SharedPreferencesFactory.set(context, KEY_CURRENT_SKIN, skinId);
        }
        Logger.log(TAG, "applySkin " + skinId + " from " + from);
        apply();
        return true;
    }

    /**
     * 后台下载皮肤包，下载完成后应用
     */
    public void downloadSkin(final String skinId, final String packageName, final String url, final String hasFile, final int from) {
        final Context context = QYVideoLib.s_globalContext;
        if (context == null || TextUtils.isEmpty(skinId) || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = getSkinFile(context, skinId);
                // Downloads into a .tmp file beside the target and renames it only after the
                // stream ends, so a partial download never sits at the name getSkinState checks.
                File temp = new File(target.getPath() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    // mkdirs creates the skins directory on first use; its result is ignored,
                    // since it also returns false when the directory already exists.
                    target.getParentFile().mkdirs();
                    // The url goes through ApiHost.toLocal before connecting; connecting and each
                    // read wait at most 10 seconds.
                    connection = (HttpURLConnection) new URL(ApiHost.toLocal(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // try-with-resources closes both streams before the rename, even when a read
                    // fails.
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until read stops returning data.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (temp.renameTo(target)) {
                        // The activity is read once, when the download ends; if none is set then,
                        // the zip stays on disk and shows as downloaded but isn't applied.
                        final Activity host = activity;
                        if (host != null) {
                            host.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the UI thread, where apply reaches the navigation
                                    // controller; applySkin checks the file again through
                                    // getSkinState before switching.
                                    applySkin(skinId, packageName, STATE_DOWNLOADED, hasFile, from);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "downloadSkin failed: " + e);
                    // Any failure, including a bad url, removes the partial .tmp file and leaves
                    // the target as it was.
                    temp.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 显示皮肤预览：皮肤名和预览图数量，点击关闭
     */
    public void showSkinPreview(Context context, View anchor, String skinId, String isOnlineFlag, String skinName,
            String packageName, List<String> previewImages) {
        if (context == null || anchor == null) {
            return;
        }
        // Only one preview exists at a time; an open one is closed first.
        dismissPreview();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        TextView title = new TextView(context);
        title.setText(skinName);
        layout.addView(title);
        TextView count = new TextView(context);
        // Shows the number of preview images, 0 for a null list, not the images themselves.
        count.setText(String.valueOf(previewImages == null ? 0 : previewImages.size()));
        layout.addView(count);
        // Full-screen and focusable, so it takes touches and the back key while shown; a tap
        // anywhere on the layout closes it.
        previewPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        previewPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPreview();
            }
        });
        // showAtLocation can throw, for example when the anchor's window is gone; the popup is
        // then dropped, so hasBackAction reports false.
        try {
            previewPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            previewPopup = null;
        }
    }

    public boolean hasBackAction() {
        // True only while the popup is showing, so the host's back handling can close it before
        // doing anything else.
        return previewPopup != null && previewPopup.isShowing();
    }

    public void performBackAction() {
        dismissPreview();
    }

    private void dismissPreview() {
        if (previewPopup != null) {
            try {
                previewPopup.dismiss();
            } catch (Exception e) {
                // window already gone
            }
            // The reference is cleared even when dismiss fails, so the next show starts fresh.
            previewPopup = null;
        }
    }

    private static File getSkinFile(Context context, String skinId) {
        // Skin zips are kept in a skins folder under the app's private files directory, named by
        // id.
        return new File(new File(context.getFilesDir(), "skins"), skinId + ".zip");
    }
}
