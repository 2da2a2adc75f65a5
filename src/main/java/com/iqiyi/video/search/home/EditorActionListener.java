/*
 * Turns the keyboard's search action, or the down press of a hardware Enter key, into one call to
 * submitSearch on the page and consumes it; any other editor action returns false and is left to
 * the default handling.
 */
package com.iqiyi.video.search.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key submits the search.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final PhoneSearchView view;

    EditorActionListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, hence the null check; matching only ACTION_DOWN
        // means an Enter press submits once, since its ACTION_UP half does not match.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            view.submitSearch();
            return true;
        }
        return false;
    }
}
