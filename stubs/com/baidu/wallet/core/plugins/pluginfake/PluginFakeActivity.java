// Stand-in for the wallet SDK's plugin page base (com.baidu.wallet.core.plugins.pluginfake): not the SDK. A
package com.baidu.wallet.core.plugins.pluginfake;

// plugin page is no Activity: a proxy activity (mAct) hosts it and passes its life-cycle on; the page's
// window calls go to the proxy.
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;

public class PluginFakeActivity extends PluginComponent {
    public BaseWalletProxyActivity mAct;

    public void attach(BaseWalletProxyActivity activity) {
        this.mAct = activity;
    }

    public BaseWalletProxyActivity getActivity() {
        return mAct;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the page handled the back key itself; false lets the proxy go back. */
    public boolean onBackPressed() {
        return false;
    }

    public Dialog onCreateDialog(int id) {
        return mAct.createBaseDialog(id);
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        mAct.prepareBaseDialog(id, dialog);
    }

    public void setContentView(int layoutResID) {
        mAct.setContentView(layoutResID);
    }

    public void setContentView(View view) {
        mAct.setContentView(view);
    }

    public View findViewById(int id) {
        return mAct.findViewById(id);
    }

    public Intent getIntent() {
        return mAct.getIntent();
    }

    public Resources getResources() {
        return mAct.getResources();
    }

    public Context getApplicationContext() {
        return mAct.getApplicationContext();
    }

    public Object getSystemService(String name) {
        return mAct.getSystemService(name);
    }

    public String getString(int resId) {
        return mAct.getString(resId);
    }

    public void startActivity(Intent intent) {
        mAct.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mAct.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        mAct.startActivityForResultWithoutAnim(intent, requestCode);
    }

    public void setResult(int resultCode) {
        mAct.setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        mAct.setResult(resultCode, data);
    }

    public void finish() {
        mAct.finish();
    }

    public void finishWithoutAnim() {
        mAct.finishWithoutAnim();
    }
}
