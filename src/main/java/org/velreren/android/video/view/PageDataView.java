package org.velreren.android.video.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holder view of a list page's data area.
 */
public class PageDataView extends FrameLayout {

    public PageDataView(Context context) {
        super(context);
    }
}
