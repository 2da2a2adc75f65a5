package org.velreren.android.corejar.engine;

/**
 * Decides which tasks a downloader may run now; a downloader without a filter runs every task.
 */
public interface XFilter<B> {
    boolean accept(B task);
}
