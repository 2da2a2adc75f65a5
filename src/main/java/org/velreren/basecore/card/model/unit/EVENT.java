package org.velreren.basecore.card.model.unit;

public class EVENT implements java.io.Serializable {
}
