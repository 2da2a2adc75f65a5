/*
 * Asks the user whether to install a missing plugin and passes the choice to a Listener. The
 * dialog stores packageName and type only so the caller can read them back in its callbacks. Call
 * setListener, then show; dismiss closes the dialog from code.
 */
package org.velreren.android.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.velreren.android.video.R;

/**
 * 插件未安装时的提示框：确认后安装（type 1 为自动监测的插件，其余为普通插件），取消则关闭
 */
public class PluginInstallDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private final String packageName;
    private final int type;
    private Listener listener;
    private AlertDialog dialog;

    public PluginInstallDialog(Context context, String packageName, int type) {
        this.context = context;
        this.packageName = packageName;
        this.type = type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // Each call builds and shows a new AlertDialog and replaces the reference that dismiss
        // uses. After a second call, dismiss can only reach the newest dialog.
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.video_ui_plugin_need_install)
                .setPositiveButton(R.string.video_ui_plugin_install, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // The listener is read when the button is clicked, so a setListener after
                        // show still takes effect. With no listener, the button only closes the
                        // dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show has run or once the dialog is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }
}
