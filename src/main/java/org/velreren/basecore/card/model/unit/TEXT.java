package org.velreren.basecore.card.model.unit;

public class TEXT implements java.io.Serializable {
}
