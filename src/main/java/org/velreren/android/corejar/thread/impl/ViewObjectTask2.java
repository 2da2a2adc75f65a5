package org.velreren.android.corejar.thread.impl;

public class ViewObjectTask2 {
}
