package org.velreren.basecore.card.model.item;

public class _AD implements java.io.Serializable {
}
