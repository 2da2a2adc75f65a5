package org.velreren.android.corejar.thread.impl;

/**
 * A data request task a page keeps while its request is running.
 */
public class DataTask {
}
