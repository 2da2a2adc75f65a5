package org.velreren.basecore.card.model.item;

public class _B implements java.io.Serializable {
}
