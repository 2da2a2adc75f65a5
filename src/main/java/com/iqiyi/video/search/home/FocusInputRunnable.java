/*
 * Runnable that moves the focus into the given search box and asks the input method service of the
 * page's activity to show the keyboard for it; built with a null EditText it does nothing.
 */
package com.iqiyi.video.search.home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives the input the focus and opens the keyboard.
 */
final class FocusInputRunnable implements Runnable {
    final PhoneSearchView view;
    final EditText editText;

    FocusInputRunnable(PhoneSearchView view, EditText editText) {
        this.view = view;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (editText == null) {
            return;
        }
        // Focus comes first so that the keyboard request applies to this field; a missing input
        // method service just leaves the keyboard closed.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
