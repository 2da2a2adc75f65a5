/*
 * A ProgressDialog that, when created, replaces its content with one of two inflated layouts, and
 * logs instead of throwing any exception from show or dismiss. setMessage only stores the text,
 * and onCreate writes it into the layout's message view, so it has to be set before the dialog is
 * created. dismiss clears the stored message, root view and custom-layout flag.
 */
package org.velreren.android.video.pay.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.pay.PayDrawable;
import org.velreren.android.video.pay.PayId;
import org.velreren.android.video.pay.PayLayout;
import org.velreren.basecore.utils.UIUtils;

public class LoadingDialog2 extends ProgressDialog {

    Context context;
    String message;
    View rootView;
    private boolean useCustomLayout;

    public LoadingDialog2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * When true, the custom-layout branch of onCreate uses indicatorDrawable as the spinner
     * drawable instead of the default custom one.
     */
    private boolean hasCustomIndicator = false;

    private int indicatorDrawable;

    /**
     * This overloads ProgressDialog.setMessage(CharSequence) rather than overriding it: a String
     * argument lands here and is only stored for onCreate, while a CharSequence-typed argument
     * goes to the superclass.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the framework dismiss is logged, and the fields below are reset
            // either way.
            super.dismiss();
        } catch (Exception e) {
            Logger.logError("MyLoadingDialog", "dismiss:" + e);
        }
        this.rootView = null;
        this.message = null;
        useCustomLayout = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View messageView = null;
        if (useCustomLayout) {
            // Both branches turn off background dimming; the custom branch also uses its own
            // message and progress ids and sets the spinner drawable.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            rootView = UIUtils.inflateView(context, PayLayout.custom_loading_dialog, null);
            messageView = rootView.findViewById(PayId.custom_loading_message);
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(PayId.custom_loading_progress);
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(
                    hasCustomIndicator ? indicatorDrawable : PayDrawable.custom_loading_progress));
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            rootView = UIUtils.inflateView(context, PayLayout.loading_dialog, null);
            messageView = rootView.findViewById(PayId.loading_message);

        }

        rootView.setVisibility(View.VISIBLE);

        // instanceof already excludes null, so text is set only when the message view is a
        // TextView and a message was stored.
        if (messageView != null && messageView instanceof TextView && message != null) {
            TextView textView = (TextView) messageView;
            textView.setText(message);
        }

        setContentView(rootView);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.logError("MyLoadingDialog", "show:" + e);
        }

    }
}
