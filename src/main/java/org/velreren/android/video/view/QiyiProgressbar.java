/*
 * A plain ProgressBar subclass that adds no behaviour; its two constructors forward to the
 * platform's code and inflation constructors.
 */
package org.velreren.android.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading spinner.
 */
public class QiyiProgressbar extends ProgressBar {

    public QiyiProgressbar(Context context) {
        super(context);
    }

    public QiyiProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
