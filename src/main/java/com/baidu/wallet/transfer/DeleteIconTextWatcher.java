/*
 * Keeps the right-hand icon in step with the text as it is edited, applying the same rule as
 * DeleteIconFocusListener. The delete icon and the "delete" tag appear only while the field is
 * non-empty, enabled and focused. Otherwise the default icon, or no image, returns and the tag is
 * emptied.
 */
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.core.utils.ResUtils;

public class DeleteIconTextWatcher implements TextWatcher {
    final TransferBaseActivity activity;
    private EditText editText;
    private ImageView imageView;
    private String defaultIconName;

    public DeleteIconTextWatcher(TransferBaseActivity activity, EditText editText,
            ImageView imageView, String defaultIconName) {
        this.activity = activity;
        this.editText = editText;
        this.imageView = imageView;
        this.defaultIconName = defaultIconName;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focus check keeps text set from code on an unfocused field from showing the delete
        // icon. Clearing the field through the delete click lands in the else branch and restores
        // the default icon.
        if (!TextUtils.isEmpty(s) && editText.isEnabled() && editText.hasFocus()) {

            imageView.setImageResource(ResUtils.drawable(activity.getApplicationContext(),
                    "wallet_base_delete"));
            imageView.setTag("delete");

        } else {

            if (!TextUtils.isEmpty(defaultIconName)) {
                imageView.setImageResource(ResUtils.drawable(activity.getApplicationContext(),
                        defaultIconName));
            } else {
                imageView.setImageDrawable(null);
            }

            // The tag must be reset along with the image, or a click on the default icon would
            // still clear the text.
            imageView.setTag("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
