// Stand-in for the wallet SDK's plugin proxy activity (com.baidu.wallet.core.plugins.pluginproxy): not the
// SDK. It makes the plugin page named by the COMPONENT_NAME extra (a class in this app) and passes every
// life-cycle call on to it.
package com.baidu.wallet.core.plugins.pluginproxy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;

public class BaseWalletProxyActivity extends BaseActivity {
    public static final String EXTRA_COMPONENT_NAME = "com.baidu.wallet.paysdk.core.plugins.COMPONENT_NAME";

    protected PluginFakeActivity fakeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String component = getIntent().getStringExtra(EXTRA_COMPONENT_NAME);
        try {
            fakeActivity = (PluginFakeActivity) Class.forName(component).newInstance();
        } catch (Exception e) {
            fakeActivity = null;
        }
        if (fakeActivity == null) {
            finishWithoutAnim();
            return;
        }
        fakeActivity.attach(this);
        fakeActivity.onCreate(savedInstanceState);
    }

    public PluginFakeActivity getFakeActivity() {
        return fakeActivity;
    }

    public Dialog createBaseDialog(int id) {
        return super.onCreateDialog(id);
    }

    public void prepareBaseDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return fakeActivity != null ? fakeActivity.onCreateDialog(id) : super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (fakeActivity != null) {
            fakeActivity.onPrepareDialog(id, dialog);
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (fakeActivity != null) {
            fakeActivity.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fakeActivity != null) {
            fakeActivity.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fakeActivity != null) {
            fakeActivity.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fakeActivity != null) {
            fakeActivity.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (fakeActivity != null) {
            fakeActivity.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fakeActivity != null) {
            fakeActivity.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fakeActivity != null) {
            fakeActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fakeActivity != null && fakeActivity.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (fakeActivity != null && fakeActivity.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
