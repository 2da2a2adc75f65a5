/*
 * Switches the field's right-hand icon when focus changes. While the enabled field has focus and
 * holds text, it shows the delete icon and tags it "delete" so DeleteIconClickListener clears the
 * field on click. In any other case it restores the default icon, or no image, and empties the
 * tag.
 */
package com.baidu.wallet.transfer;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.core.utils.ResUtils;

public class DeleteIconFocusListener implements OnFocusChangeListener {
    final TransferBaseActivity activity;

    private EditText editText;
    private ImageView imageView;
    private String defaultIconName;

    public DeleteIconFocusListener(TransferBaseActivity activity, EditText editText,
            ImageView imageView, String defaultIconName) {
        this.activity = activity;
        this.editText = editText;
        this.imageView = imageView;
        this.defaultIconName = defaultIconName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus on an empty or disabled field changes nothing here. The icon keeps
        // whatever state it already had.
        if (hasFocus && editText.isEnabled()) {
            if (!TextUtils.isEmpty(editText.getText())) {
                imageView.setImageResource(ResUtils.drawable(activity.getApplicationContext(),
                        "wallet_base_delete"));
                imageView.setTag("delete");
            }

        } else {
            // An empty or null defaultIconName means the field has no resting icon, so the image
            // is removed.
            if (!TextUtils.isEmpty(defaultIconName)) {
                imageView.setImageResource(ResUtils.drawable(activity.getApplicationContext(),
                        defaultIconName));
            } else {
                imageView.setImageDrawable(null);
            }
            // The empty tag makes the next click go to handleClick instead of clearing the text.
            imageView.setTag("");
        }

    }

}
