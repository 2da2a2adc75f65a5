package org.velreren.android.video.controllerlayer.card;

/**
 * Set through ControllerManager.initCardInterfaceImpCreator by the client that provides card
 * implementations.
 */
public interface CardInterfaceImpCreator {
}
