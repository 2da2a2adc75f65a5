/*
 * Dispatches a tap in the comment menu by view id and acts on activity.selectedComment, which must
 * already be set when the menu opens. The dialog is dismissed first, whichever item was tapped.
 * Reply only prepares the input box, while delete, share and report pass the work to activity
 * methods.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.velreren.basecore.card.model.item.CommentInfo;

/**
 * 评论长按菜单：回复、删除、分享、举报、复制
 */
class CommentMenuClickListener implements View.OnClickListener
{
    private final UgcVSpaceActivity activity;

    CommentMenuClickListener(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.commentMenuDialog != null)
        {
            activity.commentMenuDialog.dismiss();
        }
        CommentInfo comment = activity.selectedComment;
        // With no selected comment nothing more happens, though the dialog has already closed.
        if (comment == null)
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.phone_comment_menu_reply)
        {
            // A missing user or a missing name gives an empty name, so the hint still builds
            // instead of throwing.
            String name = comment.mUserInfo == null || comment.mUserInfo.uname == null ? "" : comment.mUserInfo.uname;
            activity.commentEdit.setHint("回复 " + name + "：");
            activity.commentEdit.requestFocus();
            // The keyboard is requested after requestFocus so that it attaches to the comment box.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.showSoftInput(activity.commentEdit, 0);
            }
        }
        else if (id == R.id.phone_comment_menu_delete)
        {
            activity.deleteComment(comment.contentId);
        }
        else if (id == R.id.phone_comment_menu_share)
        {
            activity.share();
        }
        else if (id == R.id.phone_comment_menu_report)
        {
            activity.openReport(comment.contentId);
        }
        else if (id == R.id.phone_comment_menu_copy)
        {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null)
            {
                // A null content copies an empty string; the toast shows only when the clipboard
                // service exists.
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.content == null ? "" : comment.content));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
