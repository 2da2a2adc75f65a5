package org.velreren.android.corejar.qimo;

/**
 * Told of the cast service's events after setup; the payload depends on the event.
 */
public interface QimoListener {
    void onQimoEvent(int eventId, Object data);
}
