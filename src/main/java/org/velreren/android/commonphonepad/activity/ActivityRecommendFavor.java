/*
 * Shows a grid of recommended albums for the album id in the launching intent. onCreate reads the
 * extras, wires the adapter and listeners, shows the loading marker and sends one HTTP request
 * through a FavorRequest holding this activity; showAlbums then binds the answer.
 * FavorItemClickListener reads and overwrites the package-private fields statsParams, viewObject
 * and activity. The back key and title clicks both run exitApp.
 */
package org.velreren.android.commonphonepad.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.velreren.video.base.BaseActivity;

import hessian.ViewObject;

import org.teldetix.video.util.PlayTools;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.ui.adapter.RecommendAdapter;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.model.StatisticsInfo;
import org.velreren.android.corejar.utils.LoadMarkor;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

public class ActivityRecommendFavor extends BaseActivity {
    private final String className = getClass().getSimpleName();
    /**
     * Parsed from the string extra "aid" with -1 as fallback; initData builds its request URL from
     * it.
     */
    private int albumId;
    Activity activity;
    private RecommendAdapter adapter;
    private TextView titleView;
    protected ViewObject viewObject;
    private GridView gridView = null;
    int channelId;
    /**
     * Null when the extra is absent; FavorItemClickListener overwrites slots 0 and 1 before each
     * play.
     */
    Object[] statsParams = null;
    private StatisticsInfo statsModel = null;
    OnClickListener clickListener = new FavorClickListener(this);
    OnItemClickListener itemClickListener = new FavorItemClickListener(this);

    /**
     * Must follow setContentView, since both lookups search the inflated layout.
     */
    private void initViews() {
        this.titleView = (TextView) findViewById(2131428607);
        this.gridView = (GridView) findViewById(2131429781);
        this.titleView.setOnClickListener(this.clickListener);
    }

    /**
     * Asks for the recommended albums of the album; showAlbums gets the answer.
     */
    private void initData() {
        HttpManager.getInstance().httpGet(new FavorRequest(this, UrlBuilder.buildRecommendUrl(this, this.albumId)));
    }

    /**
     * The grid lists the answer's rec_albums; the loading marker goes either way.
     */
    void showAlbums(ViewObject data) {
        LoadMarkor.getInstance().onDestory();
        // A null answer keeps the previous grid, and an answer arriving while the activity is
        // finishing is dropped.
        if (data == null || isFinishing()) {
            return;
        }
        this.viewObject = data;
        this.adapter.setData(data);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * For defaultCode 261, 262, 264, 265 or 266 it finishes the global current activity and this
     * one and kills its own process; otherwise it builds an intent from the action, int and data
     * URI that PlayerBridge returns, leaves the exit to PlayTools, then hides the loading marker.
     */
    final void exitApp() {
        if (PhoneGlobals.defaultCode == 261 || PhoneGlobals.defaultCode == 262 || PhoneGlobals.defaultCode == 264 || PhoneGlobals.defaultCode == 265 || PhoneGlobals.defaultCode == 266) {
            if (PhoneGlobals.currentActivity != null) {
                PhoneGlobals.currentActivity.finish();
            }
            finish();
            Process.killProcess(Process.myPid());
            return;
        }
        int callForInt = PlayerBridge.getInstance().callForInt(4150);
        String callForString = PlayerBridge.getInstance().callForString(4148, new Object[0]);
        String callForString2 = PlayerBridge.getInstance().callForString(4151, new Object[0]);
        Intent intent = new Intent(callForString);
        intent.putExtra("KEY_INTENT_LOCAL_DATA", true);
        intent.setData(Uri.parse(callForString2));
        PlayTools.handleActivityExit(this, callForInt, intent);
        LoadMarkor.getInstance().onDestory();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without an intent there are no extras to read, so the activity ends before any layout is
        // set.
        if (getIntent() == null) {
            finish();
            return;
        }
        this.activity = this;
        setContentView(2130903594);
        initViews();
        this.statsParams = getIntent().getStringArrayExtra("EXTRA_NAME_FORSTATISTICS");
        this.channelId = getIntent().getIntExtra("cid", -1);
        if (this.statsParams != null) {
            // Reads statsParams[2], so a supplied array needs at least three entries; a missing
            // "cid" gives the text "-1".
            this.statsModel = new StatisticsInfo(this.channelId + "", StringUtils.toStr(this.statsParams[2], ""));
        }
        this.albumId = StringUtils.toInt(getIntent().getStringExtra("aid"), -1);
        this.adapter = new RecommendAdapter(this, 20);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        LoadMarkor.getInstance().onShow(this, getString(2131231320));
        initData();
        setTitle(((TextView) findViewById(2131429780)).getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Keycode 4 is the back key: exitApp runs and false is returned without calling super, so
        // the default back handling is skipped.
        switch (i) {
            case 4:
                exitApp();
                return false;
            default:
                return super.onKeyDown(i, keyEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only albumId and channelId come from the new intent; statsParams and statsModel keep
        // their onCreate values.
        this.albumId = StringUtils.toInt(intent.getStringExtra("aid"), -1);
        this.channelId = intent.getIntExtra("cid", -1);
        this.adapter.setData();
        this.adapter.notifyDataSetChanged();
        LoadMarkor.getInstance().onShow(this.activity, getString(2131231320));
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
