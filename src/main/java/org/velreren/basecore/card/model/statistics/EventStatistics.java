/*
 * Serializable holder of the statistics sent with a click event, reached through
 * EVENT.eventStatistics; public fields only, no behavior.
 */
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class EventStatistics implements Serializable {
    public String tcid;
    public String taid;
    public int rtype;
    public int rclicktp;
    public String m_type;
    public String is_vip;
    public String docId;
    public String theme_id;
    public String t_type;
    public String siteId;
    public String channelId;
    public String fc;
    public String log;
}
