package com.iqiyi.video.search.home;

import android.view.View;

/**
 * When the empty search box gets the focus, the history and hot words are shown.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
    final PhoneSearchView view;

    SearchFocusListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && view.searchInput != null && view.searchInput.getText().length() == 0) {
            view.showLocalSuggest(true);
            view.updateBackgroundColor(true);
        }
    }
}
