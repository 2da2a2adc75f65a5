// Stand-in for the wallet SDK's message dialog (com.baidu.wallet.base.widget): not the SDK; a plain dialog
// with an optional title, a message and a negative and a positive button, built in code.
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    protected final TextView titleText;
    protected final TextView messageText;
    protected final Button negativeBtn;
    protected final Button positiveBtn;
    protected final LinearLayout contentLayout;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        titleText.setVisibility(View.GONE);
        messageText = new TextView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeBtn = new Button(context);
        negativeBtn.setText(android.R.string.cancel);
        positiveBtn = new Button(context);
        positiveBtn.setText(android.R.string.ok);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(negativeBtn, half);
        buttons.addView(positiveBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(titleText);
        root.addView(messageText);
        root.addView(contentLayout);
        root.addView(buttons);
        setContentView(root);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        negativeBtn.setOnClickListener(dismiss);
        positiveBtn.setOnClickListener(dismiss);
    }

    public void setTitleMessage(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setMessage(int resId) {
        messageText.setText(resId);
    }

    private void setButton(Button button, CharSequence text, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setNegativeBtn(CharSequence text, View.OnClickListener listener) {
        setButton(negativeBtn, text, listener);
    }

    public void setNegativeBtn(int resId, View.OnClickListener listener) {
        setButton(negativeBtn, resId == 0 ? null : getContext().getString(resId), listener);
    }

    public void setPositiveBtn(CharSequence text, View.OnClickListener listener) {
        setButton(positiveBtn, text, listener);
    }

    public void setPositiveBtn(int resId, View.OnClickListener listener) {
        setButton(positiveBtn, resId == 0 ? null : getContext().getString(resId), listener);
    }

    public void setPositiveBtn(View.OnClickListener listener) {
        setButton(positiveBtn, null, listener);
    }

    public void setNegativeBtn(View.OnClickListener listener) {
        setButton(negativeBtn, null, listener);
    }

    public void hideNegativeButton() {
        negativeBtn.setVisibility(View.GONE);
    }
}
