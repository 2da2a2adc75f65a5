/*
 * An account field that rebuilds its drop-down list after every edit. When an '@' follows at least
 * one character, it offers the text before '@' joined with each fixed mail suffix that starts with
 * what was typed after '@'. The text watcher drives updateSuggestions, which sets a fresh adapter
 * each time.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框：输入含 @ 时提示常用邮箱后缀
 */
public class QYAutoComplete extends AutoCompleteTextView {

    private static final String[] MAIL_SUFFIXES = { "qq.com", "163.com", "126.com", "sina.com", "gmail.com", "hotmail.com" };

    public QYAutoComplete(Context context) {
        super(context);
        init();
    }

    public QYAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QYAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A threshold of 1 lets the list open after a single typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateSuggestions(s.toString());
            }
        });
    }

    private void updateSuggestions(String text) {
        int at = text.indexOf('@');
        List<String> items = new ArrayList<String>();
        if (at > 0) {
            String name = text.substring(0, at);
            String typed = text.substring(at + 1);
            for (String suffix : MAIL_SUFFIXES) {
                if (suffix.startsWith(typed)) {
                    items.add(name + "@" + suffix);
                }
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }
}
