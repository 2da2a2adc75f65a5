package org.velreren.android.corejar.deliver.utils;

public class TimeStatisticsHelper {
}
