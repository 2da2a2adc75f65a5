// Stand-in for the wallet SDK's host of its personal pages (com.baidu.wallet.personal): not the SDK. It shows the
// page (a DialogFragment) named by the fragment extra and passes the back key, dialogs and results to the
// page on top.
package com.baidu.wallet.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.core.BaseActivity;

public class PersonalActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "com.baidu.wallet.personal.FRAGMENT";

    private FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        DialogFragment page;
        try {
            page = (DialogFragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
        } catch (Exception e) {
            finishWithoutAnim();
            return;
        }
        page.setActivity(this);
        page.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), page).commit();
    }

    private DialogFragment topPage() {
        Fragment f = container == null ? null : getSupportFragmentManager().findFragmentById(container.getId());
        return f instanceof DialogFragment ? (DialogFragment) f : null;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        DialogFragment page = topPage();
        Dialog dialog = page == null ? null : page.onCreateDialog(id);
        return dialog != null ? dialog : super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        DialogFragment page = topPage();
        if (page != null) {
            page.onPrepareDialog(id, dialog);
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    @Override
    public void onBackPressed() {
        DialogFragment page = topPage();
        if (page != null && page.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DialogFragment page = topPage();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
