package org.velreren.android.corejar.thread.impl;

/**
 * A pending interface request of a page; the page keeps one for its lifetime.
 */
public class RequestTask {
}
