package org.velreren.android.video.view;

import android.content.Context;

/**
 * The edit bar of the play record list ("select all" and "delete"), the same as the favourites'.
 */
public class PlayRecordEditBar extends CollectEditBar {

    public PlayRecordEditBar(Context context) {
        super(context);
    }
}
