package org.velreren.android;

import org.velreren.android.corejar.model.AdChannel;

/**
 * The advertising channel a build uses when its settings name none.
 */
public class DefaultAdChannel {
    public static AdChannel value = AdChannel.DEFAULT;
}
