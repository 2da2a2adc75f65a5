package org.velreren.basecore.card.model.block;

public class Index implements java.io.Serializable {
}
