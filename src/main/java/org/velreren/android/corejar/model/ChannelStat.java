package org.velreren.android.corejar.model;

/**
 * The display statistic of a recommended album that starts playing.
 */
public class ChannelStat extends StatisticsInfo {

    public ChannelStat(String cid, String block) {
        super(cid, block);
    }
}
