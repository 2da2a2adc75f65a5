/*
 * Plain ProgressDialog built with the given context and theme; it adds no behavior of its own.
 */
package org.velreren.android.video.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of LoadingDialogHelper.
 */
public class LoadingDialog2 extends ProgressDialog {

    public LoadingDialog2(LoadingDialogHelper helper, Context context, int theme) {
        super(context, theme);
    }
}
