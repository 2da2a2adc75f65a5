package org.velreren.android.video;

/**
 * Keys under which data handed to a page is kept until the page reads it.
 */
public enum PageDataKey {
    PUSH_PAGE
}
