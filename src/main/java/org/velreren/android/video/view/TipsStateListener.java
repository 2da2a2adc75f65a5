/*
 * Callbacks for tips being shown, hidden, clicked or closed.
 */
package org.velreren.android.video.view;

public interface TipsStateListener {
    public void onTipsShown();

    public void onTipsHidden();

    public void onTipsClicked();

    public void onTipsClosed();
}
