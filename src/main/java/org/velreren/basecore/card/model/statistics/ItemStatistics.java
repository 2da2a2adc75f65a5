/*
 * Serializable holder of an item's statistics, holding only a log string.
 */
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class ItemStatistics implements Serializable {
    public String log;
}
