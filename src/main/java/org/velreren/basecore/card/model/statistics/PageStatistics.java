/*
 * Serializable holder of a page's statistics: category id, log and rpage strings.
 */
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

public class PageStatistics implements Serializable {
    public String from_category_id;
    public String log;
    public String rpage;
}
