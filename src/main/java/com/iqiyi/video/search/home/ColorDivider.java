package com.iqiyi.video.search.home;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The original keyword in the correction line: a tap searches it as typed.
 */
final class ColorDivider extends ClickableSpan {
    final PhoneSearchView view;

    ColorDivider(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        view.searchWithKeyword(view.suggestKeyword, view.queryText, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#00BE06"));
        ds.setUnderlineText(false);
    }
}
