/*
 * A reusable click handler for the icon on the right of an input field. When the icon's tag is
 * "delete", a click clears the field. Otherwise the click goes to the subclass's handleClick. The
 * tag is set by DeleteIconFocusListener and DeleteIconTextWatcher.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 右侧复用的删除按钮
 * 
 */
public abstract class DeleteIconClickListener implements OnClickListener {
    final TransferBaseActivity activity;
    private EditText editText;
    private ImageView imageView;

    public DeleteIconClickListener(TransferBaseActivity activity, EditText editText,
            ImageView imageView) {
        this.activity = activity;
        this.editText = editText;
        this.imageView = imageView;
    }

    abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        String tag = (String) imageView.getTag();
        // The tag check ignores case, and a null tag (never set) falls through to handleClick.
        if (tag != null && tag.equalsIgnoreCase("delete")) {
            editText.setText("");
        } else {
            handleClick(v);
        }

    }
}
