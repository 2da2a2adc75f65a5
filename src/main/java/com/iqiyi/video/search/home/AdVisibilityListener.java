package com.iqiyi.video.search.home;

import android.view.View;

/**
 * A tap on the correction line searches the original keyword.
 */
final class AdVisibilityListener implements View.OnClickListener {
    final PhoneSearchView view;

    AdVisibilityListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.searchWithKeyword(view.suggestKeyword, view.queryText, true);
    }
}
