package org.velreren.android.corejar.deliver.reddot;

public class DiscoveryReddotBaiduStat {
}
