package org.velreren.android.corejar.deliver.bean;

public class DeliverQosStatistics {
}
