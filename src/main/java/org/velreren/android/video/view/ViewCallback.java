/*
 * A single callback, with no arguments, that a view calls to report an action.
 */
package org.velreren.android.video.view;

public interface ViewCallback {
    public void onAction();
}
