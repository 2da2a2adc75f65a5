package org.velreren.basecore.card.model.statistics;

public class CardStatistics implements java.io.Serializable {
}
