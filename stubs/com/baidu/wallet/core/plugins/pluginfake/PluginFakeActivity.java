// Stand-in for the wallet SDK's plugin page base (com.baidu.wallet.core.plugins.pluginfake): not the SDK. A
// plugin page is no Activity: a proxy activity (mAct) hosts it and passes its life-cycle on; the page's
// window calls go to the proxy.
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

public class PluginFakeActivity extends PluginComponent {
    public BaseWalletProxyActivity mAct;
    protected String mDialogMsg = "";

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

    /** True when the page handled the key itself. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Dialog onCreateDialog(int id) {
        return mAct.createBaseDialog(id);
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        mAct.prepareBaseDialog(id, dialog);
    }

    /** Sets up the title bar ("bdactionbar"): the title by string name; back goes back. */
    public void initActionBar(String titleName) {
        View bar = mAct.findViewById(ResUtils.id(mAct, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.string(mAct, titleName));
            ((BdActionBar) bar).setLeftZoneOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAct.onBackPressed();
                }
            });
        }
    }

    /** The title bar of a page opened from outside the wallet; back leaves it the same way. */
    public void initHomeActionBar(String titleName) {
        initActionBar(titleName);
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
