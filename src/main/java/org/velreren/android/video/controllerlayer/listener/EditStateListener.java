/*
 * Callback that switches a view's editing and drag reordering on or off.
 */
package org.velreren.android.video.controllerlayer.listener;

public interface EditStateListener {
    void setEditable(boolean isEditable);

    void setDraggable(boolean isDraggable);
}
