package com.velreren.android.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.velreren.video.cardview.CommentFields;
import com.velreren.video.cardview.CommentViewState;
import com.velreren.video.cardview.base.CardItem;

/**
 * The comment input: a dialog with a text box. Sending gives the handler what 1 (obj: the text)
 * for a new comment, or what 2 (obj: {card, text}) for a reply to the bound card.
 */
public class CommentHelper {

    public static final int MSG_COMMENT = 1;

    public static final int MSG_REPLY = 2;

    private final Activity activity;

    private final Handler handler;

    private CardItem target;

    private AlertDialog dialog;

    public CommentHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The next send replies to item (a comment or a reply card).
     */
    public void bindTarget(CommentFields comment, CommentViewState reply, CardItem item) {
        this.target = item;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        final EditText input = new EditText(activity);
        final CardItem replyTo = target;
        target = null;
        dialog = new AlertDialog.Builder(activity).setView(input).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String text = input.getText().toString().trim();
                        if (text.length() == 0) {
                            return;
                        }
                        Message msg = replyTo == null ? Message.obtain(handler, MSG_COMMENT, text)
                                : Message.obtain(handler, MSG_REPLY, new Object[] { replyTo, text });
                        handler.sendMessage(msg);
                    }
                }).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
